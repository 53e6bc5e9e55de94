package com.wutl.common.http;

import android.os.AsyncTask;

/**
 * 异步任务基类
 */
public abstract class WAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
