/*
 * Holds one payment order (product, price, user, app, balance, ticket and recharge details) and
 * carries it between Android components as a Parcelable. Most fields belong to each instance.
 * resultCode, blance and remainderBlanceY are static, so every instance reads and writes one
 * shared copy, and the last constructor or setter call wins. writeToParcel flattens a fixed subset
 * of fields in a fixed order, and CREATOR supplies the matching reader. The trailing public static
 * flags and strings are class-wide values that any code can change.
 */
package com.evmerel.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {

	/**
	 * String fields start as "" rather than null, and useMode starts as "00". Fields with no
	 * initializer, such as appId and cardType, start null.
	 */
	private String transNo = "";
	private String packageN = "";
	private String useMode = "00";
	private String productName = "";
	private String productDes = "";
	private String userId = "";
	private String extuserId = "";
	private String visitor = "";
	private String signature = "";
	private long price = 0;
	private String appId;
	private String cardType;
	private String token = "";
	private String sk = "";

	/**
	 * Static, so one value is shared by all OrderInfo objects: building a second order overwrites
	 * the first order's result code.
	 */
	private static String resultCode;
	
	
	private String party;
	private String serverName;
	private int level;
	private String roleId;
	private String roleName;
	
	private String extInfo;  // 透传参数
	private long remainderBlance = 0; // VIVO币
	private String gameBlance = "0";  // 游戏币
	private String rechargeOrderAmount; //vivo币充值	
	private int paymentType; //支付类型
	private String ticketCode = ""; //礼券号		
	private long ticketAmount = 0; //礼券面额	
	private String ticketHasChanged = "0"; //礼券是否过期		
	/**
	 * Also static, like remainderBlanceY below. getBlance and setBlance act on the class-wide
	 * value even though they are instance methods.
	 */
	private static long blance = 0;

	

	
	private String cardNum;
	private String cardPwd;
	
	private String vip;
	
	private String rechargeOrderNumber;
	private long deductAmount;  
	
	
	private static long remainderBlanceY = 0;

	
	private long needAmount;  // 游戏需要充值金额：needAmount
	private String cardAmount; // 充值实际获得金额：cardAmount 
	
	
	

	/**
	 * The Parcelable reader that rebuilds an OrderInfo from a parcel. It must take values back in
	 * exactly the order and types that writeToParcel writes them.
	 */
	public static final Creator CREATOR = new OrderInfoCreator();
	


	 /**
	  * Accessors for the static custService declared near the end of the class; Java allows this
	  * forward reference inside a method body.
	  */
	 public static String getCustService() {
		 return custService;
	 }
	 public static void setCustService(String custService) {
		 OrderInfo.custService = custService;
	 }

	public OrderInfo() {
		// Clearing the static resultCode here resets it for every existing instance, not only the
		// new one.
		OrderInfo.resultCode = null;
	}

	public OrderInfo(String transNo, String productName, String productDes,
			String userId,String extuserId, String signature, String packageN,
			String useMode, long price, String appId, long remainderBlance,
			String gameBlance,String rechargeOrderAmount, int paymentType,String ticketCode,
			long ticketAmount,String resultCode,long blance,String ticketHasChanged,String rechargeOrderNumber,
			long deductAmount,long needAmount,String visitor,long remainderBlanceY,String token,String sk) {
		// Copies each argument as given, and the resultCode, blance and remainderBlanceY arguments
		// replace the class-wide values. Fields outside the list (party, serverName, level,
		// roleId, roleName, extInfo, cardNum, cardPwd, cardType, cardAmount, vip) keep their
		// defaults.
		this.transNo = transNo;
		this.productName = productName;
		this.productDes = productDes;
		this.userId = userId;
		this.extuserId = extuserId;
		this.signature = signature;
		this.packageN = packageN;
		this.useMode = useMode;
		this.price = price;
		this.appId = appId;
		this.remainderBlance =remainderBlance;
		this.gameBlance = gameBlance;
		this.rechargeOrderAmount = rechargeOrderAmount;
		this.paymentType = paymentType;
		this.ticketCode = ticketCode;
		this.ticketAmount = ticketAmount;
		OrderInfo.resultCode = resultCode;
		OrderInfo.blance =blance;
		this.ticketHasChanged =ticketHasChanged;
		this.rechargeOrderNumber =rechargeOrderNumber;
		this.deductAmount = deductAmount;
		this.needAmount = needAmount;
		this.visitor = visitor;
		OrderInfo.remainderBlanceY = remainderBlanceY;
		this.token = token;
		this.sk = sk;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flag is 0.
		return 0;
	}

	public String getAppId() {
		return appId;
	}

	public long getBlance() {
		return blance;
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

	public long getDeductAmount() {
		return deductAmount;
	}
	public String getExtInfo() {
		return extInfo;
	}


	public String getExtuserId() {
		return extuserId;
	}


	public String getGameBlance() {
		return gameBlance;
	}


	public int getLevel() {
		return level;
	}


	public long getNeedAmount() {
		return needAmount;
	}


	public String getPackageN() {
		return packageN;
	}
	
	public String getParty() {
		return party;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public long getPrice() {
		return price;
	}

	public String getProductDes() {
		return productDes;
	}

	public String getProductName() {
		return productName;
	}
	
	
	public String getRechargeOrderAmount() {
		// Null is reported as "0", so callers and writeToParcel never see null here. toString
		// reads the field directly instead.
		return rechargeOrderAmount==null?"0":rechargeOrderAmount;
	}
	
	public String getRechargeOrderNumber() {
		return rechargeOrderNumber;
	}

	public long getRemainderBlance() {
		return remainderBlance;
	}


	public long getRemainderBlanceY() {
		return remainderBlanceY;
	}


	public String getResult_code() {
		return resultCode;
	}


	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}
	
	public String getServerName() {
		return serverName;
	}

	public String getSignature() {
		return signature;
	}
	
	public String getSk() {
		return sk;
	}
	

	public long getTicketAmount() {
		return ticketAmount;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public String getTicketHasChanged() {
		return ticketHasChanged;
	}
	public String getToken() {
		return token;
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

	public String getVip() {
		return vip;
	}


	public String getVisitor() {
		return visitor;
	}


	public void setAppId(String appId) {
		this.appId = appId;
	}


	public void setBlance(long blance) {
		OrderInfo.blance = blance;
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

	public void setDeductAmount(long deductAmount) {
		this.deductAmount = deductAmount;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setExtuserId(String extuserId) {
		this.extuserId = extuserId;
	}


	public void setGameBlance(String gameBlance) {
		this.gameBlance = gameBlance;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNeedAmount(long needAmount) {
		this.needAmount = needAmount;
	}


	public void setPackageN(String packageN) {
		this.packageN = packageN;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public void setPrice(long price) {
		this.price = price;
	}


	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRechargeOrderAmount(String rechargeOrderAmount) {
		this.rechargeOrderAmount = rechargeOrderAmount;
	}


	public void setRechargeOrderNumber(String rechargeOrderNumber) {
		this.rechargeOrderNumber = rechargeOrderNumber;
	}


	public void setRemainderBlance(long remainderBlance) {
		this.remainderBlance = remainderBlance;
	}


	public void setRemainderBlanceY(long remainderBlanceY) {
		OrderInfo.remainderBlanceY =remainderBlanceY;
	}


	public void setResult_code(String resultCode) {
		OrderInfo.resultCode = resultCode;
	}


	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}


	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	public void setSk(String sk) {
		this.sk = sk;
	}

	public void setTicketAmount(long ticketAmount) {
		this.ticketAmount = ticketAmount;
	}
	
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
	
	public void setTicketHasChanged(String ticketHasChanged) {
		this.ticketHasChanged = ticketHasChanged;
	}
	
	public void setToken(String token) {
		this.token = token;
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


	public void setVip(String vip) {
		this.vip = vip;
	}
	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}


	@Override
	public String toString() {
		// The text looks like JSON, but its values are not quoted. It leaves out extuserId,
		// paymentType, token and sk. It prints rechargeOrderAmount raw, so null shows as "null"
		// here while the getter gives "0".
		return "{transNo:"+transNo+",productName:"+productName+",productDes:"+productDes+",packageN:"+packageN+",useMode:"+useMode+",userId:"+userId+",price:"+price+",signature:"+signature+",appId:"+appId+",remainderBlance:"+remainderBlance+
				",rechargeOrderAmount:"+rechargeOrderAmount+",gameBlance:"+gameBlance+",ticketCode:"+ticketCode+",ticketAmount:"+ticketAmount+",result_code:"+resultCode+
				",blance:"+blance+",ticketHasChanged:"+ticketHasChanged+",rechargeOrderNumber:"+rechargeOrderNumber+",deductAmount:"+deductAmount+
				",needAmount:"+needAmount+",visitor:"+visitor+",remainderBlanceY:"+remainderBlanceY+"}";
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes 26 values in a fixed order: strings, longs and a single int for paymentType. A
		// reader must take them back in the same order and types, or every later value shifts.
		// Values go through the getters, so rechargeOrderAmount goes out as "0" when null, and
		// resultCode, blance and remainderBlanceY come from the shared static copies. extInfo,
		// party, serverName, level, roleId, roleName and the card and vip fields are not written.
		out.writeString(this.getTransNo());
		out.writeString(this.getProductName());
		out.writeString(this.getProductDes());
		out.writeString(this.getUserId());
		out.writeString(this.getExtuserId());
		out.writeString(this.getSignature());
		out.writeString(this.getPackageN());
		out.writeString(this.getUseMode());
		out.writeLong(this.getPrice());
		out.writeString(this.getAppId());
		out.writeLong(this.getRemainderBlance());
		out.writeString(this.getGameBlance());
		out.writeString(this.getRechargeOrderAmount());
		out.writeInt(this.getPaymentType());
		out.writeString(this.getTicketCode());
		out.writeLong(this.getTicketAmount());
		out.writeString(this.getResult_code());
		out.writeLong(this.getBlance());
		out.writeString(this.getTicketHasChanged());
		out.writeString(this.getRechargeOrderNumber());
		out.writeLong(this.getDeductAmount());
		out.writeLong(this.getNeedAmount());
		out.writeString(this.getVisitor());
		out.writeLong(this.getRemainderBlanceY());
		out.writeString(this.getToken());
		out.writeString(this.getSk());
			
		
	}
	
	/**
	 * Public, static and mutable, so any code can flip these for the whole process; they start
	 * false and carry no per-order value.
	 */
	public static boolean logOnOff = false;

	public static boolean mIsRecharge = false;
	
	public static boolean vcoineventpoint = false;
	
    /**
     * Both start as empty strings. custService can also be read and set through getCustService and
     * setCustService.
     */
    public static String custService ="";
    
    public static String payChannel ="";
	
}
