/*
 * Groups the title, subtitle and detail text views of one list row.
 */
package com.vivo.sdkplugin.adapter;

import android.widget.TextView;

final class TextHolder {

    TextView titleText;
    TextView subtitleText;
    TextView detailText;
}
