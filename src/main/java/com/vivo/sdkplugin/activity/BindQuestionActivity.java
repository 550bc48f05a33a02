/*
 * Runs the security-question screen. Tapping a slot sets currentQuestionIndex, then either fetches
 * the system questions through worker message 0 or opens list dialog 1. Watchers on every
 * question, custom and answer field feed the six passed flags behind the commit button.
 * submitAnswers checks everything, builds answeredQuestions and posts worker message 1. Both
 * requests share accountParams and one worker thread, started on first use, that onDestroy quits.
 * questionMap holds each slot's question, so isQuestionChosen can tell when another slot already
 * holds it.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds three security questions. The personal centre starts it (request 8). Tapping a question
 * slot fetches the system questions once (worker message 0) and lists them with a last "custom
 * question" entry (dialog 1; dialog 2 when a question is already chosen in another slot). The
 * answers are checked and sent (worker message 1); RESULT_OK carries "question", the JSON array of
 * {num, question, answer} that was bound. Questions bound before are shown with their answers
 * masked until the user types.
 */
public class BindQuestionActivity extends VivoGameSDKBaseActvitiy implements View.OnClickListener {
    /**
     * Most characters allowed in an answer and in a custom question, counted after trimming.
     */
    static final int MAX_LENGTH = 20;

    EditText answer1Input;
    EditText answer2Input;
    EditText answer3Input;
    EditText question1Text;
    EditText question2Text;
    EditText question3Text;
    EditText customQuestion1Input;
    EditText customQuestion2Input;
    EditText customQuestion3Input;
    View customInput1Layout;
    View customInput2Layout;
    View customInput3Layout;
    /**
     * updateCommitState reads all six passed flags together; the button is enabled only when every
     * one is true.
     */
    boolean answer1Passed;
    boolean answer2Passed;
    boolean answer3Passed;
    boolean question1Passed;
    boolean question2Passed;
    boolean question3Passed;
    // Set while a slot still shows the masked answer bound before
    boolean question1Unchanged;
    boolean question2Unchanged;
    boolean question3Unchanged;
    boolean questionsLoaded;
    // Start and count of the edit that replaces a masked answer
    int pendingRequestCode;
    int changeStart;
    String customQuestionLabel;
    /**
     * Keys "key_questions1" to "key_questions3" map each slot to its question text. onCreate fills
     * them for questions bound before.
     */
    Map<String, String> questionMap = new HashMap<String, String>();
    // Texts of the custom questions 1, 2 and 3
    String pendingTitle;
    String pendingMessage;
    String pendingAccountId;
    /**
     * Slot (1 to 3) last tapped, set in onClick before the list is shown or the fetch starts.
     */
    int currentQuestionIndex = 1;
    /**
     * Rebuilt each time dialog 1 is created; its last entry is the custom-question label.
     */
    List<String> candidateQuestions = new ArrayList<String>();
    /**
     * Null until the system questions arrive. onClick fetches while it is null and shows the list
     * after.
     */
    JSONArray systemQuestions;
    /**
     * Set by submitAnswers and read by commitAnswers, so it must be filled before message 1 is
     * posted.
     */
    JSONArray answeredQuestions = new JSONArray();
    Handler uiHandler;
    BBKAccountManager accountManager;
    Context context;
    private Button titleRightButton;
    private HandlerThread workerThread;
    private BindQuestionHandler workerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(MResource.getIdByName(getApplication(), "layout", "bind_question"));
        accountManager = new BBKAccountManager(this);
        uiHandler = new BindQuestionHandler2(this, (byte) 0);
        // Used to recognise the custom entry in a question slot by its exact text.
        customQuestionLabel = getString(getStringId("vivo_custom_question"));

        findViewById(getViewId("titleLeftBtn_layout")).setOnClickListener(new BindQuestionCloseClickListener(this));
        findViewById(getViewId("titleLeftBtn")).setOnClickListener(new BackClickListener(this));
        titleRightButton = (Button) findViewById(getViewId("titleRightBtn"));
        titleRightButton.setEnabled(false);
        titleRightButton.setOnClickListener(new BindQuestionSubmitClickListener(this));

