/*
 * Stand-in for Play services' Task: it runs its work when made, keeping the result or the
 * exception, and tells each listener the outcome on the main thread, as the real one does.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;

public class Task<TResult> {
	private TResult result;
	private Exception exception;

	public Task(Callable<TResult> work) {
		try {
			result = work.call();
		} catch (Exception e) {
			exception = e;
		}
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		Log.d("Task", "addOnCompleteListener, successful=" + isSuccessful());
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
		return this;
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	/**
	 * A failed task gives null here, while the Play services Task throws
	 * RuntimeExecutionException.
	 */
	public TResult getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}
}
