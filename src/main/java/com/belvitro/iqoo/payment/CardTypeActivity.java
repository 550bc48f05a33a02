package com.belvitro.iqoo.payment;

import android.app.Activity;

/**
 * The full-screen amount list that CardActivity would open instead of its amount dialog when
 * NORMAL_STYLE is false; the dialog is used.
 */
public class CardTypeActivity extends Activity {
    public static boolean NORMAL_STYLE = true;
}
