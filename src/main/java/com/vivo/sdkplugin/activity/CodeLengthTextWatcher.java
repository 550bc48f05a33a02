/*
 * Caps the verification-code field on the phone registration commit screen at 6 characters and
 * recolors a label to show whether anything has been entered. Both steps run after every edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

final class CodeLengthTextWatcher implements TextWatcher {
   private PhoneRegisterCommitActivity registerActivity;
   private final TextView labelView;

   CodeLengthTextWatcher(PhoneRegisterCommitActivity activity, TextView view) {
      this.registerActivity = activity;
      this.labelView = view;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // Input over 6 characters is cut back by rewriting verifyCodeInput with its first 6
      // characters, and the cursor is moved to the end. For example, typing "1234567" leaves
      // "123456".
      if(editable.length() > 6) {
         String str = editable.subSequence(0, 6).toString();
         this.registerActivity.verifyCodeInput.setText(str);
         this.registerActivity.verifyCodeInput.setSelection(str.length());
      }

      // The color resource is looked up by name through MResource. Non-empty input uses
      // card_amount_item_bg and empty input falls back to vivo_regist_commit_left.
      if(editable.length() > 0) {
         this.labelView.setTextColor(this.registerActivity.getResources().getColor(MResource.getIdByName(this.registerActivity.context, "color", "card_amount_item_bg")));
      } else {
         this.labelView.setTextColor(this.registerActivity.getResources().getColor(MResource.getIdByName(this.registerActivity.context, "color", "vivo_regist_commit_left")));
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
