/*
 * Rebuilds an Action from a parcel by reading six strings in the order Action.writeToParcel wrote
 * them. newArray supplies the typed array Android needs for parcelled arrays.
 */
package com.evmerel.payment.action;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Create a Action from Parcel
 */

final class ActionCreator implements Parcelable.Creator {
	
	public final Object createFromParcel(Parcel parcel) {
		Action action = new Action();
		action.setActionId(parcel.readString());
		action.setTitle(parcel.readString());
		action.setAppId(parcel.readString());
		action.setDate(parcel.readString());
		action.setObject(parcel.readString());
		action.setDesc(parcel.readString());
		return action;
	}
	public final Object[] newArray(int size) {
		return new Action[size];
	}
}
