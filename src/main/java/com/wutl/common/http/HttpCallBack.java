package com.wutl.common.http;

/**
 * 网络请求回调，均在主线程调用：先 onSuccess 或 onFailure，最后 onFinish
 */
public class HttpCallBack {

	/** 请求成功，t 为返回的内容 */
	public void onSuccess(String t) {
	}

	/** 请求失败，errorNo 为 HTTP 状态码（异常时为 -1） */
	public void onFailure(int errorNo, String strMsg) {
	}

	/** 请求结束（成功或失败之后） */
	public void onFinish() {
	}
}
