/*
 * Shows huanju strategy articles, each a HjInfoListItem, as rows with a title, a formatted time
 * and a rounded view count. The list is held by reference in the public mList. setData replaces it
 * and addData appends to it in place, so both change what getCount and getView see.
 */
package com.vivo.sdkplugin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.Utility;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.List;

/**
 * 
 * 游戏攻略（欢居）列表Adapter
 * 
 */
public class HjStrategyListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Must hold HjInfoListItem elements, because getView casts each one.
     */
    public List mList;

    private static final String TAG = "HjStrategyListAdapter";

    public HjStrategyListAdapter(final Context context, final List list) {
        super();
        VivoLog.i(TAG, "HjStrategyList: " + list);
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Resolves a view id from its resource name, as used inside the row layout.
     */
    private int getResId(final String name) {

        return MResource.getIdByName(mContext, "id", name);
    } // 查找R文件

    @Override
    public int getCount() {
        VivoLog.i(TAG, "---getCount: " + this.mList.size());
        return this.mList.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(final int id) {
        return id;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = null;
        TextHolder holder = null;
        VivoLog.i(TAG, "----getView()------- position:" + position);
        if (convertView == null) {
            holder = new TextHolder();
            // Inflated with no parent, so layout parameters on the root of the row layout are not
            // applied.
            this.mInflater = LayoutInflater.from(mContext);
            view = mInflater.inflate(
                    MResource.getIdByName(mContext, "layout", "data_item_layout"), null);
            holder.titleText = (TextView) view.findViewById(getResId("huanju_item_title"));
            holder.subtitleText = (TextView) view.findViewById(getResId("huanju_item_time"));
            holder.detailText = (TextView) view.findViewById(getResId("huanju_item_number"));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextHolder) view.getTag();
        }
        HjInfoListItem item = (HjInfoListItem) mList.get(position);
        VivoLog.i(TAG, "HjInfoListItem： " + item + " item.source： " + item.source + " holder："
                + holder);
        holder.titleText.setText(item.title);
        String timeStr = Utility.getSimpleDateString(item.ctime);
        holder.subtitleText.setText(timeStr);
        long vcnt = item.vcnt;
        String detail;
        // Counts under 600 all show "500+". Larger counts round down to the hundred: 1234 gives
        // floor(12.34) = 12, times 100, shown as "1200+".
        if (vcnt < 600) {
            detail = "500+";
        } else {
            int vcntInt = (int) Math.floor(vcnt / 100d) * 100;
            detail = vcntInt + "+";
        }
        // Sets and shows the count only when the text is non-empty and contains no "null";
        // otherwise the row keeps the state of the layout or the recycled row.
        if (!TextUtils.isEmpty(detail) && !detail.contains("null")) {
            holder.detailText.setText(detail);
            holder.detailText.setVisibility(View.VISIBLE);
        }
        return view;

    }

    public void setData(final List list) {
        this.mList = list;
    }

    /**
     * Appends the next page's rows. The caller must notify the view that the data changed.
     */
    public void addData(final List list) {
        // addAll throws UnsupportedOperationException if the held list cannot be modified, such as
        // a fixed-size list.
        this.mList.addAll(list);
    }

}
