/*
 * Static helpers that share the state set by initScreenInfo: the application context, the density
 * and the screen sides. Helpers that need appContext, such as loadScaledDrawable and showToast,
 * quietly return or do nothing until it is set. Image names become drawable ids of the app by
 * dropping the folder and the extension, and the images are read through the app's resources. The
 * url helpers work on plain string searches and splits, and the hashing and package helpers turn a
 * thrown exception into null or false.
 */
package com.tencent.ads.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ads.service.AppAdConfig;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Helpers shared by the ad classes: the application context and screen metrics, number and url
 * checks, hashing, and the ad images, which are drawables of the app named after their file
 * ("images/ad_sound.png" is R.drawable.ad_sound).
 */
public class Utils2 {

    /**
     * Written only by initScreenInfo, which prefers the application context so that a stored
     * Activity is not kept alive by this static field.
     */
    public static Context appContext;

    /**
     * Stays 1.0 until initScreenInfo reads the display metrics.
     */
    public static float density = 1.0f;

    /**
     * Measured in pixels and independent of orientation: a 1080x1920 screen gives 1920 here and
     * 1080 for the short side, whichever way it is held.
     */
    public static int screenLongSide;

    public static int screenShortSide;

    public static void initScreenInfo(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenLongSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenShortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * True for a non-empty string of digits, with an optional leading minus.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        // A lone "-" gets no skip, so '-' itself fails the digit test. As a result "-" is false
        // and "-12" is true. Character.isDigit also accepts digits from other scripts.
        int start = str.charAt(0) == '-' && str.length() > 1 ? 1 : 0;
        for (int i = start; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(ArrayList list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyArray(String[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A url that ad pages must not open, by the app's intercept list: one that contains an entry
     * of a black list, or none of a white list. Without a list nothing is filtered.
     */
    public static boolean isUrlFiltered(String url) {
        AppAdConfig config = AppAdConfig.getInstance();
        String list = config.getInterceptList();
        // A null url, or a null or blank list, means nothing is filtered, whichever mode is set.
        if (url == null || list == null || list.trim().length() == 0) {
            return false;
        }
        boolean found = false;
        for (String entry : list.split("[,;]")) {
            if (entry.trim().length() > 0 && url.contains(entry.trim())) {
                found = true;
                break;
            }
        }
        // White-list mode inverts the match: the same url passes there, because it contains an
        // entry.
        return config.isInterceptBlackList() ? found : !found;
    }

    /**
     * The value of name in a "a=1&b=2" string or in the query of a url; null when absent.
     */
    public static String getUrlParam(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        String query = url.indexOf('?') >= 0 ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs without '=' and pairs with an empty name. A pair "a=" yields "",
            // and a fragment stays on the value: "c=3#top" gives "3#top".
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    public static String generateRequestId() {
        // A UUID string is 36 characters, four of them hyphens, so the id is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The user key handed to ad pages: the device's open udid and the ad request id.
     */
    public static String buildQueryString(String requestId) {
        // openudid always comes first; requestid is appended only when an id is given.
        StringBuilder sb = new StringBuilder("openudid=").append(DeviceUtils.getOpenUdid());
        if (requestId != null) {
            sb.append("&requestid=").append(requestId);
        }
        return sb.toString();
    }

    public static String md5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Any exception here, like a null input, gives null, so callers must handle null.
            return ImageCache.bytesToHex(digest.digest(str.getBytes("UTF-8")), "");
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeBitmapFromFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            // Catches Throwable so that an OutOfMemoryError while decoding a large file also gives
            // null.
            return BitmapFactory.decodeFile(path);
        } catch (Throwable t) {
            return null;
        }
    }

    private static int drawableId(Context context, String name) {
        // "images/ad_sound.png" becomes "ad_sound". The cut is made at the first dot, and a name
        // that starts with a dot keeps its whole text. getIdentifier returns 0 when the app has no
        // such drawable.
        String res = name.substring(name.lastIndexOf('/') + 1);
        if (res.indexOf('.') > 0) {
            res = res.substring(0, res.indexOf('.'));
        }
        return context.getResources().getIdentifier(res, "drawable", context.getPackageName());
    }

    /**
     * The ad image of that name; a bitmap image is scaled by the factor. Null when the app has no
     * such image.
     */
    public static Drawable loadScaledDrawable(String name, float scale) {
        if (appContext == null || name == null) {
            return null;
        }
        int id = drawableId(appContext, name);
        if (id == 0) {
            return null;
        }
        Drawable drawable = appContext.getResources().getDrawable(id);
        // Drawables that are not bitmaps, and a scale of exactly 1, are returned unscaled. Each
        // side is at least 1 px: 40x20 at 0.5 gives 20x10, and at 0.01 it gives 1x1.
        if (drawable instanceof BitmapDrawable && scale != 1.0f) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            int w = Math.max(1, (int) (bitmap.getWidth() * scale));
            int h = Math.max(1, (int) (bitmap.getHeight() * scale));
            drawable = new BitmapDrawable(appContext.getResources(), Bitmap.createScaledBitmap(bitmap, w, h, true));
        }
        return drawable;
    }

    /**
     * The ad image of that name drawn into a bitmap; null when the app has no such image.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        int id = drawableId(context, name);
        if (id == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(id);
        // Drawables with no intrinsic size report -1, which the max turns into a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A box blur of a quarter-size copy, used behind pause ads.
     */
    public static Bitmap blurImage(Bitmap bitmap) {
        // Blurring a quarter-size copy cuts the work: 800x600 becomes 200x150, and each output
        // pixel averages up to 49 source pixels.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 4),
                Math.max(1, bitmap.getHeight() / 4), true);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] src = new int[w * h];
        int[] dst = new int[w * h];
        small.getPixels(src, 0, w, 0, 0, w, h);
        // A radius of 3 gives a 7x7 window. Pixels near an edge average fewer values (16 at a
        // corner), and n is never 0 because the pixel itself is always counted.
        int r = 3;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    for (int dx = -r; dx <= r; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
                            int c = src[yy * w + xx];
                            a += c >>> 24;
                            red += (c >> 16) & 0xff;
                            green += (c >> 8) & 0xff;
                            blue += c & 0xff;
                            n++;
                        }
                    }
                }
                // Alpha is averaged like the colours. Each average is at most 255, so shifting it
                // into the top byte keeps each channel within its own 8 bits.
                dst[y * w + x] = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(dst, 0, w, 0, 0, w, h);
        // createScaledBitmap can return the input itself when the size is unchanged (here a 1x1
        // bitmap), and the caller's bitmap must not be recycled.
        if (small != bitmap) {
            small.recycle();
        }
        return out;
    }

    public static boolean isPackageVersionAtLeast(Context context, String packageName, int versionCode) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A package that is not installed throws and is reported as false, the same as a lower
            // version.
            return info != null && info.versionCode >= versionCode;
        } catch (Exception e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // The intent is null when the package has no launch activity, and then nothing
            // happens. NEW_TASK is needed because the context may not be an Activity.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            logUnignoreable("launchApp failed", e);
        }
    }

    public static void showToast(final String text) {
        if (appContext == null) {
            return;
        }
        // Posted to the main looper so that callers on worker threads can show a toast, since a
        // Toast needs a thread with a Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logged even when ad logging is off.
     */
    public static void logUnignoreable(String msg, Exception e) {
        // Writes straight to android.util.Log with a fixed tag, bypassing SLog.
        Log.w("TENCENT_AD_", msg, e);
    }
}
