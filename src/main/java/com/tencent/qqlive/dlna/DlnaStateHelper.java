/*
 * Holds process-wide static state for casting: the selected device, positions, session id,
 * definition map and player fields. It also holds the counters that limit how often tips appear.
 * Persisted counters and flags go through the AppUtils preference helpers under fixed keys, while
 * per-process flags cap tips within one run. updateActivityForCast and updateFragmentForCast read
 * the ControlModel status and compare the locally playing video with the cast video to decide
 * whether a home or detail screen shows, hides, enters or exits its casting entrance.
 * isSameVideoPlaying and isPlayingCastVideo do that comparison against ControlModel's
 * TVK_PlayerVideoInfo.
 */
package com.tencent.qqlive.dlna;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.dlna.ControlModel;
import com.tencent.qqlive.mediaplayer.dlna.DeviceWrapper;
import com.tencent.qqlive.ona.player.PlayerDefinition;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.fragment.DetailFragment;
import com.tencent.videopioneer.ona.fragment.FragmentLongVideo;
import com.tencent.videopioneer.ona.fragment.HotFragment;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.AppUtils;

import java.util.HashMap;

public class DlnaStateHelper {
    private static String castSessionId;
    private static boolean firstLaunchFlag = false;
    private static boolean fullScreenDefinitionShown = false;
    private static boolean smallScreenDefinitionEnabled = true;
    public static HashMap definitionMap;
    /**
     * Quick-tips cycle for this process: 0 until showTips shows the bubble, 1 while the timed hide
     * is pending, and 2 after HideTipsTask runs. It is read and written only through the
     * synchronized accessors, which lock on the class.
     */
    private static int quickTipsStatus = 0;
    /**
     * Fallback for the DlnaHomeIntroEnable config. It is set to 0 below, so the intro is off
     * unless the config returns 1.
     */
    private static final int homeIntroDefault;
    /**
     * Read by QuickTipsClickListener; while it is null, a click hides the clicked view instead of
     * opening a detail screen.
     */
    public static RmdVideoItem quickVideoItem;
    private static int castPosition;
    private static int currentPosition;
    private static DeviceWrapper currentDevice;
    private static boolean castActive;
    public static boolean playerSwitchEnabled;
    public static PlayerDefinition playerType;
    public static boolean pendingFlag;
    public static TVK_PlayerVideoInfo playerVideoInfo;

    static {
        if (Logger.isLogEnabled()) {
            // the check's result is not used
        }
        homeIntroDefault = 0;
        // Starting definition, compared by index in isSameVideoPlaying.
        playerType = PlayerDefinition.DEFAULT_DEFINITION;
    }

    /**
     * Built on the first call with keys 0 to 4 mapped to definition codes, then returned as the
     * same map on every later call, so a change one caller makes is seen by all callers.
     */
    public static HashMap getDefinitionMap() {
        if (definitionMap == null) {
            definitionMap = new HashMap();
            definitionMap.put(Integer.valueOf(0), "msd");
            definitionMap.put(Integer.valueOf(1), "sd");
            definitionMap.put(Integer.valueOf(2), "hd");
            definitionMap.put(Integer.valueOf(3), "shd");
            definitionMap.put(Integer.valueOf(4), "fhd");
        }
        return definitionMap;
    }

    public static void setCastSessionId(String sessionId) {
        castSessionId = sessionId;
    }

    public static void setCastActive(boolean isActive) {
        castActive = isActive;
    }

    public static boolean isCastActive() {
        return castActive;
    }

    public static void setCurrentDevice(DeviceWrapper wd) {
        currentDevice = wd;
    }

