/*
 * Part of the stand-in health server (stubs/server): the health files. First diagnosis, past and
 * family illnesses, the measured blood pressure ("bp") and ECG pictures ("ecg") as lists, and the
 * programmes with their drugs, checks, revisits and other items.
 */
package com.tortenix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class FileMethods {

	static void register(final HealthServer server) {
		final Store store = server.store;

		server.add("GetFirstDiagnose", p -> {
			JsonObject row = store.first("firstDiagnoses", "PatientID", p.get("PatientID"));
			Map<String, String> values = HealthServer.ok();
			values.put("FirstDiagnose", row == null ? "" : row.toString());
			return values;
		});

		server.add("SaveFirstDiagnose", p -> {
			JsonObject row = store.first("firstDiagnoses", "id", p.get("id"));
			if (row == null) {
				row = new JsonObject();
				row.addProperty("id", store.nextId("firstDiagnoses", "id"));
				store.table("firstDiagnoses").add(row);
			}
			Store.copy(p, row, "PatientID", "diagnose", "ill", "irritability", "diagnoseNo", "inHospitalNo");
			if (p.containsKey("insert_date")) row.addProperty("insert_date", Store.time(p.get("insert_date")));
			return HealthServer.ok();
		});

		server.add("GetIllhistory", p -> HealthServer.list(store.where("ills", "PatientID", p.get("PatientID"))));
		server.add("SaveIll", p -> replaceAll(store, "ills", p.get("ps"), "StartTime"));
		server.add("GetFamilyhistory", p -> HealthServer.list(store.where("familyIlls", "PatientID", p.get("PatientID"))));
		server.add("SaveFamilyIll", p -> replaceAll(store, "familyIlls", p.get("ps"), null));

		server.add("GetECGList", p -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : store.where("bp", "PatientId", p.get("PatientID"))) {
				if (Store.matches(p.get("abnormal"), Store.get(row, "Abnormal"))
						&& Store.inRange(Store.get(row, "CreateDate"), p.get("startTime"), p.get("endTime"))) {
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparing((JsonObject row) -> Store.time(Store.get(row, "CreateDate"))));
			return HealthServer.list(rows);
		});

		server.add("GetElectrocardiogram", p -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : store.where("ecg", "loginName", p.get("loginName"))) {
				if (Store.matches(p.get("abnormal"), Store.get(row, "abnormal"))
						&& Store.matches(p.get("isAnalyze"), Store.get(row, "isAnalyze"))
						&& Store.inRange(Store.get(row, "insertDate"), p.get("startTime"), p.get("endTime"))) {
					rows.add(row);
				}
			}
			return HealthServer.list(rows);
		});

		server.add("GetPro", p -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : store.where("pros", "PatientID", p.get("PatientID"))) {
				if (Store.matches(p.get("history"), Store.get(row, "history"))) rows.add(row);
			}
			return HealthServer.list(rows);
		});
		server.add("GetProDrug", p -> HealthServer.list(store.where("proDrugs", "proID", p.get("proID"))));
		server.add("GetProExamine", p -> HealthServer.list(store.where("proExamines", "proID", p.get("proID"))));
		server.add("GetProRevisit", p -> HealthServer.list(store.where("proRevisits", "proID", p.get("proID"))));
		server.add("GetProOther", p -> HealthServer.list(store.where("proOthers", "proID", p.get("proID"))));
	}

	/**
	 * ps (a JSON list) becomes the whole content of the table for each PatientID it holds. The
	 * dateField, sent by the app as "yyyy-M-d", is kept as the server's time.
	 */
	private static Map<String, String> replaceAll(Store store, String table, String ps, String dateField) {
		JsonArray list;
		try {
			list = JsonParser.parseString(ps == null ? "" : ps).getAsJsonArray();
		} catch (RuntimeException e) {
			return HealthServer.fail("数据格式错误");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : list) {
			JsonObject row = e.getAsJsonObject();
			if (dateField != null && row.has(dateField)) row.addProperty(dateField, Store.time(Store.get(row, dateField)));
			rows.add(row);
		}
		for (JsonObject row : rows) {
			store.table(table).removeAll(store.where(table, "PatientID", Store.get(row, "PatientID")));
		}
		store.table(table).addAll(rows);
		return HealthServer.ok();
	}
}
