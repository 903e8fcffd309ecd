/*
 * Keeps one device GUID string for the app: it reads it from a file under the app's data
 * directory, falls back to a file on external storage, and asks the server for a new one when
 * neither file has it. init is the entry point: with a stored GUID it starts push, and without one
 * it sends a single StGuidGetRequest. onProtocolRequestFinish stores a returned GUID, writes it to
 * both files, starts push and notifies the registered listeners. mGUID and mRequestId are shared
 * between the request and response paths under the instance lock, and the app-switch callbacks
 * rerun init for as long as mGUID stays empty.
 */
package com.tencent.videopioneer.component.login;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.base.AppSwtichObserver;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.StGuidGetRequest;
import com.tencent.videopioneer.ona.protocol.jce.StGuidGetResponse;
import com.tencent.videopioneer.ona.utils.QQLiveLog;
import com.tencent.videopioneer.push.oma.PushHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Guid操作类，在手机内部存储和SD卡上读写guid，没有guid时从网络获取
 */
public class GUIDManager implements IProtocolListener, AppSwtichObserver.IFrontBackgroundSwitchListener {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static GUIDManager _instance = null;

    /**
     * -1 means no GUID request is outstanding. Once an id is assigned here,
     * refreshGUIDFromNetWork sends nothing further unless that request ends without a GUID.
     */
    private int mRequestId = -1;

    /**
     * An empty string means no GUID yet; every check uses TextUtils.isEmpty, so null would be
     * treated the same way.
     */
    private String mGUID = "";

    // 存放到对于自己包的相对目录下,内部路径
    private static final String GUID_PHONE_PATH = Environment.getDataDirectory() + "/data/com.tencent.videopioneer/files/";

    // 存放到SD卡
    private static final String GUID_SDCARD_PATH = Environment.getExternalStorageDirectory() + "/QQLive";
    /**
     * The leading slash joins this name onto GUID_SDCARD_PATH, which has no trailing separator,
     * giving QQLive/guid under the external storage root.
     */
    private static final String GUID_FILE = "/guid";

    private GUIDManager() {
        // Registering here means the single instance gets every foreground and background switch
        // from the moment it is created.
        AppSwtichObserver.register(this);
    }

    /**
     * Double-checked locking: the unlocked test skips the monitor once the instance exists, and
     * the second test inside the lock stops two threads from both constructing it.
     */
    public static GUIDManager getInstance() {
        if (_instance == null) {
            synchronized (GUIDManager.class) {
                if (_instance == null)
                    _instance = new GUIDManager();
            }
        }
        return _instance;
    }

    /** Told when a GUID has come from the server. */
    public interface LoginStateListener {
        void onLoginStateChanged(boolean loged);
    }

    /**
     * Guarded by its own lock rather than the instance lock; null and already-present listeners
     * are ignored on add.
     */
    private final java.util.List<LoginStateListener> loginStateListeners = new java.util.ArrayList<LoginStateListener>();

    public void addLoginStateListener(LoginStateListener listener) {
        synchronized (loginStateListeners) {
            if (listener != null && !loginStateListeners.contains(listener)) {
                loginStateListeners.add(listener);
            }
        }
    }

    /** Asks the server for a GUID (once; see refreshGUIDFromNetWork). */
    public void requestGuid() {
        refreshGUIDFromNetWork();
    }

    public String getGUID() {
        synchronized (this) {
            return mGUID;
        }
    }

    /**
     * getGuidFromStorage may also copy a GUID found on external storage back into the data
     * directory before it returns.
     */
    public void init() {
        mGUID = getGuidFromStorage();
        QQLiveLog.i("GUIDManager", "GUID:" + mGUID);
        if (TextUtils.isEmpty(mGUID)) // 如果没有拿到GUID，则从网络刷新
            refreshGUIDFromNetWork();
        else
            PushHelper.initPush(); // 有GUID，初始化Push
    }

