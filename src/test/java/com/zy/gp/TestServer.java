/*
 * Keeps one SchoolServer running on a fixed port for all Robolectric sandboxes, and writes the
 * preferences that a successful login would leave. Each sandbox loads this class anew with empty
 * static fields, so the running server's stop action is also kept in the JVM-wide system
 * properties, where start and stop can find it.
 */
package com.zy.gp;

import android.app.Activity;
import android.content.Context;

import com.zy.gp.utils.MD5Encryption;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stubserver.SchoolServer;

/**
 * Test support: the school server's stand-in (stubs/server) on the port of R.string.path_main, and a logged-in
 * seeded student. The running server is registered JVM-wide, as each Robolectric sandbox loads these classes anew.
 */
public class TestServer {
	private static final int PORT = 18080;
	private static final String KEY = "stubserver.running";
	/** The seeded students' passwords (the seed holds only their MD5). */
	private static final Map<String, String> PASSWORDS = Map.of("2010001", "123456", "2010002", "abc123", "2010003", "111111");
	private static SchoolServer server;
	private static Runnable stopper;

	/** Starts the server with the seed's data unless this class's server already runs; returns it. */
	public static synchronized SchoolServer start() {
		// A fresh class copy, or one whose stop action is no longer registered, first stops
		// whatever server is registered and then starts a new one on the port.
		if (server == null || System.getProperties().get(KEY) != stopper) {
			stop();
			SchoolServer s = server = SchoolServer.start(PORT);
			stopper = () -> {
				s.stop();
				System.getProperties().remove(KEY);
			};
			// start compares against the identity of this Runnable to know whether the registered
			// server is its own.
			System.getProperties().put(KEY, stopper);
		}
		return server;
	}

	/** Stops the running server, if any (the next start() loads the seed again). */
	public static synchronized void stop() {
		Object running = System.getProperties().get(KEY);
		// This runs the registered stop action, which may belong to another sandbox's class; when
		// none is registered it does nothing.
		if (running instanceof Runnable)
			((Runnable) running).run();
	}

	/** Writes what AsyncLoginForPost writes after the seeded student's successful login. */
	public static void login(Context context, String username) {
		Map<String, String> student = null;
		// username must be a seeded student with an entry in PASSWORDS; if several rows share that
		// name, the last one wins.
		for (Map<String, String> r : start().rows("student"))
			if (r.get("UserName").equals(username))
				student = r;
		context.getSharedPreferences("admin", Activity.MODE_PRIVATE).edit()
				.putString("username", username)
				.putString("name", student.get("XSXM"))
				.putString("class", student.get("BJMC"))
				.putString("type", student.get("Roles"))
				.commit();
		context.getSharedPreferences("userinfogradutionpractice", Activity.MODE_PRIVATE).edit()
				.putString("username", username)
				.putString("password", MD5Encryption.getMD5Str(PASSWORDS.get(username)))
				.putString("logintime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.commit();
	}
}
