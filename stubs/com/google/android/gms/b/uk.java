// Stand-in for Play Services' log event parcelable: the fields that ul writes and reads, and on
// the sending side the message (h) and the producers (i, j) of its arrays.
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataOutputStream;
import java.io.IOException;

public class uk implements Parcelable {
	public static final ul CREATOR = new ul();

	/** The logged message: its tags (k) and values (r). */
	public static class Message extends ed {
		public String[] k = new String[0];
		public int[] r = new int[0];

		@Override
		protected void a(DataOutputStream out) throws IOException {
			out.writeInt(k.length);
			for (String tag : k) {
				out.writeUTF(tag);
			}
			out.writeInt(r.length);
			for (int value : r) {
				out.writeInt(value);
			}
		}
	}

	/** Gives an array when the event is sent. */
	public interface Producer<T> {
		T a();
	}

	public us a;
	public byte[] b;
	public int[] c;
	public String[] d;
	public int[] e;
	public byte[][] f;
	public boolean g;
	public Message h;
	public Producer<String[]> i;
	public Producer<int[]> j;

	public uk(us info, byte[] payload, int[] values, String[] strings, int[] moreValues, byte[][] chunks, boolean enabled) {
		this.a = info;
		this.b = payload;
		this.c = values;
		this.d = strings;
		this.e = moreValues;
		this.f = chunks;
		this.g = enabled;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		ul.a(this, parcel, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