    /**
     * The whole check-and-send runs under the instance lock, so concurrent callers cannot both see
     * -1 and send two requests.
     */
    private void refreshGUIDFromNetWork() {
        synchronized (this) {
            if (mRequestId == -1) { // 防止发送多次请求
                StGuidGetRequest st = new StGuidGetRequest();
                st.iMarketid = 1;
                st.iPlatform = 2;
                // Milliseconds are converted to whole seconds, so 12345678 ms becomes 12345.
                st.nUnixtime = System.currentTimeMillis() / 1000;
                // The id is stored before sending so the finish callback can tell whether it
                // belongs to the current request.
                mRequestId = ProtocolManager.createRequestId();
                ProtocolManager.getInstance().sendRequest(mRequestId, st, GUIDManager.this);
                QQLiveLog.i("GUIDManager", "refreshGUIDFromNetWork:id:" + mRequestId);
            }
        }
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int error, JceStruct request, JceStruct response) {
        QQLiveLog.i("GUIDManager", "onProtocoRequestFinish,errCode:" + error + ",id:" + requestId);
        synchronized (this) {
            if (error == 0 && response != null) {
                // The cast assumes every response routed here is an StGuidGetResponse, since this
                // class sends no other request type.
                StGuidGetResponse resp = (StGuidGetResponse) response;
                QQLiveLog.i("GUIDManager", "onProtocoRequestFinish,server_guid:" + resp.strGuid + ",errCode:" + resp.errCode);
                int code = resp.errCode;
                if (resp.errCode == 0 && !TextUtils.isEmpty(resp.strGuid)) {
                    mGUID = resp.strGuid;
                    writeGuidToStorage(mGUID);
                    PushHelper.initPush(); // 刷新到GUID后，开始Push注册
                    // Listeners are called from a copy, so the list lock is not held during
                    // callbacks and a listener added meanwhile does not disturb the loop; the
                    // instance lock is still held.
                    java.util.List<LoginStateListener> listeners;
                    synchronized (loginStateListeners) {
                        listeners = new java.util.ArrayList<LoginStateListener>(loginStateListeners);
                    }
                    for (LoginStateListener l : listeners) {
                        l.onLoginStateChanged(true);
                    }
                }
            }
            // After a success mRequestId keeps its id, so later refresh calls send nothing; the
            // reset happens only when this is the current request and no GUID arrived.
            if (requestId == mRequestId && TextUtils.isEmpty(mGUID)) {
                mRequestId = -1; // 请求失败，允许再次请求
            }
        }
    }

    /**
     * Overwrites, never appends. The parent directory must already exist, because createNewFile
     * throws an IOException otherwise; that exception, like any write failure, is only printed, so
     * no file is left and nothing is reported to the caller.
     */
    private static void writeStringToFile(String file, String value) {
        FileWriter fw = null;
        try {
            File d = new File(file);
            if (!d.exists()) {
                d.createNewFile();
            }
            fw = new FileWriter(d, false);
            fw.write(value);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null)
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Returns the whole file content unchanged, without trimming, or an empty string when the file
     * cannot be opened or read.
     */
    private static String readStringFromFile(File file) {
        String returnString = "";
        File fileToUse = file;
        BufferedReader theReader = null;
        try {
            theReader = new BufferedReader(new FileReader(fileToUse));
            // The buffer size below is cast to int, so a length beyond the int range is rejected
            // first.
            if (fileToUse.length() > Integer.MAX_VALUE) { // 文件过大，无效文件
                return "";
            } else {
                char[] buffer = new char[(int) fileToUse.length()];
                theReader.read(buffer, 0, (int) fileToUse.length());
                returnString = new String(buffer);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (theReader != null) {
                try {
                    theReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnString;
    }

    /**
     * Data-directory storage wins; the external copy is read only when the data directory has
     * none, and copying runs only in that direction.
     */
    private static String getGuidFromStorage() {
        String staGuid = getGuidFromPhoneStorage();
        if (TextUtils.isEmpty(staGuid)) {
            staGuid = getGuidFromExternalStorage();
            if (!TextUtils.isEmpty(staGuid)) { // 内部存储没有guid时，把SD卡上的guid写回内部存储
                writeGuidToPhoneStorage(staGuid);
            }
        }
        return staGuid;
    }

    /**
     * Creates the QQLive directory if it is absent, which lets a later write of the file succeed;
     * any exception yields an empty string.
     */
    private static String getGuidFromExternalStorage() {
        String ret = "";
        try {
            File d = new File(GUID_SDCARD_PATH);
            if (!d.exists()) {
                d.mkdirs();
            }
            File file = new File(GUID_SDCARD_PATH + GUID_FILE);
            if (file.exists())
                ret = readStringFromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same steps as the external reader, but for the app's data files directory.
     */
    private static String getGuidFromPhoneStorage() {
        String ret = "";
        try {
            File d = new File(GUID_PHONE_PATH);
            if (!d.exists()) {
                d.mkdirs();
            }
            File file = new File(GUID_PHONE_PATH + GUID_FILE);
            if (file.exists())
                ret = readStringFromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static void writeGuidToPhoneStorage(String guid) {
        writeStringToFile(GUID_PHONE_PATH + GUID_FILE, guid);
    }

    private static void writeGuidToSdcardStorage(String guid) {
        writeStringToFile(GUID_SDCARD_PATH + GUID_FILE, guid);
    }

    /**
     * The data directory is written first; a failure there is swallowed, so the external write is
     * still attempted.
     */
    private static void writeGuidToStorage(String guid) {
        writeGuidToPhoneStorage(guid);
        writeGuidToSdcardStorage(guid);
    }

    @Override
    public void onSwitchFront(Context context) {
        if (TextUtils.isEmpty(mGUID)) {
            init();
        }

    }

    @Override
    public void onSwitchBackground(Context context) {
        if (TextUtils.isEmpty(mGUID)) {
            init();
        }
    }
}
