/*
 * Feeds a list for editing sub accounts, with one row per SubAccount showing an icon and the
 * nickname. getView recycles rows through a ViewHolder kept as the view's tag, and it inflates and
 * looks up children only for a fresh view. The Context must be an Activity, because the
 * constructor casts it.
 */
package com.vivo.sdkplugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.ArrayList;

/**
 * 子账号编辑适配器
 */
public class SubUserEditAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList data;

    /**
     * 构造
     * @param c 活动
     */
    public SubUserEditAdapter(Context c) {
        activity = (Activity) c;
        int orientation = activity.getResources().getConfiguration().orientation;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    /**
     * 获取数据
     * @return 数据
     */
    public ArrayList getData() {
        // Returns the list that was passed to setData, not a copy.
        return data;
    }

    /**
     * 获取图片资源id
     * @param id 名称
     * @return 图片资源id
     */
    public int getDrawableId(String id) {
        return MResource.getIdByName(activity, "drawable", id);
    }

    @Override
    public Object getItem(int arg0) {
        // Expects setData to have been called first; with a null list, this call throws a
        // NullPointerException.
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubAccount msgItem = (SubAccount) data.get(position);

        VivoLog.e("SubUserEditAdapter",
                "position: " + position + " count: " + getCount()
                        +  " msgItem： " + msgItem);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = activity
                    .getLayoutInflater()
                    .inflate(
                            MResource.getIdByName(activity.getApplication(), "layout", "vivo_subaccount_edit_item_view"),
                            parent, false);
            holder.textView = (TextView) convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "subedititem_nickname"));
            convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "subedititem_edit_btn"));
            holder.imageView = (ImageView) convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "subedititem_edit_icon"));
            holder.view = convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "subedititem_foot_line"));
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position 0 gets the blue icon and every later position gets the red one; the icon is set
        // on each bind because rows are recycled.
        if (position == 0) {
            holder.imageView.setBackgroundResource(getDrawableId("vivo_sub_icon_blue"));
        } else {
            holder.imageView.setBackgroundResource(getDrawableId("vivo_sub_icon_red"));
        }

        // The foot line depends only on the row count, not on the position: with two or more rows
        // every row hides it, and a single row shows it. Example: three accounts give three rows,
        // all with the line invisible.
        if (getCount() > 1) {
            holder.view.setVisibility(View.INVISIBLE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // The nickname is set on every bind, so a recycled row never keeps an earlier account's
        // name.
        holder.textView.setText(msgItem.getMnickname());

        return convertView;
    }

    /**
     * 获取id
     * @param id 名称
     * @return id
     */
    public int getViewId(String id) {
        // Resolves ids through the Activity, while getView passes the Application.
        return MResource.getIdByName(activity, "id", id);
    }

    /**
     * 设置数据
     * @param data 数据
     */
    public void setData(ArrayList data) {
        this.data = data;
    }

}
