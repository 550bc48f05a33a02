/*
 * Feeds a list with SubAccount rows. setData supplies the list, and getView recycles each row
 * through a SubUserHolder kept as the view's tag, then shows either a foot layout or an account
 * row with icon, selection arrow, nickname, last login time, role and level. subCount, subMax and
 * isEdit are only stored, returned or logged, and setEdit also triggers notifyDataSetChanged. The
 * Context must be an Activity, since the constructor casts it and its inflater and resources are
 * used.
 */
package com.vivo.sdkplugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoDateUtils;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.ArrayList;

public class SubUserAdapter extends BaseAdapter {
    private boolean isEdit = false;
    private Activity activity;
    /**
     * This is the caller's own list: setData keeps the reference, and getData returns that same
     * reference.
     */
    private ArrayList data;
    private int subCount;
    private int subMax;

    public SubUserAdapter(Context c) {
        activity = (Activity) c;
        int orientation = activity.getResources().getConfiguration().orientation;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before setData is called.
        return data != null ? data.size() : 0;
    }

    public ArrayList getData() {
        return data;
    }

    public int getDrawableId(String id) {
        return MResource.getIdByName(activity, "drawable", id);
    }

    @Override
    public Object getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public int getSubCount() {
        return subCount;
    }

    public int getSubMax() {
        return subMax;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubAccount msgItem = (SubAccount) data.get(position);
        boolean footView = msgItem.isFootView();
        VivoLog.e("SubUserAdapter",
                "position: " + position + " count: " + getCount()
                        + " isFootView: " + footView + " subCount："
                        + subCount + "　subMax：　" + subMax + " isEdit："
                        + isEdit + " msgItem： " + msgItem);
        SubUserHolder holder;
        // Only a fresh view is inflated and searched for its children; a recycled view already
        // carries its SubUserHolder in the tag.
        if (convertView == null) {
            holder = new SubUserHolder();
            convertView = activity
                    .getLayoutInflater()
                    .inflate(
                            MResource.getIdByName(activity.getApplication(), "layout", "vivo_sub_edit_item_view"),
                            parent, false);
            holder.icon = (ImageView) convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "sub_account_icon"));
            holder.nickname = (TextView) convertView
                    .findViewById(MResource.getIdByName(activity.getApplication(), "id", "sub_account_id"));
            holder.loginTime = (TextView) convertView
                    .findViewById(MResource.getIdByName(activity.getApplication(), "id", "loginmsg"));
            convertView
                    .findViewById(MResource.getIdByName(activity.getApplication(), "id", "sub_account_rename"));
            holder.arrow = (ImageView) convertView
                    .findViewById(MResource.getIdByName(activity.getApplication(), "id", "arrow_image"));
            holder.userLayout = (LinearLayout) convertView
                    .findViewById(MResource.getIdByName(activity.getApplication(), "id", "user_layout"));
            holder.footLayout = (LinearLayout) convertView
                    .findViewById(MResource.getIdByName(activity.getApplication(), "id", "vivo_sub_foot_layout"));
            holder.footLine = convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "vivo_foot_line"));
            holder.level = (TextView) convertView.findViewById(getViewId("sub_account_level"));
            holder.role = (TextView) convertView.findViewById(getViewId("sub_account_role"));
            convertView.setTag(holder);
        } else {
            holder = (SubUserHolder) convertView.getTag();
        }

        // Both layouts get a visibility in each branch, because a recycled view may last have
        // shown the other kind of row.
        if (footView) {
            holder.footLayout.setVisibility(View.VISIBLE);
            holder.userLayout.setVisibility(View.GONE);
        } else {

            // The first row gets the blue icon and every other row gets the red one.
            if (position == 0) {
                holder.icon.setBackgroundResource(getDrawableId("vivo_sub_icon_blue"));
            } else {
                holder.icon.setBackgroundResource(getDrawableId("vivo_sub_icon_red"));
            }
            if (msgItem.isIslastlogin()) {
                holder.arrow.setImageResource(getDrawableId("vivo_sub_user_select"));
            } else {
                holder.arrow.setImageResource(getDrawableId("vivo_sub_user_unselect"));
            }

            holder.footLayout.setVisibility(View.GONE);
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.nickname.setText(msgItem.getMnickname());
            String loginTime = msgItem.getMlastlogintime();
            // When not empty, lastlogintime must be a numeric string, since Long.valueOf throws
            // NumberFormatException otherwise; an empty value shows a fixed label instead.
            if (!TextUtils.isEmpty(loginTime)) {
                holder.loginTime.setText(VivoDateUtils
                        .formatTime(Long.valueOf(loginTime)));
            } else {
                holder.loginTime.setText("从未使用");
            }
            String role = msgItem.getSubrole();
            // An empty or null role shows placeholder text, and an empty level clears the field so
            // that a recycled row keeps no old value.
            if (!TextUtils.isEmpty(role)) {
                holder.role.setText(role);
            } else {
                holder.role.setText("未获取到角色信息");
            }
            String level = msgItem.getSublevel();
            if (!TextUtils.isEmpty(level)) {
                holder.level.setText(level);
            } else {
                holder.level.setText("");
            }

        }
        // The divider under the last row is hidden only when the list has at least three rows.
        // Example: with four rows, position 3 hides it; with two rows, position 1 is not above 1,
        // so the divider stays visible.
        if(position > 1 && position == getCount() -1) {
            holder.footLine.setVisibility(View.INVISIBLE);
        } else {
            holder.footLine.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    public int getViewId(String id) {
        // Resolves ids through the Activity, while the other lookups in getView pass the
        // Application.
        return MResource.getIdByName(activity, "id", id);
    }

    public void setData(ArrayList data) {
        this.data = data;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Only the log line in getView reads isEdit.
        notifyDataSetChanged();
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setSubMax(int subMax) {
        this.subMax = subMax;
    }
}
