/*
 * Feeds a grid of category cells from a list of CategoryItem objects. The InfoMoreListHelper's
 * context supplies the inflater and the resource ids. getView inflates
 * game_info_more_category_grid_item only when no cell can be recycled, keeps its label in a
 * CategoryItemHolder tag, and then binds the item's text and selected state. setItems swaps the
 * list and notifies the grid.
 */
package com.vivo.sdkplugin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

import java.util.ArrayList;

final class InfoMoreCategoryAdapter extends BaseAdapter {
	private InfoMoreListHelper helper = null;
	/**
	 * Raw list: every element must be a CategoryItem, or the cast in getView throws.
	 */
	private ArrayList items = null;
	
	public InfoMoreCategoryAdapter(InfoMoreListHelper helper, ArrayList items) {
		this.helper = helper;
		this.items = items;
		for(int i = 0; i < items.size(); i++) {
			items.get(i);
		}
	}
	
	public final ArrayList getItems() {
		return items;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to an item only while the list order
		// is unchanged.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryItem item = (CategoryItem)getItem(position);
		
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(helper.context);
			int layoutId = MResource.getIdByName(helper.context, "layout", "game_info_more_category_grid_item");
			convertView = inflater.inflate(layoutId, parent, false);
			CategoryItemHolder tmpHolder = new CategoryItemHolder();
			int labelId = MResource.getIdByName(helper.context, "id", "category_item");
			tmpHolder.label = (TextView)convertView.findViewById(labelId);
			convertView.setTag(tmpHolder);
		}
		
		CategoryItemHolder holder = (CategoryItemHolder)convertView.getTag();
		holder.label.setText(item.text);
		holder.label.setSelected(item.selected);
		// Because cells are recycled, the helper ends up holding whichever label last displayed
		// the item with this key.
		if ("stregty_all_tag".equals(item.key)) {
			helper.stategry_all_textview = holder.label;
		}
		return convertView;
	}
}
