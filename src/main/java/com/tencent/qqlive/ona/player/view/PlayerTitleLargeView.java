/*
 * Full-screen title bar of the player: it inflates a layout with back, danmu (bullet), cast and
 * more buttons, turns their clicks into PlayerEvents sent through the proxy given by
 * setEventProxy, and updates itself from the events delivered to onEvent. A video from
 * LOADING_VIDEO or UPDATE_VIDEO supplies the title text, which meatureText fits beside the title
 * tag once layout has run. updateDanmuViewState decides whether the bullet button shows, and
 * setDanmuBtnDispState sets its look and selection. Both depend on videoInfo and on the
 * PlayerInfo, which must arrive through INIT_PLAYER_INFO before any event that reads it; stop
 * events clear the title.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.DisplayUtils;

public class PlayerTitleLargeView extends LinearLayout implements View.OnClickListener, PlayerEventListener {

    @SuppressWarnings("unused")
    private final String TAG = "PlayerTitleLargeView";
    Context context;
    private View back;
    View titleLayout;
    private ImageView titleIcon;
    TextView title;
    TextView titleTag;
    /**
     * Both widths are written only inside meatureText's posted runnable and hold the pixel sizes
     * from the last measurement.
     */
    int maxWidth = 0;
    int layoutWidth = 0;
    /**
     * Text waiting to be measured and shown; it is never null, because onEvent turns a null source
     * into "" and stop events reset it to "".
     */
    String titleText = "";
    /**
     * Gate for meatureText: it starts true, so nothing is measured before the first video arrives;
     * onEvent sets it false when a video loads and no shown code sets it back, so every later
     * meatureText call measures again.
     */
    boolean meatured = true;
    private View dlna;
    private View more;
    private TextView bullet;
    private VideoInfo2 videoInfo;
    private PlayerEventProxy eventProxy;
    private PlayerInfo playerInfo;
	private boolean fromScreenShot = false;
	
    private boolean isDlnaFeatureShowed = true;
    private boolean videoLoaded;

    public PlayerTitleLargeView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerTitleLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerTitleLargeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children straight to this LinearLayout,
        // so findViewById on root or on this finds the same views.
        View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_title_large_view, this);
        // A clickable view consumes the touches that land on its background, so taps on empty
        // parts of the bar do not reach the views below it.
        this.setClickable(true);
        this.back = root.findViewById(R.id.back);
        this.titleLayout = findViewById(R.id.title_layout);
        this.titleIcon = (ImageView) root.findViewById(R.id.title_icon);
        this.title = (TextView) root.findViewById(R.id.title);
        this.titleTag = (TextView) root.findViewById(R.id.title_tag);
        this.bullet = (TextView) root.findViewById(R.id.bullet);
        this.dlna = root.findViewById(R.id.dlna);
        this.more = root.findViewById(R.id.more);
		
        this.back.setOnClickListener(this);
        this.bullet.setOnClickListener(this);
        this.dlna.setOnClickListener(this);
        this.more.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Each button maps to one event; with no proxy set, only the reports are sent.
        switch (v.getId()) {
        case R.id.back:
            if (eventProxy != null) {
                eventProxy.dispatchEvent(PlayerEvent.create(Event.UIEvent.BACK_CLICK));
            }
            break;
        case R.id.dlna:
        	MtaReporter.reportEvent("dlna_large_cast");
            if (eventProxy != null) {
                eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.DLNA_ICON_CLICK));
            }
            break;
        case R.id.more:
            if (eventProxy != null) {
                eventProxy.dispatchEvent(PlayerEvent.create(Event.UIEvent.MORE_CLICK));
            }
            MtaReporter.reportEvent("video_jce_video_full_more_click");
            break;
        case R.id.bullet:
            // The current selection picks the branch: selected sends the close events, unselected
            // sends the open events. The call above passes that same state, so it keeps the
            // selection and only redraws the colour and background. The selection itself changes
            // in onEvent's BULLET_OPEN_CLICK and BULLET_CLOSE_CLICK cases, if those events reach
            // this view.
            setDanmuBtnDispState(bullet.isSelected());

            if (bullet.isSelected()) {
                if (eventProxy != null) {
                    eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.BULLET_CLOSE_CLICK));
                    eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.BULLET_CLOSE));
                }
            } else {
                if (eventProxy != null) {
                    eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.BULLET_OPEN_CLICK));
                    eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.BULLET_OPEN));
                }
            }
            // The state is read after the events are dispatched, so the report carries whatever
            // selection they left.
            MtaReporter.reportEvent("video_jce_bullet_switch_click", "state", String.valueOf(bullet.isSelected()));
            break;
        }

    }

    // 测量文本宽度
    private void meatureText() {

        if (!meatured) {
            // The two nested posts queue the measurement behind the pending layout pass, so
            // getWidth returns laid-out sizes and not 0 on a view that was just made visible.
            titleLayout.post(new Runnable() {
                @Override
                public void run() {
                    titleTag.post(new Runnable() {
                        @Override
                        public void run() {

                            layoutWidth = titleLayout.getWidth();
                            // Example: layout width 600 px, tag width 100 px and 8 dp = 16 px at
                            // density 2 give maxWidth 484; a title measuring 300.2 px becomes 301,
                            // while one measuring 700 px is capped at 484.
                            maxWidth = layoutWidth - titleTag.getWidth() - DisplayUtils.dp2px(context, 8);
                            // Adding 0.999999 before the int cast rounds any fractional width up,
                            // so the last glyph is not clipped.
                            int prefectWidth = (int) (title.getPaint().measureText(titleText) + 0.999999f);
                            int finalWidth = Math.min(maxWidth, prefectWidth);
                            title.setWidth(finalWidth);
                            title.setText(titleText);

                        }
                    });

                }
            });

        }

    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
        case Event.PlayerEvent.LOADING_VIDEO:
        case Event.PageEvent.UPDATE_VIDEO:
            // A null payload leaves videoInfo null and skips the block, so the previous title
            // stays on screen.
            videoInfo = (VideoInfo2) event.getData();
            if (videoInfo != null) {
            	videoLoaded = true;

                showDlna();
                meatured = false;
                // The title is what the players hand to createVideo, kept as the imageUrl (as
                // PlayerTitleHideView reads it). A null title becomes "", so measureText and
                // setText never receive null.
                titleText = videoInfo.getImageUrl() == null ? "" : videoInfo.getImageUrl();
                if (TextUtils.isEmpty(titleText)) {
                }
                // Measuring waits while the bar is hidden; CONTROLLER_SHOW with the Large type
                // measures again once it becomes visible.
                if (this.getVisibility() == View.VISIBLE) {
                    meatureText();

                }
            }
            break;
        case Event.PlayerEvent.ERROR:
            videoLoaded = false;
            isDlnaFeatureShowed = true;
            showDlna();
            break;
        case Event.PlayerEvent.VIDEO_PREPARED:
            // playerInfo is read without a null check here and in BULLET_INIT and
            // updateDanmuViewState, so INIT_PLAYER_INFO has to come first.
            if (!playerInfo.getAutoPlay()) {
                updateDanmuViewState();
            }
            break;
        case Event.PlayerEvent.INIT_PLAYER_INFO:
            playerInfo = (PlayerInfo) event.getData();
            break;
        case Event.UIEvent.CONTROLLER_SHOW:
            // The payload says which controller layout is being shown; this bar appears only for
            // Large.
            PlayerControllerView.ShowType showType = (PlayerControllerView.ShowType) event.getData();

            if (showType == PlayerControllerView.ShowType.Large) {
                this.setVisibility(View.VISIBLE);
                meatureText();
                showDlna();
            } else {
                this.setVisibility(View.GONE);
            }
            break;
        case Event.UIEvent.CONTROLLER_HIDE:
            this.setVisibility(View.GONE);
            break;
        case Event.UIEvent.ORIENTATION_CHANGE:
            // The payload is a Boolean. True closes the danmu through the proxy, which has no null
            // check here, but only when the video has a play URL; false re-runs the visibility
            // check.
            if ((Boolean) event.getData()) {
                if (videoInfo != null && videoInfo.hasPlayUrl()) {
                    eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.BULLET_CLOSE));
                }
            } else {
                updateDanmuViewState();
            }
            break;
        case Event.PageEvent.STOP:
        // Event type 20200 gets the same handling as STOP.
        case 20200:
            titleText = "";
            titleIcon.setVisibility(View.GONE);
            titleTag.setVisibility(View.GONE);
            title.setText(titleText);
            isDlnaFeatureShowed = true;
            videoLoaded = false;
            showDlna();
            break;
        case Event.PluginEvent.BULLET_OPEN_CLICK:
            // These mirror the bullet buttons in other views: open marks the button selected, and
            // close unselects it only while it is visible.
            setDanmuBtnDispState(true);

            break;
        case Event.PluginEvent.BULLET_CLOSE_CLICK:
            if (bullet.getVisibility() == View.VISIBLE) {
                setDanmuBtnDispState(false);
            }
            break;
        case 30107:
            if (videoInfo != null) {
                // The payload is an Integer; only 1 marks the video playable, and any other value
                // marks it not playable.
                int num = (Integer) event.getData();
                videoInfo.setPlayable((num == 1));
            }
            break;
        case Event.PluginEvent.BULLET_HIDE:
            if (bullet != null) {
                bullet.setVisibility(View.GONE);
            }
            break;
        case Event.PluginEvent.DLNA_PLAYER_SWITCH:
            showDlna();
            // In cast (DLNA) mode the danmu button is hidden; updateDanmuViewState also keeps it
            // hidden while PlayerInfo reports DLNA mode.
            if (bullet != null) {
                bullet.setVisibility(View.GONE);
            }
            break;
        case 30412:
            showDlna();
            break;
        case Event.PluginEvent.DLNA_FIRST_SHOW:
            isDlnaFeatureShowed = false;
            showDlna();
            break;
        case Event.PluginEvent.DLNA_FIRST_SHOW_EXIT:
            isDlnaFeatureShowed = true;
            showDlna();
            break;
            
        case Event.PluginEvent.BULLET_INIT:
            // The report here does not require a play URL; updateDanmuViewState below applies the
            // full check and sets visibility.
            if (bullet != null && !playerInfo.getDlnaMode() && NetworkUtil.isNetworkAvailable() && videoInfo != null) {
                MtaReporter.reportEvent("video_jce_bullet_show", "videoinfo", videoInfo.toString());
            }
            updateDanmuViewState();
            break;
		case 10108:
			// A Boolean payload of true hides the more button, and false shows it.
			boolean hide = (Boolean) event.getData();
			if (more != null) {
				more.setVisibility(hide ? GONE:VISIBLE);
			}
			break;
		case Event.PageEvent.HIDE_SHARE_BUTTON:
			fromScreenShot  = (Boolean)event.getData();
			break;
        default:
            break;
        }

        // Returning false in every case lets other listeners receive the same event.
        return false;
    }

    public void setEventProxy(PlayerEventProxy eventProxy) {
        this.eventProxy = eventProxy;
    }

    private void showDlna() {
    }

    private void updateDanmuViewState() {
        if (bullet != null) {
            // The button shows only when there is a video with a play URL, DLNA mode is off and
            // the network is available; if any of these fails, it is hidden.
            if (videoInfo != null && videoInfo.hasPlayUrl() && !playerInfo.getDlnaMode() && NetworkUtil.isNetworkAvailable()) {
                bullet.setVisibility(View.VISIBLE);
                MtaReporter.reportEvent("video_jce_bullet_show", "videoinfo", videoInfo.toString());
                // A button that is still selected sends the open events again, so the danmu
                // display comes back after it was hidden.
                if (eventProxy != null && bullet.isSelected()) {
                    eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.BULLET_OPEN_CLICK));
                    eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.BULLET_OPEN));
                }
            } else {
                bullet.setVisibility(View.GONE);

                // Hiding sends only BULLET_CLOSE_CLICK and keeps the button selected, so a later
                // visible state reopens the danmu through the branch above.
                if (bullet.isSelected()) {
                    if (eventProxy != null) {
                        eventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.BULLET_CLOSE_CLICK));
                    }
                }
            }
        }
    }

    /**
     * true gives the on colour, on background and selected state; false gives the off versions.
     * The selected flag is the state read by onClick and updateDanmuViewState.
     */
    private void setDanmuBtnDispState(boolean isBtnOpen) {
        if (bullet == null) {
            return;
        }
        if (isBtnOpen) {
            bullet.setTextColor(context.getResources().getColorStateList(R.color.bullet_text_color));
            bullet.setBackgroundResource(R.drawable.bullet_on);
            bullet.setSelected(true);
        } else {
            bullet.setTextColor(context.getResources().getColorStateList(R.color.bullet_text_color_off));
            bullet.setBackgroundResource(R.drawable.bullet_off);
            bullet.setSelected(false);
        }
    }
}
