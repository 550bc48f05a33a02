/*
 * Lists the sub-accounts passed in the intent under "subAccountList" so the user can pick one to
 * edit. Item clicks and the back controls go to listener objects that call back into this
 * activity. When an edit screen returns RESULT_OK with a "subAccount" extra, the entry with the
 * same open id is replaced in place and the list redrawn. curDialogId records which dialog is
 * showing so that its dismiss listener can reset it to -1.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.adapter.SubUserEditAdapter;

import java.util.ArrayList;

public class SubAccountEditActivity extends VivoBaseActvitiy {


	public static final String KEY_SWITCH_ACCOUNT = "switchAccount";

	private LinearLayout titleLeftLayout;
	private ImageView backButton;
	/**
	 * Comes straight from the intent and is edited in place by onActivityResult; the adapter
	 * receives this same list.
	 */
	ArrayList subAccountList;
	SubAccount selectedSubAccount;

	private ListView listView;
	private SubUserEditAdapter adapter;

	Context context = this;

	/** 标题栏的父Layout */
	RelativeLayout parentLayout;
	
	// 当前展示的对话窗，如果=-1，则当前没有对话窗显示
	int curDialogId = -1;
	
	/**
	 * Hands the same list to the adapter and redraws; it does not copy the list.
	 */
	private void refreshSubView() {
		VivoLog.e("SubAccountEditActivity", "-----refreshSubView() enter ------");
		VivoLog.e("SubAccountEditActivity", "mSubAccountList size: " + subAccountList.size());
		adapter.setData(subAccountList);
		adapter.notifyDataSetChanged();
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Records 100 in curDialogId before showing, and does neither while the activity is finishing.
	 */
	static void showNetworkErrorDialog(SubAccountEditActivity activity, int dialogId) {
		if (!activity.isFinishing()) {
			activity.curDialogId = 100;
			activity.showDialog(100);
		}
	}

	final void finishWithCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	static void resetDialogId(SubAccountEditActivity activity, int dialogId) {
		activity.curDialogId = -1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		VivoLog.i("SubAccountEditActivity", "--------onActivityResult-------");
		// Both sides of & are evaluated, so data is only read after the check has passed.
		boolean editable = (resultCode == RESULT_OK) & (data != null);
		if (editable == true) {
			SubAccount toChange = data.getParcelableExtra("subAccount");
			VivoLog.i("SubAccountEditActivity", "-------subAccount: " + toChange);
			if (toChange != null) {
				// Matches on open id and stops at the first hit. Removing and re-adding at index i
				// keeps the row's position: an edited entry at index 1 stays at index 1.
				for (int i = 0; i < subAccountList.size(); i++) {
					SubAccount ac = (SubAccount) subAccountList.get(i);
					if (ac.getMopenid().equals(toChange.getMopenid()) == true) {
						subAccountList.remove(i);
						subAccountList.add(i, toChange);
						refreshSubView();
						VivoLog.i("SubAccountEditActivity", "-----替换的第几个------: " + i);
						break;
					}
				}
			}
		}
		// Runs for every result, so the list layout becomes visible again even when nothing was
		// changed.
		parentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithCancel();
	}
	
	/**
	 * Initialized at construction, before onCreate attaches it; clickListener below is likewise
	 * ready before use.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SubAccountEditItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.i("SubAccountEditActivity", "---------onCreate------------");
		setContentView(MResource.getIdByName(getApplication(), "layout","vivo_subaccount_edit_layout"));

		Intent intent = getIntent();
		if(intent != null) {
			// The adapter is given whatever this yields; refreshSubView reads its size.
			subAccountList = intent.getParcelableArrayListExtra("subAccountList");
		}

		VivoLog.e("SubAccountEditActivity", "----------subAccountList: " + (subAccountList != null ? subAccountList.toString() : ""));

		new BBKAccountManager(this);

		parentLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "subeditlist_parent_layout"));

		listView = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "subeditlist_listview"));
		backButton = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "subeditlist_back"));
		titleLeftLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
		adapter = new SubUserEditAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(clickListener);
		titleLeftLayout.setOnClickListener(clickListener);
		
		// Fills the adapter right away, since all data arrives with the intent and no request is
		// made.
		refreshSubView();
	}

	private View.OnClickListener clickListener = new SubAccountEditClickListener(this);

	/**
	 * Logs the previous curDialogId before overwriting it with the new id. Only id 100 gets a
	 * dismiss listener attached to the dialog DialogUtil builds; every id then falls through to
	 * super for the return value.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Log.d("SubAccountEditActivity", "curDlgId=" + curDialogId);
		curDialogId = id;
		switch(id){
		case 100:
			new DialogUtil(this, this).createDialog(100).setOnDismissListener(new SubAccountEditDismissListener(this));
		break;
		default:
		break;
		}
		return super.onCreateDialog(id, args);
	}	
}
