/*
 * Builds the player's "more" side panel: a volume seek bar, a brightness seek bar and a share icon
 * grid, all wired up in initView. Player events arrive through onEvent, which hands each one to
 * the PlayerSidebarController first. It then caches the current video and detail info, refreshes
 * all three controls whenever the controller is shown with the More type, and resyncs the volume
 * bar. User input flows the other way: seek bar drags write the audio stream volume or the system
 * and window brightness, while drags, grid scrolls and share taps dispatch events through the
 * PlayerEventProxy given to setEventProxy. Until that proxy is set, every dispatch is skipped and
 * share taps only report.
 */
package com.tencent.qqlive.ona.player.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.dlna.ControlModel;
import com.tencent.qqlive.ona.app.ActivityStack;
import com.tencent.qqlive.ona.compat.ApiLevelChecker;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.VideoStreamInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.controller.PlayerSidebarController;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.ForegroundMonitor;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.videopioneer.ona.shareui.ShareIconGrid;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.videodetail.share.ShareController;

public class PlayerMoreView extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener, PlayerEventListener, ShareIconGrid.OnShareIconClickListener{
    
    /**
     * Brightness bar range: updateLight adds LIGHT_MIN_VALUE to the progress, so progress 0..229
     * maps to brightness 26..255 and the bar never drives the screen below 26.
     */
    public static final int LIGHT_MAX_VALUE = 255 - 26;
    public static final int LIGHT_MIN_VALUE = 26;

    public static final String TAG = PlayerMoreView.class.getSimpleName();
    
    private Context mContext;
    PlayerEventProxy eventProxy;
    
    private ShareIconGrid mShareIconGrid;
    private ShareController shareController;
    
    private SeekBar mLight;
    private SeekBar mVoice;
    
    private TextView mFavorite;
    
    private TextView mCache;
    
    AudioManager mAudioManager;
    
    ScrollView mScrollView;
    
    private PlayerInfo playerInfo;
    
    private VideoInfo2 videoInfo;
    
    private VideoStreamInfo detaiInfo;
    
    /**
     * Starts as automatic, so the first updateLight call always writes manual mode to the system
     * setting; nothing here sets it back, so later calls skip that write.
     */
    private int mBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    
    /**
     * Bound to the main looper, so the scroll reset posted from onEvent runs on the UI thread in a
     * later message, whatever thread delivered the event.
     */
    private final Handler uihandler = new Handler(Looper.getMainLooper());
    
    private PlayerSidebarController playerSidebarController;
    
    public PlayerMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PlayerMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public PlayerMoreView(Context context) {
        super(context);
        initView(context);
    }
    
