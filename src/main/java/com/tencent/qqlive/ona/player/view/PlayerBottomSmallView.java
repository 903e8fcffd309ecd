/*
 * Small-screen bottom control strip that shows or hides its play button and itself in response to
 * player events, then hands every event to a PlayerBottomController built over the same inflated
 * layout. The event proxy set on this view is also passed to the controller, so both send through
 * one proxy. A click on the full-screen button sends two events through that proxy and always
 * reports the click, even while no proxy has been set.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.controller.PlayerBottomController;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;

/**
 * 小屏底部控制区域，包括播放暂停按钮和全屏按钮
 */
public class PlayerBottomSmallView extends RelativeLayout implements View.OnClickListener, PlayerEventListener{

    /**底部控制器*/
    private PlayerBottomController playerBottomController;
    /**播放按钮*/
    private View player_play_button;
    /**全屏按钮*/
    private View full;
    /**事件代理*/
    private PlayerEventProxy eventProxy;


    /**
     * The controller is created in initView, which every constructor calls, so after construction
     * this check always passes.
     */
    public void resetProgress() {
        if(playerBottomController != null){
            playerBottomController.resetProgress();
        }
    }


    public PlayerBottomSmallView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerBottomSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerBottomSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 布局初始化，绑定事件、创建控制器等
     * @param context
     */
    private void initView(Context context){
        // Passing this as the parent attaches the inflated layout directly to this RelativeLayout,
        // so root is this view and lookups search its new children.
        View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_bottom_small_view2, this);
        // The controller gets the same root, so it finds its own child views in this layout rather
        // than in a separate one.
        playerBottomController = new PlayerBottomController(context, root);
        player_play_button = root.findViewById(R.id.player_play_button);
        full = root.findViewById(R.id.player_full_button);
        // Only the full-screen button is routed to onClick; the play button gets no listener here.
        full.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so it goes back up to the parent's
        // handling instead of stopping at this strip.
        return false;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        // Ad-ready and buffering-end events show the play button and BUFFERING hides it, so the
        // button is absent while the player is loading.
        switch (event.getType()){
            case Event.PlayerEvent.PRE_AD_PREPARED:
            case Event.PlayerEvent.MID_AD_PREPARED:
            case Event.PlayerEvent.POST_AD_PREPARING:
            case Event.PlayerEvent.POST_AD_PREPARED:
            case Event.PlayerEvent.BUFFERING_END:
                /**播放暂停按钮显示*/
                player_play_button.setVisibility(View.VISIBLE);
                break;
            case Event.PlayerEvent.BUFFERING:
                /**播放暂停按钮隐藏*/
                player_play_button.setVisibility(View.GONE);
                break;
            case Event.UIEvent.CONTROLLER_SHOW:
                /**UI块的显示事件，在此处是隐藏或者显示*/
                PlayerControllerView.ShowType type = (PlayerControllerView.ShowType)event.getData();
                // The data must be a ShowType: for example Small makes the strip visible, while
                // Large or any other value hides it.
                if(type == PlayerControllerView.ShowType.Small){
                    setVisibility(View.VISIBLE);
                }else{
                    setVisibility(View.GONE);
                }
                break;
            case Event.UIEvent.CONTROLLER_HIDE:
                /**隐藏该块*/
                setVisibility(View.GONE);
                break;
        }
        // The controller sees every event after the local switch, including unhandled types, and
        // false tells the sender the event was not consumed.
        playerBottomController.onEvent(event);
        return false;
    }

    /**
     * 设置事件代理
     * @param eventProxy
     */
    public void setEventProxy(PlayerEventProxy eventProxy) {
        this.eventProxy = eventProxy;
        playerBottomController.setEventProxy(eventProxy);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.player_full_button:
                // Without a proxy no events are sent, but the click is still reported below.
                if(eventProxy != null){
                    /**全屏按钮的点击*/
                    eventProxy.sendEvent(PlayerEvent.create(Event.PageEvent.HIDE_SHARE_BUTTON, false));
                    // The share button is hidden first, then an orientation change is requested
                    // with data 0.
                    eventProxy.sendEvent(PlayerEvent.create(Event.UIEvent.REQUEST_ORIENTATION_CHANGE, 0));
                }
                MtaReporter.reportEvent("video_jce_video_detail_full_click");
                break;
        }
    }
}
