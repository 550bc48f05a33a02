/*
 * Rebuilds a FloatViewConfigData from a parcel by reading four strings in this order: mSerialNum,
 * mName, mOpenType, mLink. The writer must use the same order.
 */
package com.vivo.sdkplugin.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class FloatViewConfigDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        FloatViewConfigData info = new FloatViewConfigData();
        info.mSerialNum = in.readString();
        info.mName = in.readString();
        info.mOpenType = in.readString();
        info.mLink = in.readString();
        return info;
    }

    @Override
    public final Object[] newArray(int size) {
        return new FloatViewConfigData[size];
    }
}
