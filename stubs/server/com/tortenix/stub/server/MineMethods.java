/* Part of the stand-in health server (stubs/server): the Mine tab's relation, password and feedback. */
package com.tortenix.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MineMethods {

	static void register(final HealthServer server) {
		final Store store = server.store;

		server.add("GetPatientfordoc", p -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject relation : store.where("relations", "PatientID", p.get("PatientID"))) {
				if (Store.get(relation, "DoctorID").equals(p.get("DoctorID"))) rows.add(relation);
			}
			return HealthServer.list(rows);
		});

		server.add("UpdatePassword", p -> {
			JsonObject patient = store.first("patients", "PatientID", p.get("PatientID"));
			if (patient == null) {
				return HealthServer.fail("没有此患者");
			}
			if (!Store.get(patient, "Password").equals(p.get("oldPwd"))) {
				return HealthServer.fail("原密码错误");
			}
			patient.addProperty("Password", p.get("newPwd"));
			return HealthServer.ok();
		});

		server.add("SaveSuggestion", p -> {
			JsonObject row = new JsonObject();
			row.addProperty("id", store.nextId("suggestions", "id"));
			Store.copy(p, row, "PatientID", "messageType", "satisfied", "content");
			row.addProperty("insert_date", Store.now());
			store.table("suggestions").add(row);
			return HealthServer.ok();
		});
	}
}
