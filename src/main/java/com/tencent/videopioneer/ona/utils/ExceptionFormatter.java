/*
 * Turns a throwable's stack trace into a string and returns null for a null throwable. The trace
 * is also printed to standard error as a side effect.
 */
package com.tencent.videopioneer.ona.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class ExceptionFormatter {

    public static String getStackTraceString(Throwable e) {
        if (e == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                e.printStackTrace();
                PrintStream ps = new PrintStream(baos);
                e.printStackTrace(ps);
            } finally {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so toString still returns
                    // everything written before the close.
                    baos.close();
                } catch (IOException ignored) {
                }
            }
            return baos.toString();
        }
    }

}
