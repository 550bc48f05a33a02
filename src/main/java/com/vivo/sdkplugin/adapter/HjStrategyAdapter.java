/*
 * Lists SubAccount entries. Each row shows a game ID nickname and a last login time, or an
 * add-account entry. Rows are inflated from a layout found by name through MResource, and each row
 * keeps a SubAccountViewHolder as its tag. The item list is shared by reference between setObject,
 * getObject and addMsgItem. getView picks one of four row looks from the select-mode flag, the
 * item's add-button flag and whether the row is the last one.
 */
package com.vivo.sdkplugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

import java.util.ArrayList;

public class HjStrategyAdapter extends BaseAdapter {

    /**
     * The constructors cast the given Context, so it must be an Activity; any other Context throws
     * ClassCastException. Every row uses its layout inflater and application.
     */
    private Activity mActivity;

    private ArrayList mItems;

    private boolean mSelectMode;

    /**
     * listId is ignored, and select mode is off.
     */
    public HjStrategyAdapter(final Context context, final int listId,
    final ArrayList arrayList) {
        this.mActivity = (Activity) context;
        this.mItems = arrayList;
        this.mSelectMode = false;
    }

    public HjStrategyAdapter(final Context context, final ArrayList accounts,
    final boolean selectMode) {
        this.mActivity = (Activity) context;
        this.mItems = accounts;
        this.mSelectMode = selectMode;
    }

    /**
     * Appends in place to the current list; each element must be a SubAccount or the cast throws.
     */
    public void addMsgItem(final ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            this.mItems.add((SubAccount) arrayList.get(i));
        }
    }

    @Override
    public int getCount() {
        return this.mItems.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.mItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    public ArrayList getObject() {
        return this.mItems;
    }

    @Override
    public View getView(final int position, final View convertView,
    final ViewGroup parent) {
        SubAccount msgItem = (SubAccount) mItems.get(position);
        SubAccountViewHolder holder;
        View accountListView = convertView;
        if (accountListView == null) {
            accountListView = mActivity.getLayoutInflater().inflate(
                    MResource.getIdByName(mActivity.getApplication(), "layout",
                            "vivo_subaccount_listview_item"), parent, false);
            holder = new SubAccountViewHolder();
            holder.addAccountText = (TextView) accountListView.findViewById(MResource.getIdByName(
                    mActivity.getApplication(), "id", "add_sub_account_id"));
            holder.nicknameText = (TextView) accountListView.findViewById(MResource.getIdByName(
                    mActivity.getApplication(), "id", "sub_account_id"));
            holder.loginTimeText = (TextView) accountListView.findViewById(MResource.getIdByName(
                    mActivity.getApplication(), "id", "loginmsg"));
            holder.renameText = (TextView) accountListView.findViewById(MResource.getIdByName(
                    mActivity.getApplication(), "id", "sub_account_rename"));
            holder.arrowImage = (ImageView) accountListView.findViewById(MResource.getIdByName(
                    mActivity.getApplication(), "id", "arrow_image"));
            holder.dividerImage = (ImageView) accountListView.findViewById(MResource.getIdByName(
                    mActivity.getApplication(), "id", "vivo_listview_item_dotted_line_image"));
            // Saves the layout's original arrow drawable in the arrow's tag. The add-button row
            // swaps the image, and a recycled row can then restore the original.
            holder.arrowImage.setTag(holder.arrowImage.getDrawable());
            accountListView.setTag(holder);
        } else {
            holder = (SubAccountViewHolder) accountListView.getTag();
        }
        Log.i("ViewHolder", "ViewHolder" + mSelectMode + "msgItem.getmShowAddButton()"
                + msgItem.getmShowAddButton() + "position" + position + "getCount()" + getCount());
        // In select mode a normal account row shows nickname, login time, arrow and divider, and
        // puts back the arrow saved at inflation.
        if (mSelectMode && !msgItem.getmShowAddButton()) {
            holder.nicknameText.setVisibility(View.VISIBLE);
            holder.addAccountText.setVisibility(View.GONE);
            holder.loginTimeText.setVisibility(View.VISIBLE);
            holder.nicknameText.setText("游戏ID:" + msgItem.getMnickname());
            holder.loginTimeText.setText(msgItem.getMlastlogintime());
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageDrawable((Drawable) holder.arrowImage.getTag());
            holder.dividerImage.setVisibility(View.VISIBLE);
        } else if (mSelectMode && msgItem.getmShowAddButton()) {
            // In select mode the add-button row hides nickname and login time and shows the add
            // text and add icon, with no divider.
            holder.nicknameText.setVisibility(View.GONE);
            holder.addAccountText.setVisibility(View.VISIBLE);
            holder.addAccountText.setText("新建游戏ID");
            holder.loginTimeText.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(MResource.getIdByName(mActivity.getApplication(),
                    "drawable", "vivo_account_addsubaccount_btn"));
            holder.dividerImage.setVisibility(View.GONE);
        } else if (!mSelectMode && !msgItem.getmShowAddButton()
                && position == getCount() - 1) {
            // Outside select mode the last row (position getCount() - 1, e.g. 4 of 5) hides the
            // divider and shows the rename text.
            holder.nicknameText.setText("游戏ID:" + msgItem.getMnickname());
            holder.loginTimeText.setText(msgItem.getMlastlogintime());
            holder.renameText.setVisibility(View.VISIBLE);
            holder.dividerImage.setVisibility(View.GONE);
        } else {
            // Any other row outside select mode shows the rename text and leaves the divider as it
            // was; add-button items outside select mode also end up here and get nickname text.
            holder.nicknameText.setText("游戏ID:" + msgItem.getMnickname());
            holder.loginTimeText.setText(msgItem.getMlastlogintime());
            holder.renameText.setVisibility(View.VISIBLE);
        }

        return accountListView;
    }

    public void setObject(final ArrayList arrayList) {
        this.mItems = arrayList;
    }

    /**
     * Callback shape taking the SubAccount, its row layout and a long-click state flag; this
     * adapter never calls it.
     */
    public interface SubItemClickListener {

         void onClick(final SubAccount subAccount, final RelativeLayout relativeLayout,
         final boolean longClickState) ;
    }
}
