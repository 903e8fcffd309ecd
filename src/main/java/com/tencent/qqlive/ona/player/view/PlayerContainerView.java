/*
 * Player layer that inflates its layout and keeps two children from it, an animation view and a
 * title-hide view. As an event sender, it offers each event first to the animation view and only
 * passes it to the title-hide view when the first returns false. The event proxy is given to both
 * children. Progress reset and the gesture view both come from the animation view alone.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.ona.player.event.EventDispatcher;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.videopioneer.R;

/**
 * 播放器布局层，包含动画view和标题隐藏view
 */
public class PlayerContainerView extends FrameLayout implements EventDispatcher.EventSender {

    private PlayerAnimationView playerAnimationView;
    private PlayerTitleHideView playerTitleHideView;

    /**
     * Only the animation view takes part in a progress reset; the title-hide view is not touched.
     */
    public void resetProgress() {
        if(playerAnimationView != null){
            playerAnimationView.resetProgress();
        }
    }

    public PlayerContainerView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Adds nothing beyond the superclass behaviour.
        super.onAttachedToWindow();
    }

    /**
     * 初始化布局
     * @param context
     */
    private void initView(final Context context){
        /**加载布局文件*/
        View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_container_view, this);
        // The layout must contain these ids with these view types: a different type makes the cast
        // throw, and a missing id leaves the field null.
        playerAnimationView = (PlayerAnimationView) root.findViewById(R.id.player_animation_view);
        playerTitleHideView = (PlayerTitleHideView) root.findViewById(R.id.player_title_hide);
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        /**事件先交给PlayerAnimationView处理*/
        boolean flag = playerAnimationView.onEvent(event);
        if(!flag){
            /**未被消费时，由playerTitleHideView进行处理*/
            flag = playerTitleHideView.onEvent(event);
        }
        // True when either child consumed the event, false only when both returned false.
        return flag;
    }

    /**
     * 设置事件代理
     * @param eventProxy
     */
    public void setEventProxy(PlayerEventProxy eventProxy){
        // Both children receive the same proxy, so events they send go through one channel.
        playerAnimationView.setEventProxy(eventProxy);
        playerTitleHideView.setEventProxy(eventProxy);
    }

    /**
     * 获取手势view
     * @return
     */
    public View getGestureView(){
        // Returns null when the animation view was not found; otherwise the animation view
        // supplies the gesture view.
        return playerAnimationView == null ? null: playerAnimationView.getGestureView();
    }
}
