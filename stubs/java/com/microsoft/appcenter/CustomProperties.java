/*
 * Stand-in for the App Center SDK's CustomProperties: keeps each name with its value, in the order
 * set, for AppCenter.setCustomProperties.
 */
package com.microsoft.appcenter;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomProperties {
	final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * Any key and value are kept unchecked, while App Center rejects invalid keys and value types.
	 */
	public CustomProperties set(String key, Object value) {
		values.put(key, value);
		return this;
	}
}
