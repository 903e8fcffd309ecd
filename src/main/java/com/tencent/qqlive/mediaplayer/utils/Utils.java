package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Small conversions the player needs.
 */
public class Utils {

    public static int optInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long optLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double optDouble(String value, double defaultValue) {
        try {
            return value == null ? defaultValue : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A parser for the XML answers of the CGIs. It refuses a DOCTYPE where the platform's parser
     * knows that feature, so an answer can't make it read external entities.
     */
    public static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        return factory.newDocumentBuilder();
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** "1.2.3.4567" gives "1.2.3": the version name without its build number. */
    public static String getAppVersion(String versionName) {
        if (versionName == null) {
            return "";
        }
        String[] parts = versionName.split("\\.");
        if (parts.length < 4) {
            return versionName;
        }
        return versionName.substring(0, versionName.lastIndexOf('.'));
    }

    /** "1.2.3.4567" gives 4567: the build number of a version name, 0 when it has none. */
    public static int getBuildNumber(String versionName) {
        if (versionName == null) {
            return 0;
        }
        String[] parts = versionName.split("\\.");
        return parts.length < 4 ? 0 : optInt(parts[parts.length - 1], 0);
    }

    /** A definition's display name without what follows it, "高清;(480P)" gives "高清". */
    public static String convertDefnName(String cname) {
        if (cname == null) {
            return null;
        }
        int end = cname.indexOf(';');
        return end >= 0 ? cname.substring(0, end) : cname;
    }

    /** The asset folders the player's pictures come from. */
    public enum DIRECTORY {
        COMMON
    }

    /** A picture of the app's assets at the given scale, or null when the asset is not there. */
    public static Drawable DRAWABLEFROMASSETS(String name, DIRECTORY directory, Context context, float scale) {
        try (InputStream in = context.getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            return new BitmapDrawable(context.getResources(), scaled);
        } catch (IOException e) {
            return null;
        }
    }
}
