/*
 * Parcelable value object for one float-view menu entry: id, serial number, name, open type and
 * link, plus token, selection, add-button and update fields that only setters change. String
 * fields start as empty strings, so getters return "" rather than null until a setter stores
 * something else. The two boolean flags start false.
 */
package com.vivo.sdkplugin.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatViewConfigData implements Parcelable {

	private String mId = "";
	String mSerialNum = "";
	String mName = "";
	String mOpenType = "";
	private boolean mShowAddButton;
	String mLink = "";
	private String mMtoken;
	private boolean mMsgSelectedFlag;
	private String mIsNew;
	private String mLastUpdate;
	/**
	 * Creator Android uses to rebuild instances from a Parcel; it has to read the strings in the
	 * same order writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new FloatViewConfigDataCreator();

	/**
	 * Leaves mId, mSerialNum, mName, mOpenType and mLink at their empty-string defaults as well.
	 */
	public FloatViewConfigData() {
		this.mMtoken = "";
		this.mIsNew = "";
		this.mLastUpdate = "";
	}

	public FloatViewConfigData(String mId, String mSerialNum, String mName,
			String mOpenType, String mLink) {
		this.mMtoken = "";
		this.mIsNew = "";
		this.mLastUpdate = "";
		this.mId = mId;
		this.mSerialNum = mSerialNum;
		this.mName = mName;
		this.mOpenType = mOpenType;
		this.mLink = mLink;
	}

	public int describeContents() {
		return 0;
	}

	public String getId() {
		return mId;
	}

	public String getIsNew() {
		return mIsNew;
	}

	public String getLastUpdate() {
		return mLastUpdate;
	}

	public String getMtoken() {
		return mMtoken;
	}

	public String getlink() {
		return mLink;
	}

	public boolean getmShowAddButton() {
		return mShowAddButton;
	}

	public String getname() {
		return mName;
	}

	public String getopenType() {
		return mOpenType;
	}

	public String getserialNum() {
		return mSerialNum;
	}

	public boolean isMsgSelectedFlag() {
		return mMsgSelectedFlag;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public void setIsNew(String mIsNew) {
		this.mIsNew = mIsNew;
	}

	public void setLastUpdate(String mLastUpdate) {
		this.mLastUpdate = mLastUpdate;
	}

	/**
	 * Stores into mSerialNum, the value getserialNum returns.
	 */
	public void setMlastlogintime(String s) {
		this.mSerialNum = s;
	}

	public void setMsgSelectedFlag(boolean b) {
		this.mMsgSelectedFlag = b;
	}

	public void setMtoken(String s) {
		this.mMtoken = s;
	}

	public void setlink(String s) {
		this.mLink = s;
	}

	public void setmShowAddButton(boolean b) {
		this.mShowAddButton = b;
	}

	public void setname(String n) {
		this.mName = n;
	}

	public void setopenType(String s) {
		this.mOpenType = s;
	}

	/**
	 * Writes only serial number, name, open type and link, in that order; the flags argument n is
	 * not used.
	 */
	public void writeToParcel(Parcel parcel, int n) {
		parcel.writeString(this.mSerialNum);
		parcel.writeString(this.mName);
		parcel.writeString(this.mOpenType);
		parcel.writeString(this.mLink);
	}
}
