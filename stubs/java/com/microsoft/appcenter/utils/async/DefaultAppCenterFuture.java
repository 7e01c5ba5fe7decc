/*
 * Stand-in for the App Center SDK's DefaultAppCenterFuture: get() blocks until complete(value) is
 * called; thenAccept hands the value on at once when complete, else when it completes.
 */
package com.microsoft.appcenter.utils.async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DefaultAppCenterFuture<T> implements AppCenterFuture<T> {
	private final CountDownLatch completed = new CountDownLatch(1);
	private final List<AppCenterConsumer<T>> waiting = new ArrayList<>();
	private T value;

	@Override
	public T get() {
		try {
			completed.await();
		} catch (InterruptedException e) {
			throw new IllegalStateException("interrupted while waiting for the result", e);
		}
		return value;
	}

	@Override
	public synchronized void thenAccept(AppCenterConsumer<T> consumer) {
		// The consumer runs on the calling thread or on the thread that completes the future,
		// while App Center posts it to the main thread.
		if (completed.getCount() == 0) consumer.accept(value);
		else waiting.add(consumer);
	}

	public synchronized void complete(T value) {
		this.value = value;
		completed.countDown();
		for (AppCenterConsumer<T> consumer : waiting) consumer.accept(value);
		waiting.clear();
	}
}
