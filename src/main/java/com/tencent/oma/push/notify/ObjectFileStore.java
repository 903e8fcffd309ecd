package com.tencent.oma.push.notify;

import android.content.Context;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.connection.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class ObjectFileStore {

    /**
     * Deletes any existing file first, so the old content is gone even if the new write fails.
     * Returns false when either the delete or the write fails.
     */
    public static boolean save(Object o, String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.delete()) {
                Log.warn("delete file " + path + " failed");
                return false;
            }
        }
        OutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(path);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(o);
            return true;
        } catch (IOException e) {
            Log.exception(e.toString(), e);
        } finally {
            // The object stream is closed before the file stream, so its buffered bytes are
            // flushed into a file that is still open.
            IoUtil.closeQuietly(oos);
            IoUtil.closeQuietly(fos);
        }
        return false;
    }

    /**
     * Returns null for a null or missing path and for any read or class-resolution failure, so
     * callers cannot tell a missing file from a corrupt one.
     */
    public static Object load(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(path);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch (IOException e) {
            Log.exception(e.toString(), e);
        } catch (ClassNotFoundException e) {
            Log.exception(e.toString(), e);
        } finally {
            IoUtil.closeQuietly(ois);
            IoUtil.closeQuietly(fis);
        }
        return null;
    }

    public static String getStorePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
