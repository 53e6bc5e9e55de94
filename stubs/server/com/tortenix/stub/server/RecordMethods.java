/*
 * Part of the stand-in health server (stubs/server): health records - blood pressure ("bp"),
 * blood sugar ("bloodSugar"), ECG pictures ("ecg") and diagnoses ("diagnoses").
 */
package com.tortenix.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class RecordMethods {

	static void register(final HealthServer server) {
		final Store store = server.store;

		server.add("SaveECG", p -> {
			JsonObject row = new JsonObject();
			row.addProperty("EcgId", store.nextId("bp", "EcgId"));
			Store.copy(p, row, "PatientId", "InPressure", "OutPressure", "Rate", "Period", "Remarks",
					"HasRate", "Abnormal");
			row.addProperty("CreateDate", Store.time(p.get("CreateDate")));
			store.table("bp").add(row);
			return HealthServer.ok();
		});

		server.add("GetBloodSugarList", p -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : store.where("bloodSugar", "PatientId", p.get("PatientID"))) {
				if (Store.matches(p.get("abnormal"), Store.get(row, "Abnormal"))
						&& Store.inRange(Store.get(row, "CreateDate"), p.get("startTime"), p.get("endTime"))) {
					rows.add(row);
				}
			}
			rows.sort((a, b) -> Store.get(a, "CreateDate").compareTo(Store.get(b, "CreateDate")));
			return HealthServer.list(rows);
		});

		server.add("SaveBloodSugar", p -> {
			JsonObject row = store.first("bloodSugar", "BloodSugarId", p.get("BloodSugarId"));
			if (row == null) {
				row = new JsonObject();
				row.addProperty("BloodSugarId", store.nextId("bloodSugar", "BloodSugarId"));
				store.table("bloodSugar").add(row);
			}
			Store.copy(p, row, "PatientId", "val", "Period", "Remarks", "Abnormal");
			row.addProperty("CreateDate", Store.time(p.get("CreateDate")));
			return HealthServer.ok();
		});

		server.add("SaveElectrocardiogram", p -> {
			JsonObject row = new JsonObject();
			row.addProperty("id", store.nextId("ecg", "id"));
			Store.copy(p, row, "patientID", "loginName", "picUrl");
			row.addProperty("result", "");
			row.addProperty("insertDate", Store.now());
			row.addProperty("drName", "");
			row.addProperty("abnormal", "0");
			row.addProperty("isAnalyze", "0");
			store.table("ecg").add(row);
			return HealthServer.ok();
		});

		server.add("GetDiagnosehistory", p -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			String doctor = p.get("DoctorID");
			for (JsonObject row : store.where("diagnoses", "PatientId", p.get("PatientID"))) {
				if (doctor == null || "0".equals(doctor) || doctor.equals(Store.get(row, "drid"))) {
					rows.add(row);
				}
			}
			return HealthServer.list(rows);
		});

		server.add("SaveDiagnosehistory", p -> {
			JsonObject row = new JsonObject();
			row.addProperty("insert_date", p.containsKey("insert_date") ? Store.time(p.get("insert_date")) : Store.now());
			row.addProperty("remark", p.containsKey("remark") ? p.get("remark") : "");
			row.addProperty("filePath", p.containsKey("filePath") ? p.get("filePath") : "");
			row.addProperty("PatientId", p.get("PatientID"));
			row.addProperty("drid", p.get("DoctorID"));
			store.table("diagnoses").add(row);
			return HealthServer.ok();
		});
	}
}
