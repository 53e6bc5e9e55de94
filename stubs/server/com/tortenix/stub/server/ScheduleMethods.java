/* Part of the stand-in health server (stubs/server): reminders (table "reminders") and life-style records (table "life"). */
package com.tortenix.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScheduleMethods {

	static void register(final HealthServer server) {
		final Store store = server.store;

		server.add("GetRemind", p -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject r : store.where("reminders", "PatientID", p.get("PatientID"))) {
				if (Store.matches(p.get("doDP"), Store.get(r, "doDP"))
						&& Store.matches(p.get("doStatus"), Store.get(r, "doStatus"))
						&& Store.inRange(Store.get(r, "shouldDoTime"), p.get("startTime"), p.get("endTime"))) {
					found.add(r);
				}
			}
			found.sort((a, b) -> Store.get(a, "shouldDoTime").compareTo(Store.get(b, "shouldDoTime")));
			return HealthServer.list(found);
		});

		server.add("DoRemind", p -> {
			JsonObject r = store.first("reminders", "id", p.get("ID"));
			if (r == null) {
				return HealthServer.fail("没有此提醒");
			}
			r.addProperty("doStatus", p.get("doStatus"));
			r.addProperty("doTime", Store.now());
			return HealthServer.ok();
		});

		server.add("ReRemind", p -> {
			JsonObject r = store.first("reminders", "id", p.get("ID"));
			if (r == null) {
				return HealthServer.fail("没有此提醒");
			}
			r.addProperty("remindTime", LocalDateTime.now().withNano(0).plusMinutes(10)
					.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
			r.addProperty("pushStatus", "0");
			return HealthServer.ok();
		});

		server.add("GetLife", p -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject r : store.where("life", "PatientID", p.get("PatientID"))) {
				if (Store.inRange(Store.get(r, "doTime"), p.get("startTime"), p.get("endTime"))) {
					found.add(r);
				}
			}
			// 最新的在前；同一天里后保存的在前
			Collections.reverse(found);
			found.sort((a, b) -> Store.get(b, "doTime").compareTo(Store.get(a, "doTime")));
			String lastDone = null;
			String first = null;
			for (JsonObject r : found) {
				String day = Store.get(r, "doTime").substring(0, 10);
				if ("1".equals(Store.get(r, "val")) && lastDone == null) lastDone = day;
				first = day;
			}
			// 没有完成过的记录时，从最早的一条记录算起
			String from = lastDone != null ? lastDone : first;
			long days = from == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.now()));
			Map<String, String> values = HealthServer.list(found);
			values.put("NoDoLifeDays", String.valueOf(days));
			return values;
		});

		server.add("SaveLife", p -> {
			Map<String, String> fields = new HashMap<String, String>(p);
			if (p.containsKey("data")) {
				JsonObject data = JsonParser.parseString(p.get("data")).getAsJsonObject();
				for (String key : data.keySet()) {
					fields.put(key, Store.get(data, key));
				}
			}
			JsonObject row = new JsonObject();
			Store.copy(fields, row, "PatientID", "doTime", "itemID", "itemType", "val");
			String time = Store.time(Store.get(row, "doTime"));
			if (time.length() < 10) {
				return HealthServer.fail("缺少日期");
			}
			row.addProperty("doTime", time);
			List<JsonObject> life = store.table("life");
			for (JsonObject old : new ArrayList<JsonObject>(life)) {
				if (Store.get(old, "PatientID").equals(Store.get(row, "PatientID"))
						&& Store.get(old, "doTime").startsWith(time.substring(0, 10))
						&& Store.get(old, "itemType").equals(Store.get(row, "itemType"))
						&& Store.get(old, "itemID").equals(Store.get(row, "itemID"))) {
					life.remove(old);
				}
			}
			life.add(row);
			return HealthServer.ok();
		});
	}
}
