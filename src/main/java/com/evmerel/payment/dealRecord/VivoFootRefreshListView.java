/*
 * Detects pulls by comparing the finger's y at press and release. A downward pull with the first
 * row visible calls onRefresh, and an upward pull at the end, or a tap on the footer, calls
 * startLoadMore. A single loading flag blocks every new refresh or load-more until stopLoad clears
 * it. pullLoadEnable, set by the owner, turns the footer and load-more off once no pages remain.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

/**
 * The deal record list: a pull down at the top of the list refreshes it, and the footer ("load
 * more", tapped or pulled up at the end of the list) loads the next page.
 */
public class VivoFootRefreshListView extends ListView {

	/** Called back by the list for a refresh or for the next page. */
	public interface VivoPullRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Distance in pixels that a pull has to travel before it counts. */
	private static final int PULL_DISTANCE = 60;

	int footerHeight;
	View footerView;
	private TextView footerText;
	private VivoPullRefreshListener refreshListener;
	private boolean pullLoadEnable = true;
	private boolean loading = false;
	/**
	 * -1 means no press is being tracked; ACTION_DOWN records the y, and ACTION_UP reads it and
	 * resets it.
	 */
	private float downY = -1;

	public VivoFootRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public VivoFootRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footerView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "vivo_deal_record_footer"), null);
		footerText = (TextView) footerView.findViewById(ResourceUtil.getId(context, "vivo_deal_footer_text"));
		footerView.setOnClickListener(new FootLoadClickListener(this));
		// Added in init, before the owner calls setAdapter, because ListView on older platform
		// versions accepts footers only then.
		addFooterView(footerView);
		getViewTreeObserver().addOnGlobalLayoutListener(new FootLayoutListener(this));
	}

	public void setVivoPullRefreshListener(VivoPullRefreshListener listener) {
		this.refreshListener = listener;
	}

	/** Shows or hides the footer; hidden, no more pages are asked for. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Resets the text so a footer left showing the loading text reads load more again.
		footerText.setText(ResourceUtil.getStringId(getContext(), "vivo_deal_load_more"));
	}

	/** Asks the listener for the next page, once at a time. */
	public void startLoadMore() {
		// Does nothing when load-more is off, a load or refresh is running, or no listener is set.
		if (!pullLoadEnable || loading || refreshListener == null) {
			return;
		}
		loading = true;
		footerText.setText(ResourceUtil.getStringId(getContext(), "vivo_loading_string"));
		refreshListener.onLoadMore();
	}

	/** Ends a refresh or a load-more: the footer offers the next page again. */
	public void stopLoad() {
		loading = false;
		footerText.setText(ResourceUtil.getStringId(getContext(), "vivo_deal_load_more"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Ignored while a refresh or load-more is running, or when no press was recorded.
			if (downY >= 0 && refreshListener != null && !loading) {
				float dy = ev.getY() - downY;
				// Example: press at y 100 and release at y 200 gives dy 100 > 60, a refresh if row
				// 0 is visible; release at y 20 gives -dy 80 > 60, a load-more if the last
				// position, the footer included in getCount, is visible.
				if (dy > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
					// A refresh sets loading itself because onRefresh has no guard of its own;
					// stopLoad clears it again.
					loading = true;
					refreshListener.onRefresh();
				} else if (-dy > PULL_DISTANCE && getLastVisiblePosition() >= getCount() - 1) {
					startLoadMore();
				}
			}
			downY = -1;
			break;
		default:
			break;
		}
		// Always passes the event on, so normal scrolling and row clicks still work after a pull
		// is detected.
		return super.onTouchEvent(ev);
	}
}
