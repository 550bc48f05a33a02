package com.belvitro.iqoo.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads an OrderInfo in the order OrderInfo.writeToParcel writes it. */
final class OrderInfoCreator implements Parcelable.Creator {

    @Override
    public OrderInfo createFromParcel(Parcel in) {
        return new OrderInfo(in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readDouble());
    }

    @Override
    public OrderInfo[] newArray(int size) {
        return new OrderInfo[size];
    }
}
