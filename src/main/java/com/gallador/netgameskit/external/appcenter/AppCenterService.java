/*
 * Starts App Center with only the Crashes service and connects it to native crash reporting.
 * init() must run first, once an activity is registered. It installs a listener that attaches logs
 * fetched from native code to each crash report, and once App Center supplies a minidump directory
 * it hands that path to native code. The other methods set the user id and custom properties,
 * trigger a test crash, and read the previous session's crash state by blocking on App Center
 * futures.
 */
package com.gallador.netgameskit.external.appcenter;

import android.app.Application;
import android.util.Log;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.CustomProperties;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.CrashesListener;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;
import com.microsoft.appcenter.utils.async.AppCenterConsumer;
import com.microsoft.appcenter.utils.async.AppCenterFuture;
import com.gallador.ogk.ActivityLocator;

import java.util.ArrayList;
import java.util.List;

public class AppCenterService {
    public static final String LOG_TAG = "AppCenterService_java";
 			
	/**
	 * These supply the report attachments. A null Java exception log is skipped, while the crash
	 * log is attached whatever it returns.
	 */
	public static native String getJavaExceptionLog();
	public static native String getCrashLog();
	public static native void setupNativeCrashesListener(String dir);

				
	public static void init(String appId) {
		Application app = ActivityLocator.activity.getApplication(); 
		Class[] appCenterServices = new Class[]
		{
			Crashes.class
		};
		AppCenter.getInstance().configureAndStartServices(app, appId, appCenterServices);

		// Every report is processed and sent without asking the user.
		CrashesListener crashesListener = new CrashesListener() {
			@Override 
			public boolean shouldProcess(ErrorReport report) { return true; } 
			@Override 
			public boolean shouldAwaitUserConfirmation() { return false; } 
			@Override 
			public Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport report) {
				List<ErrorAttachmentLog> logs = new ArrayList<>();
				String javaExceptionLog = getJavaExceptionLog();
				if (javaExceptionLog != null)
					logs.add(ErrorAttachmentLog.attachmentWithText(javaExceptionLog, "javaExceptionLog.txt"));
				logs.add(ErrorAttachmentLog.attachmentWithText(getCrashLog(), "crashLog.txt"));
				return logs;
			}
			@Override
			public void onBeforeSending(ErrorReport report) {					
			}
			@Override
			public void onSendingSucceeded(ErrorReport report) {				
			}
			@Override
			public void onSendingFailed(ErrorReport report, Exception e) {				
			}
		};
				
		Crashes.getInstance().setInstanceListener(crashesListener);
		
		// Native crash handling needs the minidump directory once it is known
		AppCenterFuture<String> minidumpPathFuture = Crashes.getInstance().getNewMinidumpDirectoryAsync();
		AppCenterConsumer<String> minidumpPathConsumer = new AppCenterConsumer<String>() {
			@Override
			public void accept(String minidumpPath) {
				// Native crash setup runs only when the path is non-null.
				if (minidumpPath != null) {
					setupNativeCrashesListener(minidumpPath);
				}
			}
		};
		// The consumer runs when the future completes, so init() may return before native crash
		// handling is set up.
		minidumpPathFuture.thenAccept(minidumpPathConsumer);

	}

	public static void setPlayerId(String playerId) {
		Log.d(LOG_TAG, "Setting player id: "+playerId);
		AppCenter.getInstance().setInstanceUserId(playerId);
	}

	/**
	 * Each setter builds a new CustomProperties with one entry and passes it on at once. No
	 * batching happens across calls.
	 */
	public static void setStringValue(String value, String propertyName) {
		CustomProperties properties = new CustomProperties();
		properties.set(propertyName, value);
		AppCenter.setCustomProperties(properties);
	}

	public static void setFloatValue(float value, String propertyName) {
		CustomProperties properties = new CustomProperties();
		properties.set(propertyName, value);
		AppCenter.setCustomProperties(properties);
	}

	public static void setIntValue(int value, String propertyName) {
		CustomProperties properties = new CustomProperties();
		properties.set(propertyName, value);
		AppCenter.setCustomProperties(properties);
	}

	public static void setBoolValue(boolean value, String propertyName) {
		CustomProperties properties = new CustomProperties();
		properties.set(propertyName, value);
		AppCenter.setCustomProperties(properties);
	}

	public static void crash() {
		Crashes.generateTestCrash();
	}

	/**
	 * get() blocks the calling thread until the future completes.
	 */
	public static boolean didCrashLastSession() {	
		return Crashes.getInstance().hasInstanceCrashedInLastSession().get();
	}

	static public class AppCenterServiceCrashInfo {
		public String crashReason = "";
		public String appStartTime = "";
		public String crashTime = "";
	}

	/**
	 * Blocks the same way didCrashLastSession() does. Times are turned into text with toString(),
	 * so their format is that of the report's time objects. A missing time leaves its field as "".
	 */
	public static AppCenterServiceCrashInfo getLastSessionCrashDetails() {	
		AppCenterServiceCrashInfo crashInfo = new AppCenterServiceCrashInfo();
		ErrorReport report = Crashes.getInstance().getInstanceLastSessionCrashReport().get();
		// No report when the last session did not crash: every field stays "".
		if (report == null) return crashInfo;
		// crashReason holds the report's full stack trace.
		crashInfo.crashReason = report.stackTrace;
		if (report.appStartTime != null)
		{
			crashInfo.appStartTime = report.appStartTime.toString();
		}
		if (report.appErrorTime != null)
		{
			crashInfo.crashTime = report.appErrorTime.toString();
		}
		return crashInfo;
	}
}
