/*
 * Recolors a label on the registration commit screen after each edit of the watched field. It uses
 * the same two colors as the verification-code watcher but has no length cap.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

final class RegisterColorTextWatcher implements TextWatcher {
   private PhoneRegisterCommitActivity registerActivity;
   private final TextView labelView;

   RegisterColorTextWatcher(PhoneRegisterCommitActivity activity, TextView view) {
      this.registerActivity = activity;
      this.labelView = view;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // The colors are looked up by name through MResource. Non-empty text uses
      // card_amount_item_bg and empty text uses vivo_regist_commit_left.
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
