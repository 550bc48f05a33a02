/*
 * Drives a tag grid with one list fragment per tag for the strategy screen. setParams must run
 * before requestAllStraegty, which asks HJDataUtil for the all-tag list and shows a loading
 * dialog. The list callbacks act only on status 2, posting runnables to a Handler bound to the
 * constructing thread. synchronizeTags builds the tag items, and fillTagItems trims them and adds
 * a "more" entry. showTagFragment then hides the previous tag's fragment and adds or shows the
 * chosen one in the tabcontent container. initView must supply the views before any fragment is
 * shown.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.HJDataUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InfoMoreListHelper implements AdapterView.OnItemClickListener, HJDataUtil.RequestListItemListener {
    Context context;

    /**
     * Collects every CategoryItem created, including an all entry from each synchronizeTags call.
     * The grid shows this list after "more" is tapped.
     */
    ArrayList allTagItems;
    ArrayList moreItemViews;
    CategoryItem selectedTag;
    Object tagData;
    InfoMoreCategoryAdapter tagAdapter;
    View contentView;
    TextView tipView;
    /**
     * Set to 4 on a tag switch. requestAllStraegty overwrites it only while it is zero or
     * negative.
     */
    int requestType;
    private FragmentManager fragmentManager;
    private HJDataUtil dataUtil;
    VivoProgressDialog loadingDialog;
    /**
     * Summary of the last shown tag. It names the fragment to hide on the next switch and lets
     * repeat taps be ignored. It starts at the all-tag key, the same summary synchronizeTags gives
     * the all entry.
     */
    String previousTag = "stregty_all_tag";
    LinearLayout tagLayout;
    /** The "all" option's label in the tag grid (set by InfoMoreCategoryAdapter). */
    TextView stategry_all_textview;
    private Handler handler;

    /**
     * The Handler binds to the calling thread's Looper, so the runnables posted by the callbacks
     * run on the thread that built this helper.
     */
    public InfoMoreListHelper(Context context) {
        this.context = context;
        this.handler = new Handler();
        new BBKAccountManager(this.context);
    }

    // Rebuilds the tag list with a leading "all" entry and shows its fragment.
    void synchronizeTags(List tags) {
        // Each call appends a new all entry to allTagItems without clearing earlier ones.
        CategoryItem allItem = new CategoryItem(this, (byte) 0);
        allItem.selected = true;
        allItem.summary = "stregty_all_tag";
        allItem.key = "stregty_all_tag";
        allItem.text = "全部";
        if (allTagItems == null) {
            allTagItems = new ArrayList<>();
        }
        allTagItems.add(allItem);
        // With null or empty tags, tagAdapter and moreItemViews keep their earlier values and only
        // the all fragment is shown.
        if (tags != null && !tags.isEmpty()) {
            ArrayList shownItems = new ArrayList<>();
            shownItems.add(allItem);
            fillTagItems(tags, shownItems);
            tagAdapter = new InfoMoreCategoryAdapter(this, shownItems);
            moreItemViews = new ArrayList<>();
        }
        showTagFragment(allItem);
    }

    final void showTagFragment(CategoryItem paramc) {
        // The FragmentManager is fetched once, and not while the activity is finishing; if it
        // stays null, nothing is shown. The context must be an Activity or the cast throws.
        if ((fragmentManager == null) && (!((Activity) this.context).isFinishing())) {
            fragmentManager = ((Activity) this.context).getFragmentManager();
        }
        if (fragmentManager != null) {
            FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
            InfoMoreListFragment localInfoMoreListFragment1 = (InfoMoreListFragment) fragmentManager.findFragmentByTag(
                    previousTag);
            if (localInfoMoreListFragment1 != null) {
                localFragmentTransaction.hide(localInfoMoreListFragment1);
            }
            Log.i("VivoGame.InfoMoreListHelper",
                    "mPreFragTag" + previousTag + "data.key" + paramc.summary + "data.tag" + paramc.key
                            + "fragment" + localInfoMoreListFragment1);
            InfoMoreListFragment localInfoMoreListFragment2 = (InfoMoreListFragment) fragmentManager.findFragmentByTag(
                    paramc.summary);
            String str;
            // A new fragment gets a freshly inflated grid bound to tagAdapter, which replaces any
            // earlier grid in tagLayout. An existing fragment is only reattached if detached, then
            // shown.
            if (localInfoMoreListFragment2 == null) {
                localInfoMoreListFragment2 = InfoMoreListFragment.newInstance();
                View localView = LayoutInflater.from(this.context).inflate(MResource.getIdByName(this.context, "layout", "game_info_more_category_grid_layout"), null);
                GridView localGridView = (GridView) localView;
                localGridView.setAdapter(tagAdapter);
                localGridView.setOnItemClickListener(this);
                this.context.getResources();
                FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
                        -1, -2);
                localLayoutParams.gravity = 17;
                tagLayout.removeAllViews();
                tagLayout.addView(localView, localLayoutParams);
                // tagData is cast to ArrayList, so it must be null or a list.
                localInfoMoreListFragment2.refreshData((ArrayList) tagData);
                // Only non-all tags are initialised with the package name, app label, tag key and
                // dataUtil. The all fragment receives just the list data.
                if (!"stregty_all_tag".equals(paramc.key)) {
                    str = VivoMakeDiffUtil.getPackageName(context);
                    localInfoMoreListFragment2.init(str, getApplicationName(), paramc.key, "", true, dataUtil);
                }
                // The fragment is added under the tag's summary, the same string findFragmentByTag
                // and previousTag use later.
                localFragmentTransaction.add(android.R.id.tabcontent, localInfoMoreListFragment2,
                        paramc.summary);
            } else {
                if (localInfoMoreListFragment2.isDetached()) {
                    localFragmentTransaction.attach(localInfoMoreListFragment2);
                }
                localFragmentTransaction.show(localInfoMoreListFragment2);
            }
            try {
                // A failing commit, such as one made after the activity state is saved, is only
                // printed, so the switch does not happen.
                localFragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns each non-empty tag string into an unselected item whose summary is a running index and
     * whose key and text are the tag. Each item goes into both the shown list and allTagItems,
     * which must already exist. If the shown list then holds more than eight items, it is cut to
     * seven and a "more" item is appended. Example: the all entry plus 9 tags makes 10, so j steps
     * from 9 down to 7, removing those indexes and leaving 7 items, plus "more" gives 8. A list of
     * exactly 8 is left as is.
     */
    final void fillTagItems(List list, ArrayList arrayList) {
        int i = 0;
        Iterator localIterator = list.iterator();
        while (localIterator.hasNext()) {
            String str1 = (String) localIterator.next();
            if (TextUtils.isEmpty(str1)) {
                continue;
            }
            CategoryItem data2 = new CategoryItem(this, (byte) 0);
            data2.selected = false;
            data2.summary = String.valueOf(i);
            data2.key = str1;
            data2.text = str1;
            arrayList.add(data2);
            allTagItems.add(data2);
            i++;
            continue;
        }
        int j = arrayList.size();
        if (j > 8) {
            j--;
            while (j > 6) {
                arrayList.remove(j);
                j--;
            }
            CategoryItem data = new CategoryItem(this, (byte) 0);
            data.selected = false;
            data.summary = "more_stragety_tag";
            data.key = "more_stragety_tag";
            data.text = "更多...";
            arrayList.add(data);
        }
    }

    /**
     * Looks up the label of the package VivoMakeDiffUtil reports, and returns an empty string when
     * that package is not found.
     */
    public String getApplicationName() {
        String name = "";
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(VivoMakeDiffUtil.getPackageName(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo != null) {
            name = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        }
        return name;
    }

    /**
     * Must run before showTagFragment or onItemClick, which use tagLayout, tipView and
     * contentView. The tip becomes a clickable retry control.
     */
    public void initView(View paramView1, TextView paramTextView, View paramView2) {
        tipView = paramTextView;
        tipView.setClickable(true);
        tipView.setOnClickListener(new InfoMoreHelperRetryListener(this));
        tagLayout = (LinearLayout) paramView1.findViewById(MResource.getIdByName(this.context, "id", "tv_TAG_layout"));
        paramView1.findViewById(android.R.id.tabcontent);
        contentView = paramView2;
    }

    /**
     * Only status 2 is acted on, by posting NoStrategyRunnable to the handler's thread; any other
     * status is only logged.
     */
    @Override
    public void onEmpty(int status) {
        VivoLog.e("VivoGame.InfoMoreListHelper", "------------onEmpty-------:" + status);
        if (status == 2) {
            handler.post(new NoStrategyRunnable(this));
        }
    }

    @Override
    public void onFailed(int status) {
        // As in onEmpty, only status 2 posts a runnable, here NetworkErrorRunnable.
        VivoLog.e("VivoGame.InfoMoreListHelper", "------------onFailed-------:" + status);
        if (status == 2) {
            handler.post(new NetworkErrorRunnable(this));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(
                view.getWindowToken(), 0);

        // The soft keyboard is hidden first. The tapped item then comes from the adapter's current
        // items, which may be the trimmed list or all items.
        selectedTag = (CategoryItem) this.tagAdapter.getItem(position);
        Log.i("VivoGame.InfoMoreListHelper",
                "data.key" + selectedTag.summary + "mPreFragTag" + previousTag);
        // A tap on the tag already shown does nothing.
        if (!selectedTag.summary.equals(previousTag)) {
            // The "more" item switches the grid to all items and sets each tracked more view to
            // height 50. It leaves previousTag and the selection unchanged.
            if ("more_stragety_tag".equals(selectedTag.summary)) {
                this.tagAdapter.setItems(allTagItems);
                for (FrameLayout localFrameLayout : (ArrayList<FrameLayout>) moreItemViews) {
                    localFrameLayout.getLayoutParams().height = 50;
                }
            } else {
                requestType = 4;
                // Connection type 0 is treated as offline: the tip asks for a retry, and the
                // content and tags are hidden. previousTag and the selection still move to the
                // tapped tag.
                if (NetworkUtilities.getConnectionType(this.context) == 0) {
                    tipView.setText("无法连接网络，请点击重试");
                    tipView.setBackground(null);
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setClickable(true);
                    contentView.setVisibility(View.GONE);
                    tagLayout.setVisibility(View.GONE);
                } else {
                    showTagFragment(selectedTag);
                }
                previousTag = selectedTag.summary;
                // Clears every selected flag among the adapter's items before marking the tapped
                // one, so only one item is highlighted.
                for (CategoryItem data : (ArrayList<CategoryItem>) this.tagAdapter.getItems()) {
                    if (data.selected) {
                        data.selected = false;
                    }
                }
                selectedTag.selected = true;
                this.tagAdapter.notifyDataSetChanged();
            }
            Log.i("VivoGame.InfoMoreListHelper", "mPreFragTagonItemClick" + previousTag);
        }
    }

    @Override
    public void onSuccess(int resultCode, boolean hasMore, Object data, List tags) {
        VivoLog.e("VivoGame.InfoMoreListHelper", "------------onSuccess-------:" + resultCode);
        VivoLog.i("VivoGame.InfoMoreListHelper",
                "onSuccess" + resultCode + "hasMore" + hasMore + "tags" + tags);
        // Only result code 2 posts UpdateDataRunnable with hasMore, data and tags to the handler's
        // thread.
        if (resultCode == 2) {

            handler.post(new UpdateDataRunnable(this, hasMore, data, tags));
        }
    }

    /**
     * Requests the list for the all-tag key with the given type and 1, then shows a new loading
     * dialog. dataUtil must already be set by setParams, and requestType keeps its first positive
     * value.
     */
    public void requestAllStraegty(int i) {
        if (this.requestType <= 0) {
            this.requestType = i;
        }
        dataUtil.requestHjStrategyList(i, 1, "stregty_all_tag");
        loadingDialog = new VivoProgressDialog(this.context,
                ((Activity) this.context).getString(MResource.getIdByName(context, "string", "vivo_loading_string")));
        loadingDialog.show();
    }

    /**
     * Static accessors that set requestType or rebuild the tags on the given helper.
     */
    static void setRequestType(InfoMoreListHelper helper, int type) {
        helper.requestType = type;
    }

    static void updateAllTagItems(InfoMoreListHelper helper, List tags) {
        helper.synchronizeTags(tags);
    }

    public void setLoadingState(int paramBoolean) {
    }

    /**
     * Registers this helper under the all-tag key, so HJDataUtil's list callbacks reach onSuccess,
     * onEmpty and onFailed.
     */
    public void setParams(HJDataUtil dataUtil, String gameName) {
        this.dataUtil = dataUtil;
        this.dataUtil.addmListItemListener("stregty_all_tag", this);
    }
}
