package com.tencent.ads.utility;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modified time, oldest first.
 */
public class FileTimeComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        long diff = a.lastModified() - b.lastModified();
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }
}
