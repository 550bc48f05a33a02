package com.vivo.sdkplugin.adapter;

import android.widget.RelativeLayout;

/**
 * Row callback taking the SubAccount, its layout and the long-click flag.
 */
public interface HjStrategyAdapter$SubItemClickListener {

     void onClick(final SubAccount subAccount, final RelativeLayout relativeLayout,
     final boolean longClickState) ;
}