    /**
     * The sidebar controller is created before inflation; each init step then looks up its control
     * in the inflated layout and loads the current system value into it.
     */
    private void initView(Context context) {
        playerSidebarController = new PlayerSidebarController(context, this, PlayerControllerView.ShowType.More);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_more_view, this);
		mScrollView = (ScrollView)view.findViewById(R.id.more_view);
		initVoice(view);
		initLight(view);
		initShareGroupList(view);
	}

    private void initShareGroupList(View view) {
        mShareIconGrid = (ShareIconGrid)view.findViewById(R.id.share_grid);
        mShareIconGrid.setDefaultIconVisible(true, false, false, false);
        mShareIconGrid.setOnShareIconClickListener(this);
        mShareIconGrid.setOnScrollListener(this);
    }

    /**
     * Both seek rows use the same inner layout, so left_image and right_image are looked up inside
     * the given row and get that row's own icons.
     */
    private void initSeekbarLayout(View view, int leftImageId, int rightImageId) {
        ImageView leftImage = (ImageView)view.findViewById(R.id.left_image);
        ImageView rightImage = (ImageView)view.findViewById(R.id.right_image);
        leftImage.setImageResource(leftImageId);
        rightImage.setImageResource(rightImageId);
    }

    private void initVoice(View view) {
        View voice = view.findViewById(R.id.volume);
        initSeekbarLayout(voice, R.drawable.control_icon_voice_down, R.drawable.control_icon_voice_up);
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        mVoice = (SeekBar)voice.findViewById(R.id.seek_bar);
        // Bar units are the music stream's own volume steps, so the progress can be passed
        // straight to setStreamVolume in the listener below.
        mVoice.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        refreshVoice();
        mVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override 
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    // Flag 0 writes the volume without showing the system volume panel on top of
                    // the player.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress ,0);       //progress:音量绝对值 
                    if (eventProxy != null) {
                        eventProxy.dispatch(PlayerEvent.create(Event.PluginEvent.MORE_SEEK_VOLUME, progress));
                    }
                }
                // Reported on every progress change, including those set by refreshVoice and
                // updateVoiceUI, not only on user drags.
                MtaReporter.reportEvent("video_jce_video_more_voice_click");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the controller visible while the finger is down; onStopTrackingTouch sends
                // the matching resume.
                if(eventProxy != null){
                    eventProxy.dispatch(PlayerEvent.create(Event.UIEvent.KEEP_CONTROLLER_WAKE_UP));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(eventProxy != null){
                    eventProxy.dispatch(PlayerEvent.create(Event.UIEvent.RESUME_CONTROLLER_AUTO_HIDE));
                }
            }
        });
    }
    
    private void initLight(View view) {
        View light = view.findViewById(R.id.light);
        initSeekbarLayout(light, R.drawable.control_icon_light_down, R.drawable.control_icon_light_up);
        mLight = (SeekBar)light.findViewById(R.id.seek_bar);
        mLight.setMax(LIGHT_MAX_VALUE);
        refreshLight();
        mLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(eventProxy != null){
                    eventProxy.dispatch(PlayerEvent.create(Event.UIEvent.RESUME_CONTROLLER_AUTO_HIDE));
                }
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(eventProxy != null){
                    eventProxy.dispatch(PlayerEvent.create(Event.UIEvent.KEEP_CONTROLLER_WAKE_UP));
                }
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user changes write brightness, so the setProgress call in refreshLight does
                // not feed back into the system settings.
                if(fromUser){
                    updateLight(progress);
                    MtaReporter.reportEvent("video_jce_video_more_bright_click");
                }
            }
        });
    }
    
    /**
     * The local music stream is read only when player info is known and not in DLNA mode;
     * otherwise, including while playerInfo is still null, the volume comes from ControlModel. In
     * DLNA mode the value is scaled by 15/100, so 60 becomes progress 9; with null player info the
     * ControlModel value is used unscaled.
     */
    private void refreshVoice() {
        int current = 0;
        if (playerInfo != null&&!playerInfo.getDlnaMode()) {
            current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            current = ControlModel.getInstance().getVolume();
        }
        if(playerInfo != null && playerInfo.getDlnaMode()) {
            mVoice.setProgress(current*15/100);
        } else {
            mVoice.setProgress(current);
        }   
    }
    
    /**
     * Falls back to 125 when the brightness setting is absent; updateLightUI shifts it into bar
     * units, so 125 gives progress 99.
     */
    private void refreshLight() {
        int current = Settings.System.getInt(
                mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        updateLightUI(current);
    }
    
    /**
     * The second flag passed to setDefaultIconVisible turns on when the video has a non-empty
     * remark, or when the detail info reports that it can play the current video; the other three
     * flags stay fixed at true, false, false.
     */
    private void refreshShareGroupList() {
        boolean showLocalSingleContent = false;
        
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getRemark())) {
            showLocalSingleContent = true;
        } else if (detaiInfo != null && detaiInfo.canPlayWith(videoInfo)) {
            showLocalSingleContent = true;
        }
        mShareIconGrid.setDefaultIconVisible(true, showLocalSingleContent, false, false);
    }

    private void updateLightUI(int current) {
        // Values below 26 clamp to progress 0 instead of going negative.
        current -= LIGHT_MIN_VALUE;
        if (current < 0) {
            current = 0;
        }
        mLight.setProgress(current);
    }

    /**
     * Applies bar progress to both the system brightness setting and a window's screenBrightness.
     * For example, progress 99 writes 125 to the setting and about 0.49 to the window.
     */
    final void updateLight(int n) {
        try {
            // Switches to manual first, since in automatic mode the system keeps adjusting
            // brightness itself.
            if(mBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                Settings.System.putInt(mContext.getContentResolver(), 
                        Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                mBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
            }
            // Progress is capped at 229 by the bar's max, so light stays within 26..255; the 255
            // cap guards the sum.
            int light = n+LIGHT_MIN_VALUE;
            if(light>255){
                light = 255;
            }
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, light);
            if(mContext instanceof Activity){
                Activity activity = (Activity)mContext;
                // Window brightness is a 0..1 fraction: light 26 gives about 0.10, and the clamp
                // keeps the value within 0.02..1.
                float brightness = light * 1.0f / 255;  
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();  
                if(brightness>1){  
                    brightness = 1;  
                } else if(brightness<0.02){  
                    brightness = 0.02f;  
                }  
                lp.screenBrightness = brightness;  
                activity.getWindow().setAttributes(lp);
            } else {
                // When the context is not an Activity, the top activity from ActivityStack
                // provides the window instead.
                Activity activity = ActivityStack.getTopActivity();
                float brightness = light * 1.0f / 255;  
                if(brightness>1){  
                    brightness = 1;  
                } else if(brightness<0.02){  
                    brightness = 0.02f;  
                }
                if(activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.screenBrightness = brightness;  
                    activity.getWindow().setAttributes(lp);
                } else {
                    // With no activity to hold a window, the clamped fraction is handed to the
                    // event proxy and nothing is applied here.
                    if(eventProxy != null) {
                        eventProxy.dispatch(PlayerEvent.create(30801, brightness));
                    }
                }
            }
        } catch(Exception e) {
            // Any exception, such as a refused system settings write, lands here, so the steps
            // after the failing call are skipped and only a log line remains.
            Logger.error(TAG, e.toString());
        }
    }
    
    
    
    /**
     * Uses the same DLNA scaling as refreshVoice: in DLNA mode a value of 100 shows as progress
     * 15; otherwise the value is shown as is.
     */
    private void updateVoiceUI(int current) {
        if (playerInfo != null&&playerInfo.getDlnaMode()) {
            mVoice.setProgress(current*15/100);
        } else {
            mVoice.setProgress(current);
        }
    }
    
    public void setPlayerInfo(PlayerInfo playerInfo){
	    this.playerInfo = playerInfo;
	}
    
    @Override
    public boolean onEvent(PlayerEvent event) {
        playerSidebarController.onEvent(event);
        switch(event.getType()) {
            case Event.PlayerEvent.LOADING_VIDEO:
                // Cached so that refreshShareGroupList can decide icon visibility the next time
                // the panel is shown.
                videoInfo = (VideoInfo2)event.getData();
                break;
            case Event.PageEvent.LOAD_DETAIL:
                detaiInfo = (VideoStreamInfo)event.getData();
                break;
            case Event.UIEvent.CONTROLLER_SHOW:
                PlayerControllerView.ShowType type = (PlayerControllerView.ShowType)event.getData();
                // Only the More panel triggers a refresh. The scroll reset is posted, while the
                // three refreshes run immediately on the calling thread.
                if (type == PlayerControllerView.ShowType.More) {
                    uihandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mScrollView != null) {
                                // Scrolls to y=1 rather than 0; on legacy API levels setScrollY
                                // sets the same offset again.
                                mScrollView.scrollTo(0, 1);
                                if (ApiLevelChecker.isLegacyApi()) {
                                    mScrollView.setScrollY(1);
                                }
                            }
                        }
                    });
                    refreshVoice();
                    refreshLight();
                    refreshShareGroupList();
                }
                break;
            case 20200:
            case Event.PageEvent.STOP:
                // The video is always cleared; the detail info is dropped only when the event data
                // is Boolean true, so a null or false payload keeps it.
                videoInfo = null;
                Boolean exit = (Boolean)event.getData();
                if (exit != null && exit) {
                    detaiInfo = null;
                }
                break;
            case Event.PluginEvent.DLNA_KEY_CHANGE_VOLUME:
                // The payload is unboxed here, so this event must carry a non-null Integer.
                physicalKeyChangeVolume((Integer) event.getData());
    			break;
            case Event.UIEvent.SEEK_VOLUME:
                Integer volume = (Integer)event.getData();
                updateVoiceUI(volume);
                break;
            case Event.PlayerEvent.PLAY:
                // Picks the volume source the same way refreshVoice does; a volume of 0 or below
                // shows a short toast when playback starts.
                int voice = 0;
                if (playerInfo != null&&!playerInfo.getDlnaMode()) {
                    voice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                } else {
                    voice = ControlModel.getInstance().getVolume();
                }
                if (voice <= 0) {
                    ToastUtils.showShort(mContext, R.string.player_voice_off);
                }
                break;
        }
        return false;
    }

    public void setEventProxy(PlayerEventProxy eventProxy) {
        // The proxy is also passed to the sidebar controller, so both dispatch through the same
        // proxy.
        this.eventProxy = eventProxy;
        if(playerSidebarController != null){
            playerSidebarController.setEventProxy(eventProxy);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A finger-driven scroll of the share grid keeps the controller up, and reaching the idle
        // state resumes auto-hide; the fling state sends nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (eventProxy != null) {
                eventProxy.dispatch(PlayerEvent.create(Event.UIEvent.KEEP_CONTROLLER_WAKE_UP));
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (eventProxy != null) {
                eventProxy.dispatch(PlayerEvent.create(Event.UIEvent.RESUME_CONTROLLER_AUTO_HIDE));
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            default:
                break;
        }
    }
    
    @Override
    public void onShareIconClick(int id, ShareIcon shareIcon) {
        // Without a network connection a toast is shown and the method returns before the report.
        // With no proxy the network check is skipped and only the report runs. The ShareController
        // is created on the first share and reused after that.
        Logger.error(TAG, "on share click id:" + id + ",shareIcon:" + shareIcon);
        if (eventProxy != null) {
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, R.string.no_network_message, Toast.LENGTH_SHORT).show();
                return;
            }
            if(shareController == null){
                shareController = new ShareController();
            }
            shareController.share(mContext, shareIcon);
        }
        MtaReporter.reportEvent("video_jce_full_share_icon_click");
    }
    
    /**
     * 更新播放器中content的信息
     * @param info
     */
    public void updatePlayerInfo(PlayerInfo info) {
        // The new info decides between the local and the DLNA volume source from the next refresh
        // on.
        playerInfo = info;
    }

    
    private void physicalKeyChangeVolume(int key) {
        // Acts only in DLNA mode, while the app is in the foreground and the audio manager exists.
        if(playerInfo==null || (playerInfo!=null && !playerInfo.getDlnaMode())) {
            return;
        }
        if (!ForegroundMonitor.isAppInForeground(QQLiveApplication.getAppContext()) 
                || mAudioManager == null) {
            return;
        }
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Converts the local stream volume to a percentage: max 15 and current 9 give 60, which
        // updateVoiceUI's DLNA scaling turns back into progress 9.
        updateVoiceUI(current * 100 / maxVolume);
    }
}
