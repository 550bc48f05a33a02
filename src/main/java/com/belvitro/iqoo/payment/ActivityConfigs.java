package com.belvitro.iqoo.payment;

/** Request codes of the payment screens. */
public class ActivityConfigs {
    public static final int REQUEST_CARD_TYPE = 5;
}
