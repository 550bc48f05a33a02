/*
 * Rebuilds a Channel by reading id, title, activity type, description and check flag in
 * Channel.writeToParcel's order. Only the int 1 restores a checked channel.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Create a Channel from Parcel
 */

final class ChannelCreator implements Parcelable.Creator {	
	public final Object createFromParcel(Parcel parcel) {
		Channel channel = new Channel();
		channel.id=parcel.readInt();
		channel.setTitle(parcel.readString());
		channel.setActivityType(parcel.readInt());
		channel.setActivityDesc(parcel.readString());
		channel.setCheck(parcel.readInt()==1);
		return channel;
	}
	public final Object[] newArray(int size) {
		return new Channel[size];
	}
}
