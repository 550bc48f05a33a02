/*
 * Wraps an HjDataClient to request news, strategy, search and detail data, plus resource-update
 * status, for one game. It also converts and filters the list items that come back. The package
 * and game name must be set through their setters before the list requests, since every list call
 * passes them to the client. Each request hands the client a new listener object built with this
 * instance and a content type, and the listener fields set here are stored for those objects.
 * getCfrom maps integer source codes to HjRequestFrom values, and closeClient marks the instance
 * closed and releases the client.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.adapter.GameInfoConstants;
import com.vivo.sdkplugin.adapter.HjInfoDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class HJDataUtil {


    // 环聚的点击过的文章id进行存储
    public static HashSet mInfoClickedSet = new HashSet();
    // 虚拟包名(游戏详情)
    private String packageName;
    // 游戏名 （游戏中心）
    private String gameName;
    public static final int REQUEST_FROM_DEFAULT = 0;// 默认
    public static final int REQUEST_FROM_GAME_DETAIL = 1;// 游戏详情
    public static final int REQUEST_FROM_MORE = 2;// 详情游戏，点击更多某个文章
    public static final int REQUEST_FROM_FLOAT = 3;// 悬浮窗
    public static final int REQUEST_FROM_TAG = 4;// 点击tag

    public static final int REQUEST_FROM_SEARCH = 5;// 搜索

    /**
     * 1 新闻 2 攻略 3 搜索
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_STRATEGY = 2;
    public static final int TYPE_SEARCH = 3;

    /**
     * 首页，分页
     */
    public static final int PAGE_INDEX = 1;

    private HjDataClient client;

    RequestItemDetailListener itemDetailListener;
    RequestResUpdateListener resUpdateListener;

    /**
     * Set to true only by closeClient, and nothing here resets it.
     */
    boolean closed = false;

    /**
     * Created lazily on the first addmListItemListener call. A later put with the same id replaces
     * the earlier listener.
     */
    HashMap listItemListeners;
    RequestListItemListener listItemListener;

    public static final String STRAETGY_ALL_TAG = "stregty_all_tag";
    public static final String FILTER_ALL = "0";// 加载全部
    public static final String HJ_CFROM = "com.vivo.game.HJ_CFROM";// 环聚cfrom参数

    public  static void clear(){
        mInfoClickedSet.clear();
    }

    /**
     * Copies the title, creation time, id and view count from the raw item into a new item of the
     * given type.
     */
    public static HjInfoDataItem convertInfo(int type, HjInfoListItem item) {



        HjInfoDataItem newItem = new HjInfoDataItem(type);
        newItem.setTitle(item.title);
        newItem.setHuanjuTime(item.ctime);
        newItem.setHuanjuId(item.id);
        newItem.setScanTimes(item.vcnt);
        return newItem;
    }

    /**
     * Splits on commas and keeps every piece in order, so "12,34" gives ["12", "34"]. A null str
     * throws a NullPointerException.
     */
    public static ArrayList convertStrToArray(String str) {
        String[] strArray = null;
        strArray = str.split(",");
        List list = new ArrayList<>();
        int asize = strArray.length;
        for (int i = 0; i < asize; i++) {
            list.add(strArray[i]);
        }
        return (ArrayList) list;
    }

    /**
     * Removes in place each item whose id appears in the comma-separated s, then returns the same
     * list. A null s leaves the list unchanged. Every element must be an HjInfoListItem, or the
     * cast fails.
     */
    public static ArrayList hjFilterList(ArrayList list, String s) {
        if (s != null) {
            ArrayList filterIds = convertStrToArray(s);
            for (int i = 0; i < list.size(); i++) {
                HjInfoListItem item = (HjInfoListItem) (list.get(i));
                if (filterIds.contains(item.id)) {
                    list.remove(i);
                    // Stepping back after a removal rechecks the element that shifted into slot i.
                    // For example, removing index 2 of [a,b,c,d] moves d to index 2, which is then
                    // tested.
                    i--;
                }

            }

        }
        return list;
    }

    public HJDataUtil(Context context) {

        client = HjDataClient.getInstance(context);
    }

    public void addmListItemListener(String id,
            RequestListItemListener listItemListener) {

        if (listItemListeners == null)
            listItemListeners = new HashMap();
        listItemListeners.put(id,listItemListener);
    }

    public void closeClient() {
        // 释放环聚客户端
        closed = true;
        // The release is skipped when the client is null, but closed is set either way.
        if (client != null) {
            client.release();
        }
    }

    public HjRequestFrom getCfrom(int cfrom) {
        // Unknown codes fall back to hj_default. The game-detail and floating-window codes both
        // map to hj_floating.
        HjRequestFrom hjcfrom = HjRequestFrom.hj_default;
        switch (cfrom) {
        case REQUEST_FROM_DEFAULT:
            hjcfrom = HjRequestFrom.hj_default;
            break;
        case REQUEST_FROM_GAME_DETAIL:// 游戏详情
            hjcfrom = HjRequestFrom.hj_floating;
            break;
        case REQUEST_FROM_MORE:// 详情游戏，点击更多某个文章
            hjcfrom = HjRequestFrom.hj_more;
            break;
        case REQUEST_FROM_FLOAT:// 悬浮窗
            hjcfrom = HjRequestFrom.hj_floating;
            break;
        case REQUEST_FROM_TAG:// 点击tag
            hjcfrom = HjRequestFrom.hj_tag;
            break;

        case REQUEST_FROM_SEARCH:// 搜索结果
            hjcfrom = HjRequestFrom.hj_search;
            break;
        }
        return hjcfrom;
    }

    public void requestHJGameResUpdate() {// 查询游戏资料的更新状态
        // Uses the stored packageName, so setmPackageName must be called first.
        requestHJGameResUpdate(packageName);
    }

    public void requestHJGameResUpdate(String packageName) {// 查询游戏资料的更新状态
        Log.i("VivoGame.HJDataUtil", "requestHJGameResUpdate " + packageName);
        client.requestResourceStatus(new ItemDetailListener(this,packageName),packageName);
    }


    /**
     * 向环聚请求游戏相关的资讯和攻略
     */
    public void requestHjData() {

        // Nothing is requested unless GameInfoConstants.HAS_HUANJUN is true. News and strategy are
        // then checked and requested separately, each as page 1 of 10 items with the game-detail
        // source.
        if (GameInfoConstants.HAS_HUANJUN) {
            // 请求最新的咨询信息
            if (GameInfoConstants.hasHJNews()) {
                requestHjNewsList(REQUEST_FROM_GAME_DETAIL, PAGE_INDEX);
            }

            // 请求最新的攻略信息
            if (GameInfoConstants.hasHJStrategy()) {
                Log.i("VivoGame.HJDataUtil", "requestHjStrategyList " + "cfrom "+REQUEST_FROM_GAME_DETAIL);
                client.requestStrategyList(new RequestListListener(this, TYPE_STRATEGY),
                        packageName, gameName, 10, PAGE_INDEX,getCfrom(REQUEST_FROM_GAME_DETAIL));
            }
        }
    }

    public void requestHjItemDetail(int cfrom, HjInfoDataItem item) {

        Log.i("VivoGame.HJDataUtil", "requestHjItemDetail " + "cfrom "+cfrom);
        // The listener is given a null package name, unlike the one for the resource-status
        // request.
        client.requestInfoDetail(new ItemDetailListener(this, null), item.getHuanjuId(), getCfrom(cfrom));
    }

    /**
     * 请求最新的咨询信息
     *
     * @param cfrom
     *            代表环聚数据使用的地方
     * @param pageIndex
     *            代表加载更多，请求的页数
     */
    public void requestHjNewsList(int cfrom, int pageIndex) {
        Log.i("VivoGame.HJDataUtil", "requestHjNewsList "+ pageIndex+" cfrom "+ cfrom);
        // The page size is fixed at 10 items.
        client.requestReviewsList(new RequestListListener(this, TYPE_NEWS),
                packageName, gameName, 10, pageIndex,getCfrom(cfrom));
    }

    /**
     * 请求最新的攻略信息
     */
    public void requestHjStrategyList(int cfrom, int pageIndex) {
        Log.i("VivoGame.HJDataUtil", "requestHjStrategyList " + "cfrom "+cfrom+" pageIndex "+pageIndex);
        client.requestStrategyList(new RequestListListener(this, TYPE_STRATEGY),
                packageName, gameName, 10, pageIndex,getCfrom(cfrom));
    }

    public void requestHjStrategyList(int cfrom, int pageIndex, String filterTag) {
        Log.i("VivoGame.HJDataUtil",
                "requestHjStrategyList " + pageIndex + " " + filterTag + " cfrom " + cfrom + "mPackageName" + packageName + "mGameName" +gameName  );
        // An empty tag, or the all-strategies tag, uses the client overload without a tag. Any
        // other tag is passed to the client as a filter. The listener receives the tag in both
        // cases.
        if (TextUtils.isEmpty(filterTag) || STRAETGY_ALL_TAG.equals(filterTag)) {
            client.requestStrategyList(new RequestListListener(this, TYPE_STRATEGY,filterTag),
                    packageName, gameName, 10, pageIndex,getCfrom(cfrom));
        }else{
            client.requestStrategyList(new RequestListListener(this, TYPE_STRATEGY,filterTag),
                    packageName, gameName, filterTag, 10, pageIndex,getCfrom(cfrom));
        }
    }

    public void requestSearchStrategy(int cfrom, int pageIndex, String filterTag) {
        Log.i("VivoGame.HJDataUtil", "requestSearchStrategy " + pageIndex+" "+ filterTag + " mPackageName " +packageName  +" mGameName " + gameName + " cfrom " + cfrom);
        // Results are typed TYPE_SEARCH, and filterTag is passed to the client as it is, even when
        // empty.
        client.searchStrategyList(new RequestListListener(this, TYPE_SEARCH), packageName, gameName, filterTag, 10,
            pageIndex, getCfrom(cfrom));
    }

    public void setmResUpdateListener(RequestResUpdateListener resUpdateListener) {
        this.resUpdateListener = resUpdateListener;
    }

    public void setmItemDetailListener(RequestItemDetailListener itemDetailListener) {

        this.itemDetailListener = itemDetailListener;
    }

    public void setmListItemListener(RequestListItemListener listItemListener) {
        this.listItemListener = listItemListener;
    }



    public void setmPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setmGameName(String gameName) {
        this.gameName = gameName;
    }

    public interface RequestItemDetailListener {
        public void onItemDetail(boolean success, Object item);
    }

    public  interface RequestListItemListener {

        public void onEmpty(int type);

        public void onFailed(int type);

        public void onSuccess(int type,boolean isLastPage, Object status,List list);
    }

    public  interface RequestResUpdateListener{
        public void onResUpdate(String packageName,Object item);
    }

}
