/*
 * Uploads one stream to an FTP server in a single connect, login, store and logout sequence, and
 * returns true only when the server accepts the stored file.
 */
package com.tortenix.common.utils;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.io.InputStream;

/**
 * FTP上传
 */
public class FtpUtil {

	/**
	 * 上传文件到FTP服务器的dir目录（没有则创建），成功返回true
	 * @param host 主机，可带端口（host:port），默认21
	 */
	public static boolean uploadFile(String host, String user, String password, String dir,
			String fileName, InputStream input) {
		FTPClient ftp = new FTPClient();
		try {
			int port = FTP.DEFAULT_PORT;
			// Only a colon after the first character counts as a port separator, so "host:2121"
			// connects to port 2121.
			int colon = host.lastIndexOf(':');
			if (colon > 0) {
				port = Integer.parseInt(host.substring(colon + 1));
				host = host.substring(0, colon);
			}
			ftp.connect(host, port);
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(user, password)) {
				return false;
			}
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			// The result is ignored because the directory may already exist;
			// changeWorkingDirectory then decides whether the upload can go on.
			ftp.makeDirectory(dir);
			if (!ftp.changeWorkingDirectory(dir)) {
				return false;
			}
			return ftp.storeFile(fileName, input);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// 退出、断开时的错误不影响上传结果
			try {
				// The caller's stream is closed here on every path. disconnect sits in its own
				// try, so it still runs if logout fails.
				input.close();
				if (ftp.isConnected()) {
					ftp.logout();
				}
			} catch (IOException e) {
				WLog.log("ftp", "logout: " + e);
			}
			try {
				ftp.disconnect();
			} catch (IOException e) {
				WLog.log("ftp", "disconnect: " + e);
			}
		}
	}
}
