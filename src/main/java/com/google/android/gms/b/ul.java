/*
 * Converts uk events to and from Android parcels in the safe-parcel layout, where each member is a
 * numbered field inside one length-bounded block. The writer emits fields 2 to 8 in order, and the
 * reader loops over fields in whatever order they arrive until the block's recorded end. The
 * Parcelable.Creator overrides just delegate to the typed a overloads. Field numbers in the writer
 * and the reader must stay paired, or a member will be read into the wrong variable.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

public class ul implements Parcelable.Creator {
	// Writes the event as a safe parcel, one numbered field per member.
	static void a(final uk event, final Parcel parcel, final int flags) {
		// header is handed to the closing call below, so every field write must happen between the
		// two calls.
		final int header = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
		com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, event.a, flags, false);
		com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, event.b, false);
		com.google.android.gms.common.internal.safeparcel.c.a(parcel, 4, event.c, false);
		com.google.android.gms.common.internal.safeparcel.c.a(parcel, 5, event.d, false);
		com.google.android.gms.common.internal.safeparcel.c.a(parcel, 6, event.e, false);
		com.google.android.gms.common.internal.safeparcel.c.a(parcel, 7, event.f, false);
		com.google.android.gms.common.internal.safeparcel.c.a(parcel, 8, event.g);
		com.google.android.gms.common.internal.safeparcel.c.a(parcel, header);
	}
	
	public uk a(final Parcel parcel) {
		byte[][] chunks = null;
		// end is the position where this event's block stops, and the loop reads fields only up to
		// it.
		final int end = com.google.android.gms.common.internal.safeparcel.b.b(parcel);
		// If field 8 is absent the event is enabled by default, while every other member stays
		// null.
		boolean enabled = true;
		int[] moreValues = null;
		String[] strings = null;
		int[] values = null;
		byte[] payload = null;
		us info = null;
		while (parcel.dataPosition() < end) {
			final int field = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
			switch (com.google.android.gms.common.internal.safeparcel.b.a(field)) {
				case 2: {
					info = com.google.android.gms.common.internal.safeparcel.b.a(parcel, field, us.CREATOR);
					break;
				}
				case 3: {
					payload = com.google.android.gms.common.internal.safeparcel.b.k(parcel, field);
					break;
				}
				case 4: {
					values = com.google.android.gms.common.internal.safeparcel.b.m(parcel, field);
					break;
				}
				case 5: {
					strings = com.google.android.gms.common.internal.safeparcel.b.n(parcel, field);
					break;
				}
				case 6: {
					moreValues = com.google.android.gms.common.internal.safeparcel.b.m(parcel, field);
					break;
				}
				case 7: {
					chunks = com.google.android.gms.common.internal.safeparcel.b.l(parcel, field);
					break;
				}
				case 8: {
					enabled = com.google.android.gms.common.internal.safeparcel.b.c(parcel, field);
					break;
				}
				default: {
					// Unknown field numbers are skipped rather than rejected, so a block carrying
					// extra fields still parses.
					com.google.android.gms.common.internal.safeparcel.b.b(parcel, field);
					break;
				}
			}
		}
		// Stopping anywhere but exactly at end means a field read overran the block, so the parcel
		// is rejected.
		if (parcel.dataPosition() != end) {
			throw new com.google.android.gms.common.internal.safeparcel.b.a("Overread allowed size end=" + end, parcel);
		}
		return new uk(info, payload, values, strings, moreValues, chunks, enabled);
	}
	
	/**
	 * Backs newArray: it returns an empty array of the requested size for the Parcelable
	 * framework.
	 */
	public uk[] a(final int size) {
		return new uk[size];
	}
	
	@Override
	public Object createFromParcel(final Parcel parcel) {
		return this.a(parcel);
	}
	
	@Override
	public Object[] newArray(final int size) {
		return this.a(size);
	}
}
