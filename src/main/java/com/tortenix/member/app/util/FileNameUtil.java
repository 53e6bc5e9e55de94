/*
 * Builds .jpg file names for uploaded images from the current time in milliseconds and an id read
 * from AppContext, with "0" given as the fallback.
 */
package com.tortenix.member.app.util;

import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.app.AppContext;

public class FileNameUtil {
	public static String getPortraitName() {
		return "avatar_p_" + System.currentTimeMillis() + "_" +  AppContext.get("key_doctor_id", "0") + ".jpg";
	}
	
	public static String getDiagnoseName(int id) {
		// For example, id 5 yields diagnose_<millis>_i5_<doctor id>.jpg.
		return "diagnose_" + System.currentTimeMillis() + "_i" + id +"_" + AppContext.get("key_doctor_id", "0") + ".jpg";
	}
	
	public static String getElectrocardiogramName() {
		return AppContext.get("key_patient_id", "0") + "_" + DateUtil.getDateTimeStamp() + ".jpg";
	}
}
