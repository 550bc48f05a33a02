/*
 * Holds one promotion entry as plain strings and lets Android pass it between components as a
 * Parcelable. ActionCreator rebuilds it by reading the fields back in the same order that
 * writeToParcel writes them.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动
 */
public class Action implements Parcelable {
	/** 标题 */
	private String title;
	/** 时间 */
	private String date;
	/** 描述 */
	private String desc;
	/** 参 与APPID */
	private String appId;
	/** 活动ID */
	private String actionId;
	private String object;

	public String getActionId() {
		return this.actionId;
	}

	public String getAppId() {
		return this.appId;
	}

	public String getDate() {
		return this.date;
	}

	public String getDesc() {
		return this.desc;
	}

	public String getObject() {
		return this.object;
	}

	public String getTitle() {
		return this.title;
	}

	public void setActionId(String paramString) {
		this.actionId = paramString;
	}

	public void setAppId(String paramString) {
		this.appId = paramString;
	}

	public void setDate(String paramString) {
		this.date = paramString;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public void setTitle(String paramString) {
		this.title = paramString;
	}

	

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is actionId, title, appId, date, object, desc.
	 * ActionCreator.createFromParcel reads in exactly this order, so reordering either side shifts
	 * every value into the wrong field.
	 */
	public void writeToParcel(Parcel parcel, int paramInt) {
		parcel.writeString(getActionId());
		parcel.writeString(getTitle());
		parcel.writeString(getAppId());
		parcel.writeString(getDate());
		parcel.writeString(getObject());
		parcel.writeString(getDesc());
	}

	/**
	 * Android looks up this static field by name when it rebuilds Action instances from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ActionCreator();
}
