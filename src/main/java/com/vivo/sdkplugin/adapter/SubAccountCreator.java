/*
 * Rebuilds a SubAccount from a parcel by reading eight strings in the same order that
 * writeToParcel wrote them. The boolean flags and isNew keep their default values.
 */
package com.vivo.sdkplugin.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class SubAccountCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel in) {
        SubAccount subaccount = new SubAccount();
        subaccount.lastLoginTime = in.readString();
        subaccount.nickname = in.readString();
        subaccount.openId = in.readString();
        subaccount.subId = in.readString();
        subaccount.token = in.readString();
        subaccount.lastUpdate = in.readString();
        subaccount.subLevel = in.readString();
        subaccount.subRole = in.readString();
        return subaccount;
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a SubAccount array of the requested size, with every entry null.
        return new SubAccount[size];
    }
}
