/*
 * Every style, layout, view and string is looked up by name through Reflact at runtime. The dialog
 * starts idle; startDown switches it to downloading, progressBarUpdate moves the bar, and
 * downFailBySpace or downFailByNet bring it back to a retry state. mWhichBtn and mIsChecked are
 * public and record the user's last choice, so they can be read after the dialog is dismissed.
 */
package com.vivo.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.upgrade.utils.Reflact;

/**
 * The app's update dialog: style 1 normal (with the 7-day box), 2 forced, 3 install. The positive
 * button (mWhichBtn 1) starts the download through the UpdateDownListener, which shows its progress
 * here; the negative button closes the dialog (mWhichBtn 2) or, while downloading, cancels the
 * download (mWhichBtn 3). Style 3 closes on either button.
 */
public class SelfUpdateDialog extends Dialog {
    public static final int COMMON_DIALOG = 1;
    public static final int FORCE_DIALOG = 2;
    public static final int INSTALL_DIALOG = 3;

    /**
     * 0 until a button is pressed; each press overwrites it, so it holds only the latest choice.
     */
    public int mWhichBtn = 0;
    /**
     * Taken from the 7-day box only when the negative button closes an idle dialog; otherwise it
     * keeps its earlier value.
     */
    public boolean mIsChecked = false;

    private Context mContext;
    private int mStyle;
    /**
     * Decides what the negative button does; set by startDown, cleared by downFail.
     */
    private boolean mIsDownloading = false;
    private TextView mOkButton;
    private TextView mCancelButton;
    private CheckBox mNoMoreWarning;
    private TextView mProgressText;
    private ProgressBar mProgressBar;
    private UpdateDownListener mDownClickListener;

    public interface UpdateDownListener {
        void onControlDown();
    }

    public SelfUpdateDialog(Context context, String title, String subTitle, String message,
            String positive, String negative, int style) {
        // super must come first, before mContext is set, so id() cannot be used yet and context is
        // passed directly.
        super(context, Reflact.getIdByName(context, "style", "vivo_upgrade_dialog"));
        mContext = context;
        mStyle = style;
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(id("layout", "vivo_upgrade_dialog_message"));
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(id("id", "vivo_upgrade_title"))).setText(title);
        TextView version = (TextView) findViewById(id("id", "vivo_upgrade_version"));
        version.setText(subTitle);
        // A null or empty subtitle hides the version line instead of leaving a blank row.
        version.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(id("id", "vivo_upgrade_message"))).setText(message);
        mNoMoreWarning = (CheckBox) findViewById(id("id", "vivo_upgrade_no_more_warning"));
        // Only the normal style shows the 7-day box; forced and install dialogs never do.
        mNoMoreWarning.setVisibility(style == COMMON_DIALOG ? View.VISIBLE : View.GONE);
        mProgressText = (TextView) findViewById(id("id", "vivo_upgrade_update_dialog_download_progress"));
        mProgressBar = (ProgressBar) findViewById(id("id", "vivo_upgrade_update_dialog_download_progress_bar"));
        mProgressText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);

        mOkButton = (TextView) findViewById(id("id", "vivo_upgrade_ok"));
        mOkButton.setText(positive);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWhichBtn = 1;
                // On the install dialog, or with no listener set, the positive button just closes;
                // otherwise the dialog stays open and the listener takes over.
                if (mStyle == INSTALL_DIALOG || mDownClickListener == null) {
                    dismiss();
                } else {
                    mDownClickListener.onControlDown();
                }
            }
        });
        mCancelButton = (TextView) findViewById(id("id", "vivo_upgrade_cancel"));
        mCancelButton.setText(negative);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While downloading, the same listener runs with mWhichBtn 3, and onControlDown
                // takes no arguments, so mWhichBtn is its only way to tell a cancel from a start.
                if (mIsDownloading) {
                    mWhichBtn = 3;
                    if (mDownClickListener != null) {
                        mDownClickListener.onControlDown();
                    }
                } else {
                    mWhichBtn = 2;
                    mIsChecked = mNoMoreWarning.isChecked();
                }
                // Both paths dismiss, so cancelling a download also closes the dialog.
                dismiss();
            }
        });
    }

    /**
     * Resolves a resource id of the given type and name against mContext, which the constructor
     * sets just after super.
     */
    private int id(String type, String name) {
        return Reflact.getIdByName(mContext, type, name);
    }

    public void setmDownClickListener(UpdateDownListener listener) {
        mDownClickListener = listener;
    }

    /** The download begins: progress shows, the 7-day box goes, the negative button cancels. */
    public void startDown() {
        mIsDownloading = true;
        mNoMoreWarning.setVisibility(View.GONE);
        mProgressText.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        // setText(int) takes a string resource id, so this text also comes from the name lookup.
        mProgressText.setText(id("string", "vivo_upgrade_waiting_for_download"));
        mCancelButton.setText(id("string", "vivo_upgrade_cancel_download"));
    }

    public void setDownBtnEnabled(boolean enabled) {
        mOkButton.setEnabled(enabled);
    }

    /**
     * percent goes to the bar unchanged, so it must be on the bar's scale; text replaces the
     * waiting message set by startDown.
     */
    public void progressBarUpdate(boolean isStart, int percent, String text) {
        mProgressBar.setProgress(percent);
        mProgressText.setText(text);
    }

    /** Not enough free space: says so and offers to download again. */
    public void downFailBySpace() {
        downFail("vivo_upgrade_download_nosdcard", "vivo_upgrade_redownload");
    }

    /** The download failed on the network: says so and offers a retry. */
    public void downFailByNet() {
        downFail("vivo_upgrade_download_file_error", "vivo_upgrade_retry_download");
    }

    private void downFail(String message, String button) {
        // Leaves downloading mode so the negative button closes again; the progress bar stays
        // visible with its last value.
        mIsDownloading = false;
        mProgressText.setText(id("string", message));
        mOkButton.setText(id("string", button));
        // Re-enabled in case setDownBtnEnabled(false) was called during the download, so the retry
        // can be pressed.
        mOkButton.setEnabled(true);
    }
}
