package com.tencent.qqlive.dlna;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.dlna.ControlModel;
import com.tencent.qqlive.mediaplayer.dlna.DeviceWrapper;
import com.tencent.qqlive.mediaplayer.dlna.DlnaConst;
import com.tencent.qqlive.mediaplayer.dlna.DlnaManager;
import com.tencent.qqlive.ona.player.PlayerDefinition;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.EventDispatcher;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.videopioneer.component.login.LoginManager;

/**
 * The player's cast to a TV. 投屏 (30400) opens the TV list; the TV chosen there (30402) gets the
 * playing video through DlnaManager while the phone's player pauses, and 30403 stops the TV and
 * lets the phone's player go on. The TV's states reach the player's views as 30401 (the
 * DlnaConst.DLNA_STATUS_ values), and DlnaStateHelper keeps the cast for the pages' cast entrances.
 */
public class DlnaCastController implements EventDispatcher.EventSender, TVK_IDlnaMgr.DlnaListener, Handler.Callback {
    private final PlayerInfo playerInfo;
    /** The manager's states come on the DLNA thread; the views get them on the main thread. */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private PlayerEventProxy eventProxy;
    /** The vid on the TV while the phone's player shows the cast, else null. */
    private String castVid;

    public DlnaCastController(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    @Override
    public void setEventProxy(PlayerEventProxy proxy) {
        eventProxy = proxy;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
            case Event.PluginEvent.DLNA_ICON_CLICK:
                Activity activity = SimplePlayer.getInstance().getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, DlnaDeviceListActivity.class);
                    activity.startActivityForResult(intent, DlnaConst.REQUEST_CODE_DLNA);
                }
                break;
            case Event.PluginEvent.DLNA_CAST:
                cast();
                break;
            case Event.PluginEvent.DLNA_QUIT:
                if (castVid != null) {
                    DlnaManager.getInstance().stop();
                    leave();
                    send(Event.UIEvent.PLAY_CLICK, null);
                }
                break;
            case Event.PageEvent.LOAD_VIDEO:
                // another video plays on the phone; the TV goes on with the cast one
                if (castVid != null && event.getData() instanceof VideoInfo2
                        && !TextUtils.equals(castVid, ((VideoInfo2) event.getData()).getVid())) {
                    leave();
                }
                break;
            case Event.UIEvent.PLAY_CLICK:
                // the phone doesn't play the video that the TV plays
                return castVid != null;
            default:
                break;
        }
        return false;
    }

    private void cast() {
        VideoInfo2 video = SimplePlayer.getInstance().getCurrentVideo();
        if (video == null || !video.hasId() || ControlModel.getInstance().getActiveDevice() == null) {
            return;
        }
        PlayerDefinition definition = playerInfo.getCallback() != null ? playerInfo.getCallback()
                : PlayerDefinition.DEFAULT_DEFINITION;
        TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo(TVK_PlayerVideoInfo.PLAYER_TYPE_ONLINE_VOD,
                video.getVid(), video.getCid());
        TVK_UserInfo userInfo = new TVK_UserInfo(LoginManager.getInstance().getQQUin(),
                LoginManager.getInstance().getCookie());
        long position = playerInfo.getCurrentPosition();
        // 换设备 while a cast runs: the TV it leaves stops, and the chosen one gets the video below
        DeviceWrapper chosen = ControlModel.getInstance().getActiveDevice();
        if (castVid != null && !ControlModel.getInstance().isCurrentActiveDevice(DlnaStateHelper.getCurrentDevice())) {
            ControlModel.getInstance().setCastDevice(DlnaStateHelper.getCurrentDevice());
            ControlModel.getInstance().stop();
            ControlModel.getInstance().setCastDevice(chosen);
        }

        DlnaStateHelper.setCurrentDevice(ControlModel.getInstance().getActiveDevice());
        DlnaStateHelper.setCurrentPosition(DlnaConst.CAST_VIDEO_TYPE_INIT);
        DlnaStateHelper.playerVideoInfo = videoInfo;
        DlnaStateHelper.playerType = definition;
        DlnaStateHelper.quickVideoItem = SimplePlayer.getInstance().getVideoItem();

        send(Event.UIEvent.PAUSE_CLICK, null);
        castVid = video.getVid();
        playerInfo.setDlnaMode(true);
        send(Event.PluginEvent.DLNA_STATUS_CHANGE, DlnaConst.DLNA_STATUS_INIT);
        send(Event.PluginEvent.DLNA_STATUS_CHANGE, DlnaConst.DLNA_STATUS_IS_CASTING);
        DlnaManager.getInstance().register(this);
        // the model keeps a cast that failed or that the TV stopped, and takes the same video again
        // only after a stop (the view's 重新连接 and 连接电视 cast again)
        if (ControlModel.getInstance().getStatus() == ControlModel.STATUS_ERROR
                || ControlModel.getInstance().getStatus() == ControlModel.STATUS_STOPPED) {
            ControlModel.getInstance().stop();
        }
        DlnaManager.getInstance().castDefaultDevice(userInfo, videoInfo,
                (String) DlnaStateHelper.getDefinitionMap().get(Integer.valueOf(definition.getIndex())), position, 0);
    }

    /** The phone's player leaves the cast: its overlay goes. */
    private void leave() {
        castVid = null;
        playerInfo.setDlnaMode(false);
        send(Event.PluginEvent.DLNA_STATUS_CHANGE, DlnaConst.DLNA_STATUS_QUIT);
    }

    @Override
    public void onStateChanged(int state) {
        handler.obtainMessage(0, state, 0).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (castVid == null) {
            return true;
        }
        int status;
        switch (msg.arg1) {
            case DlnaManager.DLNA_STATUS_PLAYING:
            case DlnaManager.DLNA_STATUS_PAUSED:
                status = DlnaConst.DLNA_STATUS_IS_PLAYING;
                if (!DlnaStateHelper.isFirstCastSuccess()) {
                    DlnaStateHelper.markFirstCastSuccess();
                }
                break;
            case DlnaManager.DLNA_STATUS_STOPPED:
            case DlnaManager.DLNA_STATUS_IDLE:
                status = DlnaConst.DLNA_STATUS_TV_STOPPED_EXCEPTION;
                break;
            case DlnaManager.DLNA_STATUS_ERROR:
                // the control model's own error says which; the manager's (a bad device or video) can't play
                int error = ControlModel.getInstance().getStatus() == ControlModel.STATUS_ERROR
                        ? ControlModel.getInstance().getStatusError() : 0;
                status = error == ControlModel.ERROR_FETCH_URL ? DlnaConst.DLNA_STATUS_FETCH_URL_ERROR
                        : error == ControlModel.ERROR_DISCONNECTED ? DlnaConst.DLNA_STATUS_DISCONNECT_EXCEPTION
                        : DlnaConst.DLNA_STATUS_PLAY_DISABLE_EXCEPTION;
                break;
            default:
                status = DlnaConst.DLNA_STATUS_IS_CASTING;
                break;
        }
        send(Event.PluginEvent.DLNA_STATUS_CHANGE, status);
        return true;
    }

    @Override
    public void onDlnaDeviceChange() {
    }

    @Override
    public void OnNetVideoInfo(TVK_NetVideoInfo netVideoInfo) {
    }

    private void send(int type, Object data) {
        if (eventProxy != null) {
            eventProxy.dispatch(PlayerEvent.create(type, data));
        }
    }
}
