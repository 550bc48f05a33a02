/*
 * Describes one payment channel row: a numeric id, a title, an optional activity type and
 * description, and whether the row is selected. init stores the id and reports whether it is one
 * of the ids ChannelAdapter draws. ChannelClickListener changes the check flag, and
 * ChannelAdapter.getSelectChannel reads it back.
 */
package com.evmerel.payment.action;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class Channel implements Parcelable {
	/** 标识 */
	int id;
	/** 渠道 */
	private String title;

	/** 活动描述 */
	private String activityDesc;

	/** 是否已选 */
	private boolean check = false;
	private Context context;

	/** 活动 类型 1立减 2是红包 3是活动 */
	private int activityType;
	
	/**
	 * 判断是否支持的渠道ID 
	 * 1 支付宝
	 * 2 银联支付
	 * 4 银行卡支付
	 * 5 游戏点卡
	 * 7 微信支付
	 */
	
	public boolean init(int id) {
		// The id is stored before the check, so it stays on the object even when init returns
		// false.
		this.id = id;
	boolean bool=false;
	Log.d("Channel","id="+id);
	if(id
		==1||id
		==2||id
		==4||id
		==5||id
		==7||id
		==8||id
		==1000){ bool=true; }
	Log.d("Channel","init, success="+bool);
		return bool;
	}

	/**
	 * Keeps the given context. The context is not written to the parcel, so a channel rebuilt by
	 * ChannelCreator has none.
	 */
	public void Channel(Context paramContext) {
		this.context = paramContext;
		this.context.getResources();
	}

	public String getActivityDesc() {
		return this.activityDesc;
	}

	public int getActivityType() {
		return this.activityType;
	}

	public int getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}



	public boolean isCheck() {
		return this.check;
	}

	public void setActivityDesc(String paramString) {
		this.activityDesc = paramString;
	}

	
	public void setCheck(boolean paramBoolean) {
		this.check = paramBoolean;
	}

	public void setActivityType(int paramInt) {
		this.activityType = paramInt;
	}
	
	public void setTitle(String paramString) {
		this.title = paramString;
	}

	

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes id, title, activityType, activityDesc, then check as 1 or 0. ChannelCreator reads in
	 * the same order and treats only 1 as checked.
	 */
	public void writeToParcel(Parcel parcel, int paramInt) {
		parcel.writeInt(getId());
		parcel.writeString(getTitle());
		parcel.writeInt(getActivityType());
		parcel.writeString(getActivityDesc());
		parcel.writeInt(isCheck()?1:0);
	}

	public static final Parcelable.Creator CREATOR = new ChannelCreator();

}
