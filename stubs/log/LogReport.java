package log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import vspi.ITable;

/**
 * Stand-in for the native log library's log upload (log.LogReport). There is no upload server:
 * report() packs the files of the configured log_directory, with the user data as a note, into
 * cache_directory/log_report.zip and tells the listener how that went.
 */
public class LogReport {
    private static ITable config = ITable.create();
    private static ITable userData;
    private static vspi.LogReport.IListener listener;

    public static synchronized void init(ITable table) {
        config = table;
    }

    public static synchronized void setUserData(ITable table) {
        userData = table;
    }

    public static synchronized void setListener(vspi.LogReport.IListener l) {
        listener = l;
    }

    public static synchronized void report() {
        boolean ok = pack();
        if (listener != null) {
            if (ok) {
                listener.onReportSuccess();
            } else {
                listener.onReportFailed();
            }
        }
    }

    private static boolean pack() {
        String logDir = config.getString("log_directory", "");
        String cacheDir = config.getString("cache_directory", "");
        File[] logs = new File(logDir).listFiles();
        if (cacheDir.length() == 0 || logs == null) {
            return false;
        }
        new File(cacheDir).mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(cacheDir, "log_report.zip")))) {
            if (userData != null) {
                zip.putNextEntry(new ZipEntry("userdata.txt"));
                zip.write(userData.toString().getBytes("UTF-8"));
                zip.closeEntry();
            }
            byte[] buf = new byte[8192];
            for (File f : logs) {
                if (!f.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        zip.write(buf, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
