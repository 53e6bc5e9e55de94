package com.tortenix.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.tortenix.stub.server.HealthServer;
import com.tortenix.stub.server.Store;

import org.junit.After;
import org.junit.Before;

/** A test against a fresh stand-in server, with the seeded patient logged in. */
public abstract class LoggedInTest {

	protected HealthServer server;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
		TestServer.logIn(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static String get(JsonObject row, String field) {
		return Store.get(row, field);
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
