/*
 * Stand-in for the App Center SDK's Crashes service. Each start is a new session: it records an
 * uncaught crash (stack trace, session start time, crash time) in the app's files and hands it on
 * to the previous handler. The next start reads that record in the background to answer whether
 * the last session crashed and with what report; then, on the main thread, it asks the listener
 * whether to process the report and for its attachments, and logs the report with them as sent.
 * The minidump directory is a new folder in the app's files.
 */
package com.microsoft.appcenter.crashes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;
import com.microsoft.appcenter.utils.async.AppCenterFuture;
import com.microsoft.appcenter.utils.async.DefaultAppCenterFuture;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.UUID;

public class Crashes {
	private static final String TAG = "AppCenterCrashes";
	private static final Crashes instance = new Crashes();

	private final Thread.UncaughtExceptionHandler handler = this::crashed;
	private Thread.UncaughtExceptionHandler previous;
	private File folder;
	private Date sessionStart;
	private CrashesListener listener;
	private DefaultAppCenterFuture<ErrorReport> lastSessionReport = completed(null);

	public static Crashes getInstance() {
		return instance;
	}

	/** Called by AppCenter at each start. */
	public synchronized void start(Context context) {
		folder = new File(context.getFilesDir(), "appcenter");
		folder.mkdirs();
		sessionStart = new Date();
		// Started again in the same process: the handler is already in place.
		if (Thread.getDefaultUncaughtExceptionHandler() != handler) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		DefaultAppCenterFuture<ErrorReport> report = new DefaultAppCenterFuture<>();
		lastSessionReport = report;
		File stored = crashFile();
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			ErrorReport found = read(stored);
			if (found != null) main.post(() -> send(found));
			report.complete(found);
		}, "CrashesStart").start();
		Log.i(TAG, "started, files in " + folder);
	}

	private File crashFile() {
		return new File(folder, "crash.txt");
	}

	private void crashed(Thread thread, Throwable crash) {
		synchronized (this) {
			String record = sessionStart.getTime() + "\n" + System.currentTimeMillis() + "\n" + Log.getStackTraceString(crash);
			try {
				Files.write(crashFile().toPath(), record.getBytes(StandardCharsets.UTF_8));
				Log.e(TAG, "crash recorded: " + crash);
			} catch (IOException e) {
				Log.e(TAG, "cannot record the crash", e);
			}
		}
		if (previous != null) {
			previous.uncaughtException(thread, crash);
		} else {
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			crash.printStackTrace();
		}
	}

	private static ErrorReport read(File stored) {
		if (!stored.exists()) return null;
		try {
			String[] record = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8).split("\n", 3);
			Files.delete(stored.toPath());
			return new ErrorReport(record[2], new Date(Long.parseLong(record[0])), new Date(Long.parseLong(record[1])));
		} catch (IOException e) {
			Log.e(TAG, "cannot read the stored crash", e);
			return null;
		}
	}

	private synchronized void send(ErrorReport report) {
		if (listener != null && !listener.shouldProcess(report)) {
			Log.i(TAG, "crash report not processed");
			return;
		}
		StringBuilder sent = new StringBuilder("crash report sent:\n").append(report.stackTrace);
		if (listener != null) {
			for (ErrorAttachmentLog attachment : listener.getErrorAttachments(report)) {
				sent.append("\nattachment ").append(attachment.fileName).append(":\n").append(attachment.text);
			}
		}
		// The report is only logged, and onBeforeSending, onSendingSucceeded, onSendingFailed and
		// shouldAwaitUserConfirmation are never called, while App Center uploads the report and
		// calls them.
		Log.i(TAG, sent.toString());
	}

	private static <T> DefaultAppCenterFuture<T> completed(T value) {
		DefaultAppCenterFuture<T> future = new DefaultAppCenterFuture<>();
		future.complete(value);
		return future;
	}

	public synchronized void setInstanceListener(CrashesListener listener) {
		this.listener = listener;
		Log.d(TAG, "listener set");
	}

	/** A new folder for this session's native minidumps; null when the service has not started. */
	public synchronized AppCenterFuture<String> getNewMinidumpDirectoryAsync() {
		String path = null;
		if (folder != null) {
			File minidumps = new File(folder, "minidump/" + UUID.randomUUID());
			minidumps.mkdirs();
			path = minidumps.getPath();
		}
		Log.i(TAG, "minidump directory: " + path);
		return completed(path);
	}

	public synchronized AppCenterFuture<Boolean> hasInstanceCrashedInLastSession() {
		DefaultAppCenterFuture<Boolean> crashed = new DefaultAppCenterFuture<>();
		lastSessionReport.thenAccept(report -> crashed.complete(report != null));
		return crashed;
	}

	public synchronized AppCenterFuture<ErrorReport> getInstanceLastSessionCrashReport() {
		return lastSessionReport;
	}

	public static void generateTestCrash() {
		// This throws in every build, while App Center's generateTestCrash does nothing when the
		// app is not debuggable.
		throw new IllegalStateException("test crash from Crashes.generateTestCrash");
	}
}
