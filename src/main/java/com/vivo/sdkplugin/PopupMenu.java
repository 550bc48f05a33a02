/*
 * Shows a drop-down popup of saved accounts under an anchor view. The constructor inflates the
 * layout, sizes a PopupWindow to the anchor's width, and binds an AccountListAdapter to a
 * ListView. setItems removes the entry whose name equals curUserName, refreshes the adapter, and
 * rebuilds the adapter's rows inside a scrolling LinearLayout. With more than three rows it caps
 * the scroll height. onClickListener reports a clicked view's Integer tag, with the delete flag
 * set, to the registered OnItemSelectedListener.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.model.MAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {
	private ListView listView;
	/**
	 * Holds MAccountInfo entries, as setItems casts them; getItems returns this same list object.
	 */
	List items;
	private AccountListAdapter  adapter;
	OnItemSelectedListener itemSelectedListener;
	private View contentView;
	Context context;
	PopupWindow popupWindow;
	private View anchorView;
	private WindowManager windowManager;
	private ScrollView scrollView;
	private LinearLayout historyLayout ;
	protected LayoutInflater mInflater;
	private String curUserName = "";
	public static final boolean DELETE_KEY_VALUE = true;
	public static final int DELETE_KEY =0;
	
	public PopupMenu(Context context, View anchor) {

		this.context = context;
		this.anchorView = anchor;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater.inflate(MResource.getIdByName(this.context, "layout","vivo_popup_layout"), null);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		float deviceDensity = metrics.scaledDensity;
		items = new ArrayList();
		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contentView);
		// The width is read once here; if the anchor has not been laid out yet, getWidth returns
		// 0.
		popupWindow.setWidth(anchorView.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		// Focusable plus outside-touchable lets a tap outside the popup reach the interceptor,
		// which dismisses it on ACTION_OUTSIDE.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(MResource.getIdByName(this.context, "drawable","translucent_background2")));
		adapter = new AccountListAdapter(this,(byte) 0);
		listView = (ListView) contentView.findViewById(getIdByName("items"));
		listView.setAdapter(adapter);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
		scrollView = (ScrollView)contentView.findViewById(getIdByName("vivo_his_scoll_layout"));
		historyLayout = (LinearLayout) contentView.findViewById(getIdByName("vivo_his_listview"));
	}

	public void dismiss(){
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	public int getIdByName(String string) {
		return MResource.getIdByName(context, "id", string);
	}
	public List getItems() {
		return items;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setCurUserName(String curUserName) {
		VivoLog.e("---------setCurUserName()enter ---------"+curUserName);
		this.curUserName = curUserName;
	}
	
	public void setItems(List items) {
		
		if(!TextUtils.isEmpty(curUserName)){
			// A null list gives size 0 and skips the loop, but the null is still stored in items
			// below.
			int size = items!=null?items.size() :0;
			MAccountInfo accountInfo;
			String name;
			for(int i =0;i <size;i++){
				accountInfo = (MAccountInfo) items.get(i);
				name = accountInfo.getName();
				// Removes only the first match and changes the caller's list in place; break stops
				// the loop before the shifted indexes are read.
				if(curUserName.equals(name)){
					items.remove(i);
					break;
				}
			}
		}
		this.items = items;
		adapter.notifyDataSetChanged();
		
		// Rows are rebuilt from scratch on each call, and getView gets a null convertView, so
		// every row is a new view.
		historyLayout.removeAllViews();
		int length = adapter.getCount();
		View item;
		for(int i=0;i<length;i++){
			item = adapter.getView(i,null, null);
			historyLayout.addView(item);
		}
		// With four or more rows the scroll view is fixed at 120 dp; with three or fewer it keeps
		// its current layout height.
		if(length>3){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
			params.height = FunctionUtils.dipToPix(context, 120);
			scrollView.setLayoutParams(params);
		}
	}

	public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	public void showAsDropDown(){
		popupWindow.showAsDropDown(anchorView);
	}
	/**
	 * Expects each clicked view to carry an Integer tag, and always reports deleted as
	 * DELETE_KEY_VALUE (true).
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemSelectedListener != null)
					itemSelectedListener.onItemSelected(PopupMenu.DELETE_KEY_VALUE, (Integer)v.getTag());
			}
		};

	/**
	 * Receives the delete flag and the position taken from the clicked view's tag.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(Boolean deleted, int position);
	}
}
