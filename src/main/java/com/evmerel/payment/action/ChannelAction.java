/*
 * Holds a channel id, a description and an integer type, and parcels them as string, string, int.
 * ChannelActionCreator reads them back in that same order, so the two classes must change
 * together.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelAction implements Parcelable {
	private String channelId;
	private String desc;
	private int type;

	public String getChannelId() {
		return this.channelId;
	}

	public String getDesc() {
		return this.desc;
	}
	public int getType() {
		return this.type;
	}

	public void setChannelId(String paramString) {
		this.channelId = paramString;
	}


	public void setDesc(String paramString) {
		this.desc = paramString;
	}
	public void setType(int paramInt) {
		this.type = paramInt;
	}

	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel parcel, int paramInt) {
		parcel.writeString(getChannelId());
		parcel.writeString(getDesc());
		parcel.writeInt(getType());
	}

	public static final Parcelable.Creator CREATOR = new ChannelActionCreator();

}
