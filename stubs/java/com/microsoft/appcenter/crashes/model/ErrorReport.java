/*
 * Stand-in for the App Center SDK's ErrorReport: a crash of an earlier session, with its stack
 * trace, the time that session started and the time of the crash.
 */
package com.microsoft.appcenter.crashes.model;

import java.util.Date;

public class ErrorReport {
	/**
	 * These values are public fields here, while App Center's ErrorReport gives them through
	 * getters.
	 */
	public final String stackTrace;
	public final Date appStartTime;
	public final Date appErrorTime;

	public ErrorReport(String stackTrace, Date appStartTime, Date appErrorTime) {
		this.stackTrace = stackTrace;
		this.appStartTime = appStartTime;
		this.appErrorTime = appErrorTime;
	}
}
