// Stand-in for Play Services' message base: a message writes its fields, and a(message) gives
// the bytes that it sends.
package com.google.android.gms.b;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ed {
	protected abstract void a(DataOutputStream out) throws IOException;

	/**
	 * Writes DataOutputStream bytes, not nano messages' protobuf wire format.
	 */
	public static byte[] a(ed message) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			message.a(new DataOutputStream(bytes));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}
}
