/*
 * Keeps one LocalConfig and writes its module records to, and reads them from, a tab-separated
 * text file. validate checks the records before ModuleLibraryHelper relies on them. init must come
 * first: the context it stores is what getLocalConfig and validate test for readiness, and it also
 * supplies the default root directory. loadFile, saveFileDesc, validate and reset lock the store,
 * but getRecords hands out the live map without taking the lock.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * The module records of one updater and the file they are saved in (fileDesc.dat: one line a
 * module, tab separated: name, version, directory, status, ready, type, then its file names).
 */
public class RecordStore {
    private final LocalConfig config = new LocalConfig();
    private Context context;

    public void init(Context context) {
        this.context = context;
        // Fills in the root only when none is set yet, so a setRootDir call before init takes
        // precedence. Example: a files dir of /data/x/files gives /data/x/files/modules/.
        if (TextUtils.isEmpty(config.getRootDir())) {
            config.setRootDir(context.getFilesDir().getAbsolutePath() + File.separator + "modules" + File.separator);
        }
    }

    public LocalConfig getConfig() {
        return config;
    }

    /** The records and settings, or null before init. */
    public LocalConfig getLocalConfig() {
        return context == null ? null : config;
    }

    public Map<String, LocalInfoRecord> getRecords() {
        return config.getRecords();
    }

    public void setRootDir(String rootDir) {
        config.setRootDir(rootDir);
    }

    public synchronized void reset() {
        config.getRecords().clear();
    }

    /** Reads the records of fileName: 0, or 270 when it can't be read or parsed. */
    public synchronized int loadFile(String fileName) {
        // The file is parsed into a separate map, which is swapped in only after the whole file
        // has been read. A bad line therefore leaves the current records untouched.
        Map<String, LocalInfoRecord> loaded = new HashMap<String, LocalInfoRecord>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                // The limit of -1 keeps trailing empty fields, so an empty directory field still
                // parses. A line with fewer than six fields throws, and the load returns 270. In
                // field 4, anything but true, in any case, reads as false.
                String[] fields = line.split("\t", -1);
                LocalInfoRecord record = new LocalInfoRecord();
                record.setModuleName(fields[0]);
                record.setVersion(fields[1]);
                record.setDirName(fields[2]);
                record.setStatus(Integer.parseInt(fields[3]));
                record.setReady(Boolean.parseBoolean(fields[4]));
                record.setType(Integer.parseInt(fields[5]));
                for (int i = 6; i < fields.length; i++) {
                    LocalFileInfo file = new LocalFileInfo();
                    file.setFileName(fields[i]);
                    // Each file takes its version from the module's version in field 1.
                    file.setVersion(fields[1]);
                    record.getFiles().put(fields[i], file);
                }
                // Example: the line name, version, dir, 1, true, 1, a.so, b.so gives a fileCount
                // of 2. A file named twice is stored once but counted twice, so validate rejects
                // that record with 282 when its status is 1.
                record.setFileCount(fields.length - 6);
                // A later line with the same module name replaces the earlier one.
                loaded.put(record.getModuleName(), record);
            }
        } catch (Exception e) {
            return 270;
        } finally {
            close(reader);
        }
        config.getRecords().clear();
        config.getRecords().putAll(loaded);
        return 0;
    }

    /** Writes the records to fileName: 0, or 272 when it can't be written. */
    public synchronized int saveFileDesc(String fileName) {
        Writer writer = null;
        try {
            new File(fileName).getParentFile().mkdirs();
            writer = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            // Lines come out in HashMap order, which is not fixed. File names are written from the
            // map keys, which is the form loadFile reads back.
            for (LocalInfoRecord record : config.getRecords().values()) {
                StringBuilder line = new StringBuilder();
                line.append(record.getModuleName()).append('\t').append(record.getVersion()).append('\t')
                        .append(record.getDirName()).append('\t').append(record.getStatus()).append('\t')
                        .append(record.isReady()).append('\t').append(record.getType());
                for (String file : record.getFiles().keySet()) {
                    line.append('\t').append(file);
                }
                writer.write(line.append('\n').toString());
            }
        } catch (IOException e) {
            // The writer is still closed in finally. The file may be left partly written.
            return 272;
        } finally {
            close(writer);
        }
        return 0;
    }

    /**
     * 0 when every record is named and versioned and every downloaded one (status 1) lists its
     * directory and all its files; 287 before init, 282 for a broken record.
     */
    public synchronized int validate() {
        if (getLocalConfig() == null) {
            return 287;
        }
        for (LocalInfoRecord record : config.getRecords().values()) {
            // Because && binds tighter than ||, the directory and file checks apply only to
            // records with status 1, while the name and version checks apply to every record. An
            // empty record map passes.
            if (TextUtils.isEmpty(record.getModuleName()) || TextUtils.isEmpty(record.getVersion())
                    || record.getStatus() == 1 && (record.getDirName() == null || record.getFiles() == null
                    || record.getFiles().size() != record.getFileCount())) {
                return 282;
            }
        }
        return 0;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
