/*
 * Reports app lifecycle events through MTAReport: launch, exit, foreground, push launch, a
 * background report with live and play times, and a re-launch event gated by a 30-second gap. All
 * state is static, driven by lifecycle callers and by a screen receiver registered in init.
 * lastGoBackgroudTime holds the last background, screen-off or report moment that the gap is
 * measured from, and isResume gates the screen handlers.
 */
package com.tencent.qqlive.ona.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.qqlive.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.qqlive.ona.net.NetworkMonitorReceiver;
import com.tencent.qqlive.ona.utils.QQLiveLog;

public class AppLaunchReporter {
    private final static String TAG = "AppLaunchManager";
    private static NetworkMonitorReceiver networkMonitorReceiver ;
    private static BroadcastReceiver screenLightReceiver;
    private static boolean isResume = false;
    private static boolean isReportLaunch = false;

    /**
     * One-shot flag: set true on each return to front and cleared once action 5 is sent, so at
     * most one background report is made per foreground period.
     */
    private static boolean isReportAppLive = true;

    private static long appTurnToFrontTime = 0;
    private static long appPlayTime = 0;
    private static long lastGoBackgroudTime = 0;
    public static long getAppTurnToFrontTime() {
        return appTurnToFrontTime;
    }

    public static boolean isResumed() {
        return isResume ;
    }

    /**
     * Compared with a strict greater-than, so a gap of exactly 30,000 ms does not count as a
     * re-launch.
     */
    private static final long LAUNCH_MIN_GAP = 30 * 1000;//拉活上报的最小间隔30 * 1000

    /**
     * app launch manager's init
     * @param context
     */
    public static void init(Context context){
        // Any failure while building or registering the receivers is logged and swallowed, so init
        // never throws.
        try {
            screenLightReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
                        appToBlack();
                    }else if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
                        reopotAppToLight();
                    }
                }
            };

            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(Intent.ACTION_SCREEN_OFF);
            filter2.addAction(Intent.ACTION_USER_PRESENT);//screen light
            if(screenLightReceiver !=  null ){
                context.registerReceiver(screenLightReceiver, filter2);
            }
            networkMonitorReceiver = new NetworkMonitorReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if(networkMonitorReceiver!=null) {
                context.registerReceiver(networkMonitorReceiver, filter);
            }
        }catch (Throwable tr){
            QQLiveLog.e(TAG, tr);
        }
    }

    public static void increaseAppPlayTime(long playTime) {
        appPlayTime = appPlayTime + playTime;
    }

    /**
     * 尝试上报一次启动
     */
    public static void tryReopotLaunch() {
        if(CriticalPathLog.getAppStartTime()<1) CriticalPathLog.setAppStartTime(System.currentTimeMillis());
        // Static flag, so these launch events are sent at most once per process; the start time
        // above is set only when it is unset (below 1).
        if(!isReportLaunch) {
            isReportLaunch = true;
            lastGoBackgroudTime = System.currentTimeMillis();
            MTAReport.reportUserEvent("boss_app_action", "action_type", "1",
                    "call_type", CriticalPathLog.getCallType());
            MTAReport.reportUserEvent("boss_app_action_new", "action_type", "1",
                    "call_type", CriticalPathLog.getCallType());
        }
    }

    /**
     * 切后台拉活
     */
    public static void tryAppBackLaunch() {
        if(isReportAppLive) {
            isReportAppLive = false;
            lastGoBackgroudTime = System.currentTimeMillis();
            // app_live_time is now minus appTurnToFrontTime: front at 100,000 ms and background at
            // 160,000 ms sends "60000"; player_play_time is the total added since the last front.
            MTAReport.reportUserEvent("boss_app_action", "action_type", "5",
                    "call_type", CriticalPathLog.getCallType(),
                    "app_live_time", System.currentTimeMillis() - appTurnToFrontTime +"",
                    "player_play_time", appPlayTime +"");
        }
        // Runs even when the report is skipped, so the next front or launch call sees a start time
        // below 1 and records a fresh one.
        CriticalPathLog.setAppStartTime(0);
    }


    private static void appToBlack() {
        // Records the screen-off moment only while in front, so reopotAppToLight measures its gap
        // from it.
        if(isResume) {
            long currentTime = System.currentTimeMillis();
            QQLiveLog.i(TAG, "appToBlack:"+currentTime);
            lastGoBackgroudTime = currentTime;
        }
    }

    private static void reopotAppToLight() {
        if(isResume) {
            long currentTime = System.currentTimeMillis();
            QQLiveLog.i(TAG, "reopotAppToLight:"+currentTime + ",gap:"+(currentTime-lastGoBackgroudTime));
            // Example: screen off at 0 and unlock at 45,000 ms give a 45,000 ms gap, so the event
            // is sent and the timestamp moves to 45,000.
            if(currentTime-lastGoBackgroudTime>LAUNCH_MIN_GAP) {
                lastGoBackgroudTime = currentTime;
                MTAReport.reportUserEvent("boss_app_action_new", "action_type", "1",
                        "call_type", CriticalPathLog.getCallType());
            }
        }
    }

    /**
     * 应用切到后台
     */
    public static void appToBackgroud(){
        // Cleared first so the screen-off and unlock handlers stop reacting while the app is in
        // background.
        isResume = false;
        long currentTime = System.currentTimeMillis();
        QQLiveLog.i(TAG, "appToBackgroud:"+currentTime);
        lastGoBackgroudTime = currentTime;
        tryAppBackLaunch();
    }

    /**
     * 应用切到前台
     */
    public static void reopotAppToFront() {
        isResume = true;
        isReportAppLive = true;
        appTurnToFrontTime = System.currentTimeMillis();
        // Play time restarts for each foreground period; action 3 is sent on every return, while
        // the re-launch event depends on the gap below.
        appPlayTime = 0;
        if(CriticalPathLog.getAppStartTime()<1) CriticalPathLog.setAppStartTime(System.currentTimeMillis());
        MTAReport.reportUserEvent("boss_app_action", "action_type", "3",
                "call_type", CriticalPathLog.getCallType());
        long currentTime = System.currentTimeMillis();
        QQLiveLog.i(TAG, "reopotAppToFront:"+currentTime+ ",gap:"+(currentTime-lastGoBackgroudTime));
        if(currentTime-lastGoBackgroudTime>LAUNCH_MIN_GAP) {
            lastGoBackgroudTime = currentTime;
            MTAReport.reportUserEvent("boss_app_action_new", "action_type", "1",
                    "call_type", CriticalPathLog.getCallType());
        }
    }

    /**
     * 推送拉活
     */
    public static void reopotLauchByPush() {
        MTAReport.reportUserEvent("boss_app_action", "action_type", "4",
                "call_type", CriticalPathLog.getCallType());
    }

    /**
     * 应用退出
     */
    public static void reopotAppExit() {
        MTAReport.reportUserEvent("boss_app_action", "action_type", "2",
                "call_type", CriticalPathLog.getCallType());
        // Shares the one-shot flag with appToBackgroud, so exit and background in either order
        // send action 5 only once.
        tryAppBackLaunch();
    }

}
