/*
 * Checks the strategy list screen, GameInfoMoreListActivity, against strategies published to the
 * local SdkServer: the all-strategies list, the tag strip, paged search, the detail page and the
 * messages shown when a search finds nothing or fails. publish posts each strategy over HTTP
 * before the screen is opened, and the test waits for fragments and adapters to fill because
 * loading happens off the main thread. open, view and search all use the single screen field, so
 * open must run first in each test.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import sdkserver.SdkServer;

/** The strategy list, search and detail as the panel's strategy command opens them, from the game-data stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
	/**
	 * Reassigned when a test stops the server and starts a new one, so tearDown stops whichever
	 * server is current.
	 */
	private SdkServer server;
	private GameInfoMoreListActivity screen;

	@Before
	public void setUp() throws Exception {
		FreshProcess.start();
		server = SdkServer.start();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		server.stop();
	}

	/**
	 * Publishes strategy "s"+n with title 攻略n, one tag and ctime 1000000+n, so a larger n sorts as
	 * newer; the HTML body becomes its content, and any status other than 200 fails the test.
	 */
	private void publish(int n, String tag) throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		HttpURLConnection c = (HttpURLConnection) new URL(server.origin() + "/huanju/strategy/publish?pkg=" + pkg
				+ "&id=s" + n + "&title=" + URLEncoder.encode("攻略" + n, "UTF-8") + "&tags=" + URLEncoder.encode(tag, "UTF-8")
				+ "&ctime=" + (1000000L + n)).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/html");
		OutputStream out = c.getOutputStream();
		out.write(("<p>内容" + n + "</p>").getBytes("UTF-8"));
		out.close();
		assertEquals(200, c.getResponseCode());
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is set because the intent is built from the application context
	 * rather than from an activity.
	 */
	private void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoMoreListActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		screen = Robolectric.buildActivity(GameInfoMoreListActivity.class, intent).setup().get();
	}

	private void search(String word) {
		((EditText) view("info_search_input")).setText(word);
		view("info_search_btn").performClick();
	}

	/**
	 * Looks the view up by resource name on the current screen, so it returns null before open has
	 * run.
	 */
	private View view(String id) {
		return screen.findViewById(MResource.getIdByName(screen, "id", id));
	}

	private String reloadText() {
		return ((TextView) view("reload_btn")).getText().toString();
	}

	@Test
	public void tagsListSearchMoreAndDetail() throws Exception {
		// Twelve strategies, six for each tag: even numbers get 新手 and odd numbers get 进阶.
		for (int i = 1; i <= 12; i++) {
			publish(i, i % 2 == 0 ? "新手" : "进阶");
		}
		open();
		InfoMoreListFragment[] all = new InfoMoreListFragment[1];
		// The all-strategies fragment shows a first page of ten rows out of the twelve published.
		FreshProcess.waitFor(() -> (all[0] = (InfoMoreListFragment) screen.getFragmentManager().findFragmentByTag("stregty_all_tag")) != null
				&& all[0].adapter != null && all[0].adapter.getCount() == 10);
		GridView tags = (GridView) ((LinearLayout) view("tv_TAG_layout")).getChildAt(0);
		// The strip holds three entries, and entry 1 is the 进阶 tag.
		assertEquals(3, tags.getAdapter().getCount());
		assertEquals("进阶", ((CategoryItem) tags.getAdapter().getItem(1)).text);

		// Search: a first page of ten, then the next page when the list asks for more.
		search("攻略");
		FreshProcess.waitFor(() -> screen.adapter.getCount() == 10 && view("search_result_list_view").getVisibility() == View.VISIBLE);
		// FooterListView keeps its load callback in a private field, so reflection is used to call
		// onLoadData as scrolling to the end would.
		Field more = screen.searchResultListView.getClass().getDeclaredField("loadCallBack");
		more.setAccessible(true);
		((com.vivo.sdkplugin.Utils.FooterListView.LoadCallBack) more.get(screen.searchResultListView)).onLoadData();
		FreshProcess.waitFor(() -> screen.adapter.getCount() == 12);
		// The second search request asks for page 2, which adds the remaining two rows for a total
		// of twelve.
		assertEquals("2", server.received("/huanju/strategy/search").get(1).get("page"));
		// The footer row under the results is no strategy: tapping it opens nothing.
		screen.searchResultListView.performItemClick(null, screen.searchResultListView.getHeaderViewsCount() + 12, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());

		// A strategy opens its page, which shows the strategy's content.
		screen.searchResultListView.performItemClick(null, 1, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("攻略", detail.getStringExtra("tab"));
		assertEquals("s12", detail.getStringExtra("ID"));
		AccountAssistWebViewActivity page = Robolectric.buildActivity(AccountAssistWebViewActivity.class, detail).setup().get();
		WebView web = page.findViewById(MResource.getIdByName(page, "id", "webview"));
		FreshProcess.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>内容12</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		// A tag shows its own list, and a tapped row opens that row's strategy.
		CategoryItem advanced = (CategoryItem) tags.getAdapter().getItem(1);
		// Tapping the 进阶 tag opens a fragment tagged with that item's summary, listing only its
		// six odd-numbered strategies, newest (s11) first.
		tags.performItemClick(tags, 1, 0);
		InfoMoreListFragment[] tagged = new InfoMoreListFragment[1];
		FreshProcess.waitFor(() -> (tagged[0] = (InfoMoreListFragment) screen.getFragmentManager().findFragmentByTag(advanced.summary)) != null
				&& tagged[0].adapter != null && tagged[0].adapter.getCount() == 6);
		tagged[0].listView.performItemClick(null, tagged[0].listView.getHeaderViewsCount(), 0);
		assertEquals("s11", shadowOf(screen).getNextStartedActivity().getStringExtra("ID"));
	}

	@Test
	public void emptySearchAndFailedSearchSayWhy() throws Exception {
		publish(1, "新手");
		open();
		search("没有这篇");
		FreshProcess.waitFor(() -> view("reload_btn").getVisibility() == View.VISIBLE);
		assertEquals("搜索不到你要的攻略", reloadText());

		// With the server stopped, the search fails and the reload text changes from the
		// empty-result message to the network message.
		server.stop();
		search("攻略");
		FreshProcess.waitFor(() -> "网络不佳,请点击重试".equals(reloadText()));
		// A new server is started so that tearDown has one to stop.
		server = SdkServer.start();
	}
}
