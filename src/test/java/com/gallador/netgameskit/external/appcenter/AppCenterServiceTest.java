/*
 * Tests the App Center wrapper. init hands native a folder for crash minidumps inside the app's
 * files directory. A crash in one session is reported by the next init only, with the native
 * record attached as the crash log. Player id and custom values show up in the AppCenter log tag
 * in call order. Each test reads state either from recorded native calls or from ShadowLog
 * messages.
 */
package com.gallador.netgameskit.external.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallador.game.GameTestBase;

import org.cocos2dx.lib.NativeRecorder;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppCenterServiceTest extends GameTestBase {
	/**
	 * Messages logged under the tag, oldest first; priority and throwable are dropped.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	@Test
	public void initGivesTheNativeCrashListenerItsMinidumpFolder() throws Exception {
		AppCenterService.init("app-secret");
		settle();
		List<Object[]> calls = nativeCalls("AppCenterService.setupNativeCrashesListener");
		assertEquals(1, calls.size());
		// The listener's first argument is the folder's path as a string.
		File folder = new File((String) calls.get(0)[0]);
		assertTrue(folder.isDirectory());
		// A plain string prefix check on the path: the folder must sit under the activity's files
		// directory.
		assertTrue(folder.getPath().startsWith(activity.getFilesDir().getPath()));
	}

	@Test
	public void crashInOneSessionIsReportedInTheNextOnly() throws Exception {
		AppCenterService.init("app-secret");
		// A fresh start sees no earlier crash, and its details hold an empty reason rather than
		// null.
		assertFalse(AppCenterService.didCrashLastSession());
		assertEquals("", AppCenterService.getLastSessionCrashDetails().crashReason);
		// Crash runs on its own thread so whatever it throws stays off the test thread; join
		// returns only once that thread has ended.
		Thread game = new Thread(AppCenterService::crash);
		game.start();
		game.join();

		// This second init plays the next session and must find the crash just made.
		AppCenterService.init("app-secret");
		assertTrue(AppCenterService.didCrashLastSession());
		AppCenterService.AppCenterServiceCrashInfo info = AppCenterService.getLastSessionCrashDetails();
		assertTrue(info.crashReason.contains("Crashes.generateTestCrash"));
		assertFalse(info.appStartTime.isEmpty());
		assertFalse(info.crashTime.isEmpty());
		settle();
		// The expected attachment is the whole native record as text, minus the line for the
		// getCrashLog() call.
		String nativeLog = NativeRecorder.text().replace("AppCenterService.getCrashLog()\n", "");
		List<String> sent = logs("AppCenterCrashes");
		// Only messages starting "crash report sent" are kept, so exactly one report must have
		// gone out.
		sent.removeIf(message -> !message.startsWith("crash report sent"));
		// The report reads the header line, the reason, "attachment crashLog.txt:" and then the
		// log, each on its own line.
		assertEquals(List.of("crash report sent:\n" + info.crashReason + "\nattachment crashLog.txt:\n" + nativeLog), sent);

		// A third init must find no crash: a crash is reported in the next session only.
		AppCenterService.init("app-secret");
		assertFalse(AppCenterService.didCrashLastSession());
	}

	@Test
	public void playerIdAndValuesReachTheServiceWithNameAndValue() {
		AppCenterService.setPlayerId("player-7");
		AppCenterService.setStringValue("gold", "tier");
		AppCenterService.setFloatValue(1.5f, "speed");
		AppCenterService.setIntValue(3, "level");
		AppCenterService.setBoolValue(true, "vip");
		// The setters take the value first and the name second, so setStringValue("gold", "tier")
		// logs "tier = gold".
		assertEquals(List.of("user id set: player-7", "custom property set: tier = gold", "custom property set: speed = 1.5",
				"custom property set: level = 3", "custom property set: vip = true"), logs("AppCenter"));
	}
}