        question1Text = (EditText) findViewById(getViewId("question1_input"));
        question2Text = (EditText) findViewById(getViewId("question2_input"));
        question3Text = (EditText) findViewById(getViewId("question3_input"));
        customInput1Layout = findViewById(getViewId("question1_input_custom_layout"));
        customInput2Layout = findViewById(getViewId("question2_input_custom_layout"));
        customInput3Layout = findViewById(getViewId("question3_input_custom_layout"));
        customQuestion1Input = (EditText) findViewById(getViewId("question1_input_custom"));
        customQuestion2Input = (EditText) findViewById(getViewId("question2_input_custom"));
        customQuestion3Input = (EditText) findViewById(getViewId("question3_input_custom"));
        answer1Input = (EditText) findViewById(getViewId("answer1_input"));
        answer2Input = (EditText) findViewById(getViewId("answer2_input"));
        answer3Input = (EditText) findViewById(getViewId("answer3_input"));

        question1Text.setOnClickListener(this);
        question2Text.setOnClickListener(this);
        question3Text.setOnClickListener(this);
        question1Text.addTextChangedListener(new Question1Watcher(this));
        question2Text.addTextChangedListener(new Question2Watcher(this));
        question3Text.addTextChangedListener(new Question3Watcher(this));
        customQuestion1Input.addTextChangedListener(new Question1TextWatcher(this));
        customQuestion2Input.addTextChangedListener(new Question2TextWatcher(this));
        customQuestion3Input.addTextChangedListener(new Question3TextWatcher(this));
        answer1Input.addTextChangedListener(new Answer1Watcher(this));
        answer2Input.addTextChangedListener(new Answer2Watcher(this));
        answer3Input.addTextChangedListener(new Answer3Watcher(this));

