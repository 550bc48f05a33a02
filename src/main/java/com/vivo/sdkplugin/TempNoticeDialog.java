/*
 * Shows a notice about a temporary account that the user cannot cancel, in one of three forms
 * chosen by type. Both constructors store the context, listeners and type, then call initView.
 * initView inflates the shared layout, shows or hides the cancel button and spacer, picks the
 * title string, and wires both buttons to the stored listeners. show widens the window to 330 dp
 * after it appears. The bind form takes a name to format into its title and gets no cancel
 * listener; its cancel button is hidden.
 */
package com.vivo.sdkplugin;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;

public class TempNoticeDialog extends Dialog {
	
	public static final int TEMP_UPDATE_DIALOG = 1;
	public static final int TEMP_BIND_DIALOG = 2;
	public static final int TEMP_PAY_DIALOG = 3;
	PositiveClickListener positiveClickListener = null;
	CancelClickListener cancelClickListener=null;
	private Button commitButton;
	private Button cancelButton;
	/**
	 * Defaults to the update form; any type other than 2 or 3 takes the update branches below.
	 */
	private int dialogType = TEMP_UPDATE_DIALOG;
	private Context context;
	private String bindName;
	public TempNoticeDialog(Context context, int type,
			PositiveClickListener positiveListener, CancelClickListener cancelListener) {
		super(context, MResource.getIdByName(context, "style", "vivo_upgrade_dialog"));
		this.positiveClickListener = positiveListener;
		this.cancelClickListener = cancelListener;
		// The fields are assigned before initView because it reads dialogType, context and the
		// listeners.
		this.dialogType = type;
		this.context =context;
		initView();
	}
	public TempNoticeDialog(Context aContext, int type, PositiveClickListener positiveListener, String bindName) {
		super(aContext, MResource.getIdByName(aContext, "style", "vivo_upgrade_dialog"));
		context =aContext;
		positiveClickListener = positiveListener;
		dialogType = type;
		this.bindName = bindName;
		initView();
	}
	
	private int getStringId(String keyId){
		return MResource.getIdByName(context, "string", keyId);
	}
	
	private void initView(){
		// The back key cannot dismiss the dialog; together with the outside-touch setting below,
		// only the buttons' listeners respond.
		setCancelable(false);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(MResource.getIdByName(context, "layout", "vivo_temp_update_dialog_layout"), null);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
		commitButton = (Button)layout.findViewById(MResource.getIdByName(context, "id", "temp_update_commit_btn"));
		cancelButton = (Button)layout.findViewById(MResource.getIdByName(getContext(), "id", "temp_update_cancel_btn"));
		View spaceView = layout.findViewById(MResource.getIdByName(context, "id", "temp_update_temp_view"));
		TextView contentTitle = (TextView)layout.findViewById(MResource.getIdByName(context, "id", "temp_update_title"));
		
		// The bind form shows a single ok button, with the cancel button and spacer hidden.
		if(dialogType == TEMP_BIND_DIALOG){
			spaceView.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			commitButton.setText(context.getResources().getString(getStringId("vivo_ok_label")));
		}else{
			spaceView.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		}
		if(dialogType == TEMP_BIND_DIALOG){
			// bindName fills the string's format argument; it is only set by the four-argument
			// constructor.
			contentTitle.setText(context.getResources().getString(
					getStringId("vivo_temp_bind_tips"), bindName));
		}else if(dialogType == TEMP_PAY_DIALOG){
			// getText keeps any styling markup in the pay tip, unlike the getString calls used for
			// the other forms.
			contentTitle.setText(context.getText(getStringId("vivo_temp_pay_tips")));
		}else{
			contentTitle.setText(context.getResources().getString(
					getStringId("vivo_temp_update_tips")));
		}
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls whatever listener the constructor received; a null listener throws on tap.
				positiveClickListener.onClick();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bind constructor leaves cancelClickListener null, but that form hides this
				// button.
				cancelClickListener.onClick();
			}
		});
	}

	@Override
	public void show() {
		// The width is changed after super.show, so it replaces the size the window had when first
		// shown.
		super.show();

		WindowManager.LayoutParams mLayoutParams = (WindowManager.LayoutParams) this.getWindow().getAttributes(); 
		mLayoutParams.width =FunctionUtils.dipToPix(context, 330);
		this.getWindow().setAttributes(mLayoutParams);
	}

	public interface CancelClickListener {
		public void onClick();
	}

	public interface PositiveClickListener {
		public void onClick();
	}

}
