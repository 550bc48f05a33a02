/*
 * An EditText that stores the icon given to setError and pushes it into the framework's internal
 * editor by reflection, applying it again whenever focus changes. It also swallows the delete key
 * before the input method sees it when the field is empty.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EditTextErrorFixed extends EditText {

    /**
     * Holds the last icon passed to setError. It stays null until then, and with null
     * updateErrorIcon does nothing.
     */
    private Drawable errorIcon = null;

    public EditTextErrorFixed(Context context) {
        super(context);
    }

    public EditTextErrorFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextErrorFixed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 通过反射把错误图标设置到 TextView 内部的 Editor 上
    private void updateErrorIcon(Drawable icon) {
        // Runs only on API 17 and up with a non-null icon. Any reflection failure, such as a
        // missing field or method, is caught and ignored, which leaves the icon set by
        // super.setError in place.
        if (icon != null && Build.VERSION.SDK_INT >= 17) {
            try {
                Field fEditor = Class.forName(
                        "android.widget.TextView").getDeclaredField(
                        "mEditor");
                fEditor.setAccessible(true);
                Method mSetErrorIcon = Class.forName(
                        "android.widget.Editor").getDeclaredMethod(
                        "setErrorIcon", Drawable.class);
                mSetErrorIcon.setAccessible(true);
                mSetErrorIcon.invoke(fEditor.get(this), icon);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Applies the stored icon again after every focus change, whether focus was gained or
        // lost.
        updateErrorIcon(errorIcon);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        String content = getText().toString();
        // Returning true consumes the delete key while the text is empty, so it never reaches the
        // input method. Other keys, and delete on non-empty text, get the default handling.
        if (TextUtils.isEmpty(content) && keyCode == KeyEvent.KEYCODE_DEL) {
            return true;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        errorIcon = icon;
        updateErrorIcon(icon);
    }

}
