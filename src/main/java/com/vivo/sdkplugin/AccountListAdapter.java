/*
 * Binds PopupMenu's items list, read afresh on each call, to rows; a row tap reports Boolean.FALSE
 * and the position to the popup's itemSelectedListener, and a delete tap reaches its
 * onClickListener with the position in the tag.
 */
package com.vivo.sdkplugin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.model.MAccountInfo;

/**
 * Rows of the saved-account popup: the account name, which picks the account, and a delete mark,
 * whose tag is the row's position and whose click goes to the popup's delete listener.
 */
final class AccountListAdapter extends BaseAdapter {
	private PopupMenu popup;

	private AccountListAdapter(PopupMenu popup) {
		this.popup = popup;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	AccountListAdapter(PopupMenu popup, byte unused) {
		this(popup);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return popup.items == null ? 0 : popup.items.size();
	}

	@Override
	public Object getItem(int position) {
		return popup.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every row's text, tag and listeners are set again below.
		View row = convertView != null ? convertView : LayoutInflater.from(popup.context)
				.inflate(MResource.getIdByName(popup.context, "layout", "vivo_account_list_item"), null);
		TextView name = (TextView) row.findViewById(MResource.getIdByName(popup.context, "id", "account_item_name"));
		name.setText(((MAccountInfo) getItem(position)).getName());
		View delete = row.findViewById(MResource.getIdByName(popup.context, "id", "account_item_delete"));
		delete.setTag(Integer.valueOf(position));
		delete.setOnClickListener(popup.onClickListener);
		// A new listener on each bind captures this row's final position.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popup.itemSelectedListener != null) {
					popup.itemSelectedListener.onItemSelected(Boolean.FALSE, position);
				}
			}
		});
		return row;
	}
}
