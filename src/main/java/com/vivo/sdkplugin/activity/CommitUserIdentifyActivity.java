/*
 * Gathers nine required text fields (IMEI, game, role, role level, role class, hall, top-up
 * amount, top-up date and trade number) before moving on to the contact step. Each field has its
 * own focus listener and text watcher, and allFieldsFilled is the shared completeness check.
 * goToContactStep copies the field text, plus the uuid and account extras from this activity's own
 * intent, into a bundle for CommitUserContactActivity. A RESULT_OK from that step makes this
 * activity finish with RESULT_OK as well, so success propagates to whoever started it.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

public class CommitUserIdentifyActivity extends VivoGameSDKBaseActvitiy {
    EditText exchangeNumInput;
    EditText gameInput;
    EditText imeiInput;
    Button nextButton;
    CommitUserIdentifyActivity self = this;
    EditText roleClassesInput;
    EditText roleInput;
    EditText roleLevelInput;
    EditText theHallInput;
    EditText topUpAmountInput;
    EditText topUpDateInput;
    private Button titleLeftBtn;
    private LinearLayout titleLeftBtnLayout;

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // -1 is Activity.RESULT_OK. The request code is not checked, so any OK result ends this
        // step.
        if (resultcode == -1) {
            setResult(-1);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoLog.e("CommitUserIdentifyActivity", "------onCreate()----------");
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_commit_user_identify_layout"));
        this.titleLeftBtn = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        this.titleLeftBtnLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtnLayout"));
        this.nextButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
        // The shared title-bar right button is relabelled as the next-step button.
        this.nextButton.setText(MResource.getIdByName(getApplication(), "string", "vivo_next_step"));
        this.imeiInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "imei_num_input"));
        this.gameInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "game_num_input"));
        this.roleInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "role_num_input"));
        this.roleLevelInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "role_level_input"));
        this.roleClassesInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "role_classes_input"));
        this.theHallInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "the_hall_input"));
        this.topUpAmountInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "top_up_amount_input"));
        this.topUpDateInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "top_up_date_input"));
        this.exchangeNumInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "exchange_num_input"));
        this.imeiInput.setOnFocusChangeListener(new ImeiFocusListener(this));
        this.imeiInput.addTextChangedListener(new ImeiTextWatcher(this));
        this.gameInput.setOnFocusChangeListener(new GameNameFocusListener(this));
        this.gameInput.addTextChangedListener(new CommitFormEnableWatcher(this));
        this.roleInput.setOnFocusChangeListener(new RoleNameFocusListener(this));
        this.roleInput.addTextChangedListener(new CommitFormEnableWatcherTwo(this));
        this.roleLevelInput.setOnFocusChangeListener(new RoleLevelFocusListener(this));
        this.roleLevelInput.addTextChangedListener(new CommitFormEnableWatcherThree(this));
        this.roleClassesInput.setOnFocusChangeListener(new RoleCareerFocusListener(this));
        this.roleClassesInput.addTextChangedListener(new IdentifySubmitWatcher(this));
        this.theHallInput.setOnFocusChangeListener(new AddressFocusListener(this));
        this.theHallInput.addTextChangedListener(new IdentifySubmitWatcher2(this));
        this.topUpAmountInput.setOnFocusChangeListener(new AmountFocusListener(this));
        this.topUpAmountInput.addTextChangedListener(new IdentifySubmitWatcher3(this));
        this.topUpDateInput.setOnFocusChangeListener(new TimeFocusListener(this));
        this.topUpDateInput.addTextChangedListener(new IdentifySubmitWatcher4(this));
        this.exchangeNumInput.setOnFocusChangeListener(new TradeNoFocusListener(this));
        this.exchangeNumInput.addTextChangedListener(new IdentifySubmitWatcher5(this));
        // Next starts disabled, and goToContactStep re-checks allFieldsFilled anyway, so a click
        // with a blank field does nothing.
        this.nextButton.setEnabled(false);
        this.titleLeftBtnLayout.setOnClickListener(new IdentifyCancelClickListener(this));
        this.titleLeftBtn.setOnClickListener(new CommitIdentifyCloseListener(this));
        this.nextButton.setOnClickListener(new CommitIdentifySubmitListener(this));
    }

    /**
     * True only when all nine fields contain something other than whitespace. An entry made only
     * of spaces counts as empty because each value is trimmed first.
     */
    final boolean allFieldsFilled() {
        return !TextUtils.isEmpty(this.imeiInput.getText().toString().trim()) && !TextUtils.isEmpty(this.gameInput.getText().toString().trim()) && !TextUtils.isEmpty(this.roleInput.getText().toString().trim()) && !TextUtils.isEmpty(this.roleLevelInput.getText().toString().trim()) && !TextUtils.isEmpty(this.roleClassesInput.getText().toString().trim()) && !TextUtils.isEmpty(this.theHallInput.getText().toString().trim()) && !TextUtils.isEmpty(this.topUpAmountInput.getText().toString().trim()) && !TextUtils.isEmpty(this.topUpDateInput.getText().toString().trim()) && !TextUtils.isEmpty(this.exchangeNumInput.getText().toString().trim());
    }

    /**
     * Only the emptiness test trims, so the bundle carries each field's untrimmed text under the
     * key names CommitUserContactActivity reads. The uuid and account are forwarded from this
     * activity's own launch intent. Request code 0 means the contact step's result comes back
     * through onActivityResult.
     */
    static void goToContactStep(CommitUserIdentifyActivity activity) {
        if (activity.allFieldsFilled()) {
            Intent intent = new Intent(activity.self, CommitUserContactActivity.class);
            Bundle bundle = new Bundle();
            Log.i("CommitUserContactActivity", activity.imeiInput.getText().toString());
            bundle.putString("mIMEI", activity.imeiInput.getText().toString());
            bundle.putString("mGameName", activity.gameInput.getText().toString());
            bundle.putString("mRoleName", activity.roleInput.getText().toString());
            bundle.putString("mRoleLevel", activity.roleLevelInput.getText().toString());
            bundle.putString("mRoleClasses", activity.roleClassesInput.getText().toString());
            bundle.putString("mTheHall", activity.theHallInput.getText().toString());
            bundle.putString("mrechargeamount", activity.topUpAmountInput.getText().toString());
            bundle.putString("mrechargetime", activity.topUpDateInput.getText().toString());
            bundle.putString("mrechargenum", activity.exchangeNumInput.getText().toString());
            bundle.putString("uuid", activity.getIntent().getStringExtra("uuid"));
            bundle.putString("account", activity.getIntent().getStringExtra("account"));
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        }
    }
}
