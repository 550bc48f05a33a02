/*
 * Two result callbacks: payResult is keyed by transaction number, rechargeResult by user id, each
 * with success, code and message.
 */
package com.evmerel.payment.payment;

/**
 * The game's callback for payment and recharge results (VivoPaymentManager.payResult / rechargeResult).
 */
public interface OnVivoPayResultListener {
    void payResult(String transNo, boolean success, String resultCode, String payMsg);

    void rechargeResult(String uid, boolean success, String resultCode, String payMsg);
}
