/*
 * Builds the pop-up panel for the player's "more" button, with a volume row, a brightness row and
 * a row of action buttons. Volume comes from the music audio stream and brightness from the system
 * settings. Both are mapped onto seek bars that run from 0 to 1000 and are mapped back when the
 * user lets go of the thumb. Each user action posts message DEALVIEW to the shared handler after
 * 5000 ms, first clearing any copy still pending, so every touch restarts one countdown. The
 * action buttons report clicks through UIControllerListener, and the config hides any button that
 * is switched off.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController;

import static com.tencent.qqlive.mediaplayer.uicontroller.Utils.DIRECTORY;
import static com.tencent.qqlive.mediaplayer.uicontroller.Utils.DRAWABLEFROMASSETS;
import static com.tencent.qqlive.mediaplayer.uicontroller.Utils.sDensity;
import static com.tencent.qqlive.mediaplayer.uicontroller.Utils.setFieldValue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;

/**
 * 点击更多时弹出的View，分为三部分，第一部分控制音量，第二部分控制亮度，
 * 第三部分是功能按钮部分，提供诸如缓存，关注等功能
 */
public class ShowMoreView extends LinearLayout {

    private LinearLayout mShowMoreLayout;

    private TextView mConnect;

    /**
     * Message code that resetMessage posts to mHandler after every interaction with the panel.
     */
    private static final int DEALVIEW = 8;


    private SeekBar mVolumeSeekbar;
    /**
     * The volume row: mVolumeSeekbar above is its seek bar, and these are its icons.
     */
    ImageView mVolumeLeft;
    private ImageView mVolumeRight;

    private SeekBar mLightSeekbar;

    private ImageView mLightLeft;

    private ImageView mLightRight;

    private TextView mCache;

    int screenMode;

    private Handler mHandler;

    private UIconfig.CONFIG mConfig;

    // 控制音量
    AudioManager mAudioManager;
    /**
     * Top volume step of the music stream, read once in the constructor; it is used both to scale
     * the initial progress and to map progress back to a volume.
     */
    int maxVolume;
    /**
     * Read only once, in the constructor, to place the volume thumb; later changes made outside
     * this view are not tracked.
     */
    private int mCurrentVolume;

    Context mContext;

    UIControllerListener mLis;

