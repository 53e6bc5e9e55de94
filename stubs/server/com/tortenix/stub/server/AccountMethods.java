/* Part of the stand-in health server (stubs/server): log-in, the patient and their doctors. */
package com.tortenix.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccountMethods {

	static void register(final HealthServer server) {
		final Store store = server.store;

		server.add("Login", p -> {
			JsonObject patient = store.first("patients", "PatientAccount", p.get("PatientAccount"));
			if (patient == null || !Store.get(patient, "Password").equals(p.get("Password"))) {
				return HealthServer.fail("账号或密码错误");
			}
			Map<String, String> values = HealthServer.ok();
			values.put("PatientInfo", patient.toString());
			return values;
		});

		server.add("GetPatientInfo", p -> {
			JsonObject patient = store.first("patients", "PatientID", p.get("PatientID"));
			if (patient == null) {
				return HealthServer.fail("没有此患者");
			}
			Map<String, String> values = HealthServer.ok();
			values.put("PatientInfo", patient.toString());
			return values;
		});

		server.add("UpdatePatientInfo", p -> {
			JsonObject patient = store.first("patients", "PatientID", p.get("PatientID"));
			if (patient == null) {
				return HealthServer.fail("没有此患者");
			}
			Store.copy(p, patient, "PatientName", "PatientSex", "Birthday", "PicturePath", "Mobile",
					"BornPlace", "Job", "CredNO");
			// one number is kept: the Mobile sent is also the Phone returned
			if (p.containsKey("Mobile")) patient.addProperty("Phone", p.get("Mobile"));
			if (p.containsKey("Nickname")) {
				for (JsonObject relation : store.where("relations", "PatientID", p.get("PatientID"))) {
					relation.addProperty("Nickname", p.get("Nickname"));
				}
			}
			return HealthServer.ok();
		});

		server.add("GetDoctorInfo", p -> {
			List<JsonObject> doctors = new ArrayList<JsonObject>();
			for (JsonObject relation : store.where("relations", "PatientID", p.get("PatientID"))) {
				JsonObject doctor = store.first("doctors", "DrID", Store.get(relation, "DoctorID"));
				if (doctor != null) doctors.add(doctor);
			}
			if (doctors.isEmpty()) {
				return HealthServer.fail("没有主管医生");
			}
			return HealthServer.list(doctors);
		});
	}
}
