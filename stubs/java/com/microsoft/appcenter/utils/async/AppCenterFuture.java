/*
 * Stand-in for the App Center SDK's AppCenterFuture: a result that may come later.
 */
package com.microsoft.appcenter.utils.async;

public interface AppCenterFuture<T> {
	T get();

	void thenAccept(AppCenterConsumer<T> consumer);
}