    public ShowMoreView(Context context, UIControllerListener lis, Handler handler,
            UIconfig.CONFIG config) {
        super(context);
        mLis = lis;
        mHandler = handler;
        mContext = context;
        mConfig = config;
        // The max and current volume both come from STREAM_MUSIC, the same stream that mAudioLis
        // later writes.
        mAudioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        try {
            // A value of 1 is the automatic brightness mode. If the setting is missing, the
            // exception is caught and screenMode keeps its default of 0, so the brightness code
            // never switches modes.
            screenMode = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        mShowMoreLayout = new LinearLayout(mContext);
        mShowMoreLayout.setGravity(Gravity.RIGHT);
        mShowMoreLayout.setOrientation(LinearLayout.VERTICAL);
        // Taps on the panel's own background do nothing except restart the DEALVIEW countdown.
        mShowMoreLayout.setOnClickListener(mLisTodo);

        // 第一排
        {
            LinearLayout volumeSet = new LinearLayout(mContext);
            volumeSet.setGravity(Gravity.CENTER);
            volumeSet.setOrientation(LinearLayout.HORIZONTAL);
            mVolumeLeft = new ImageView(mContext);
            mVolumeLeft.setBackgroundDrawable(DRAWABLEFROMASSETS("control_icon_voice_down.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity / 2));
            mVolumeRight = new ImageView(mContext);
            mVolumeRight.setBackgroundDrawable(DRAWABLEFROMASSETS("control_icon_voice_up.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity / 2));

            // Scales the volume onto the 0..1000 seek bar with integer division; for example,
            // volume 7 of 15 gives 7000 / 15 = 466.
            int progress = (mCurrentVolume * 1000) / maxVolume;
            mVolumeSeekbar = getSeekBar(mAudioLis, progress);
            LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The icons get fixed 5dp side margins, and the seek bar between them has weight 0.5,
            // so it takes the leftover width of the row.
            param.leftMargin = (int) (5 * sDensity);
            param.rightMargin = (int) (5 * sDensity);
            volumeSet.addView(mVolumeLeft, param);

            param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 0.5f);
            volumeSet.addView(mVolumeSeekbar, param);
            param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            param.leftMargin = (int) (5 * sDensity);
            param.rightMargin = (int) (5 * sDensity);
            volumeSet.addView(mVolumeRight, param);

            // Each slider row is 54dp high and spans the panel width; a 2dp divider inset 15dp on
            // each side follows it.
            param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (54 * sDensity));
            param.leftMargin = (int) (5 * sDensity);
            param.rightMargin = (int) (5 * sDensity);
            mShowMoreLayout.addView(volumeSet, param);

            // 添加分界线
            TextView divider = new TextView(mContext);
            param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (2 * sDensity));
            divider.setBackgroundDrawable(DRAWABLEFROMASSETS("control_line_heng.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity));
            param.leftMargin = (int) (15 * sDensity);
            param.rightMargin = (int) (15 * sDensity);
            mShowMoreLayout.addView(divider, param);
        }
        // 第二排
        {
            LinearLayout lightSet = new LinearLayout(mContext);
            lightSet.setGravity(Gravity.CENTER);
            lightSet.setOrientation(LinearLayout.HORIZONTAL);

            mLightLeft = new ImageView(mContext);
            mLightLeft.setBackgroundDrawable(DRAWABLEFROMASSETS("control_icon_light_down.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity / 2));
            mLightRight = new ImageView(mContext);
            mLightRight.setBackgroundDrawable(DRAWABLEFROMASSETS("control_icon_light_up.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity / 2));

            // System brightness runs from 0 to 255 and is scaled to 0..1000; for example, 128
            // gives 128000 / 255 = 501. If getScreenBrightness fails it returns 0, so the thumb
            // starts at the left end.
            int progress = (getScreenBrightness() * 1000) / 255;
            mLightSeekbar = getSeekBar(mBrightLis, progress);
            LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            param.leftMargin = (int) (5 * sDensity);
            param.rightMargin = (int) (5 * sDensity);
            lightSet.addView(mLightLeft, param);

            param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 0.5f);
            lightSet.addView(mLightSeekbar, param);

            param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            param.leftMargin = (int) (5 * sDensity);
            param.rightMargin = (int) (5 * sDensity);
            lightSet.addView(mLightRight, param);

            param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (54 * sDensity));
            param.leftMargin = (int) (5 * sDensity);
            param.rightMargin = (int) (5 * sDensity);
            mShowMoreLayout.addView(lightSet, param);
            // 添加分界线
            TextView divider = new TextView(mContext);
            param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (2 * sDensity));
            divider.setBackgroundDrawable(DRAWABLEFROMASSETS("control_line_heng.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity));
            param.leftMargin = (int) (15 * sDensity);
            param.rightMargin = (int) (15 * sDensity);
            mShowMoreLayout.addView(divider, param);

        }

        // Declared outside the third block so the last horizontal divider can still be hidden at
        // the end of initView, after the block has closed.
        TextView divider;
        // 第三排
        {
            LinearLayout disposeSet = new LinearLayout(mContext);
            disposeSet.setGravity(Gravity.CENTER);
            disposeSet.setOrientation(LinearLayout.HORIZONTAL);
            // 关注
            LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 0.4f);
            param.gravity = Gravity.CENTER;
            mConnect = new TextView(mContext);
            mConnect.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    DRAWABLEFROMASSETS("control_icon_faverate.png", DIRECTORY.CONTROLLERBASE,
                            mContext, sDensity / 2), null, null);
            mConnect.setText("关注");
            mConnect.setTextColor(Color.WHITE);
            mConnect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mConnect.setGravity(Gravity.CENTER);
            mConnect.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLis != null) {
                        mLis.UIClickResponse(UIconfig.RESPANSESTATE.ATTATION_CLICK);
                        // The countdown is restarted only when a listener exists, so with a null
                        // mLis a click neither reports nor resets the timer.
                        resetMessage(DEALVIEW, 5000);
                    }

                }
            });
            disposeSet.addView(mConnect, param);

            // A null config leaves every button and divider visible; only an explicit false flag
            // hides anything.
            if (mConfig != null) {
                if (!mConfig.mHaveWatchlist) {
                    mConnect.setVisibility(View.GONE);
                    // The listener is also cleared, so the hidden button cannot fire a click
                    // response.
                    mConnect.setOnClickListener(null);
                }
            }

            // 添加分界线
            divider = new TextView(mContext);
            param = new LinearLayout.LayoutParams((int) (2 * sDensity), LayoutParams.MATCH_PARENT);
            divider.setBackgroundDrawable(DRAWABLEFROMASSETS("control_line_shu.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity));
            param.topMargin = (int) (5 * sDensity);
            param.bottomMargin = (int) (5 * sDensity);
            disposeSet.addView(divider, param);
            if (mConfig != null) {
                // The vertical divider separates two buttons, so it stays visible only when both
                // the watchlist and cache buttons are enabled.
                if (!(mConfig.mHaveCacheDownload && mConfig.mHaveWatchlist)) {
                    divider.setVisibility(View.GONE);
                }
            }
            // 缓存
            param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 0.4f);
            mCache = new TextView(mContext);
            mCache.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    DRAWABLEFROMASSETS("control_icon_cache_n.png", DIRECTORY.CONTROLLERBASE,
                            mContext, sDensity / 2), null, null);
            mCache.setText("缓存");
            mCache.setTextColor(Color.WHITE);
            mCache.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mCache.setGravity(Gravity.CENTER);
            param.gravity = Gravity.CENTER;
            mCache.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLis != null) {
                        mLis.UIClickResponse(UIconfig.RESPANSESTATE.CACHE_CLICK);
                        resetMessage(DEALVIEW, 5000);
                    }

                }
            });
            disposeSet.addView(mCache, param);
            if (mConfig != null) {
                if (!mConfig.mHaveCacheDownload) {
                    mCache.setVisibility(View.GONE);
                    mCache.setOnClickListener(null);
                }
            }
            // The button row is 80dp high. Both buttons have weight 0.4, so when one is hidden the
            // other takes the weighted space alone.
            param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * sDensity));

            mShowMoreLayout.addView(disposeSet, param);

            // 添加分界线
            divider = new TextView(mContext);
            param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (2 * sDensity));
            divider.setBackgroundDrawable(DRAWABLEFROMASSETS("control_line_heng.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity));
            param.leftMargin = (int) (15 * sDensity);
            param.rightMargin = (int) (15 * sDensity);
            mShowMoreLayout.addView(divider, param);
        }
        LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mShowMoreLayout, param2);

        if (mConfig != null) {
            // The closing divider is hidden only when both buttons are disabled, which leaves the
            // third row empty.
            if (!mConfig.mHaveCacheDownload && !mConfig.mHaveWatchlist) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the raw system brightness, or 0 if the setting cannot be read; any exception is
     * swallowed after its stack trace is printed.
     */
    private int getScreenBrightness() {
        int nowBrightnessValue = 0;
        ContentResolver resolver = mContext.getContentResolver();
        try {
            nowBrightnessValue = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nowBrightnessValue;
    }

    /**
     * The caller passes brightness on the 0..255 scale. mContext must be an Activity, because the
     * cast is used to reach the window.
     */
    final void setScreenBrightness(float brightness) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // If brightness is automatic (mode 1), it is switched to manual first so the value written
        // below takes effect.
        if (screenMode == 1) {
            Settings.System.putInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        }
        // The window attribute takes a fraction from 0 to 1; for example, 127 becomes about 0.498.
        // It changes only this window, while the putInt below also stores the value in the system
        // setting.
        params.screenBrightness = brightness / 255.0F;
        window.setAttributes(params);
        Settings.System.putInt(mContext.getContentResolver(), "screen_brightness",
                (int) brightness);
    }

    OnClickListener mLisTodo = new OnClickListener() {

        @Override
        public void onClick(View v) {
            resetMessage(DEALVIEW, 5000);
        }
    };

    OnSeekBarChangeListener mAudioLis = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Maps progress back to a volume step with integer truncation; for example, 466 * 15 /
            // 1000 = 6. So restoring a thumb placed from volume 7 can land one step lower.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress()
                    * (maxVolume) / 1000, 0);
            mVolumeLeft.setBackgroundDrawable(DRAWABLEFROMASSETS("control_icon_voice_down.png",
                    DIRECTORY.CONTROLLERBASE, mContext, sDensity / 2));
            // The music volume and the brightness change only when the drag ends, because
            // onProgressChanged is empty.
            resetMessage(DEALVIEW, 5000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    OnSeekBarChangeListener mBrightLis = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (screenMode == 1) {
                if (screenMode == 1) {
                    Settings.System.putInt(mContext.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
                }
            }
            // Progress 0 is raised to brightness 1, so the value written is never 0.
            if (seekBar.getProgress() < 1) {
                setScreenBrightness((float) 1.0);
            } else {
                // For example, progress 501 gives 501 * 255 / 1000 = 127 in integer arithmetic,
                // which is then widened to float.
                setScreenBrightness(seekBar.getProgress() * 255 / 1000);
            }
            resetMessage(DEALVIEW, 5000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    /**
     * Creates a seek bar whose layers and thumb are drawn from asset images, with its range fixed
     * at 0..1000 and starting at init.
     */
    private SeekBar getSeekBar(OnSeekBarChangeListener lis, int init) {
        SeekBar seekBar = new SeekBar(mContext);
        seekBar.setPadding((int) (10 * sDensity), 0, (int) (10 * sDensity), 0);
        seekBar.setMinimumHeight((int) (3 * sDensity));
        seekBar.setIndeterminate(false);
        // The stock progress drawable is a LayerDrawable. Each layer is replaced by its id, so the
        // new LayerDrawable keeps the same layer order and the same number of layers.
        LayerDrawable led = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable[] drawables = new Drawable[led.getNumberOfLayers()];
        for (int i = 0; i < led.getNumberOfLayers(); i++) {
            switch (led.getId(i)) {
            case android.R.id.background:
                drawables[i] = DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
                        DIRECTORY.COMMON, mContext, 3.0f * sDensity / 2);
                break;
            case android.R.id.secondaryProgress:
                drawables[i] = DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
                        DIRECTORY.COMMON, mContext, 3.0f * sDensity / 2);
                break;
            case android.R.id.progress:
                Drawable d1 = led.getDrawable(i);
                Drawable d = DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png",
                        DIRECTORY.COMMON, mContext, 3.0f * sDensity / 2);
                // The progress image is wrapped in a horizontal ClipDrawable anchored at the left.
                // Its level (0..10000) sets how much of it shows, which is how the filled part
                // tracks progress.
                drawables[i] = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                ((ClipDrawable) drawables[i]).setLevel(d1.getLevel());
                break;
            }
        }
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        seekBar.setProgressDrawable(layerDrawable);
        seekBar.setFocusable(true);
        Drawable d = DRAWABLEFROMASSETS("control_seekbar_btn.png", DIRECTORY.CONTROLLERBASE,
                mContext, sDensity / 2);
        seekBar.setThumb(d);
        // setMax must come before setProgress. The default maximum is 100, so an init value such
        // as 466 would otherwise be clamped to 100.
        seekBar.setMax(1000);
        seekBar.setProgress(init);
        // Offsets the thumb by half its intrinsic width so that it centres on the progress
        // position.
        seekBar.setThumbOffset(d.getIntrinsicWidth() / 2);
        // Sets the seek bar's mOnlyIndeterminate field to false through setFieldValue, to go with
        // setIndeterminate(false) above.
        setFieldValue(seekBar, "mOnlyIndeterminate", new Boolean(false));
        // The listener is attached last, so the setProgress(init) call above does not reach it.
        seekBar.setOnSeekBarChangeListener(lis);

        return seekBar;
    }

    /**
     * Cancels any pending message with this code before posting a new one, so several quick
     * interactions leave one message due delay ms after the last of them. It does nothing when no
     * handler was given.
     */
    final void resetMessage(int which, long delay) {
        if (mHandler != null) {
            mHandler.removeMessages(which);
            mHandler.sendEmptyMessageDelayed(which, delay);
        }
    }
}
