/*
 * Part of the engine stand-in: the native stand-in library (stubs/native/engine.c) reports every
 * native call here, with its name and arguments. Each call is printed and kept, so a run shows
 * what reached the native side and a test can read it.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeRecorder {
	public static final class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}

		@Override
		public String toString() {
			String list = Arrays.deepToString(args);
			return name + "(" + list.substring(1, list.length() - 1) + ")";
		}
	}

	private static final List<Call> calls = new ArrayList<>();

	public static synchronized void record(String name, Object[] args) {
		Call call = new Call(name, args);
		calls.add(call);
		System.out.println("native: " + call);
	}

	public static synchronized List<Call> calls() {
		return new ArrayList<>(calls);
	}

	public static synchronized void clear() {
		calls.clear();
	}

	/** The recorded calls, one a line. */
	public static synchronized String text() {
		StringBuilder text = new StringBuilder();
		for (Call call : calls) {
			text.append(call).append('\n');
		}
		return text.toString();
	}
}
