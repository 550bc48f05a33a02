/*
 * Carries the outcome of a payment: a message, a success flag, a result code and a numeric result
 * kind, plus two constant key names exposed both directly and through static getters.
 */
package com.belvitro.iqoo.payment.model;

/**
 * 支付结果回传信息模型类<br> 用于封装解析支付结果
 * 
 */
public class ResultInfo {
	public static String getConsPayMsg() {
		return CONS_PAY_MSG;
	}

	public static String getConsResultWhat() {
		return CONS_RESULT_WHAT;
	}

	// 保存消息的Msg常量
	public final static String CONS_PAY_MSG = "pay_msg";
	// 保存消息的What的常量
	public final static String CONS_RESULT_WHAT = "result_what";
	private String payMsg;
	private boolean payResult;
	
	public String getPay_msg() {
		return payMsg;
	}

	// 指明支付是否成功
	public boolean getPay_result() {
		return payResult;
	}

	/**
	 * resCode is kept as text and resultWhat as an int; they stay null and 0 until their setters
	 * run.
	 */
	private String resCode;
	private int resultWhat;

	// 返回码信息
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
}
