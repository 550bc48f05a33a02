/*
 * One callback per single payment: transaction number, success flag, result code and message.
 */
package com.evmerel.payment.payment;

/**
 * The game's callback for single payment results (VivoPaymentManager.singlePayResult).
 */
public interface OnVivoSinglePayResultListener {
    void payResult(String transNo, boolean success, String resultCode, String payMsg);
}
