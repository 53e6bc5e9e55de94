/*
 * Part of the stand-in health server (stubs/server): what the server holds, table by table, each
 * row a JSON object whose values are strings, seeded from a JSON file whose top-level keys are the
 * tables. In the seed, "${day+N}" / "${day-N}" / "${day}" stand for the date N days from the day
 * the server starts (yyyy-MM-dd), so that seeded reminders and records fall on "today".
 */
package com.tortenix.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

	private static final Pattern DAY = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})(.*)$");

	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();

	public static Store load(File seed) throws IOException {
		String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("\\$\\{day([+-]\\d+)?\\}").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int offset = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
			m.appendReplacement(sb, LocalDate.now().plusDays(offset).toString());
		}
		m.appendTail(sb);
		Store store = new Store();
		JsonObject root = JsonParser.parseString(sb.toString()).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : root.entrySet()) {
			List<JsonObject> rows = store.table(e.getKey());
			for (JsonElement row : e.getValue().getAsJsonArray()) {
				rows.add(row.getAsJsonObject());
			}
		}
		return store;
	}

	/** The rows of a table (made empty when the seed has none). */
	public List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The rows of a table whose field equals value. */
	public List<JsonObject> where(String table, String field, String value) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : table(table)) {
			if (value != null && value.equals(get(row, field))) found.add(row);
		}
		return found;
	}

	/** The first row of a table whose field equals value, or null. */
	public JsonObject first(String table, String field, String value) {
		List<JsonObject> found = where(table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** One more than the largest number under idField in the table. */
	public String nextId(String table, String idField) {
		int max = 0;
		for (JsonObject row : table(table)) {
			try {
				max = Math.max(max, Integer.parseInt(get(row, idField)));
			} catch (NumberFormatException e) {
				// a row without a number id takes no part
			}
		}
		return String.valueOf(max + 1);
	}

	/** A field's value as a string ("" when missing). */
	public static String get(JsonObject row, String field) {
		JsonElement v = row.get(field);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	/** Copies the named parameters that were sent onto the row. */
	public static void copy(Map<String, String> params, JsonObject row, String... fields) {
		for (String f : fields) {
			if (params.containsKey(f)) row.addProperty(f, params.get(f));
		}
	}

	/**
	 * A time as the server keeps it: yyyy-MM-ddTHH:mm:ss (a date alone is that day at 00:00:00;
	 * a month or day sent with one digit, as in 2020-3-5, gets its leading zero).
	 */
	public static String time(String value) {
		if (value == null || value.isEmpty()) return "";
		String t = value.trim().replace(' ', 'T');
		Matcher m = DAY.matcher(t);
		if (m.matches()) {
			t = String.format("%s-%02d-%02d%s", m.group(1), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)), m.group(4));
		}
		if (t.length() == 10) return t + "T00:00:00";
		if (t.length() == 16) return t + ":00";
		return t;
	}

	/** Now, as the server keeps times. */
	public static String now() {
		return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}

	/** Whether the time's day lies from start's day through end's day (an empty bound is open). */
	public static boolean inRange(String time, String start, String end) {
		String day = time(time);
		if (day.length() < 10) return false;
		day = day.substring(0, 10);
		return (start == null || start.isEmpty() || day.compareTo(time(start).substring(0, 10)) >= 0)
				&& (end == null || end.isEmpty() || day.compareTo(time(end).substring(0, 10)) <= 0);
	}

	/** Whether a filter value matches: -1 or empty means any. */
	public static boolean matches(String filter, String value) {
		return filter == null || filter.isEmpty() || "-1".equals(filter) || filter.equals(value);
	}
}
