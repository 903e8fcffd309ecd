package com.tencent.ads.utility;

import java.io.File;
import java.util.ArrayList;

/**
 * Where ad videos are kept on the device: files/ad_cache/video/VID_FMT.mp4. A temp path is the
 * same name with ".tmp" while it is being downloaded.
 */
public class NetworkUtils {

    private static File videoDir() {
        if (Utils2.appContext == null) {
            return null;
        }
        return new File(Utils2.appContext.getFilesDir(), "ad_cache" + File.separator + "video");
    }

    public static String getVideoSavePath(String vid, String fmt, boolean temp) {
        File dir = videoDir();
        if (dir == null || vid == null) {
            return null;
        }
        return new File(dir, vid + "_" + fmt + (temp ? ".tmp" : ".mp4")).getAbsolutePath();
    }

    /**
     * The path of the cached video, or null when it is not on the device.
     */
    public static String getCachedVideoPath(String vid, String fmt, boolean temp) {
        String path = getVideoSavePath(vid, fmt, temp);
        return path != null && new File(path).isFile() ? path : null;
    }

    /**
     * The vids of every cached ad video.
     */
    public static ArrayList getCachedVids() {
        ArrayList vids = new ArrayList();
        File dir = videoDir();
        String[] names = dir == null ? null : dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(".mp4") && name.indexOf('_') > 0) {
                    String vid = name.substring(0, name.lastIndexOf('_'));
                    if (!vids.contains(vid)) {
                        vids.add(vid);
                    }
                }
            }
        }
        return vids;
    }
}
