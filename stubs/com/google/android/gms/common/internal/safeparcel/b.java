// Stand-in for Play Services' safe-parcel reader: it reads what c writes. Each read ends at the
// field's declared end, so a reader that knows less of a field still lands on the next header.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

public class b {
	/** A parcel that does not hold what its headers declare. */
	public static class a extends RuntimeException {
		public a(String message, Parcel parcel) {
			super(message + " (position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
		}
	}

	/** Reads a field's header; its number is a(header), and its length comes next. */
	public static int a(Parcel parcel) {
		return parcel.readInt();
	}

	public static int a(int header) {
		return header & 0xFFFF;
	}

	private static int size(Parcel parcel, int header) {
		// Always reads a separate int length, unlike Play Services' reader, which does so only
		// when the header's upper 16 bits are all set and otherwise takes the length from those
		// bits.
		int size = parcel.readInt();
		if (size < 0 || size > parcel.dataAvail()) {
			throw new a("Field " + a(header) + " declares " + size + " bytes", parcel);
		}
		return size;
	}

	private static <T> T read(Parcel parcel, int header, Function<Parcel, T> reader) {
		int size = size(parcel, header);
		int start = parcel.dataPosition();
		T value = size == 0 ? null : reader.apply(parcel);
		parcel.setDataPosition(start + size);
		return value;
	}

	/** Reads an object's header and returns the position where the object ends. */
	public static int b(Parcel parcel) {
		int header = a(parcel);
		if (a(header) != c.OBJECT) {
			throw new a("Expected an object header, got field " + a(header), parcel);
		}
		int size = size(parcel, header);
		return parcel.dataPosition() + size;
	}

	/** Skips a field by its declared length. */
	public static void b(Parcel parcel, int header) {
		read(parcel, header, p -> null);
	}

	public static <T extends Parcelable> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		return read(parcel, header, creator::createFromParcel);
	}

	public static byte[] k(Parcel parcel, int header) {
		return read(parcel, header, Parcel::createByteArray);
	}

	public static byte[][] l(Parcel parcel, int header) {
		return read(parcel, header, p -> {
			byte[][] chunks = new byte[p.readInt()][];
			for (int i = 0; i < chunks.length; i++) {
				chunks[i] = p.createByteArray();
			}
			return chunks;
		});
	}

	public static int[] m(Parcel parcel, int header) {
		return read(parcel, header, Parcel::createIntArray);
	}

	public static String[] n(Parcel parcel, int header) {
		return read(parcel, header, Parcel::createStringArray);
	}

	public static boolean c(Parcel parcel, int header) {
		return read(parcel, header, p -> p.readInt() != 0);
	}
}
