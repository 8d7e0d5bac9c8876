// Stand-in for Play Services' safe-parcel writer. Each field is a header, its number then its
// length in bytes, followed by its data; a null written on purpose is a field of length 0. An
// object is a field of number OBJECT around its own fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public class c {
	static final int OBJECT = 0x4F45;

	/**
	 * The header holds only the field number; Play Services' writer sets its upper 16 bits to flag
	 * the separate length, or packs a fixed size there with no separate int.
	 */
	private static int begin(Parcel parcel, int field) {
		parcel.writeInt(field);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	private static void field(Parcel parcel, int field, Object value, boolean writeNull, Runnable write) {
		if (value == null && !writeNull) {
			return;
		}
		int start = begin(parcel, field);
		if (value != null) {
			write.run();
		}
		a(parcel, start);
	}

	/** Opens an object; the position it returns goes to a(Parcel, int) once its fields are written. */
	public static int a(Parcel parcel) {
		return begin(parcel, OBJECT);
	}

	/** Closes the object or field opened at start by filling in its length. */
	public static void a(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	public static void a(Parcel parcel, int field, Parcelable value, int flags, boolean writeNull) {
		field(parcel, field, value, writeNull, () -> value.writeToParcel(parcel, flags));
	}

	public static void a(Parcel parcel, int field, byte[] value, boolean writeNull) {
		field(parcel, field, value, writeNull, () -> parcel.writeByteArray(value));
	}

	public static void a(Parcel parcel, int field, int[] value, boolean writeNull) {
		field(parcel, field, value, writeNull, () -> parcel.writeIntArray(value));
	}

	public static void a(Parcel parcel, int field, String[] value, boolean writeNull) {
		field(parcel, field, value, writeNull, () -> parcel.writeStringArray(value));
	}

	public static void a(Parcel parcel, int field, byte[][] value, boolean writeNull) {
		field(parcel, field, value, writeNull, () -> {
			parcel.writeInt(value.length);
			for (byte[] chunk : value) {
				parcel.writeByteArray(chunk);
			}
		});
	}

	public static void a(Parcel parcel, int field, boolean value) {
		field(parcel, field, value, false, () -> parcel.writeInt(value ? 1 : 0));
	}
}
