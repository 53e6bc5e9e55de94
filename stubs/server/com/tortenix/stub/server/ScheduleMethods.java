/* Part of the stand-in health server (stubs/server): methods to be added here. */
package com.tortenix.stub.server;

class ScheduleMethods {
	static void register(HealthServer server) {
	}
}
