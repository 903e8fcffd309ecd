/*
 * Small-screen center block that is visible only for the Small ShowType and hidden on
 * CONTROLLER_HIDE. It passes every event, after its own visibility change, to a
 * PlayerCenterController built over its inflated layout. Unlike the large center block, it keeps
 * no proxy of its own and handles no clicks.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.controller.PlayerCenterController;
import com.tencent.videopioneer.R;

/**
 * 小屏居中UI块
 */
public class PlayerCenterSmallView extends RelativeLayout implements PlayerEventListener {

    /**居中UI控制器*/
    private PlayerCenterController playerCenterController;

    public PlayerCenterSmallView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerCenterSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerCenterSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化界面:
     * 1.加载控件
     * 2.加载控制器
     * @param context
     */
    private void initView(Context context) {
        // Inflating with this as parent attaches the layout to this view, so the controller below
        // works on this view's children.
        View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_center_small_view, this);
        playerCenterController = new PlayerCenterController(context, root);
    }

    /**
     * 显示/隐藏
     * @param type
     */
    private void show(PlayerControllerView.ShowType type) {
        // For example Large hides the block, and so does any type other than Small.
        if (type == PlayerControllerView.ShowType.Small) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()){
            case Event.UIEvent.CONTROLLER_SHOW:
                /**UI块的显示事件，在此处是隐藏或者显示*/
                show((PlayerControllerView.ShowType)event.getData());
                break;
            case Event.UIEvent.CONTROLLER_HIDE:
                /**隐藏该块*/
                setVisibility(View.GONE);
                break;
        }
        // Every event reaches the controller, whether or not it changed visibility above, and
        // false tells the sender it was not consumed.
        playerCenterController.onEvent(event);
        return false;
    }

    /**
     * 设置事件代理
     * @param eventProxy
     */
    public void setEventProxy(PlayerEventProxy eventProxy) {
        // The proxy is not kept here; only the controller holds it.
        playerCenterController.setEventProxy(eventProxy);
    }
}
