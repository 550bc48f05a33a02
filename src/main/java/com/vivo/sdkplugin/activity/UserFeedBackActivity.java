/*
 * Feedback screen that gathers text, up to three contact fields and up to four gallery pictures,
 * checks them locally and uploads them. Work runs on three kinds of thread. The UI thread reacts
 * to fields and picks. A HandlerThread behind workHandler receives codes 1 and 5 from onCreate,
 * onActivityResult and submitFeedBack. HttpConnect calls back on its own request threads, whose
 * answers reach resultHandler as messages. thumbnailMap is the only record of the picked pictures;
 * the counter, the position of each new view and the upload all read it through imagePaths.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.adapter.MyFeedPicAdapter;
import com.vivo.sdkplugin.model.MFeedImageInfo;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户反馈界面: feedback text (up to 200 characters) with its counter, contact fields, up to 4
 * pictures from the gallery and the customer-service notice; the upload runs on a worker thread.
 */
public class UserFeedBackActivity extends VivoBaseActvitiy {
    private static final String TAG = "feedback";

    /** Id kept in currentDialogId while the network dialog shows. */
    private static final int NETWORK_DIALOG = 1;

    /**
     * The activity itself, used for resource lookups and toasts.
     */
    Context context = this;
    /**
     * Created during construction, so it exists before onCreate. Responders on request threads
     * post to it with obtainMessage and sendMessage.
     */
    Handler resultHandler = new FeedBackResultHandler(this, (byte) 0);

    TextView chatServiceText;
    EditText feedbackEdit;
    /**
     * Limit in UTF-16 units, counted by countInputChars on the trimmed text; also shown in
     * countText.
     */
    int maxInputLength = 200;
    TextView countText;

    /** Picked pictures, in the order they were added. */
    Map<Uri, Uri> thumbnailMap = new LinkedHashMap<Uri, Uri>();
    /**
     * keySet is a live view that grows and shrinks with thumbnailMap, so its size is always the
     * current picture count.
     */
    Collection<Uri> imagePaths = thumbnailMap.keySet();
    FeedPicView feedPicView;
    int maxImageCount = 4;
    /**
     * Request code of the picture picker; onActivityResult tells it apart from 0, the return from
     * network settings.
     */
    int KITKAT_VALUE = 1;

    // 联系方式: 邮箱, QQ, 手机
    EditText contentEdit;
    EditText nameEdit;
    EditText phoneEdit;

    private TextView imageCountText;
    private HandlerThread workerThread;
    private FeedBackHandler workHandler;
    private VivoProgressDialog loadingDialog;
    /**
     * -1 means no dialog is tracked. showNetWorkSettingDialog sets NETWORK_DIALOG and refuses a
     * second dialog while that value stays.
     */
    private int currentDialogId = -1;

    /**
     * The strip of picked pictures; each picture's view is kept by its Uri so that it can be
     * taken out again.
     */
    static final class FeedPicView {
        private final ViewGroup strip;
        /**
         * Removing by Uri needs this map, because the strip holds only views.
         */
        private final Map<Uri, View> items = new HashMap<Uri, View>();

        FeedPicView(ViewGroup strip) {
            this.strip = strip;
        }

        void addView(Uri uri, View item) {
            items.put(uri, item);
            strip.addView(item);
        }

        /**
         * An unknown Uri does nothing. The thumbnailMap entry is separate, so the picture count
         * drops only when the entry is removed there too.
         */
        void removeView(Uri uri) {
            View item = items.remove(uri);
            if (item != null) {
                strip.removeView(item);
            }
        }
    }

