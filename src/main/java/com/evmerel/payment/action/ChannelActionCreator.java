/*
 * Rebuilds a ChannelAction by reading channel id, description and type in the order
 * ChannelAction.writeToParcel writes them. It also creates typed arrays for parcelled arrays.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Create a ChannelAction from Parcel
 */
final class ChannelActionCreator implements Parcelable.Creator {	
	public final Object createFromParcel(Parcel parcel) {
		ChannelAction ChannelAction = new ChannelAction();
		ChannelAction.setChannelId(parcel.readString());
		ChannelAction.setDesc(parcel.readString());
		ChannelAction.setType(parcel.readInt());
		return ChannelAction;
	}
	public final Object[] newArray(int size) {
		return new ChannelAction[size];
	}
}
