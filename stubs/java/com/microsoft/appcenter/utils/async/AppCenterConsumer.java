/*
 * Stand-in for the App Center SDK's AppCenterConsumer: what receives a future's result.
 */
package com.microsoft.appcenter.utils.async;

public interface AppCenterConsumer<T> {
	void accept(T value);
}
