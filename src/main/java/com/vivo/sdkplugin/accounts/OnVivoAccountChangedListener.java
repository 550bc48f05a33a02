/*
 * Callbacks that VivoAccountManager fires to each registered listener on login, login cancellation
 * and account removal.
 */
package com.vivo.sdkplugin.accounts;

public abstract interface OnVivoAccountChangedListener {

    public abstract void onAccountRemove(boolean callResult);

    public abstract void onAccountLogin(String userName,String nickName,String openId);

    public abstract void onAccountLoginCancled();

}
