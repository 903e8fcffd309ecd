/*
 * Loads external.jar through DexLoader at most once per process, runs an entry method from it, and
 * hands its class loader to SystemClassLoaderInjector. Before loading, it resets to the bundled
 * dex in three cases: the app version changed, dex_load_enable is off, or the installed dex
 * version is empty or blacklisted in the DexManager preferences. recoverBundleDex adds the loaded
 * version to that blacklist and resets the dex.
 */
package com.tencent.videopioneer.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.dexloader.DexLoader;
import com.tencent.videopioneer.R;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class DexManager {

    private static final String TAG = "DexManager";

    /**
     * Set true only after injection returns "Success", so a failed attempt leaves it false and a
     * later call retries the whole sequence.
     */
    private static boolean loaded = false;
    /**
     * Stays null until a successful injection, so recoverBundleDex called before then writes no
     * blacklist entry.
     */
    private static String dexVersion = null;

    private static final String PREF_FILE = "DexManager";
    public static final String KEY_APPVER = "AppVersion";

    private static final String FILENAME = "external.jar";

    /**
     * Shares the class lock with getDexVersion; once loaded is true, later calls only log and
     * return true.
     */
    public synchronized static boolean loadExternalDex(final Application application) {
        if (loaded == false) {
            final DexLoader dexLoader = DexLoader.getDexLoader(application);
            // reset to bundle dex
            if (checkFirstLoad(application) || checkDexLoadDisabled(application)) {
                dexLoader.resetDex(FILENAME);
            } else {
                String version = DexLoader.getDexVersion(FILENAME);
                boolean isEmpty = (version == null || version.length() == 0);
                // A missing or empty version counts as blacklisted; otherwise the version string
                // itself is the preference key, and true marks it blacklisted.
                boolean isBlackListed = (isEmpty) ? true : application.getSharedPreferences(PREF_FILE,
                        android.content.Context.MODE_PRIVATE).getBoolean(version, false);
                // Check if the version number is in blacklist.
                if (isBlackListed) {
                    Log.w(TAG, String.format("%s [%s] is blacklisted. Now reset to the bundle version", FILENAME,
                            version));
                    dexLoader.resetDex(FILENAME);
                }
            }

            // load dex
            final ClassLoader classLoader = dexLoader.loadDex(FILENAME);
            if (classLoader != null) {
                // Runs before injection; any Throwable from it is only logged at debug level and
                // does not stop injection.
                launchFoo(application, classLoader);
                String result = SystemClassLoaderInjector.inject(application, classLoader);
                if ("Success".equals(result)) {
                    dexVersion = DexLoader.getDexVersion(FILENAME);
                    loaded = true;
                } else {
                    Log.e(TAG, result);
                }
            } else {
                Log.e(TAG, "Load " + FILENAME + " = null");
            }
        }
        Log.i(TAG, String.format("loadExternalDex(%s). Result=%s.", FILENAME, dexVersion));
        return loaded;
    }

    private static void launchFoo(final Application application, final ClassLoader classLoader) {
        // launch TencentVideo.Foo
        final String className = "TencentVideo.Foo";
        final String methodName = "execute";
        try {
            Class<?> cls = classLoader.loadClass(className);
            // The target must be public with parameters (Application, DexClassLoader), and must be
            // static since it is invoked with a null receiver.
            Method meth = cls.getMethod(methodName, Application.class, DexClassLoader.class);
            Log.i(TAG, String.format("Invoking public static void %s.%s(application, classLoader)", className,
                    methodName));
            meth.invoke(null, application, classLoader);
        } catch (Throwable t) {
            Log.d(TAG, t.toString());
        }
    }

    private static boolean checkDexLoadDisabled(Application application) {
        // The key defaults to false, so the external dex stays disabled unless the preference is
        // explicitly true.
        boolean dexLoadEnable = application.getSharedPreferences(
                application.getPackageName() + application.getResources().getString(R.string.preferences),
                android.content.Context.MODE_PRIVATE).getBoolean("dex_load_enable", false);

        Log.i(TAG, String.format("dexLoadEnable = %b", dexLoadEnable));
        return !dexLoadEnable;
    }

    private static boolean checkFirstLoad(final Application application) {
        final SharedPreferences mPref = application.getSharedPreferences(PREF_FILE, android.content.Context.MODE_PRIVATE);
        final String oldVer = mPref.getString(KEY_APPVER, null);
        String currVer = "";
        final PackageManager manager = application.getPackageManager();
        if (manager != null) {
            try {
                final PackageInfo packageInfo = manager.getPackageInfo(application.getPackageName(), 0);
                if (packageInfo.versionName != null) {
                    currVer = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Failed to get AppVer" + e);
            }
        }
        // For example, stored "1.2" and current "1.3" give true; a failed lookup leaves currVer
        // "", which is stored and then matches on the next call.
        final boolean firstLoad = !currVer.equals(oldVer);
        if (firstLoad) {
            Log.i(TAG, String.format("firstLoad detected. CurrVersion=(%s) PreVersion=(%s)", currVer, oldVer));
            final SharedPreferences.Editor editor = mPref.edit();
            // Clearing wipes the whole DexManager file, blacklist entries included, so each new
            // app version starts with an empty blacklist.
            editor.clear();
            editor.putString(KEY_APPVER, currVer);
            editor.commit();
        }
        return firstLoad;
    }

    /**
     * Reset the dex version to Bundle's version
     *
     * @param badDex: If true, the current dex version is added to the blacklist.
     */
    public static void recoverBundleDex(Application application, boolean badDex) {
        if (badDex) {
            String version = getDexVersion();
            Log.w(TAG, String.format("%s [%s] added to blacklist", FILENAME, version));
            // A null or empty version skips the blacklist write, but the reset below still runs.
            if (version != null && version.length() > 0) {
                SharedPreferences mPref = application.getSharedPreferences(PREF_FILE,
                        android.content.Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPref.edit();
                editor.putBoolean(version, true);
                editor.commit();
            }
        }
        // Resets whether or not badDex is set; loaded and dexVersion keep their values for this
        // process.
        DexLoader.getDexLoader(application).resetDex(FILENAME);
    }

    public synchronized static String getDexVersion() {
        return dexVersion;
    }
}