    /**
     * Resolves a view id from its resource name through MResource.
     */
    private int getViewId(String name) {
        return MResource.getIdByName(context, "id", name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(context, "layout", "vivo_user_feedback"));

        findViewById(getViewId("titleLeftBtn_layout")).setOnClickListener(new FeedBackCloseClickListener(this));
        findViewById(getViewId("titleLeftBtn")).setOnClickListener(new FeedBackCancelClickListener(this));

        chatServiceText = (TextView) findViewById(getViewId("vivo_chat_service_msg"));
        feedbackEdit = (EditText) findViewById(getViewId("feedback_info"));
        countText = (TextView) findViewById(getViewId("vivo_feed_text_count"));
        feedbackEdit.addTextChangedListener(new FeedBackTextCounterWatcher(this));
        feedbackEdit.setOnFocusChangeListener(new FeedBackFocusListener(this));
        // The counter starts at (0/200) before any text is typed.
        countText.setText("(0/" + maxInputLength + ")");

        phoneEdit = (EditText) findViewById(getViewId("tel_info"));
        phoneEdit.addTextChangedListener(new PhoneNumberLengthWatcher(this));
        phoneEdit.setOnFocusChangeListener(new FeedBackContactFocusListener(this));
        nameEdit = (EditText) findViewById(getViewId("qq_info"));
        nameEdit.addTextChangedListener(new NameLengthWatcher(this));
        nameEdit.setOnFocusChangeListener(new FeedBackContactFocusListener(this));
        contentEdit = (EditText) findViewById(getViewId("mail_info"));
        contentEdit.addTextChangedListener(new UserFeedBackTextWatcher(this));
        contentEdit.setOnFocusChangeListener(new UserFeedBackFocusListener(this));

        imageCountText = (TextView) findViewById(getViewId("vivo_img_count"));
        feedPicView = new FeedPicView((ViewGroup) findViewById(getViewId("shotcut_zone")));
        findViewById(getViewId("vivo_feed_img_add")).setOnClickListener(new UserFeedBackAddImageClickListener(this));
        findViewById(getViewId("submit")).setOnClickListener(new FeedBackSubmitClickListener(this));
        // refreshFeedPics needs imageCountText, so it runs only after that lookup; it shows (0/4)
        // at first.
        refreshFeedPics();

        workerThread = new HandlerThread("com.vivo.sdkplugin.FEEDBACK");
        workerThread.start();
        // getLooper is read after start(), so every workHandler message runs on the worker thread,
        // one at a time and in order.
        workHandler = new FeedBackHandler(this, workerThread.getLooper());
        // The service notice is only asked for when there is a connection.
        if (getNetworkState(this) != -1) {
            workHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (workerThread != null) {
            // quit() drops messages still queued, so a pending 1 or 5 is not handled once the
            // screen is gone. Requests already running in HttpConnect threads still call their
            // responders.
            workerThread.quit();
            workerThread = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VivoLog.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        if (requestCode == KITKAT_VALUE) {
            // A cancelled pick or an empty result adds nothing.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                addFeedPic(data.getData());
            }
        } else if (requestCode == 0) {
            // Back from the network settings: ask for the notice again if a connection came up.
            if (getNetworkState(this) != -1) {
                workHandler.sendEmptyMessage(1);
            }
        }
    }

    private void addFeedPic(Uri uri) {
        // The same Uri twice, or a fifth picture, is dropped silently: with 4 picked, size() >= 4
        // returns at once.
        if (thumbnailMap.containsKey(uri) || imagePaths.size() >= maxImageCount) {
            return;
        }
        // The Uri is both key and value; only the key set is ever read.
        thumbnailMap.put(uri, uri);
        MyFeedPicAdapter adapter = new MyFeedPicAdapter(this);
        adapter.setData(new MFeedImageInfo(uri));
        adapter.setOnFeedImageListener(new FeedImageDeleteListener(this));
        // After put, size() - 1 is the new picture's position: the first pick gets 0 and the
        // fourth gets 3.
        feedPicView.addView(uri, adapter.getView(imagePaths.size() - 1, null, null));
        refreshFeedPics();
    }

    /** Shows how many pictures are picked, for example "(2/4)". */
    void refreshFeedPics() {
        imageCountText.setText("(" + imagePaths.size() + "/" + maxImageCount + ")");
    }

    /** Closing the screen also closes the soft keyboard. */
    static void onFeedBackClosed(UserFeedBackActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** A contact filled in the wrong form is pointed out when its field loses focus. */
    void onContactFocusLost() {
        // Nothing is shown while all three contacts are empty, since contacts are optional.
        if (!isContactEmpty(this) && !isContactValid()) {
            Toast.makeText(context, getToastText(this, "toast4"), Toast.LENGTH_SHORT).show();
        }
    }

    void onFeedBackFocusLost() {
        // Trimmed text over 200 units shows question_feedback_format_wrong; the boolean result is
        // discarded here.
        checkInput(this, feedbackEdit, maxInputLength, true);
    }

    /** The e-mail field, when filled, must hold an e-mail address. */
    void validateContent() {
        String mail = contentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(mail) && !CheckFormatUtil.isEmail(mail)) {
            Toast.makeText(context, getToastText(this, "toast4"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets currentDialogId to the given id, which decides whether showNetWorkSettingDialog may
     * show again.
     */
    static void dismissDialog(UserFeedBackActivity activity, int dialogId) {
        activity.currentDialogId = dialogId;
    }

    /** Asks for the customer-service notice; the answer goes to resultHandler (6 or 7). */
    static void onChatServiceReady(UserFeedBackActivity activity) {
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendSDKGreneralInfomation(true);
        // The SDK flag also turns on the general fields in Transfer. This GET therefore carries
        // imei, model, av, time, p_n and verCode and no other parameters, with no retry.
        connect.connect(Contants.CHAT_SERVICE_URL, null, new HashMap<String, String>(), 0, 0, null,
                new ChatServiceMsgResponse(activity, (byte) 0));
    }

    /** Uploads the feedback, the contacts and the pictures; the answer goes to resultHandler (2 or 3). */
    static void onFeedBackSyncDone(UserFeedBackActivity activity) {
        // Values are trimmed, and empty fields are still sent as empty strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", activity.feedbackEdit.getText().toString().trim());
        params.put("tel", activity.phoneEdit.getText().toString().trim());
        params.put("qq", activity.nameEdit.getText().toString().trim());
        params.put("email", activity.contentEdit.getText().toString().trim());
        // n counts only readable pictures, so the names stay contiguous: with three pictures and
        // the second unreadable, the keys are image1 and image2.
        int n = 0;
        for (Uri uri : activity.imagePaths) {
            String image = readImage(activity, uri);
            if (image != null) {
                params.put("image" + (++n), image);
            }
        }
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendSDKGreneralInfomation(true);
        // POST with no retry. The general and SDK fields are added unless the same keys are
        // already in params.
        connect.connect(Contants.USER_PRIVATE_PROTOCOL_URL, null, params, 1, 0, null,
                new FeedBackUploadResponse(activity));
    }

    /** A picture's bytes in Base64, or null when it can't be read. */
    private static String readImage(UserFeedBackActivity activity, Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                // The whole picture is held in memory before encoding. NO_WRAP keeps the Base64
                // text on one line, and Transfer's URL encoding then escapes its +, / and =
                // characters.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any exception gives null, and onFeedBackSyncDone then skips the picture.
            e.printStackTrace();
            return null;
        }
    }

    /** Shows the loading dialog for a non-zero value and closes it for 0. */
    static void setLoadingVisible(UserFeedBackActivity activity, int visible) {
        if (visible != 0) {
            // The dialog is made once and reused; later calls only show it again.
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new VivoProgressDialog(activity,
                        activity.getString(MResource.getIdByName(activity, "string", "vivo_loading_string")));
                activity.loadingDialog.setOnKeyListener(new NoOpKeyListener(activity));
            }
            activity.loadingDialog.show();
        } else if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    /** -1 when there is no connection. */
    static int getNetworkState(UserFeedBackActivity activity) {
        int type = NetworkUtilities.getConnectionType(activity);
        // Maps CONNECTION_TYPE_NULL (0) to -1; 1 (mobile) and 2 (Wi-Fi) pass through unchanged.
        return type == 0 ? -1 : type;
    }

    void showNetWorkSettingDialog(String title, String msg) {
        // isFinishing is checked so that no dialog is shown on a closing window.
        if (currentDialogId == NETWORK_DIALOG || isFinishing()) {
            return;
        }
        currentDialogId = NETWORK_DIALOG;
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(getResStringByKey(this, "net_setting"), new NetworkSettingsClickListener(this))
                .setNegativeButton(getResStringByKey(this, "cancle"), new DialogCancelClickListener(this))
                .setOnKeyListener(new BackKeyDismissListener(this)).create();
        dialog.setOnDismissListener(new FeedBackDialogDismissListener(this));
        dialog.show();
    }

    static String getResStringByKey(UserFeedBackActivity activity, String key) {
        return activity.getString(MResource.getIdByName(activity, "string", key));
    }

    static String getToastText(UserFeedBackActivity activity, String key) {
        return getResStringByKey(activity, key);
    }

    static boolean isContentEmpty(UserFeedBackActivity activity) {
        return TextUtils.isEmpty(activity.feedbackEdit.getText().toString().trim());
    }

    /** Whether the field holds at most max characters; with showToast a longer text is pointed out. */
    static boolean checkInput(UserFeedBackActivity activity, EditText edit, int max, boolean showToast) {
        // The text is trimmed before counting, so leading and trailing spaces never count against
        // the limit.
        boolean ok = countInputChars(activity, edit.getText().toString().trim()) <= max;
        if (!ok && showToast) {
            Toast.makeText(activity.context, getToastText(activity, "question_feedback_format_wrong"),
                    Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    static boolean isContactEmpty(UserFeedBackActivity activity) {
        return TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())
                && TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())
                && TextUtils.isEmpty(activity.contentEdit.getText().toString().trim());
    }

    /** Each filled contact must be valid: an 11-digit mobile number, a QQ number, an e-mail address. */
    boolean isContactValid() {
        String phone = phoneEdit.getText().toString().trim();
        String qq = nameEdit.getText().toString().trim();
        String mail = contentEdit.getText().toString().trim();
        // Fields are checked in order, and the first bad one returns false. An empty field is
        // never checked. Example: phone 12345678901 passes (11 digits, starting with 1) but
        // 2345678901 fails. A QQ number needs at least 5 digits, so 1234 fails.
        if (!TextUtils.isEmpty(phone)
                && (phone.length() != 11 || phone.charAt(0) != '1' || !CheckFormatUtil.isPureNum(phone))) {
            return false;
        }
        if (!TextUtils.isEmpty(qq) && (qq.length() < 5 || !CheckFormatUtil.isPureNum(qq))) {
            return false;
        }
        return TextUtils.isEmpty(mail) || CheckFormatUtil.isEmail(mail);
    }

    static void submitFeedBack(UserFeedBackActivity activity) {
        // The loading dialog is shown before message 5 is queued and stays up until
        // setLoadingVisible is called with 0.
        setLoadingVisible(activity, 1);
        activity.workHandler.sendEmptyMessage(5);
    }

    static int countInputChars(UserFeedBackActivity activity, String text) {
        // Counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as 2;
        // null counts as 0.
        return text == null ? 0 : text.length();
    }
}
