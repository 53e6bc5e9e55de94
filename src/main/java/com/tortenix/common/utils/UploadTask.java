/*
 * Background task that opens the local file at filePath and uploads its stream over FTP into
 * urlSection under fileName, giving whether the upload succeeded as the task result.
 */
package com.tortenix.common.utils;

import com.wutl.common.http.WAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UploadTask extends WAsyncTask<String, String, Boolean>{
	
	private String filePath;
	private String fileName;
	private String urlSection;
	public UploadTask(String section,String fp, String fn){
		urlSection=section;
		filePath=fp;
		fileName=fn;
	}
	@Override
	protected Boolean doInBackground(String... params) {
		// Stays false when the file cannot be opened, so a missing file reports failure instead of
		// throwing.
		boolean uploadResult=false;
		
		File file = new File(filePath);
		FileInputStream in;
		try {
			in = new FileInputStream(file);
			// The host can be overridden with the zrq.ftp system property.
			uploadResult = FtpUtil.uploadFile(System.getProperty("zrq.ftp", "203.0.113.10"), "ftp_user", "FTP_PASSWORD", urlSection, fileName, in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return uploadResult;
	}
}
