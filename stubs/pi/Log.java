package pi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vspi.ITable;

/**
 * Stand-in for the native log library (pi.Log), written in Java: initServer takes the file sink
 * settings ("RobinFile": path, level, file_size, file_count) and printMessage appends each line
 * whose level passes to path/app.log, rolling over to app.log.1 ... when a file is full.
 * Levels follow the library: 10 error, 30 debug, 40 info, 60 verbose; a lower number is more urgent.
 */
public class Log {
    static final String FILE_NAME = "app.log";

    private static String path;
    private static int fileLevel = 40;
    private static long fileSize = 2 * 1024 * 1024;
    private static int fileCount = 2;
    private static int clientLevel = 60;

    public static synchronized boolean initServer(ITable properties) {
        ITable file = properties.getTable("RobinFile");
        if (file == null) {
            return false;
        }
        path = file.getString("path", "");
        fileLevel = (int) file.getI64("level", fileLevel);
        fileSize = file.getI64("file_size", fileSize);
        fileCount = Math.max(1, (int) file.getI64("file_count", fileCount));
        return path.length() > 0 && (new File(path).isDirectory() || new File(path).mkdirs());
    }

    public static boolean initClient(int port, int bufferSize) {
        return true;
    }

    public static synchronized void setLevel(int level) {
        clientLevel = level;
    }

    public static synchronized void printMessage(String file, int line, int level, String tag, String msg) {
        if (path == null || path.length() == 0 || level > clientLevel || level > fileLevel) {
            return;
        }
        File out = new File(path, FILE_NAME);
        if (out.length() >= fileSize) {
            roll();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer w = new FileWriter(out, true)) {
            w.write(time + " " + level + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // the log sink has no one to report to
        }
    }

    private static void roll() {
        for (int i = fileCount - 1; i >= 1; i--) {
            File from = new File(path, i == 1 ? FILE_NAME : FILE_NAME + "." + (i - 1));
            File to = new File(path, FILE_NAME + "." + i);
            to.delete();
            from.renameTo(to);
        }
        new File(path, FILE_NAME).delete();
    }
}
