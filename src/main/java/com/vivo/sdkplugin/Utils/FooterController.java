/*
 * Keeps a load-more footer's state and its tips text in step. Each setter stores one State and
 * writes a matching fixed Chinese message into the load_state_tips view.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class FooterController {

    private TextView stateTips;
    private State state;
    private View view;
    public  FooterController(View view,Context context){
        this.view=view;
        stateTips= (TextView)this.view.findViewById(MResource.getIdByName(context,"id","load_state_tips"));
        // Starts as EMPTY without touching the text, so the view shows its layout text until some
        // setter runs.
        state=State.EMPTY;
    }

    public State getState() {
        return state;
    }

    /**
     * 数据为空
     */
    public void setEmpty(){
        state=State.EMPTY;
        stateTips.setText("数据为空");
    }

    /**
     * 还有更多数据可以加载，提示可以点击加载
     */
    public void setHasMore() {
        state=State.HAS_MORE;
        stateTips.setText("点击加载更多");
    }

    /**
     * 正在加载
     */
    public void setLoading() {
        state=State.LOADING;
        stateTips.setText("加载中");
    }

    /**
     * 全部数据加载完成
     */
    public void setNoMore() {
        state=State.NO_MORE;
        stateTips.setText("已展示全部内容");
    }

    public enum
            State {
        HAS_MORE, LOADING , NO_MORE, EMPTY;

    }

}
