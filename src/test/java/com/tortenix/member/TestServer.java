package com.tortenix.member;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortenix.member.app.AppContext;
import com.tortenix.stub.server.HealthServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Starts a fresh stand-in server from the seed and points the app at it; waits for callbacks. */
public final class TestServer {

	private TestServer() {
	}

	public static HealthServer start() throws Exception {
		HealthServer server = new HealthServer(new File("stubs/server/seed.json"),
				Files.createTempDirectory("ftproot").toFile());
		server.start(0, 0);
		System.setProperty("zrq.api.url", server.apiUrl());
		System.setProperty("zrq.ftp", server.ftpHost());
		return server;
	}

	/** Stores the seeded patient 张三 and doctor 7 李明 as the app does after log-in. */
	public static void logIn(HealthServer server) {
		AppContext.set("key_patient_id", "1");
		AppContext.set("key_user_name", "zhangsan");
		AppContext.set("key_doctor_id", "7");
		AppContext.set("key_patient_info", server.store.first("patients", "PatientID", "1").toString());
		AppContext.set("key_doctor_info", server.store.first("doctors", "DrID", "7").toString());
	}

	/** Runs the main looper until the condition holds (fails after 10 s). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}
}
