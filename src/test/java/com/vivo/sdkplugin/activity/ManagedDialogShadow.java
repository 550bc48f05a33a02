/*
 * Replaces Robolectric's managed-dialog handling with one that calls onCreateDialog(int, Bundle)
 * through reflection and keeps one Dialog per id, so showDialog, dismissDialog and removeDialog
 * act on the same dialog.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Managed dialogs as Android runs them: Robolectric's showDialog calls only onCreateDialog(int), while
 * the screens build their dialogs in onCreateDialog(int, Bundle) with the arguments given to showDialog.
 */
@Implements(Activity.class)
public class ManagedDialogShadow extends ShadowActivity {
	/**
	 * One dialog per id. A second showDialog reuses the first dialog, so onCreateDialog runs once
	 * per id until removeDialog.
	 */
	private final Map<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		Dialog dialog = dialogs.get(id);
		if (dialog == null) {
			// If onCreateDialog returns null, nothing is stored and showDialog reports false.
			dialog = ReflectionHelpers.callInstanceMethod(Activity.class, realActivity, "onCreateDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
			if (dialog == null) {
				return false;
			}
			dialogs.put(id, dialog);
		}
		dialog.show();
		return true;
	}

	@Implementation
	@Override
	protected void dismissDialog(int id) {
		Dialog dialog = dialogs.get(id);
		if (dialog == null) {
			// Dismissing an id that was never shown throws instead of doing nothing.
			throw new IllegalArgumentException("no dialog with id " + id + " was ever shown via Activity#showDialog");
		}
		dialog.dismiss();
	}

	@Implementation
	@Override
	protected void removeDialog(int id) {
		Dialog dialog = dialogs.remove(id);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
