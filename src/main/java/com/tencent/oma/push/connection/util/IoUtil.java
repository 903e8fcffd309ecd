package com.tencent.oma.push.connection.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    /**
     * Closes the stream or socket if it is not null, ignoring any error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
