// Stand-in for Play Services' Status: a result code (0 is success) and its message.
package com.google.android.gms.common.api;

public final class Status implements g {
	private final int code;
	private final String message;

	public Status(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getStatusCode() {
		return code;
	}

	public String getStatusMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "Status{code=" + code + ", message=" + message + "}";
	}
}
