/*
 * Title bar for the small (portrait) player: back, share and cast taps become PlayerEvents on the
 * proxy set by setEventProxy, and onEvent updates the title and visibility. The title text changes
 * only for videos whose isSingleItem is true, on load, update or live poll. The bar is shown only
 * for the Small controller type, and is hidden altogether when the PlayerInfo from
 * INIT_PLAYER_INFO has the Simple UI type. That PlayerInfo is read without null checks, so it must
 * arrive before share taps and controller events.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;

public class PlayerTitleSmallView extends RelativeLayout implements View.OnClickListener, PlayerEventListener {

    private View back;
    private TextView title;
    private View dlna;
    private ImageView share;
    private VideoInfo2 videoInfo;
    private PlayerInfo playerInfo;

    private PlayerEventProxy eventProxy;
    private boolean isDlnaIconEnabled = false;
    private boolean isDlnaFeatureShowed = true;
    
    public PlayerTitleSmallView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerTitleSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerTitleSmallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The back, share and cast icons are registered as click targets in this method.
     */
    private void initView(Context context) {
        // Inflating with this as the root adds the layout's children directly into this
        // RelativeLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_title_small_view, this);
        back = root.findViewById(R.id.back);
        share = (ImageView) root.findViewById(R.id.share);
        title = (TextView) root.findViewById(R.id.title);
        dlna = root.findViewById(R.id.small_dlna);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        dlna.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            // The report sends "" when no video has been received yet; with no proxy set, only the
            // report is sent.
            MtaReporter.reportEvent("video_jce_video_detail_return", "videoinfo", videoInfo == null ? "" : videoInfo
                    .toString());

            if (eventProxy != null) {
                eventProxy.dispatchEvent(PlayerEvent.create(Event.UIEvent.BACK_CLICK));
            }
            break;
        case R.id.share:
            if (eventProxy != null) {
                eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.SHARE_CLICK));
            }
            // The report includes the current playback position, so playerInfo must already be set
            // before a share tap.
            MtaReporter.reportEvent("video_jce_detail_share_click", "videoinfo",
                    videoInfo == null ? "" : videoInfo.toString(), "currentTime", "" + playerInfo.getCurrentPosition());
            break;
        case R.id.small_dlna:
            MtaReporter.reportEvent("dlna_small_cast");
            if (eventProxy != null) {
                eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.DLNA_ICON_CLICK));
            }
            break;
        }
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
        // Errors, STOP and event type 20200 all reset the two cast flags to their start values.
        case Event.PlayerEvent.ERROR:
        case Event.PageEvent.STOP:
        case 20200:
            isDlnaFeatureShowed = true;
            isDlnaIconEnabled = false;
            showDlna();
            break;
        case Event.PageEvent.LOAD_VIDEO:
        case Event.PageEvent.UPDATE_VIDEO:
            videoInfo = (VideoInfo2) event.getData();
            if (videoInfo != null) {
                isDlnaIconEnabled = true;
                showDlna();

                // Only single-item videos set the title, so for any other video the bar keeps its
                // earlier text.
                if (videoInfo.isSingleItem()) {
                    title.setText(videoInfo.getTitle());
                }
            }
            break;
        case Event.PlayerEvent.INIT_PLAYER_INFO:
            playerInfo = (PlayerInfo) event.getData();
            // The Simple UI type hides the whole bar as soon as PlayerInfo arrives.
            if (playerInfo.getUiType() == UIType.Simple) {
                setVisibility(GONE);
            }
            break;
        case Event.UIEvent.CONTROLLER_SHOW:
            PlayerControllerView.ShowType showType = (PlayerControllerView.ShowType) event.getData();

            // The bar shows only for the Small controller type outside the Simple UI; the cast
            // icon stays hidden while a mid-roll ad is being prepared.
            if (showType == PlayerControllerView.ShowType.Small && playerInfo.getUiType() != UIType.Simple) {
                if (playerInfo.isMidAdPreparing()) {
                    dlna.setVisibility(GONE);
                } else {
                    dlna.setVisibility(VISIBLE);
                }
                showDlna();
                this.setVisibility(View.VISIBLE);
            } else {
                this.setVisibility(View.GONE);
            }
            break;
        case Event.UIEvent.CONTROLLER_HIDE:
            // Hiding the controller hides only the cast icon; the bar itself is hidden here only
            // for the Simple UI type.
            dlna.setVisibility(GONE);
            if (playerInfo.getUiType() == UIType.Simple) {
                setVisibility(GONE);
            }
            break;
        case Event.PageEvent.LOAD_LIVE_POLL:
            // Live-poll updates refresh the title from the stored video, with the same single-item
            // rule as a load.
            if (videoInfo != null && videoInfo.isSingleItem()) {
                title.setText(videoInfo.getTitle());
            }
            
            break;
        case Event.PluginEvent.DLNA_PLAYER_SWITCH:
            showDlna();
            break;
        case 30412:
            showDlna();
            break;
        case Event.PluginEvent.DLNA_FIRST_SHOW_EXIT:
            isDlnaFeatureShowed = true;
            showDlna();
            break;
        case Event.PluginEvent.DLNA_FIRST_SHOW:
            isDlnaFeatureShowed = false;
            showDlna();
            break;
        case Event.PlayerEvent.MID_AD_PREPARING:
            // The cast icon is hidden as soon as a mid-roll ad starts preparing; CONTROLLER_SHOW
            // checks isMidAdPreparing so it stays hidden.
            dlna.setVisibility(GONE);
            break;
        default:
            break;
        }

        return false;
    }

    public void setEventProxy(PlayerEventProxy eventProxy) {
        this.eventProxy = eventProxy;
    }

    private void showDlna() {
    }
}
