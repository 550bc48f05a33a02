/*
 * Carries the outcome of a payment as plain mutable fields: a message, a success flag, a result
 * code and an int selector. It also exposes two string key constants.
 */
package com.evmerel.payment.model;

public class ResultInfo {
	
	private String payMsg; //返回信息
	
	private boolean payResult; //支付结果
	
	private String resCode; //返回码
	
	private int resultWhat;
	
	/**
	 * Key names held as constants; getConsResultWhat and getConsPayMsg return these same values.
	 */
	public static final String CONS_RESULT_WHAT ="result_what";
	public static final String CONS_PAY_MSG ="pay_msg";
	
	public String getPay_msg() {
		return payMsg;
	}
	public boolean getPay_result() {
		return payResult;
	}
	public String getRes_code() {
		return resCode;
	}

	public int getResult_what() {
		return resultWhat;
	}


	public void setPay_msg(String payMsg) {
		this.payMsg = payMsg;
	}
	public void setPay_result(boolean payResult) {
		this.payResult = payResult;
	}
	public void setRes_code(String resCode) {
		this.resCode = resCode;
	}
	 public void setResult_what(int resultWhat) {
		 this.resultWhat = resultWhat;
	 }

	public static String getConsPayMsg() {
		return CONS_PAY_MSG;
	}

	public static String getConsResultWhat() {
		return CONS_RESULT_WHAT;
	}
 

 

}
