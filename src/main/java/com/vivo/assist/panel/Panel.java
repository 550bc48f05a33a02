/*
 * Declares what callers do with a floating panel: managing function buttons by id, setting the
 * target package, toggling badges and reading second-row visibility.
 */
package com.vivo.assist.panel;

import android.content.Context;

public interface Panel {
    public void updateTargetPackageName(String targetPackageName);

    public void setGiftShowNotification(int visibility);

    public void setPersonalShowNotification(int visibility);

    public int getPanelLayouttwoVisiblity();

    public void addFunction(Context context,int id,int index);

    public void removeFunction(int id);

    public void clearFunctions();
}
