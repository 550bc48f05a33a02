/*
 * Base for game SDK screens. On top of the receiver setup in VivoBaseActvitiy, onCreate also calls
 * VivoMakeDiffUtil.setOritation, and onDestroy only defers to the parent.
 */
package com.vivo.sdkplugin.activity;

import android.os.Bundle;

import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

public class VivoGameSDKBaseActvitiy extends VivoBaseActvitiy {

    private static final String TAG = "VivoGameSDKBaseActvitiy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoMakeDiffUtil.setOritation(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
