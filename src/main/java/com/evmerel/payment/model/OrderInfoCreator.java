/*
 * Reads values positionally into OrderInfo's 26-argument constructor, so each readString, readLong
 * and readInt must match the type and place written by OrderInfo's writeToParcel.
 */
package com.evmerel.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an OrderInfo from a parcel, reading the 26 values in the order writeToParcel writes them.
 */
public class OrderInfoCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		// Java evaluates arguments left to right, so the reads happen in exactly the order of the
		// constructor's parameters.
		return new OrderInfo(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(),
				in.readString(), in.readLong(), in.readString(), in.readString(), in.readInt(),
				in.readString(), in.readLong(), in.readString(), in.readLong(), in.readString(),
				in.readString(), in.readLong(), in.readLong(), in.readString(), in.readLong(),
				in.readString(), in.readString());
	}

	public Object[] newArray(int size) {
		return new OrderInfo[size];
	}
}
