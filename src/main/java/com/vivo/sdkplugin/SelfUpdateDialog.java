/*
 * Presents an update prompt as a styled Dialog with a message and two text buttons. The
 * constructor applies the upgrade style, sets the layout, and labels both buttons with the given
 * strings. It forwards their clicks to positiveClickListener and negativeClickListener. Both
 * listeners start null and must be set through their setters before a tap, or the click handler
 * throws NullPointerException.
 */
package com.vivo.sdkplugin;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

public class SelfUpdateDialog extends Dialog {
	public static final int COMMON_DIALOG = 1;
	public static final int FORCE_DIALOG = 2;
	public static final int INSTALL_DIALOG = 3;
	public static final int FIRST_BTN = 1;
	public static final int SECOND_BTN = 2;
	public static final int THIRD_BTN = 3;
	PositiveOnClickListener positiveClickListener =null;
	NegativeOnClickListener negativeClickListener =null;
	private TextView cancelButton;
	private TextView okButton;
	private TextView contentTextView;
	public SelfUpdateDialog(Context context, String downLoadLabel,String cancelLabel,int style){ 
			
		super(context, MResource.getIdByName(context, "style", "vivo_upgrade_dialog"));
		
		setContentView(MResource.getIdByName(context, "layout", "vivo_install_dialog_message"));

		// Outside taps do not close the dialog; the back key still can, because cancelable is left
		// at its default.
		setCanceledOnTouchOutside(false);

		// Views are looked up after setContentView, since findViewById returns null before a
		// layout is set.
		contentTextView = (TextView) findViewById(MResource.getIdByName(context, "id", "vivo_upgrade_install_message"));

		okButton = (TextView) findViewById(MResource.getIdByName(context, "id", "vivo_upgrade_ok"));
		okButton.setText(downLoadLabel);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				positiveClickListener.onClick();
			}
		});
		cancelButton = (TextView) findViewById(MResource.getIdByName(getContext(),"id", "vivo_upgrade_cancel"));
		cancelButton.setText(cancelLabel);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				negativeClickListener.onClick();
			}
		});	
		
	}
	
	public void setContentText(Context context,String text){
		
		contentTextView.setText(text);
	}
	/**
	 * While disabled, the ok button ignores taps, so the positive listener is not called.
	 */
	public void setDownBtnEnabled(boolean enabled){
		okButton.setEnabled(enabled);
	}
	public void setNegativeClickListener(NegativeOnClickListener negativeClickListener) {
		this.negativeClickListener = negativeClickListener;
	}
	public void setPositiveClickListener(PositiveOnClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	public interface NegativeOnClickListener {
		public void onClick();
	}

	public interface PositiveOnClickListener {
		public void onClick();
	}
}
