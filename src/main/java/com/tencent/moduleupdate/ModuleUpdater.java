/*
 * Coordinates module updates around a RecordStore that the constructor hands to the worker, the
 * scheduler and the UpdateCenter. init must run first: it loads the saved module descriptor file
 * from the root directory and starts the scheduler and worker threads. update checks a caller's
 * module against that descriptor, renaming the version directory when only the version differs,
 * then records and queues the module and wakes the scheduler if it is waiting. The lookup methods
 * return a directory or file path only for records marked ready whose files exist on disk, and an
 * empty string otherwise.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ModuleUpdater {
    private ModuleQueue moduleQueue;
    private ModuleWorker worker;
    /**
     * The scheduler's lock, waiting flag and monitor are read and written directly by update to
     * wake it.
     */
    private UpdateLock updateScheduler;
    /**
     * Set in init's finally block once config loading succeeded or the file was missing; it makes
     * any later init call return 0 at once.
     */
    private boolean initialized;
    /**
     * True only when the descriptor loaded and passed validate; while false, update skips
     * verification and always queues the module.
     */
    private boolean configReady;
    /**
     * Guards update's verification, record and queue changes; it is released before the
     * scheduler's lock is taken, so the two are never held together.
     */
    private Lock lock;
    /**
     * update sets this under the scheduler's lock and clears it again when it finds the scheduler
     * waiting and notifies it directly.
     */
    private boolean requesting;
    private Context context;
    private RecordStore recordStore;

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public RecordStore getRecordStore() {
        return recordStore;
    }

    /**
     * The worker and the scheduler get the same RecordStore and queue instances that update writes
     * to, and the store is registered with the UpdateCenter here, before init has given it a
     * context.
     */
    public ModuleUpdater () {
        lock = new ReentrantLock();
        initialized = false;
        configReady = false;
        requesting = false;
        recordStore = new RecordStore();
        moduleQueue = new ModuleQueue();
        worker = new ModuleWorker(recordStore, moduleQueue);
        UpdateCenter.getInstance().register(recordStore);

        updateScheduler = new UpdateLock(worker, recordStore, moduleQueue, this);
    }

    /**
     * 模块升级初始化，所有操作之前必须初始化一次，且只能初始化一次
     * 
     * @param account 用户账号
     * @param isWtloginValid 登录态是否有效
     * @param appId 应用id
     * @param loginKey 用户登陆验证码
     * @param secret 验证码密钥
     * @param context ApplicationContext
     * @return 0：初始化成功
     *         </br>非0：初始化失败
     */
    public int init(String account, String isWtloginValid, int appId, String loginKey, String secret, Context context) {
        int erro = 0;

        // A repeated call changes nothing and reports success.
        if (this.initialized) {
            LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "模块升级已经初始化，不能多次初始化");
            return erro;
        }

        this.context = context;
        // The store gets its context first; the credentials below go into its config, whose root
        // dir is then used to find the descriptor file.
        this.recordStore.init(this.context);

        this.recordStore.getConfig().setAccount(account);
        this.recordStore.getConfig().setSecret(secret);
        this.recordStore.getConfig().setLoginValid(isWtloginValid);
        this.recordStore.getConfig().setLoginKey(loginKey);
        this.recordStore.getConfig().setAppId(Integer.toString(appId));

        /* 填充AppVersion, Player Version */
        fillAppVersionInfo();

        /* 读取本地配置，280 表示配置文件不存在 */
        erro = loadLocalConfig(this.recordStore.getConfig().getRootDir());
        // 280 only means no descriptor file exists yet, so a first run still starts the threads
        // while configReady stays false.
        if (erro == 0 || erro == 280) {
            /* 启动工作线程 */
            try {
                // The scheduler is started before the worker.
                updateScheduler.start();
                worker.start();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The finally block still runs before this return, so initialized becomes true and
                // a retry of init is refused even though 12288 is reported.
                erro = 12288;
                LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "thread start failed, erro:" + erro);
                return erro;
            } catch (Throwable e) {
                /* 其他异常忽略 */
            } finally {
                this.initialized = true;
            }
        } else {
            LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate",
                "load local config file failed. filepath:" + this.recordStore.getConfig().getRootDir() + " erro:" + erro);
            // On a load failure initialized stays false, so init may be called again.
            return erro;
        }

        return erro;
    }

    /**
     * 加载本地保存的模块版本配置
     * 
     * @param workDir 本地工作目录
     * @return 0：成功
     *      </br>非0：失败，原因可能是配置文件不存在、删除失败或者模块配置信息数据格式问题
     */
    private int loadLocalConfig(String workDir) {
        int erro = 0;

        // The name is plain concatenation, so the root dir must end with a separator, otherwise it
        // is glued onto the last path segment.
        String configFileName = workDir + "fileDesc.dat";
        File configFile = new File(configFileName);
        if (configFile.isFile() &&  configFile.exists()) {
            erro = this.recordStore.loadFile(configFileName);
            // A failed load is retried exactly once before the file is treated as bad.
            if (erro != 0) {
                erro = this.recordStore.loadFile(configFileName);
            }

            if (erro == 0) {
                // validate runs only after a successful load; its nonzero code becomes the return
                // value, and the file is emptied and deleted.
                if ((erro = this.recordStore.validate()) == 0) {
                    this.configReady = true;
                } else {/* 配置文件不正确,删除掉 */
                    // truncateFile also resets the record store before writing, so records read
                    // from the bad file are dropped from memory; its boolean result is not checked
                    // here, and deletion is tried either way.
                    try {
                        /* 清空内容 */
                        truncateFile(configFile);
                        /* 清空内容后删除 */
                        if(!configFile.delete()) {
                            LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "配置文件删除失败");
                        }
                    } catch(Exception e) {
                        // 271 is returned only when clearing or deleting throws; configReady is
                        // left as it was.
                        erro = 271;
                        return erro;
                    }
                    LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "配置文件信息不配置,ret: " + erro + " path:" + workDir);
                    this.configReady = false;
                }
            } else {/* 配置文件不正确,删除掉 */
                // Reached after both loads failed; erro keeps the load error code and the file is
                // emptied and deleted the same way.
                try {
                    /* 清空内容 */
                    truncateFile(configFile);
                    /* 清空内容后删除 */
                    if(!configFile.delete()) {
                        LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "配置文件删除失败");
                    }
                } catch(Exception e) {
                    erro = 271;
                    return erro;
                }
                this.configReady = false;
            }
        } else {/* 配置文件不存在  */
            LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "config file not exist, path:" + workDir);
            // Tells init the file is missing, which it accepts as success.
            erro = 280;
        }

        return erro;
    }

    /**
     * 传入模块更新信息，更新模块
     * 
     * @param moduleName 模块名
     * @param version 模块版本号
     * @param fileNames 模块文件名列表
     * @return 0：模块版本号升级到sdk配置版本号
     *      </br>非0：升级失败
     */
    public int update(String moduleName, String version, String[] fileNames) {
        int erro = 0;

        this.lock.lock();
        try {
        // Verification needs a loaded, valid descriptor; without one the module is recorded and
        // queued unchecked.
        if (this.configReady) { // 判断配置文件是否准备好
            erro = verifyAndRenameModule(moduleName, version, fileNames);
            // The stale record is dropped from the local config before the module is re-recorded
            // and queued.
            if (erro == 281) {/* 模块版本目录正确，文件名错误， 需要重新下载 */
                this.recordStore.getLocalConfig().getRecords().remove(moduleName);
            }
            // Codes 0 (version matched or directory renamed), 283 (module unknown) and 281 (files
            // or directory mismatch) all go on to queue the module; any other code, such as 287 or
            // 267, returns here and finally releases the lock.
            if (erro != 0 && erro != 283
                    && erro != 281) {
                /* 其他错误直接返回 */
                return erro;
            }
        }

        /* 缓存模块信息并加入下载队列 */
        addModuleRecord(moduleName, version, fileNames);
        // A module name already in the queue is not added again, even with a different version.
        enqueueModule(moduleName, version);
        } finally {
            this.lock.unlock();
        }

            long t = System.currentTimeMillis();
            LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "开始时间：" + t);

            try {
                // The scheduler's lock is taken only after this.lock has been released above.
                this.updateScheduler.lock.lock();
                this.requesting = true;
                // requesting stays true only when the scheduler was not waiting; when it was, the
                // flag is cleared and the monitor is notified instead.
                if (this.updateScheduler.waiting == true) {
                    LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "cgi线程为await状态，唤醒线程");
                    this.requesting = false;
                    synchronized (this.updateScheduler.monitor) {
                        // waiting is cleared inside the monitor before notify, so the flag and the
                        // wake-up change together.
                        this.updateScheduler.waiting = false;
                        this.updateScheduler.monitor.notify(); // 唤醒线程
                    }
                }
            } catch (Exception e) {
            } finally {
                this.updateScheduler.lock.unlock();
            }


            LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "耗时时间：" + (System.currentTimeMillis() - t));


        // The verification code is returned, so 281 or 283 reach the caller even though the module
        // was queued.
        return erro;
    }

    /**
     * Builds a fresh record that is not ready, with type 1 and a file count taken from the array,
     * so fileNames must not be null.
     */
    private int addModuleRecord(String moduleName, String version, String[] fileNames) {
        LocalInfoRecord localRecord = new LocalInfoRecord();
        localRecord.setModuleName(moduleName);
        localRecord.setVersion(version);
        localRecord.setStatus(0);
        localRecord.setReady(false);
        localRecord.setType(1);
        localRecord.setFileCount(fileNames.length);
        if (localRecord.getStatus() == 1) {
            Map<String, LocalFileInfo> records = new HashMap<String, LocalFileInfo>();
            for (int i = 0; i < fileNames.length; i++) {
                LocalFileInfo fileInfo = new LocalFileInfo();
                fileInfo.setFileName(fileNames[i]);
                fileInfo.setVersion(version);
                records.put(fileNames[i], fileInfo);
            }
            localRecord.setFiles(records);
        }
        // put replaces any earlier record of the same name.
        this.recordStore.getRecords().put(moduleName, localRecord);
        return 0;
    }

    /**
     * 入队列，已在队列中的模块忽略
     * 
     * @param moduleName 模块名
     * @param version 模块版本号
     */
    private void enqueueModule(String moduleName, String version) {
        // Linear scan by name only, so the first queued version of a module wins.
        for (int i = 0; i < this.moduleQueue.getQueue().size(); i++) {
            if (moduleName.equals(this.moduleQueue.getQueue().get(i).getModuleName())) {
                LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "模块名已存在队列中，忽略 " + moduleName);
                return;
            }
        }
        ModuleEntry entry = new ModuleEntry();
        entry.setModuleName(moduleName);
        entry.setVersion(version);
        this.moduleQueue.add(entry);
    }

    /**
     * 校验模块记录及文件名是否存在，版本号不同时重命名模块目录
     * 
     * @param moduleName 模块名
     * @param version 模块版本号
     * @param fileNames 模块文件名列表
     * @return 0：成功，非0：错误码
     */
    private int verifyAndRenameModule(String moduleName, String version, String[] fileNames) {
        int erro = 0;
        String oldVersion = null;

        // 287 means no local config has been loaded.
        if (this.recordStore.getLocalConfig() == null) {
            erro = 287;
            return erro;
        }
        Map<String, LocalInfoRecord> records = this.recordStore.getLocalConfig().getRecords();
        // An empty record map gives 267 further down.
        if (records.size() > 0) {
            LocalInfoRecord record = records.get(moduleName);
            if (record == null) {
                erro = 283;
                return erro;
            }

            Map<String, LocalFileInfo> localFiles = record.getFiles();
            // Every requested name must be a key of the record's file map; a single miss, or a
            // null or empty list, gives 281.
            if (fileNames != null && fileNames.length > 0) {
                for (String fileName : fileNames) {
                    LocalFileInfo fileInfo = localFiles.get(fileName);
                    if (fileInfo == null) {
                        erro = 281;
                        return erro;
                    }
                }
            } else {
                erro = 281;
                return erro;
            }

            /* 校验版本号 */
            if (!version.equals(record.getVersion())) {
                /* 能找到模块名，文件名，但版本号不同，重命名目录 */
                String newDirName = record.getDirName().replace(record.getVersion(), version);
                oldVersion = record.getVersion();
                String oldDir = this.recordStore.getConfig().getRootDir() + record.getDirName();
                String newDir = this.recordStore.getConfig().getRootDir() + newDirName;
                /* 模块目录重命名 */
                File dir = new File(oldDir);
                if (dir.isDirectory()) {
                    // On a failed rename the record is left untouched and 281 is returned.
                    if (!dir.renameTo(new File(newDir))) {
                        erro = 281;
                        return erro;
                    }
                    /* 模块记录状态设置 */
                    record.setDirName(newDirName);
                    record.setVersion(version);
                    for (String fileName : fileNames) {
                        LocalFileInfo fileInfo = localFiles.get(fileName);
                        if (fileInfo != null) fileInfo.setVersion(version);
                    }

                    LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "模块名：" + record.getModuleName()
                          + "； 错误版本号：" + oldVersion 
                          + "； 新版本号：" + record.getVersion());

                } else {
                    erro = 281;
                    return erro;
                }
            } else {
                // A matching version returns 0 without saving or reporting anything.
                return 0;
            }
            String configFileName = this.recordStore.getConfig().getRootDir() + "fileDesc.dat";
            // The changed descriptor is saved with one retry, and that save result becomes the
            // return value.
            erro = this.recordStore.saveFileDesc(configFileName);
            if (erro != 0) {
                erro = this.recordStore.saveFileDesc(configFileName);
            }

            /* 上报模块版本号变更 */
            UpdateCenter.getInstance().report(285, 2, 
                    1, 0, 
                    oldVersion, record.getVersion(),
                    record.getModuleName(), 0);
        } else {
            /* 配置中没有任何模块记录 */
            erro = 267;
        }
        return erro;
    }

    /**
     * 从本地获取已经校验过的模块地址
     * @param moduleName 模块名称
     * @param fileNames 需要校验存在的文件名列表
     * @return 模块地址，不存在或者未校验则返回空
     */
    public String getVerifiedModuleDir(String moduleName, List<String> fileNames) {
        String moduleDir = "";
        // A blank name or a null or empty file list gives the empty result.
        if (TextUtils.isEmpty(moduleName) || fileNames == null || fileNames.size() <= 0) {
            return moduleDir;
        }

        // The store is validated on every call, and any nonzero result gives the empty result.
        if (this.recordStore.validate() != 0) {
            /* 配置信息不正确 */
            return moduleDir;
        }
        Map<String, LocalInfoRecord> records = this.recordStore.getLocalConfig().getRecords();
        if (records != null && records.size() > 0) {
            LocalInfoRecord record = records.get(moduleName);

            /* 未准备好 */
            if (record == null || record.isReady() == false) {
                return moduleDir;
            }

            moduleDir = this.recordStore.getConfig().getRootDir() + record.getDirName();
            File dir = new File(moduleDir);
            if (dir.isDirectory() && dir.exists()) {
                for (int i = 0; i < fileNames.size(); i++) {
                    File file = null;
                    // A separator is inserted only when the directory lacks one, e.g.
                    // "/root/player" and "a.so" give "/root/player/a.so"; the returned directory
                    // itself gets no trailing separator.
                    if (!moduleDir.endsWith(File.separator)) {
                        file = new File(moduleDir + File.separator + fileNames.get(i));
                    } else {
                        file = new File(moduleDir + fileNames.get(i));
                    }

                    // The first missing or non-file entry clears the result, so a directory is
                    // returned only when every listed file exists.
                    if (!file.exists() || !file.isFile()) {
                        moduleDir = "";
                        break;
                    }
                }
            } else {
                moduleDir = "";
            }
        }

        return moduleDir;
    }

    /**
     * 从本地获取已经校验过的模块文件地址
     * 
     * @param moduleName 模块名称
     * @param fileName  文件名称
     * @return 模块文件地址，不存在或者未校验则返回空
     */
    public String getModuleFilePath(String moduleName, String fileName) {
        String moduleDir = "";

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(fileName)) {
            return moduleDir;
        }

        if (this.recordStore.validate() != 0) {
            /* 配置信息不正确 */
            return moduleDir;
        }

        

        Map<String, LocalInfoRecord> records = this.recordStore.getLocalConfig().getRecords();
        LocalInfoRecord record = records.get(moduleName);

        if (record == null) return moduleDir;

        /* 未准备好 */
        if (record.isReady() == false) {
            return moduleDir;
        }

        moduleDir = this.recordStore.getConfig().getRootDir() + record.getDirName();
        File dir = new File(moduleDir);
        if (dir.isDirectory() && dir.exists()) {
            File file = null;
            // The separator is also appended to moduleDir, so the returned string equals the
            // checked file path, e.g. "/root/player" and "a.so" give "/root/player/a.so".
            if (!moduleDir.endsWith(File.separator)) {
                file = new File(moduleDir + File.separator + fileName);
                moduleDir += File.separator;
            } else {
                file = new File(moduleDir + fileName);
            }

            moduleDir += fileName;
            // A missing path or one that is a directory gives the empty result.
            if (!file.exists()) {
                moduleDir = "";
            } else if (!file.isFile()) {
                moduleDir = "";
            }   
        } else {
            moduleDir = "";
        }

        return moduleDir;
    }

    /**
     * 设置模块根目录
     * 
     * @param rootDir 设置本地保存模块的根目录
     */
    public void setRootDir(String rootDir) {
        this.recordStore.setRootDir(rootDir);
    }

    /**
     * 获取应用版本号等信息
     */
    private void fillAppVersionInfo() {
        // Writes into the module manager's LocalConfig, not this.recordStore. Any failure is only
        // logged and init goes on.
        LocalConfig localConfig = RuntimeHolder.getInstance().getRuntime().getModuleManager().getLocalConfig();
        try {
            if(localConfig == null) return;
            // context is still null if init was passed null.
            if(context == null) return;
            // The version name is read once; the build number parsed from it is written to both
            // build and buildVersion.
            String info = VcSystemInfo.getAppVersionName(context);
            localConfig.setAppVersion(Utils.getAppVersion(info));
            localConfig.setBuild(String.valueOf(Utils.getBuildNumber(info)));
            localConfig.setBuildVersion(String.valueOf(Utils.getBuildNumber(info)));
            localConfig.setPlayerVersion(PlayerStrategy.getPlayerVersion());
		} catch (Throwable w) {
			LogUtil.printTag( "CheckFile.java",   0,   40, "ModuleUpdate", "初始化本地信息失败：" + w.toString());
		}
    }

    /**
     * 清空文件内容
     * 
     * @param file 要清空的文件
     * @return true：成功，false：失败
     */
    private boolean truncateFile(File file) {
        // The record store is reset before the file is emptied, so in-memory records go even when
        // the write then fails.
        this.recordStore.reset();
        FileWriter fileWriter = null;
        try {
            // FileWriter opens the file for overwrite, so writing an empty string leaves it at
            // zero length; any error gives false.
            fileWriter = new FileWriter(file);
            fileWriter.write("");
            fileWriter.close();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