        // Questions bound before are shown, their answers masked
        String bound = accountManager.getQuesTion();
        // Restores only when the stored questions count at least 3; otherwise the slots start
        // empty.
        if (!TextUtils.isEmpty(bound) && accountManager.getQuestionNum(bound) >= 3) {
            EditText[] questions = {question1Text, question2Text, question3Text};
            EditText[] answers = {answer1Input, answer2Input, answer3Input};
            for (int num = 1; num <= 3; num++) {
                String question = accountManager.getQuestion(num, bound);
                questions[num - 1].setText(question);
                questionMap.put("key_questions" + num, question);
                // Masked before the text is set, so the bound answer is never displayed in the
                // clear.
                answers[num - 1].setTransformationMethod(PasswordTransformationMethod.getInstance());
                answers[num - 1].setText(accountManager.getAnswer(num));
            }
            // The flags are set after the loop, so the watchers fired by the setText calls above
            // still see them false.
            question1Unchanged = true;
            question2Unchanged = true;
            question3Unchanged = true;
        }
    }

    final int getStringId(String name) {
        return MResource.getIdByName(getApplication(), "string", name);
    }

    private int getViewId(String name) {
        return MResource.getIdByName(getApplication(), "id", name);
    }

    @Override
    public void onClick(View v) {
        if (v == question1Text) {
            currentQuestionIndex = 1;
        } else if (v == question2Text) {
            currentQuestionIndex = 2;
        } else if (v == question3Text) {
            currentQuestionIndex = 3;
        } else {
            // Any other view leaves the slot and the dialogs unchanged.
            return;
        }
        // The questions are fetched on the first tap only. Once they arrive, each tap opens the
        // list.
        if (systemQuestions == null) {
            sendWorkerMessage(0);
        } else {
            showDialogIfAlive(this, 1);
        }
    }

    private void sendWorkerMessage(int what) {
        // Started on first use and kept until onDestroy quits it.
        if (workerThread == null) {
            workerThread = new HandlerThread("com.evmerel.BIND_QUESTION");
            workerThread.start();
            workerHandler = new BindQuestionHandler(this, workerThread.getLooper());
        }
        // Connection type 0 shows dialog 100 and drops the request, so the tap must be repeated
        // once online.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            showDialogIfAlive(this, 100);
        } else {
            showDialogIfAlive(this, 0);
            workerHandler.sendEmptyMessage(what);
        }
    }

    // A slot passes with a chosen question, or with the custom entry and a typed question
    final void checkQuestions() {
        question1Passed = questionPassed(question1Text, customQuestion1Input);
        question2Passed = questionPassed(question2Text, customQuestion2Input);
        question3Passed = questionPassed(question3Text, customQuestion3Input);
    }

    private boolean questionPassed(EditText questionText, EditText customInput) {
        String label = questionText.getEditableText().toString().trim();
        // A slot with the custom label and "pet name" typed (8 characters) passes, and one with
        // nothing or 21 characters typed fails. Any other non-empty text passes as it is,
        // including a restored bound question.
        if (customQuestionLabel.equals(label)) {
            int length = customInput.getEditableText().toString().trim().length();
            return length > 0 && length <= MAX_LENGTH;
        }
        return label.length() > 0;
    }

    final void updateCommitState() {
        titleRightButton.setEnabled(question1Passed && question2Passed && question3Passed
                && answer1Passed && answer2Passed && answer3Passed);
    }

    static void refreshState(BindQuestionActivity activity) {
        // The checks must run first, since updateCommitState only reads the flags.
        activity.checkQuestions();
        activity.updateCommitState();
    }

    /**
     * An answer has 1 to 20 characters. mode 0 checks while typing (an empty field shows no
     * error), mode 1 checks before sending.
     */
    static boolean checkAnswer(BindQuestionActivity activity, EditText input, int mode) {
        int length = input.getEditableText().toString().trim().length();
        // "  " trims to length 0: mode 0 clears the error, mode 1 shows the empty message, and
        // both return false.
        if (length == 0) {
            input.setError(mode == 1 ? activity.getString(activity.getStringId("vivo_answer_empty_wrong")) : null);
            return false;
        }
        // A 21-character answer shows the format error in either mode.
        if (length > MAX_LENGTH) {
            input.setError(activity.getString(activity.getStringId("vivo_answer_format_wrong")));
            return false;
        }
        input.setError(null);
        return true;
    }

    // True when another slot already holds this question
    static boolean isQuestionChosen(BindQuestionActivity activity, String key, String question) {
        for (Map.Entry<String, String> entry : activity.questionMap.entrySet()) {
            // The slot's own key is skipped, so re-picking the question it already holds is not a
            // repeat. Texts must match exactly.
            if (!entry.getKey().equals(key) && question.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    private String finalQuestion(EditText questionText, EditText customInput) {
        String label = questionText.getEditableText().toString().trim();
        // A custom slot contributes the typed text, not the label.
        return customQuestionLabel.equals(label) ? customInput.getEditableText().toString().trim() : label;
    }

    static void submitAnswers(BindQuestionActivity activity) {
        // &= is used instead of &&, so all three fields are checked and each shows its own error.
        boolean valid = checkAnswer(activity, activity.answer1Input, 1);
        valid &= checkAnswer(activity, activity.answer2Input, 1);
        valid &= checkAnswer(activity, activity.answer3Input, 1);
        activity.checkQuestions();
        // On any failure the button is refreshed and nothing is sent.
        if (!valid || !activity.question1Passed || !activity.question2Passed || !activity.question3Passed) {
            activity.updateCommitState();
            return;
        }
        String[] questions = {
                activity.finalQuestion(activity.question1Text, activity.customQuestion1Input),
                activity.finalQuestion(activity.question2Text, activity.customQuestion2Input),
                activity.finalQuestion(activity.question3Text, activity.customQuestion3Input)};
        // The final texts are compared, so a custom question typed the same as a system question
        // in another slot is refused too, with a toast rather than dialog 2.
        if (questions[0].equals(questions[1]) || questions[0].equals(questions[2])
                || questions[1].equals(questions[2])) {
            Toast.makeText(activity, activity.getStringId("vivo_question_repeat_error"), Toast.LENGTH_LONG).show();
            return;
        }
        EditText[] answers = {activity.answer1Input, activity.answer2Input, activity.answer3Input};
        JSONArray answered = new JSONArray();
        try {
            for (int i = 0; i < 3; i++) {
                JSONObject item = new JSONObject();
                // Items carry num 1 to 3 in slot order with the trimmed answer.
                item.put("num", i + 1);
                item.put("question", questions[i]);
                item.put("answer", answers[i].getEditableText().toString().trim());
                answered.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored before posting, since commitAnswers reads it from this field.
        activity.answeredQuestions = answered;
        activity.sendWorkerMessage(1);
    }

    private HashMap<String, String> accountParams() {
        String uuid = accountManager.getUuid();
        HashMap<String, String> params = new HashMap<String, String>();
        // Falls back to the account id when no uuid is stored.
        params.put("uuid", TextUtils.isEmpty(uuid) ? accountManager.getAccountId() : uuid);
        params.put("token", accountManager.getMainToken());
        return params;
    }

    // Worker message 0
    static Map requestSysQuestions(BindQuestionActivity activity) {
        HashMap<String, String> params = activity.accountParams();
        new HttpConnect(activity, null, null).connect(Contants.ACCOUNT_GET_QUESTION_URL, null, params, 1, 1,
                null, new BindQuestionResponse(activity, (byte) 0));
        return params;
    }

    // Worker message 1
    static Map commitAnswers(BindQuestionActivity activity) {
        HashMap<String, String> params = activity.accountParams();
        // Sent as the JSON text of answeredQuestions, shaped like
        // [{"num":1,"question":"…","answer":"…"},…].
        params.put("question", activity.answeredQuestions.toString());
        new HttpConnect(activity, null, null).connect(Contants.ACCOUNT_COMMIT_ANSWER_URL, null, params, 1, 1,
                null, new AnswerCommitResponder(activity, (byte) 0));
        return params;
    }

    static void showDialogIfAlive(BindQuestionActivity activity, int id) {
        // Once the activity is finishing, showDialog is not reached.
        if (!activity.isFinishing()) {
            activity.showDialog(id);
        }
    }

    static void dismissDialog(BindQuestionActivity activity, int id) {
        try {
            activity.dismissDialog(id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
            case 0: {
                VivoProgressDialog dialog = new VivoProgressDialog(this,
                        getString(getStringId("vivo_loading_string")));
                dialog.setOnKeyListener(new BindQuestionBackKeyListener3(this));
                return dialog;
            }
            // Dialogs 1 and 2 are built and shown anew each time, so the list starts unticked
            case 1: {
                candidateQuestions.clear();
                // Server order is kept. With no system questions loaded, the list holds only the
                // custom entry.
                for (int i = 0; systemQuestions != null && i < systemQuestions.length(); i++) {
                    candidateQuestions.add(systemQuestions.optString(i));
                }
                candidateQuestions.add(customQuestionLabel);
                String[] choices = candidateQuestions.toArray(new String[candidateQuestions.size()]);
                // A null checked array starts every entry unticked. The listener gets the same
                // choices array, so it can map a tick back to its text.
                new AlertDialog.Builder(this)
                        .setTitle(getStringId("vivo_question_title"))
                        .setMultiChoiceItems(choices, null, new QuestionChoiceListener(this, choices))
                        .setNegativeButton(getStringId("cancle"), new DismissDialogClickListener(this))
                        .setOnKeyListener(new BindQuestionBackKeyListener(this))
                        .show();
                break;
            }
            case 2:
                new AlertDialog.Builder(this)
                        .setTitle(getStringId("vivo_cue"))
                        .setMessage(getStringId("vivo_question_repeat_error"))
                        .setPositiveButton(getStringId("vivo_question_reselect"), new BindQuestionRetryClickListener(this))
                        .setNegativeButton(getStringId("cancle"), new DialogDismissClickListener(this))
                        .setOnKeyListener(new BindQuestionBackKeyListener2(this))
                        .show();
                break;
            case 100:
                // DialogUtil shows its dialog itself
                new DialogUtil(this, this).createDialog(100);
                break;
            default:
                Log.d("BindQuestionActivityLog", "Unsupport type");
                break;
        }
        // For 1, 2 and 100 the base class returns no dialog, so the activity keeps none and each
        // showDialog runs this method again.
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting drops messages still queued, so a pending fetch or commit is never sent after
        // the screen is gone.
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
    }
}
