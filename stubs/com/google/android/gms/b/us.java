// Stand-in for Play Services' logger context: the package that logs and its log source.
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

public class us implements Parcelable {
	public static final Parcelable.Creator<us> CREATOR = new Parcelable.Creator<us>() {
		@Override
		public us createFromParcel(Parcel parcel) {
			return new us(parcel.readString(), parcel.readInt());
		}

		@Override
		public us[] newArray(int size) {
			return new us[size];
		}
	};

	public final String packageName;
	public final int logSource;

	public us(String packageName, int logSource) {
		this.packageName = packageName;
		this.logSource = logSource;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(packageName);
		parcel.writeInt(logSource);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
