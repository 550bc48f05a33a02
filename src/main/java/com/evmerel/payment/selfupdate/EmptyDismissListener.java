/*
 * Dismiss listener that does nothing and keeps no task reference; on the install dialog it leaves
 * cancelled unchanged.
 */
package com.evmerel.payment.selfupdate;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
  EmptyDismissListener(CheckForUpdateTask paramCheckForUpdateTask) {

  }

  @Override
  public final void onDismiss(DialogInterface dialog) {

  }
}
