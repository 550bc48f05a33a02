/*
 * A ListView with a load-more footer that listens to its own scrolling. When footer use is
 * switched on, onScroll attaches the footer once the list is longer than the screen and scrolled
 * to its end. onScrollStateChanged calls the LoadCallBack when scrolling stops with the last row
 * visible. Callers turn the feature on with setNeedFooterView and register the callback. They call
 * setNoMoreData once the final page has come, which stops further loads.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class FooterListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 是否需要添加底部footer，即是否需要底部缓冲条
     */
    private boolean mNeedFooterView = false;

    /**
     * 列表是否超出一屏（可以加载更多）
     */
    private boolean mIsFootLoading = false;

    /**
     * listview底部的加载中缓冲条
     */
    private  LinearLayout mLoadingView;

    private  LayoutInflater mInflater;

    private  LinearLayout mFooterView;

    private  Context context;

    private LoadCallBack loadCallBack;

    /**
     * Set when the last page has come: the footer's loading bar stays hidden and no more loads are asked.
     */
    private boolean mNoMoreData = false;

    public FooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.setCacheColorHint(Color.TRANSPARENT);
        // A 1x1 transparent header row is added, so getCount counts one extra row besides the data
        // and any footer.
        TextView walk = new TextView(this.getContext());
        walk.setBackgroundColor(Color.TRANSPARENT);
        walk.setHeight(1);
        walk.setWidth(1);
        addHeaderView(walk);

        mInflater = LayoutInflater.from(context);
        // Inflated with a null parent. The footer is not attached here but later, by onScroll or
        // by addFooterView.
        mFooterView = (LinearLayout) mInflater.inflate(MResource.getIdByName(context, "layout", "pull_to_refresh_footer"), null);

        //底部缓冲条
        mLoadingView = (LinearLayout) mFooterView.findViewById(MResource.getIdByName(context, "id", "footerview_loading"));
        //提示:数据加载中
        setFooterViewLoading(true);

        //滚动监听
        this.setOnScrollListener(this);
    }

    public void addFooterView(){
        this.addFooterView(mFooterView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mNeedFooterView) {
            return;
        }
        // When visibleItemCount differs from totalItemCount, some rows lie off screen. This is the
        // only place mIsFootLoading is set to true.
        if (visibleItemCount != totalItemCount) {
            mIsFootLoading = true;
        }
        if (getFooterViewsCount() <= 0) {
            if (visibleItemCount != totalItemCount) {
                if (getCount() - 1 == getLastVisiblePosition()) {
                    // getCount()-1是最后一个条目 ，getLastVisiblePosition()可见的最后一个Position 相等说明滚动到了最底部
                    this.addFooterView(mFooterView);
                }
            }
        }

    }

    /**
     * 滚动停止在列表底部时回调加载更多
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden on every scroll state change, before any footer checks run.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Log.i("InfoMoreListFragment", "getFooterViewsCount()" + getFooterViewsCount() + "mIsFootLoading" + mIsFootLoading + "getCount()" + getCount() + "getLastVisiblePosition()" + getLastVisiblePosition());
        if (!mNeedFooterView || mNoMoreData) {
            return;
        }
        // Shows the loading bar again on each state change while more data may still come.
        setFooterViewLoading(true);
        if (getFooterViewsCount() > 0 && mIsFootLoading) {
            // Example: with 20 data rows plus the header and the footer, getCount is 22. The
            // callback therefore fires only once position 21, the footer, is visible and scrolling
            // is idle.
            if (getCount() - 1 == getLastVisiblePosition() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (loadCallBack != null) {
                    loadCallBack.onLoadData();
                }
            }

        }
    }




    public void removeFooter(){
        this.removeFooterView(mFooterView);
    }



    public void setmIsAuto(boolean mIsAuto) {
    }


    /**
     * 设置底部缓冲条是否显示
     */
    public void setFooterViewLoading(boolean isVisible) {
        if (isVisible) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }


    public void setLoadDataListener(LoadCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
    }

    public void setNoMoreData(boolean noMore) {
        this.mNoMoreData = noMore;
        // Hides the loading bar when there is no more data and shows it otherwise.
        setFooterViewLoading(!noMore);
    }

    public void setNeedFooterView(boolean b) {
        this.mNeedFooterView = b;
    }

    public interface LoadCallBack {
        public void onLoadData();
    }
}
