/*
 * Static startup helpers: finding the current process name, setting up crash reporting, keeping a
 * log-initialized flag, and creating a home-screen shortcut on first launch. The shortcut flow
 * checks a first-launch preference, broadcasts a removal, and then 100 ms later broadcasts an
 * install and clears the flag.
 */
package com.tencent.videopioneer.ona.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Parcelable;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.videopioneer.R;

import java.util.List;

public class AppInitHelp {
    private static boolean isLogInitialize = false;
    /**
     * Matches this process id against the running processes; returns an empty string when the list
     * is null or nothing matches.
     */
    public static String getProcessName(Context context) {
        String processName = "";
        final int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager
                .getRunningAppProcesses();
        if (procList != null) {
            for (final ActivityManager.RunningAppProcessInfo appProcess : procList) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }
        return processName;
    }

    /**
     * Registers a Java crash handler with a merged strategy, then native crash reporting that
     * writes into the app-private "tomb" directory.
     */
    public static void initCrash(Context context){
        QQLiveCrashHandle crashHandler = new QQLiveCrashHandle();
        CrashStrategyBean strategy = new CrashStrategyBean();
        strategy.setMerged(true);
        CrashReport.initCrashReport(context, crashHandler, null, true, strategy);

        String tombDirectoryPath = context.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath();
        CrashReport.initNativeCrashReport(context, tombDirectoryPath, true);
    }

    public static boolean isLogInitialized() {
        return AppInitHelp.isLogInitialize;
    }

    public static void initLog(Context context){
        if (isLogInitialize) return;
    }

    // 创建快捷方式
    public static void createShortcut(final Context context) {
        if (context == null) {
            return;
        }

        // The first-launch flag is cleared only inside the delayed run, after the install
        // broadcast, so if the process dies before then, the next launch tries again.
        if (isFirstLaunche(context)) {
            creatOrDelShortcut(context, false);
            // Handler() binds to the calling thread's Looper, so this method must run on a thread
            // that has one, such as the main thread.
            Handler observableHandler = new Handler();
            observableHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    creatOrDelShortcut(context, true);
                    setFirstLaunche(context);
                }

            }, 100);
        }
    }

    public static boolean isFirstLaunche(Context context) {
        if (context != null) {
            // The preference file name is the package name followed by a string resource. The key
            // defaults to true, so a missing key counts as a first launch, while a null context
            // returns false and creates nothing.
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(context.getPackageName() + context.getResources().getString(R.string.preferences),
                            Context.MODE_PRIVATE);
            return mSharedPreferences.getBoolean("first_launch", true);
        } else {
            return false;
        }
    }

    public static void setFirstLaunche(Context context) {
        if (context != null) {
            SharedPreferences mSharedPreferences = context
                    .getSharedPreferences(context.getPackageName() + context.getResources().getString(R.string.preferences),
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putBoolean("first_launch", false);
            // commit writes synchronously and reports success, but the result is ignored here.
            mEditor.commit();
        }
    }

    private static void creatOrDelShortcut(Context context,
                                           boolean isInstall) {
        Intent shortcutIntent;
        if (isInstall) {
            shortcutIntent = new Intent(Intent.ACTION_MAIN);
        } else {
            shortcutIntent = new Intent(Intent.ACTION_MAIN);
        }
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The shortcut targets the package's launch activity; if there is none, the intent carries
        // only its action and category.
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            shortcutIntent.setComponent(launchIntent.getComponent());
        }

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources()
                .getString(R.string.app_name));
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
                R.drawable.icon);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // The "duplicate" extra set to false asks the launcher not to add a second copy when
        // installing.
        intent.putExtra("duplicate", false);
        if (isInstall) {
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent
                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        } else {
            intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent
                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        }
        // Sent as an ordered broadcast with no receiver permission; the launcher action set above
        // decides whether the shortcut is added or removed.
        context.sendOrderedBroadcast(intent, null);
    }
}
