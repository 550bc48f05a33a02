/*
 * Holds one payment order's fields with getters and setters, builds a readable summary in
 * toString, and flattens itself into a Parcel so it can pass between Android components. The
 * Parcel carries only eight fields, in a fixed order. The card fields and rechargeOrderNumber are
 * not written, so they do not survive a parcel round trip.
 */
package com.belvitro.iqoo.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单信息模型类<br> 记录用户订单以及商品的各种信息。<br> 使用的时候调用这个类的实体对象的各种get,set方法
 * 
 */
public class OrderInfo implements Parcelable {
	public static boolean logOnOff = false; // log显示开关，true显示，false不显示

	/**
	 * String fields start empty rather than null and price starts at 0.01, so a no-argument
	 * instance prints empty values; the card fields and rechargeOrderNumber start null.
	 */
	private String transNo = "";
	private String packageN = "";
	private String useMode = "";
	private String productName = "";
	private String productDes = "";
	private String userId = "";
	private double price = 0.01;
	private String signature = "";
	private String cardNum;
	private String cardPwd;
	private String cardType;
	private String cardAmount;
	private String rechargeOrderNumber;

	public OrderInfo() {

	}

	/**
	 * Parameters follow the same order that writeToParcel uses, from transNo through price, which
	 * keeps the two easy to compare when a field is added.
	 */
	public OrderInfo(String transNo, String productName, String productDes,
			String userId, String signature, String packageN, String useMode,
			double price) {

		this.transNo = transNo;
		this.productName = productName;
		this.productDes = productDes;
		this.userId = userId;
		this.signature = signature;
		this.packageN = packageN;
		this.useMode = useMode;
		this.price = price;
	}

	public String getCard_amount() {
		return cardAmount;
	}

	public String getCard_num() {
		return cardNum;
	}

	public String getCard_pwd() {
		return cardPwd;
	}

	public String getCard_type() {
		return cardType;
	}

	public String getPackageN() {
		return packageN;
	}

	public double getPrice() {
		return price;
	}

	public String getProductDes() {
		return productDes;
	}

	public String getProductName() {
		return productName;
	}

	public String getRechargeOrderNumber() {
		return rechargeOrderNumber;
	}

	public String getSignature() {
		return signature;
	}

	public String getTransNo() {
		return transNo;
	}

	public String getUseMode() {
		return useMode;
	}

	public String getUserId() {
		return userId;
	}

	public void setCard_amount(String cardAmount) {
		this.cardAmount = cardAmount;
	}

	public void setCard_num(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setCard_pwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public void setCard_type(String cardType) {
		this.cardType = cardType;
	}

	public void setPackageN(String packageN) {
		this.packageN = packageN;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRechargeOrderNumber(String rechargeOrderNumber) {
		this.rechargeOrderNumber = rechargeOrderNumber;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public void setUseMode(String useMode) {
		this.useMode = useMode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Leaves out the card fields and rechargeOrderNumber and prints null fields as "null"; values
	 * are unquoted, so the result looks like JSON but cannot be parsed as JSON.
	 */
	public String toString() {
		return ("{transNo:" + transNo + ",productName:" + productName
				+ ",productDes:" + productDes + ",packageN:" + packageN
				+ ",useMode:" + useMode + ",userId:" + userId + ",price:"
				+ price + ",signature:" + signature + "}");
	}

	/**
	 * Parcelable接口实现....
	 * */
	public int describeContents() {

		return 0;
	}

	/**
	 * Writes seven strings and then one double; the creator must read them back in exactly this
	 * order, so adding or reordering a field means changing both sides together.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getTransNo());
		dest.writeString(this.getProductName());
		dest.writeString(this.getProductDes());
		dest.writeString(this.getUserId());
		dest.writeString(this.getSignature());
		dest.writeString(this.getPackageN());
		dest.writeString(this.getUseMode());
		dest.writeDouble(this.getPrice());

	}

	/**
	 * Android finds this static field by the name CREATOR when rebuilding instances from a Parcel,
	 * so the name must stay as it is.
	 */
	public static final Parcelable.Creator CREATOR = new OrderInfoCreator();

}
