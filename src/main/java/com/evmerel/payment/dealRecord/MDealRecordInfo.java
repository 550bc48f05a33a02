/*
 * Holds one transaction's seven text fields and carries them between screens as a Parcelable.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order,
 * so a new field must go into both at the same place. Every value is a string, amount and time
 * included, and any of them may be null because Parcel's string read and write accept null.
 */
package com.evmerel.payment.dealRecord;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One V-coin transaction of the deal record list, as /vcoin/transaction/query returns it. Passed
 * to the detail screen as the extra "dealItem".
 */
public class MDealRecordInfo implements Parcelable {
	private String account;
	private String amount;
	private String desc;
	private String orderNum;
	private String time;
	private String type;
	private String ticketAmount;

	public MDealRecordInfo() {
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTicketAmount() {
		return ticketAmount;
	}

	public void setTicketAmount(String ticketAmount) {
		this.ticketAmount = ticketAmount;
	}

	@Override
	public String toString() {
		// Leaves out account, desc and ticketAmount, so a log line shows only the order number,
		// type, amount and time.
		return "MDealRecordInfo[orderNum=" + orderNum + ", type=" + type + ", amount=" + amount + ", time=" + time + "]";
	}

	/**
	 * 0 because the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(account);
		parcel.writeString(amount);
		parcel.writeString(desc);
		parcel.writeString(orderNum);
		parcel.writeString(time);
		parcel.writeString(type);
		parcel.writeString(ticketAmount);
	}

	/**
	 * Reads account, amount, desc, orderNum, time, type and ticketAmount, matching writeToParcel
	 * one for one. Since a parcel has no field names, a mismatch would silently shift values into
	 * the wrong fields.
	 */
	public static final Parcelable.Creator<MDealRecordInfo> CREATOR = new Parcelable.Creator<MDealRecordInfo>() {
		public MDealRecordInfo createFromParcel(Parcel parcel) {
			MDealRecordInfo info = new MDealRecordInfo();
			info.account = parcel.readString();
			info.amount = parcel.readString();
			info.desc = parcel.readString();
			info.orderNum = parcel.readString();
			info.time = parcel.readString();
			info.type = parcel.readString();
			info.ticketAmount = parcel.readString();
			return info;
		}

		// Needed by Parcelable for arrays of records; the slots start as null.
		public MDealRecordInfo[] newArray(int size) {
			return new MDealRecordInfo[size];
		}
	};
}
