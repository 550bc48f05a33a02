package com.vivo.sdkplugin.adapter;

import android.widget.RelativeLayout;

/**
 * Row callback taking the SubAccount, its layout and a flag.
 */
public interface FloatViewConfigAdapter$SubItemClickListener {

     void onClick(SubAccount paramSubAccount, RelativeLayout paramRelativeLayout, boolean paramBoolean) ;
}
