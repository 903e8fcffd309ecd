package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Helpers of the player's own controls: the screen density, their images (read from the app's
 * assets, one folder per kind of control), and opening the full video app.
 */
public class Utils {
    private static final String TAG = "MediaPlayerMgr";

    /** The folders under the assets' "player" folder that the controls' images are read from. */
    public enum DIRECTORY {
        COMMON("common"), CONTROLLERBASE("controllerbase"), RECOMMOND("recommond"), DLNA("dlna");

        private final String path;

        DIRECTORY(String path) {
            this.path = path;
        }

        public String getPath() {
            return "player/" + path;
        }
    }

    /** The screen density, as DisplayMetrics.density; 1 until initParams runs. */
    public static float sDensity = 1.0f;

    public static void initParams(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sDensity = metrics.density;
    }

    /**
     * An image of the assets, scaled by scale; a ".9.png" becomes a nine-patch. When the asset
     * cannot be read, a plain placeholder: a solid rectangle whose colour comes from the image's
     * name, so that different images (and a control's states) look different.
     */
    public static Drawable DRAWABLEFROMASSETS(String name, DIRECTORY dir, Context context, float scale) {
        InputStream in = null;
        try {
            in = context.getAssets().open(dir.getPath() + "/" + name);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return placeholder(name, scale);
            }
            byte[] chunk = bitmap.getNinePatchChunk();
            boolean ninePatch = name.endsWith(".9.png") && chunk != null && NinePatch.isNinePatchChunk(chunk);
            if (scale > 0 && scale != 1.0f) {
                if (ninePatch) {
                    bitmap.setDensity(Math.max(1,
                            Math.round(context.getResources().getDisplayMetrics().densityDpi / scale)));
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                            Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                }
            }
            if (ninePatch) {
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new android.graphics.Rect(), null);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            LogUtil.printTag("Utils.java", 0, 20, TAG, "DRAWABLEFROMASSETS " + name + ": " + e);
            return placeholder(name, scale);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
    }

    private static Drawable placeholder(String name, float scale) {
        GradientDrawable shape = new GradientDrawable();
        float hue = (name.hashCode() & 0x7fffffff) % 360;
        shape.setColor(Color.HSVToColor(new float[] {hue, 0.6f, 0.8f}));
        int size = Math.max(1, (int) (32 * (scale > 0 ? scale : 1)));
        shape.setSize(size, size);
        return shape;
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /** Sets a field of an object, also a private one of its class or a superclass. */
    public static void setFieldValue(Object target, String fieldName, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                LogUtil.printTag("Utils.java", 0, 20, TAG, "setFieldValue " + fieldName + ": " + e);
                return;
            }
        }
    }

    /**
     * Opens the app of the package at the video (vid, cid as extras); does nothing when it is not
     * installed.
     */
    public static void openApp(String action, String packageName, Context context, String vid, String cid) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtil.printTag("Utils.java", 0, 20, TAG, "openApp, not installed: " + packageName);
            return;
        }
        if (action != null && action.length() > 0) {
            intent.setAction(action);
        }
        intent.putExtra("vid", vid);
        intent.putExtra("cid", cid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
