// Stand-in for the Xiaomi push SDK's image file filter (not served), as its file utilities call it:
// accepts the files whose extension is one of the given ones.
package com.xiaomi.mipush.sdk;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public class ImageFileFilter implements FileFilter {

    private final String[] extensions;

    public ImageFileFilter(String[] extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (file.isFile() && name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
