/*
 * Stand-in for the App Center SDK's CrashesListener: what the Crashes stand-in asks about a report
 * from the last session before it sends it.
 */
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

public interface CrashesListener {
	boolean shouldProcess(ErrorReport report);

	boolean shouldAwaitUserConfirmation();

	Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport report);

	void onBeforeSending(ErrorReport report);

	void onSendingSucceeded(ErrorReport report);

	void onSendingFailed(ErrorReport report, Exception e);
}
