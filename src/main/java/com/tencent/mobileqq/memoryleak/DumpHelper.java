/*
 * Writes heap dumps and packs files into zip archives under a dump directory on external storage.
 * Each packing step returns a two-element Object array holding a Boolean success flag and the
 * output path. generateHprof dumps the process heap to an .hprof file named after the digest and a
 * timestamp. zipFiles packs a list of files into one zip named the same way, deleting each source
 * path as it goes. workDir is computed once when the class loads, while generateHprof rebuilds the
 * same directory path and creates it if missing.
 */
package com.tencent.mobileqq.memoryleak;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DumpHelper {

    public static final String LOG_PATH = "/Tencent/dump/";

    /**
     * Set once in the static block; it ends with "/" because LOG_PATH does, so file names can be
     * appended directly.
     */
    private static String workDir = "";

    static {
        workDir = Environment.getExternalStorageDirectory().getPath() + LOG_PATH;
    }

    static Object[] generateHprof(String objDigest) {
    	Log.d("LeakInspector", "ReportLog dumpHprof : " + objDigest);
        String hprofFile = "";
        boolean dumpSuccess = false;
        // The pattern gives two-digit year, month and day, then hour.minute.second, so two calls
        // with the same digest in the same second build the same name.
        String time = getFormatTime(System.currentTimeMillis(), "yy-MM-dd_HH.mm.ss");
        // Without mounted storage nothing is written and the result is {false, ""}.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dumpDir = new File(Environment.getExternalStorageDirectory().getPath() + LOG_PATH);
            if (!dumpDir.exists()) {
                dumpDir.mkdirs();
            }

            String outputFile = dumpDir.getAbsolutePath();
            if (!outputFile.toString().endsWith("/")) {
                outputFile += "/";
            }

            // For digest "abc" this gives "<dump dir>/dump_abc_<time>.hprof".
            outputFile += "dump_"+objDigest+"_"+time + ".hprof";
            // The path is reported even when the dump fails
            hprofFile = outputFile;

            try {
                    // This blocks while the whole heap is written; an IOException leaves
                    // dumpSuccess false but keeps the path.
                    android.os.Debug.dumpHprofData(outputFile);
                    dumpSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new Object[]{dumpSuccess, hprofFile};
    }

    static Object[] zipFiles(List<String> files, String objDigest) {
        boolean saved = false;
        String time = getFormatTime(System.currentTimeMillis(), "yy-MM-dd_HH.mm.ss");
        // Uses workDir from class load time, which already ends with "/".
        String zipFileName = workDir + "dump_"+objDigest+"_"+time + ".zip";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(zipFileName));
            ZipOutputStream zipOut = new ZipOutputStream(fos);
            boolean dataWritten = false;

            try {
                for (String path : files) {
                    File file = new File(path);
                    if(file.exists()) {
                        zipOut.putNextEntry(new ZipEntry(file.getName()));
                        // The level is set before any bytes of this entry are written, so the
                        // entry is deflated at maximum compression.
                        zipOut.setLevel(Deflater.BEST_COMPRESSION);
                        long fileSize = file.length();
                        long totalWrite = 0;
                        FileInputStream fis = new FileInputStream(file);
                        try {
                            // The buffer is 20480 bytes; a 50000-byte file is copied in three
                            // reads of 20480, 20480 and 9040.
                            int size = 1024 * 20;
                            byte[] buf = new byte[size];

                            // Copy until end of stream or until the recorded file size is reached
                            do {
                                int length = fis.read(buf, 0, size);
                                if (length == -1) {
                                    break;
                                }
                                zipOut.write(buf, 0, length);
                                dataWritten = true;
                                totalWrite += length;
                            } while (totalWrite < fileSize);
                        } finally {
                            fis.close();
                            zipOut.flush();
                            zipOut.closeEntry();
                        }
                    }
                    // Every listed path is deleted after its turn, whether or not it existed.
                    file.delete();
                }

                if(dataWritten) {
                    zipOut.close();
                }
                // Reached after the loop without an IOException, even if no listed file existed.
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Object[]{saved, zipFileName};
    }

    /**
     * Returns null for a non-positive time; a new SimpleDateFormat is built on every call.
     */
    private static String getFormatTime(long time, String format) {
        if (time <= 0L) {
            return null;
        } else {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        }
    }
}