    public static DeviceWrapper getCurrentDevice() {
        return currentDevice;
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public static void setCastPosition(int position) {
        castPosition = position;
    }

    public static void resetCastPosition() {
        castPosition = 0;
    }

    public static int getCastPosition() {
        return castPosition;
    }

    /**
     * True while fewer than three showings have been stored and the status is 0 or 1. Status 2
     * ends tips for this process even under the limit, and a stored count of 3 ends them in every
     * later run.
     */
    public static synchronized boolean shouldShowQuickTips() {
        return AppUtils.getValueFromPrefrences("DLNA_QIUCK_TIPS_TIMES", 0) < 3
                && (quickTipsStatus == 0 || quickTipsStatus == 1);
    }

    /**
     * Counts only while status is 0, so once showTips moves status to 1, or HideTipsTask moves it
     * to 2, further calls add nothing to the stored count.
     */
    public static synchronized void incrementQuickTipsTimes() {
        if (quickTipsStatus == 0) {
            AppUtils.setValueToPrefrences("DLNA_QIUCK_TIPS_TIMES", AppUtils.getValueFromPrefrences("DLNA_QIUCK_TIPS_TIMES", 0) + 1);
        }
    }

    public static synchronized void setQuickTipsStatus(int status) {
        quickTipsStatus = status;
    }

    public static synchronized int getQuickTipsStatus() {
        return quickTipsStatus;
    }

    public static void setFirstLaunchFlag(boolean isFirstLaunch) {
        firstLaunchFlag = isFirstLaunch;
    }

    /**
     * Reads false until markFirstCastSuccess has stored true.
     */
    public static boolean isFirstCastSuccess() {
        return AppUtils.getValueFromPrefrences("DLNA_FIRST_CAST_SUCCESS", false);
    }

    public static void markFirstCastSuccess() {
        AppUtils.setValueToPrefrences("DLNA_FIRST_CAST_SUCCESS", true);
    }

    /**
     * Reads false until markFirstStartUp has stored true.
     */
    public static boolean isFirstStartUp() {
        return AppUtils.getValueFromPrefrences("DLNA_FIRST_START_UP", false);
    }

    public static void markFirstStartUp() {
        AppUtils.setValueToPrefrences("DLNA_FIRST_START_UP", true);
    }

    /**
     * Allows the tip at most once per process and in at most two processes overall. With a stored
     * count of 1 and the flag false it returns true. Recording then stores 2 and sets the flag, so
     * it returns false for the rest of this run and, since 2 is not below 2, in every later run.
     */
    public static boolean shouldShowFullScreenDefinitionTip() {
        return AppUtils.getValueFromPrefrences("DLNA_FULL_SCREEN_DEFINITION_TIMES", 0) < 2 && !fullScreenDefinitionShown;
    }

    public static void recordFullScreenDefinitionShown() {
        // The flag keeps repeated calls in one run from counting more than once.
        if (!fullScreenDefinitionShown) {
            AppUtils.setValueToPrefrences("DLNA_FULL_SCREEN_DEFINITION_TIMES", AppUtils.getValueFromPrefrences("DLNA_FULL_SCREEN_DEFINITION_TIMES", 0) + 1);
            fullScreenDefinitionShown = true;
        }
    }

    /**
     * The key stores a boolean, not a count: once recorded, the tip never returns.
     * setSmallScreenDefinitionEnabled(false) can also suppress it for this process alone.
     */
    public static boolean shouldShowSmallScreenDefinitionTip() {
        return !AppUtils.getValueFromPrefrences("DLNA_SMALL_SCREEN_DEFINITION_TIMES", false) && smallScreenDefinitionEnabled;
    }

    public static void recordSmallScreenDefinitionShown() {
        AppUtils.setValueToPrefrences("DLNA_SMALL_SCREEN_DEFINITION_TIMES", true);
    }

    public static void setSmallScreenDefinitionEnabled(boolean enabled) {
        smallScreenDefinitionEnabled = enabled;
    }

    /**
     * Only a config value of exactly 1 enables the intro; with the default of 0 it stays off.
     */
    public static boolean isHomeIntroEnabled() {
        return AppConfig.getConfig("DlnaHomeIntroEnable", homeIntroDefault) == 1;
    }

    /**
     * Playing, paused and error all count as an active cast here. A home screen defers to
     * updateFragmentForCast with its current fragment. A detail screen hides its entrance when the
     * local player holds the cast video and enables it otherwise. Without an active cast, a detail
     * screen hides its entrance and a home screen exits casting mode; other activity types are
     * left untouched.
     */
    public static void updateActivityForCast(CommonActivity activity) {
        if (ControlModel.getInstance().getStatus() == ControlModel.STATUS_PLAYING || ControlModel.getInstance().getStatus() == ControlModel.STATUS_PAUSED || ControlModel.getInstance().getStatus() == ControlModel.STATUS_ERROR) {
            if (activity instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) activity;
                updateFragmentForCast(homeActivity.getCurrentFragment(), homeActivity.getPageName());
            } else if (activity instanceof VideoDetailActivity) {
                VideoInfo2 playerVideo = SimplePlayer.getInstance().getCurrentVideo();
                if (isPlayingCastVideo(playerVideo)) {
                    ((VideoDetailActivity) activity).hideDlnaEntrance();
                } else {
                    ((VideoDetailActivity) activity).enableDlna();
                }
            }
        } else if (activity instanceof VideoDetailActivity) {
            ((VideoDetailActivity) activity).hideDlnaEntrance();
        } else if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).exitDlnaMode();
        }
    }

    /**
     * Does nothing for a null fragment or one not hosted in a CommonActivity. With an active cast,
     * HotFragment or DetailFragment hides the entrance or exits casting mode only when the float
     * player is playing the cast video, and otherwise enables it or enters the mode.
     * FragmentLongVideo always enables or enters, and other fragments hide or exit. Without an
     * active cast, it hides or exits.
     */
    public static void updateFragmentForCast(Fragment fragment, String title) {
        if (fragment != null && (fragment.getActivity() instanceof CommonActivity)) {
            CommonActivity activity = (CommonActivity) fragment.getActivity();
            if (ControlModel.getInstance().getStatus() == ControlModel.STATUS_PLAYING || ControlModel.getInstance().getStatus() == ControlModel.STATUS_PAUSED || ControlModel.getInstance().getStatus() == ControlModel.STATUS_ERROR) {
                if ((fragment instanceof HotFragment) || (fragment instanceof DetailFragment)) {
                    // For HotFragment and DetailFragment the host must be a ParentActivity, or
                    // this cast throws ClassCastException.
                    if (((ParentActivity) activity).getFloatFragment().isPlaying()) {
                        VideoInfo2 playerVideo = SimplePlayer.getInstance().getCurrentVideo();
                        if (isPlayingCastVideo(playerVideo)) {
                            if (activity instanceof VideoDetailActivity) {
                                ((VideoDetailActivity) activity).hideDlnaEntrance();
                            } else if (activity instanceof HomeActivity) {
                                ((HomeActivity) activity).exitDlnaMode();
                            }
                        } else if (activity instanceof VideoDetailActivity) {
                            ((VideoDetailActivity) activity).enableDlna();
                        } else if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).enterDlnaMode();
                        }
                    } else if (activity instanceof VideoDetailActivity) {
                        ((VideoDetailActivity) activity).enableDlna();
                    } else if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).enterDlnaMode();
                    }
                } else if (fragment instanceof FragmentLongVideo) {
                    if (activity instanceof VideoDetailActivity) {
                        ((VideoDetailActivity) activity).enableDlna();
                    } else if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).enterDlnaMode();
                    }
                } else if (activity instanceof VideoDetailActivity) {
                    ((VideoDetailActivity) activity).hideDlnaEntrance();
                } else if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).exitDlnaMode();
                }
            } else if (activity instanceof VideoDetailActivity) {
                ((VideoDetailActivity) activity).hideDlnaEntrance();
            } else if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).exitDlnaMode();
            }
        }
    }

    public static Dialog createCastDialog(Activity activity) {
        return null;
    }

    /**
     * Returns false when any input or the cast's player info is null. A single item matches when
     * its pid equals the cast cid; otherwise vid and cid must both match. Either way, the
     * definition index must equal playerType's. TextUtils.equals counts two nulls as equal, so two
     * missing ids match.
     */
    public static boolean isSameVideoPlaying(VideoInfo2 info, PlayerDefinition type, String definition) {
        if (info == null || type == null || ControlModel.getInstance().getTVK_PlayerVideoInfo() == null) {
            return false;
        }
        if (info.isSingleItem()) {
            if (TextUtils.equals(info.getPid(), ControlModel.getInstance().getTVK_PlayerVideoInfo().getCid())
                    && type.getIndex() == playerType.getIndex()) {
                return true;
            }
            return false;
        } else if (TextUtils.equals(info.getVid(), ControlModel.getInstance().getTVK_PlayerVideoInfo().getVid())
                && TextUtils.equals(info.getCid(), ControlModel.getInstance().getTVK_PlayerVideoInfo().getCid())
                && type.getIndex() == playerType.getIndex()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the status is playing, paused or error and both vid and cid equal the cast
     * info. Short-circuiting fetches the cast info only after the status and null checks pass. It
     * must be non-null by then, since it is dereferenced without a test.
     */
    public static boolean isPlayingCastVideo(VideoInfo2 playerVideo) {
        if ((ControlModel.getInstance().getStatus() != ControlModel.STATUS_PLAYING && ControlModel.getInstance().getStatus() != ControlModel.STATUS_PAUSED && ControlModel.getInstance().getStatus() != ControlModel.STATUS_ERROR)
                || playerVideo == null || !TextUtils.equals(playerVideo.getVid(), ControlModel.getInstance().getTVK_PlayerVideoInfo().getVid())
                || !TextUtils.equals(playerVideo.getCid(), ControlModel.getInstance().getTVK_PlayerVideoInfo().getCid())) {
            return false;
        }
        return true;
    }
}
