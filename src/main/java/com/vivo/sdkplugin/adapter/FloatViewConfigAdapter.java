/*
 * Feeds a list view with float-view menu entries held as FloatViewConfigData, one row per entry.
 * Rows are inflated from a layout found by name through MResource. Each new row keeps a
 * TextIconHolder as its tag, so a recycled row skips the view lookups. The item list is shared by
 * reference: setObject swaps it, getObject hands it out and addMsgItem appends to it, so getCount
 * and getView always read whatever list is current.
 */
package com.vivo.sdkplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

import java.util.ArrayList;

public class FloatViewConfigAdapter extends BaseAdapter{

    private Context mContext = null;
    /**
     * Raw list whose elements getView casts to FloatViewConfigData; any other element type throws
     * ClassCastException when its row is drawn.
     */
    private ArrayList mItems = null;
    /**
     * getView fills a row only when this is true; the first constructor always leaves it false.
     */
    private boolean mSelectMode;

    /**
     * The int argument is ignored; this acts like the three-argument form with selectMode false.
     */
    public FloatViewConfigAdapter(Context context, int n, ArrayList arrayList) {
        this.mContext = context;
        this.mItems = arrayList;
        this.mSelectMode = false;
    }

    public FloatViewConfigAdapter(Context context, ArrayList items, boolean selectMode) {
        this.mContext = context;
        this.mItems = items;
        this.mSelectMode = selectMode;
    }

    /**
     * Appends to the current list in place, so the list passed to the constructor or setObject
     * grows too; a non-FloatViewConfigData element fails the cast and stops the copy partway.
     */
    public void addMsgItem(ArrayList list) {
        for (int i = 0; i < list.size(); ++i) {
            this.mItems.add((FloatViewConfigData) list.get(i));
        }
    }

    public int getCount() {
        return this.mItems.size();
    }

    public Object getItem(int n) {
        return this.mItems.get(n);
    }

    /**
     * The position doubles as the id, so an id changes when rows are inserted before it.
     */
    public long getItemId(int n) {
        return n;
    }

    public ArrayList getObject() {
        return this.mItems;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FloatViewConfigData configItem = (FloatViewConfigData) mItems.get(position);
        TextIconHolder viewHolder = null;
        // convertView is null only for a fresh row; the layout is then inflated against parent
        // without attaching, since the list view attaches the row itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(MResource.getIdByName(mContext, "layout", "greet_item"),
                    parent, false);
            viewHolder = new TextIconHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(MResource.getIdByName(
                    mContext, "id", "action_text"));
            viewHolder.checkImage = (ImageView) convertView.findViewById(MResource.getIdByName(
                    mContext, "id", "action_check"));
            viewHolder.iconImage = (ImageView) convertView.findViewById(MResource.getIdByName(
                    mContext, "id", "action_image"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TextIconHolder) convertView.getTag();
        }
        // Ids are compared ignoring case, and a null id throws here. Ids 1001 to 1003 show the
        // check image, 1004 and 1005 hide it, and each id picks its own drawable.
        if (mSelectMode && configItem.getId().equalsIgnoreCase("1001")) {
            viewHolder.nameText.setText(configItem.getname());
            viewHolder.iconImage.setImageResource(MResource.getIdByName(mContext, "drawable",
                    "floatview_item_36"));
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        } else if(mSelectMode && configItem.getId().equalsIgnoreCase("1002")){
            viewHolder.nameText.setText(configItem.getname());
            viewHolder.iconImage.setImageResource(MResource.getIdByName(mContext, "drawable",
                    "floatview_item_34"));
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        }else if(mSelectMode && configItem.getId().equalsIgnoreCase("1003")){
            viewHolder.nameText.setText(configItem.getname());
            viewHolder.iconImage.setImageResource(MResource.getIdByName(mContext, "drawable",
                    "floatview_item28"));
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        }else if(mSelectMode && configItem.getId().equalsIgnoreCase("1004")){
            viewHolder.nameText.setText(configItem.getname());
            viewHolder.iconImage.setImageResource(MResource.getIdByName(mContext, "drawable",
                    "floatview_item_26"));
            viewHolder.checkImage.setVisibility(View.GONE);
        }else if(mSelectMode && configItem.getId().equalsIgnoreCase("1005")){
            viewHolder.nameText.setText(configItem.getname());
            viewHolder.iconImage.setImageResource(MResource.getIdByName(mContext, "drawable",
                    "floatview_item_24"));
            viewHolder.checkImage.setVisibility(View.GONE);
        }
        // Outside select mode, or for any other id, no text, icon or check state is set, so the
        // row shows what the inflated layout or the recycled view already held.
        return convertView;
    }

    /**
     * Replaces the list by reference without copying it.
     */
    public void setObject(ArrayList arrayList) {
        this.mItems = arrayList;
    }

    /**
     * Callback shape taking a SubAccount, its row layout and a flag; nothing in this adapter
     * invokes it.
     */
    public interface SubItemClickListener {

         void onClick(SubAccount paramSubAccount, RelativeLayout paramRelativeLayout, boolean paramBoolean) ;
    }
}
