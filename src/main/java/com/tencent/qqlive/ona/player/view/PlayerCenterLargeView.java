/*
 * Landscape center block holding a write-bullet-comment button. It caches the PlayerInfo from
 * INIT_PLAYER_INFO events and uses it, together with the ShowType in CONTROLLER_SHOW, to decide
 * whether it is visible. Bullet open and close events show or hide the button, and every event is
 * then passed to a PlayerCenterController built over the same layout. A click on the button is
 * reported and, when a proxy is set, sends BULLET_COMMENT_CLICK. As an emoticon send listener,
 * onSend only dismisses the panel it holds, if any.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.controller.PlayerCenterController;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.emoticon.EmoticonPanel;

/**
 * 横屏居中UI块，包括发弹幕按钮
 */
public class PlayerCenterLargeView  extends RelativeLayout implements View.OnClickListener, PlayerEventListener, EmoticonInputView.EmoticonSendListener {

    /**事件代理*/
    private PlayerEventProxy eventProxy;
    /**居中UI控制器*/
    private PlayerCenterController playerCenterController;
    /**上下文*/
    private Context mContext;
    private EmoticonPanel mEmoticonInputDialog;

    /**视频信息*/
    private PlayerInfo playerInfo;
    /**
     * Found in initView, it is the only child shown or hidden by the bullet open and close events.
     */
    private View writeBulletComment;

    public PlayerCenterLargeView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerCenterLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerCenterLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 布局初始化，绑定事件、创建控制器等
     * @param context
     * */
    private void initView(Context context){
        mContext = context;
        // Inflating with this as parent attaches the layout to this view, so the controller and
        // the button lookup below share one view tree.
        View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_center_large_view, this);
        playerCenterController = new PlayerCenterController(context, root);
        writeBulletComment = root.findViewById(R.id.write_bullet_comment);
        // Routes clicks on this button to onClick, which matches it by id.
        writeBulletComment.setOnClickListener(this);
    }

    /**
     * 显示/隐藏
     * @param type
     */
    private void show(PlayerControllerView.ShowType type){
        // playerInfo is only set by a type 1 event; until then DLNA mode is taken as off. The
        // block shows only for Large with DLNA mode off; anything else hides it.
        if (type == PlayerControllerView.ShowType.Large && (playerInfo == null || !playerInfo.getDlnaMode())) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        // Visibility of the whole block and of the button is set here first, then the controller
        // receives the same event.
        switch (event.getType()){
            // The stored info is read by later CONTROLLER_SHOW events through show(), so the order
            // of these two events decides whether DLNA mode is honoured.
            case Event.PlayerEvent.INIT_PLAYER_INFO:
                /**视频相关信息*/
                playerInfo = (PlayerInfo)event.getData();
                break;
            case Event.UIEvent.CONTROLLER_SHOW:
                /**UI块的显示事件，在此处是隐藏或者显示*/
                show((PlayerControllerView.ShowType)event.getData());
                break;
            case Event.UIEvent.CONTROLLER_HIDE:
                /**隐藏该块*/
                setVisibility(View.GONE);
                break;
            case Event.PageEvent.STOP:
            case 20200:
                if (writeBulletComment != null) {
                }
                break;
            // The button is shown only while the network is active; offline, this event leaves it
            // as it was.
            case Event.PluginEvent.BULLET_OPEN_CLICK:
                /**有网络时显示发弹幕按钮*/
                if (writeBulletComment != null && NetworkUtil.isNetworkActive()) {
                    writeBulletComment.setVisibility(View.VISIBLE);
                }
                break;
            // Closing hides the button whatever the network state.
            case Event.PluginEvent.BULLET_CLOSE_CLICK:
                if (writeBulletComment != null) {
                    writeBulletComment.setVisibility(View.GONE);
                }
                break;
            // Switching to DLNA hides the whole block; the next CONTROLLER_SHOW decides again
            // through show().
            case Event.PluginEvent.DLNA_PLAYER_SWITCH:
                setVisibility(View.GONE);
                break;
        }
        // Every event reaches the controller, handled or not, and false tells the sender it was
        // not consumed.
        playerCenterController.onEvent(event);
        return false;
    }

    /**
     * 设置事件代理
     * @param eventProxy
     */
    public void setEventProxy(PlayerEventProxy eventProxy) {
        // The same proxy is kept here for click events and given to the controller, so both send
        // through it.
        this.eventProxy = eventProxy;
        playerCenterController.setEventProxy(eventProxy);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.write_bullet_comment:
                // The report runs before the proxy check, so the click is counted even when no
                // event can be sent.
                MtaReporter.reportEvent("video_jce_bullet_start_click");//上报 点击发弹幕按钮
                if(eventProxy != null)
                    eventProxy.sendEvent(PlayerEvent.create(Event.PluginEvent.BULLET_COMMENT_CLICK));
                break;
        }
    }

    @Override
    public boolean onSend(View inputView, String sendString) {
        if (eventProxy != null) {
        }
        // The panel is dismissed only when one is held, and onSend returns true in either case.
        if (mEmoticonInputDialog != null)
            mEmoticonInputDialog.dismiss();
        return true;
    }

    @Override
    public boolean onPicPickerClick(View pickerView) {
        return false;
    }

    @Override
    public boolean onLBSClick(View lbsView) {
        return false;
    }
}
