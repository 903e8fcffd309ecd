/*
 * Presents several download components (a non-P2P one, a P2P one and, when its native library is
 * present, a DRM proxy) behind the single IDownloadFacade interface. init fetches each instance
 * from FacadeFactory into mDownloadFacadeList, and that list drives everything else; before init
 * the list is empty, so broadcasts do nothing and lookups find nothing. Settings, events and
 * listeners are broadcast to every entry. Calls naming a record ID go to the first entry that
 * already holds that record, or are split so each entry gets only its own IDs. startPlayEx_V5
 * binds each play handle to the component that started it in playFacadeDownloadMap, and later
 * per-handle calls are routed through that map. Component calls sit in try blocks that print any
 * Throwable and hand the caller a default such as null, 0, false or an empty value.
 */
package com.tencent.httpproxy;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.IQualityReport;
import com.tencent.httpproxy.apiinner.ITimecostReport;
import com.tencent.moduleupdate.ModuleLibraryHelper;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 该类为代理类DownloadFacade的一个包装类，所有对DownloadFacade的访问都是经过个类的。<br>
 * p2p+非p2p的组合，就是在这个类里面完成。<br>
 */
public class AutoFacade implements IDownloadFacade {
    private static final String TAG = "AutoFacade";
    // 非P2P与P2P的下载组件实例，两者实现同样的接口
    private IDownloadFacade mNonP2PFacade = null;
    /**
     * Preferred by getOfflineFacade for storage queries and record creation, and the only target
     * of startPlayMutliPlay; stays null when FacadeFactory returns no P2P instance.
     */
    private IDownloadFacade mP2PFacade = null;
    /**
     * Only addDownloadRecord and updateDownloadRecord read it, and only for records that are
     * DownloadFacadeOnlyGetUrl instances; init never puts it in mDownloadFacadeList, so broadcasts
     * and ID lookups pass it by.
     */
    private IDownloadFacade mdwLibFacade = null; // dwlib组件下载引擎
    private IDownloadFacade mdrmProxyFacade = null;
    /**
     * Keys are the autoboxed play handles returned by startPlayEx_V5, and lookups with an int
     * handle autobox the same way. A handle that is absent makes each per-handle method return its
     * default, and stopPlay is the only place an entry is removed.
     */
    private Map playFacadeDownloadMap = new HashMap(); //该map维护当前正在播放的facade和下载记录的对应关系
    /**
     * init fills it in the order non-P2P, P2P, DRM proxy, and nothing else adds to it; lookups
     * that stop at the first facade owning a record ID therefore favour the earlier entries.
     */
    private List mDownloadFacadeList = new ArrayList(); //不同的下载组件实例放到list中，方便后续使用
    /**
     * Set before any facade is created and never reset, so a failed init or a later deinit still
     * makes every further init return -1.
     */
    private boolean haveInit = false;


    /**
     * Synchronized together with deinit, so two threads cannot build the facade list at the same
     * time.
     */
    @Override
    public synchronized int init(String appID, String book, String downloadDirectory, ArrayList stroageList) {
        // A second call is rejected with -1 and touches no facade.
        if (haveInit) {
            LogUtil.printTag(null, 31, 30, TAG, "重复初始化下载组件");
            return -1;
        }
        try {
            // Flagged first: if anything below throws, the Throwable is swallowed, init still
            // returns 0 and whatever was listed so far is kept.
            haveInit = true;
            mDownloadFacadeList = new ArrayList();
            mNonP2PFacade = FacadeFactory.getFacade(FacadeFactory.NONP2P);
            if (mNonP2PFacade != null) {
                LogUtil.printTag(null, 40, 30, TAG, "非P2P下载组件实例存在");
                // Each facade is listed before its own init runs, so one whose init throws stays
                // listed, while the facades after it are never fetched.
                mDownloadFacadeList.add(mNonP2PFacade);
                mNonP2PFacade.init(appID, book, downloadDirectory, stroageList);
                // Only the non-P2P facade gets a log client, on port 10002 with a buffer of 2048 *
                // 1024 = 2,097,152 bytes; a false result is only logged.
                if (!mNonP2PFacade.initLogClient(10002, 2048 * 1024))
                    LogUtil.printTag(null, 434, 50, TAG, "unable to initialize log server.");

            }
            mP2PFacade = FacadeFactory.getFacade(FacadeFactory.P2P);
            if (mP2PFacade != null) {
                LogUtil.printTag(null, 47, 30, TAG, "P2P下载组件实例存在");
                mDownloadFacadeList.add(mP2PFacade);
                mP2PFacade.init(appID, book, downloadDirectory, stroageList);
            }
            mdrmProxyFacade = FacadeFactory.getFacade(FacadeFactory.DRM_PROXY);
            // The DRM proxy is listed and initialized only when ModuleLibraryHelper resolves a
            // non-empty path for libWasabiJni.so in the wasabi module; otherwise the fetched
            // instance stays in the field but is neither listed nor initialized.
            if (mdrmProxyFacade != null
                    && !TextUtils.isEmpty(ModuleLibraryHelper.getLibraryPath("wasabi", "libWasabiJni.so"))) {
                LogUtil.printTag(null, 47, 30, TAG, "DRM_PROXY下载实例存在");
                mDownloadFacadeList.add(mdrmProxyFacade);
                mdrmProxyFacade.init(appID, book, downloadDirectory, stroageList);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * Deinitializes every listed facade in list order, and a throw stops the rest. The list, the
     * fields and haveInit are left as they are.
     */
    @Override
    public synchronized void deinit() {
        try {
            Iterator dfit = mDownloadFacadeList.iterator();
            while (dfit.hasNext()) {
                IDownloadFacade downloadFacade = (IDownloadFacade) dfit.next();
                downloadFacade.deinit();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public String getVersion() {
        return null;
    }

    /**
     * Forwards the storage to every listed facade in list order. All calls share one try, so a
     * Throwable from one facade skips every facade after it; the other broadcast methods below
     * follow the same pattern.
     */
    @Override
    public void setVideoStorage(String name, String path) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setVideoStorage(name, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Broadcast to every listed facade; a throw stops the rest.
     */
    @Override
    public void setVideoStorageState(String name, int available) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setVideoStorageState(name, available);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Broadcast to every listed facade; a throw stops the rest.
     */
    @Override
    public void removeVideoStorage(String name) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.removeVideoStorage(name);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Broadcast to every listed facade; a throw stops the rest.
     */
    @Override
    public void switchVideoStorage(String name) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.switchVideoStorage(name);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Splits one batch of record moves across the facades: each non-P2P or P2P facade receives a
     * fresh helper holding only the records it already owns, then switches them itself.
     */
    @Override
    public void switchRecordStorage(IRecordSwitchHelper helper) {
        List records = helper.getRecords();
        // A null or empty batch is not forwarded to any facade.
        if (records == null || records.size() == 0) {
            return;
        }
        //反射获取类 避免加载类不存在异常
        Class nonP2PClass = null;
        Class p2PClass = null;
        try {
            // Looked up by name, so a build without one of these components only prints a
            // ClassNotFoundException; a null class then keeps that kind of facade out of the
            // switch below.
            nonP2PClass = Class.forName("com.tencent.nonp2pproxy.DownloadFacade");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            p2PClass = Class.forName("com.tencent.p2pproxy.DownloadFacade");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            IRecordSwitchHelper recordSwitchHelper = null;
            for (Object item : mDownloadFacadeList) {
                IDownloadFacade facade = (IDownloadFacade) item;
                // Reset for each facade so a helper filled for one facade is never handed to the
                // next; a facade of neither class keeps null and is skipped.
                recordSwitchHelper = null;
                if (nonP2PClass != null && nonP2PClass.isInstance(facade)) {
                    try {
                        // Both branches build the same RecordSwitchHelper class; the class test
                        // only decides whether this facade takes part.
                        recordSwitchHelper = (IRecordSwitchHelper) Class.forName(
                                "com.tencent.httpproxy.RecordSwitchHelper").newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (p2PClass != null && p2PClass.isInstance(facade)) {
                    try {
                        recordSwitchHelper = (IRecordSwitchHelper) Class.forName(
                                "com.tencent.httpproxy.RecordSwitchHelper").newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //反射获取字段 防止删除字段找不到异常
                String recordIDField = null;
                String storageIDField = null;
                String moveDataField = null;
                try {
                    // The map keys for record ID, storage ID and move flag come from public static
                    // fields of RecordSwitchHelperWrapper, read again for every facade. If the
                    // class or a field is missing the whole method returns, so facades not yet
                    // handled are left unswitched.
                    Class recordclass = Class.forName("com.tencent.p2pproxy.RecordSwitchHelperWrapper");
                    Field recordIDFieldVar = recordclass.getField("RECORD_ID");
                    if (recordIDFieldVar != null) {
                        recordIDField = String.valueOf(recordIDFieldVar.get(null));
                    }
                    Field storageIDFiedlVar = recordclass.getField("STORAGE_ID");
                    if (storageIDFiedlVar != null) {
                        storageIDField = String.valueOf(storageIDFiedlVar.get(null));
                    }
                    Field moveDataFieldVar = recordclass.getField("MOVE_DATA");
                    if (moveDataFieldVar != null) {
                        moveDataField = String.valueOf(moveDataFieldVar.get(null));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (recordSwitchHelper != null) {
                    for (int i = 0; i < records.size(); i++) {
                        // A missing record-ID or storage-ID entry throws on toString; the outer
                        // catch absorbs it and ends the switch for every remaining facade.
                        String recordID = ((Map) records.get(i)).get(recordIDField).toString();
                        // Only records this facade owns go into its helper: of three maps where
                        // one is owned here, the helper gets one entry.
                        if (facade.getDownloadRecord(recordID) != null) {
                            recordSwitchHelper.add(recordID, ((Map) records.get(i)).get(storageIDField).toString(),
                                    (Boolean) ((Map) records.get(i)).get(moveDataField));
                        }
                    }
                    // Called even when no record matched, in which case the facade gets an empty
                    // helper.
                    facade.switchRecordStorage(recordSwitchHelper);
                }

            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Broadcast to every listed facade; a throw stops the rest.
     */
    @Override
    public void clearCache() {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.clearCache();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public void setUserData(List _dataList) {
        // A null or empty list is not forwarded.
        if (_dataList == null || _dataList.size() == 0) {
            return;
        }
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setUserData(_dataList);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Broadcast to every listed facade; a throw stops the rest.
     */
    @Override
    public void setCookie(String c) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setCookie(c);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Empty: the context is not passed to any facade.
     */
    @Override
    public void setContext(Context context){

    }

    /**
     * Broadcast to every listed facade; a throw stops the rest.
     */
    @Override
    public void setPlayCapacity(int level) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setPlayCapacity(level);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Picks the facade to play from: the first listed facade that already holds a local record for
     * this vid and format, or else the one FacadeFactory.selectType chooses from vid. The returned
     * handle is bound to that facade in playFacadeDownloadMap. Returns 0 when no facade is
     * available or anything throws.
     */
    @Override
    public int startPlayEx_V5(int playType, String key, String vid, String format, boolean moveDataDir, boolean record,
                              String fileName, int duration, Map infoMap) {
        int playKey = 0;
        IDownloadFacade downloadFacade = null;

        // 当前已下载数据，用于进行续播
        String recordID = makeRecordID(vid, format);
        //反射获取类 避免加载类不存在异常
        Class nonP2PClass = null;
        Class p2PClass = null;
        try {
            // Looked up by name so a missing component only prints an exception; a null class
            // simply never matches below.
            nonP2PClass = Class.forName("com.tencent.nonp2pproxy.DownloadFacade");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            p2PClass = Class.forName("com.tencent.p2pproxy.DownloadFacade");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade listedFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                // The ID comes from makeRecordID; a facade holding it wins, so content already
                // downloaded plays from the component that stored it.
                if (null != listedFacade.getDownloadRecord(recordID)) {
                    // The select type is recorded only for a P2P or non-P2P match. A match in any
                    // other facade leaves FacadeFactory's previous select type in place, and
                    // getDWType reads that value.
                    if (p2PClass != null && p2PClass.isInstance(mDownloadFacadeList.get(i))) {
                        FacadeFactory.setCurrentSelectType(FacadeFactory.P2P);
                    } else if (nonP2PClass != null && nonP2PClass.isInstance(mDownloadFacadeList.get(i))) {
                        FacadeFactory.setCurrentSelectType(FacadeFactory.NONP2P);
                    }

                    playKey = listedFacade.startPlayEx_V5(playType, key, vid, format, moveDataDir, record, fileName, duration,
                            infoMap);
                    // Binding the handle lets stopPlay, the prepare and build-URL methods and the
                    // report getters reach this same facade.
                    playFacadeDownloadMap.put(playKey, listedFacade);
                    return playKey;
                }
            }
            // No local record was found, so the factory chooses the component from vid alone.
            downloadFacade = FacadeFactory.selectType("", vid, "");
            // With no component chosen, playKey is still 0 and nothing is bound.
            if (downloadFacade == null) {
                return playKey;
            }
            playKey = downloadFacade.startPlayEx_V5(playType, key, vid, format, moveDataDir, record, fileName, duration, infoMap);
            playFacadeDownloadMap.put(playKey, downloadFacade);
            return playKey;
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }

    }

    /**
     * Only the P2P facade serves this; without one, or when it throws, an empty string is
     * returned.
     */
    @Override
    public String startPlayMutliPlay(String url) {
        try {
            if (mP2PFacade != null) {
                return mP2PFacade.startPlayMutliPlay(url);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        LogUtil.printTag(null, 30, 30, TAG, "无p2p组件实例，返回空字符串");
        return "";
    }

    /**
     * Asks FacadeFactory for the P2P facade rather than using mP2PFacade, and ignores that
     * facade's result: the return is always 0.
     */
    @Override
    public int setNextVid(int playHandlder, String vid, String fmt, boolean bCharge, boolean bHLS) {
        try {
            IDownloadFacade downloadFacade = FacadeFactory.getFacade(FacadeFactory.P2P);
            if (downloadFacade != null) {
                LogUtil.printTag(null, 30, 40, TAG, "p2pFacade setNextVid:" + vid + ","
                        + fmt);
                downloadFacade.setNextVid(playHandlder, vid, fmt, bCharge, bHLS);
            } else {
                LogUtil.printTag(null, 30, 40, TAG, "setNextVid p2pFacade "
                        + " is null");
            }
        } catch (Throwable t) {
            LogUtil.printTag(null, 30, 40, TAG, "setNextVid has an exception");
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * Event 16 is broadcast before the stop, so every listed facade sees it, not just the one
     * bound to the handle.
     */
    @Override
    public void stopPlay(int key) {
        try {
            pushEvent(16);
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                downloadFacade.stopPlay(key);
                // The binding is dropped only after the facade's stopPlay returns; if that call
                // throws, the handle stays mapped.
                playFacadeDownloadMap.remove(key);
            } else {
                // An unbound handle falls back to the P2P facade, and the map is not touched.
                downloadFacade = FacadeFactory.getFacade(FacadeFactory.P2P);
                if (downloadFacade != null) {
                    downloadFacade.stopPlay(key);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Empty: the error code is not forwarded to any facade.
     */
    @Override
    public void setErrorCode(int key, int errcode) {

    }

    /**
     * Routed to the facade bound to the handle by startPlayEx_V5; an unknown handle is ignored.
     */
    @Override
    public void prepareClipMP4(int key, int newdt) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                downloadFacade.prepareClipMP4(key, newdt);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Routed by handle; an unknown handle is ignored.
     */
    @Override
    public void prepareMP4(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                downloadFacade.prepareMP4(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Routed by handle; an unknown handle is ignored.
     */
    @Override
    public void prepareHLS(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                downloadFacade.prepareHLS(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Returns null for an unbound handle or when the bound facade throws.
     */
    @Override
    public String buildPlayURLMP4(int key, boolean bInnerPlay) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.buildPlayURLMP4(key, bInnerPlay);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Routed by handle; null when unbound or on a throw.
     */
    @Override
    public String buildCaptureImageURLMP4(int key, boolean bInnerPlay) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.buildCaptureImageURLMP4(key, bInnerPlay);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Routed by handle; null when unbound or on a throw.
     */
    @Override
    public String buildPlayURLHLS(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.buildPlayURLHLS(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * 0 for an unbound handle or a throw.
     */
    @Override
    public int getErrorCode(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.getErrorCode(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return 0;
    }

    /**
     * A non-null result from the bound facade is wrapped in GetVinfoResultImpl; otherwise null is
     * returned.
     */
    @Override
    public IGetvinfoResult getVideoInfo(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                IGetvinfoResult result = downloadFacade.getVideoInfo(key);

                if (result != null) {
                    return new GetVinfoResultImpl(result);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * false for an unbound handle or a throw.
     */
    @Override
    public boolean isLocalVideo(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.isLocalVideo(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    /**
     * 0 for an unbound handle or a throw.
     */
    @Override
    public long getCurrentOffset(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.getCurrentOffset(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return 0;
    }

    /**
     * 0 for an unbound handle or a throw.
     */
    @Override
    public long getTotalOffset(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.getTotalOffset(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return 0;
    }

    /**
     * Broadcast to every listed facade in list order; stopPlay also calls this with event 16.
     */
    @Override
    public void pushEvent(int eventID) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.pushEvent(eventID);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Each listed facade loads its own offline records; a throw stops the rest.
     */
    @Override
    public void loadOfflineDownloads(boolean asUIPriority) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.loadOfflineDownloads(asUIPriority);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * The first facade in list order that returns a record for the ID does the download, and later
     * facades are not asked even if they hold the same ID. Returns false when no facade holds it.
     */
    @Override
    public boolean startDownload(String recordID) {
        if (recordID == null) {
            LogUtil.printTag(null, 683, 30, TAG, "recordId为空，开始下载失败");
            return false;
        }
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {

                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                IDownloadRecord record = downloadFacade.getDownloadRecord(recordID);
                if (record != null) {
                    return downloadFacade.startDownload(recordID);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    /**
     * Each facade receives only the IDs it holds, in one call. For IDs [a, b, c] where non-P2P
     * holds a and P2P holds b and c, non-P2P gets [a] and P2P gets [b, c]; an ID held by two
     * facades goes to both, and one held by none is dropped. Returns true once any facade got a
     * batch, and the facades' own results are ignored.
     */
    @Override
    public boolean startDownloads(List recordIDs) {
        boolean ret = false;
        if (recordIDs == null || recordIDs.size() == 0) {
            return false;
        }

        List filterDownloadList = new ArrayList();

        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                for (int j = 0; j < recordIDs.size(); j++) {
                    if (downloadFacade.getDownloadRecord((String) recordIDs.get(j)) != null) { //该recordID下面某个实例中存在 则添加到list中
                        filterDownloadList.add((String) recordIDs.get(j));
                    }
                }
                if (!filterDownloadList.isEmpty()) {
                    downloadFacade.startDownloads(filterDownloadList);
                    // The same list object is reused, so it is emptied before the next facade
                    // collects its IDs.
                    filterDownloadList.clear();
                    ret = true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }

    /**
     * Handled by the first facade in list order that holds the record; false if none does.
     */
    @Override
    public boolean restartDownload(String recordID) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                IDownloadRecord record = downloadFacade.getDownloadRecord(recordID);
                if (record != null) {
                    return downloadFacade.restartDownload(recordID);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Same per-facade split as startDownloads. An empty list passes the null check but yields
     * false, since no facade gets a batch.
     */
    @Override
    public boolean restartDownloads(List recordIDs) {
        boolean ret = false;
        if (recordIDs == null) {
            return false;
        }

        List filterDownloadList = new ArrayList();

        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                for (int j = 0; j < recordIDs.size(); j++) {
                    if (downloadFacade.getDownloadRecord((String) recordIDs.get(j)) != null) { //该recordID下面某个实例中存在 则添加到list中
                        filterDownloadList.add((String) recordIDs.get(j));
                    }
                }
                if (!filterDownloadList.isEmpty()) {
                    downloadFacade.restartDownloads(filterDownloadList);
                    filterDownloadList.clear();
                    ret = true;
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }

    /**
     * Handled by the first facade in list order that holds the record; false if none does.
     */
    @Override
    public boolean stopDownload(String recordID, boolean autoRestart) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                IDownloadRecord record = downloadFacade.getDownloadRecord(recordID);
                if (record != null) {
                    return downloadFacade.stopDownload(recordID, autoRestart);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    /**
     * Same per-facade split as startDownloads, with autoRestart passed to each batch.
     */
    @Override
    public boolean stopDownloads(List recordIDs, boolean autoRestart) {
        boolean ret = false;
        if (recordIDs == null) {
            return false;
        }

        List filterDownloadList = new ArrayList();

        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                for (int j = 0; j < recordIDs.size(); j++) {
                    if (downloadFacade.getDownloadRecord((String) recordIDs.get(j)) != null) { //该recordID下面某个实例中存在 则添加到list中
                        filterDownloadList.add((String) recordIDs.get(j));
                    }

                }
                if (!filterDownloadList.isEmpty()) {
                    downloadFacade.stopDownloads(filterDownloadList, autoRestart);
                    filterDownloadList.clear();
                    ret = true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }

    /**
     * Handled by the first facade in list order that holds the record; false if none does.
     */
    @Override
    public boolean updateDownloadPosition(String recordID) {
        try {

            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                IDownloadRecord record = downloadFacade.getDownloadRecord(recordID);
                if (record != null) {
                    return downloadFacade.updateDownloadPosition(recordID);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    /**
     * Concatenates every facade's records in list order, each wrapped in DownloadRecordImpl. The
     * result is never null: a throw keeps the records gathered so far, and no records give an
     * empty array.
     */
    @Override
    public IDownloadRecord[] getDownloadRecords() {
        List recordList = new ArrayList();
        try {

            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                IDownloadRecord[] records = downloadFacade.getDownloadRecords();
                if (records != null) {
                    for (IDownloadRecord record : records) {
                        recordList.add(new DownloadRecordImpl(record));
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        IDownloadRecord[] arr = new IDownloadRecord[recordList.size()];
        recordList.toArray(arr);

        return arr;
    }

    /**
     * Returns the first facade's record for the ID, wrapped in DownloadRecordImpl, or null when no
     * facade holds it.
     */
    @Override
    public IDownloadRecord getDownloadRecord(String recordID) {
        try {

            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                IDownloadRecord record = null;
                // Has its own try so a facade that throws during lookup is skipped and the search
                // goes on to the next one.
                try {
                    record = downloadFacade.getDownloadRecord(recordID);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                if (record != null) {
                    return new DownloadRecordImpl(record);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Before dispatch, the record's type is set from PlayerStrategy.getDownloadType. Dispatch then
     * goes by the record's own runtime class, not by an ID lookup. A record of no matching class,
     * or one whose facade is null, is not stored and false is returned.
     */
    @Override
    public boolean addDownloadRecord(IDownloadRecord record) {
        if (record == null) {
            return false;
        }
        //设置下载类型
        record.setType(PlayerStrategy.getDownloadType(null));

        boolean ret = false;
        //反射获取类 避免加载类不存在异常

        Class nonP2PClass = null;
        Class p2PClass = null;
        try {
            // Looked up by name so a missing component only prints an exception; a null class then
            // never matches.
            nonP2PClass = Class.forName("com.tencent.nonp2pproxy.DownloadRecord");
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        }
        try {
            p2PClass = Class.forName("com.tencent.p2pproxy.DownloadRecord");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            if ((mNonP2PFacade != null) && (nonP2PClass != null) && (nonP2PClass.isInstance(record))) { //去掉强制转换异常
                // Non-P2P records get their format normalized: "sd" becomes "msd", "msd" stays,
                // and anything else, such as "hd" or null, becomes "mp4".
                if ("sd".equals(record.getFormat())) {
                    record.setFormat("msd");
                } else if (!"msd".equals(record.getFormat())) {
                    record.setFormat("mp4");
                }
                // Type is forced to 1 here, overriding the value just taken from PlayerStrategy.
                if (record.getType() != 1) {
                    record.setType(1);
                }
                ret = mNonP2PFacade.addDownloadRecord(record);

            } else if ((mP2PFacade != null) && (p2PClass != null) && (p2PClass.isInstance(record))) {
                ret = mP2PFacade.addDownloadRecord(record);
            } else if ((mdwLibFacade != null) && (record instanceof DownloadFacadeOnlyGetUrl)) {
                // Reached only when mdwLibFacade is set and the record is a
                // DownloadFacadeOnlyGetUrl.
                ret = mdwLibFacade.addDownloadRecord(record);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }

    /**
     * Same class-based dispatch as addDownloadRecord, but format and type are passed through
     * unchanged.
     */
    @Override
    public boolean updateDownloadRecord(IDownloadRecord record) {
        if (record == null) {
            return false;
        }
        boolean ret = false;
        //反射获取类 避免加载类不存在异常
        Class nonP2PClass = null;
        Class p2PClass = null;
        try {
            nonP2PClass = Class.forName("com.tencent.nonp2pproxy.DownloadRecord");
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        }
        try {
            p2PClass = Class.forName("com.tencent.p2pproxy.DownloadRecord");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            if ((mNonP2PFacade != null) && (nonP2PClass != null) && (nonP2PClass.isInstance(record))) { //去掉强制转换异常
                ret = mNonP2PFacade.updateDownloadRecord(record);
            } else if ((mP2PFacade != null) && (p2PClass != null) && (p2PClass.isInstance(record))) {
                ret = mP2PFacade.updateDownloadRecord(record);
            } else if ((mdwLibFacade != null) && (record instanceof DownloadFacadeOnlyGetUrl)) {
                ret = mdwLibFacade.updateDownloadRecord(record);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Removed by the first facade in list order that holds the record; false if none does.
     */
    @Override
    public boolean removeDownloadRecord(String recordID) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                IDownloadRecord record = downloadFacade.getDownloadRecord(recordID);
                if (record != null) {
                    return downloadFacade.removeDownloadRecord(recordID);
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Same per-facade split as startDownloads; returns true once any facade was given IDs to
     * remove.
     */
    @Override
    public boolean removeDownloadRecords(List recordList) {
        boolean ret = false;
        if (recordList == null) {
            return false;
        }
        List filterDownloadList = new ArrayList();

        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                for (int j = 0; j < recordList.size(); j++) {
                    if (downloadFacade.getDownloadRecord((String) recordList.get(j)) != null) { //该recordID下面某个实例中存在 则添加到list中
                        filterDownloadList.add((String) recordList.get(j));
                    }
                }
                if (!filterDownloadList.isEmpty()) {
                    downloadFacade.removeDownloadRecords(filterDownloadList);
                    filterDownloadList.clear();
                    ret = true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;

    }

    /**
     * Only the non-P2P facade can convert; without it, or on a throw, false is returned.
     */
    @Override
    public boolean convertVideoCacheMP4v1(String file, String infoFlie, String outPath) {
        boolean ret = false;
        if (mNonP2PFacade != null) {
            try {
                ret = mNonP2PFacade.convertVideoCacheMP4v1(file, infoFlie, outPath);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Only the non-P2P facade accepts this; without it, or on a throw, false is returned.
     */
    @Override
    public boolean addFakeVideoInfo(String vid, String filename, long filesize) {
        boolean ret = false;
        if (mNonP2PFacade != null) {
            try {
                ret = mNonP2PFacade.addFakeVideoInfo(vid, filename, filesize);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * The same listener object is installed on every listed facade; a throw stops the rest.
     */
    @Override
    public void setAdvDownloadListener(IAdvDownloadListener listener) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setAdvDownloadListener(listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * The same listener is installed on every listed facade; a throw stops the rest.
     */
    @Override
    public void setPlayListener(IPlayListener listener) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setPlayListener(listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * The same listener is installed on every listed facade; a throw stops the rest.
     */
    @Override
    public void setPrepareListener(IPrepareListener listener) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setPrepareListener(listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * The same listener is installed on every listed facade; a throw stops the rest.
     */
    @Override
    public void setDownloadListener(IDownloadListener listener) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setDownloadListener(listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * The same listener is installed on every listed facade; a throw stops the rest.
     */
    @Override
    public void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener listener) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setSwitchVideoDirectoryListener(listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * The same listener is installed on every listed facade; a throw stops the rest.
     */
    @Override
    public void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener listener) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setSwitchRecordDirectoryListener(listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * The same listener is installed on every listed facade; a throw stops the rest.
     */
    @Override
    public void setLoadRecordsListener(ILoadRecordsListener listener) {
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);

                downloadFacade.setLoadRecordsListener(listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Routed by handle; null when unbound or on a throw.
     */
    @Override
    public ITimecostReport getTimecostReport(int playHandler) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(playHandler);
            if (downloadFacade != null) {
                return downloadFacade.getTimecostReport(playHandler);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Routed by handle; null when unbound or on a throw.
     */
    @Override
    public IQualityReport getQualityReport(int playHandler) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(playHandler);
            if (downloadFacade != null) {
                return downloadFacade.getQualityReport(playHandler);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Routed by handle; null when unbound or on a throw.
     */
    @Override
    public String getReportID(int playHandler) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(playHandler);
            if (downloadFacade != null) {
                return downloadFacade.getReportID(playHandler);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * getOfflineFacade is called twice, so without a P2P facade its fallback line is logged twice;
     * an empty string is returned when no offline facade exists.
     */
    @Override
    public String getCurrentVideoStorage() {
        try {
            if (getOfflineFacade() != null)
                return getOfflineFacade().getCurrentVideoStorage();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * Served by the offline facade; an empty string when there is none or on a throw.
     */
    @Override
    public String getVideoStorageDirectory(String name) {
        try {
            if (getOfflineFacade() != null)
                return getOfflineFacade().getVideoStorageDirectory(name);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * Served by the offline facade; -1 when there is none or on a throw.
     */
    @Override
    public int getVideoStorageState(String path) {
        try {
            if (getOfflineFacade() != null)
                return getOfflineFacade().getVideoStorageState(path);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns a new empty list when no offline facade exists or on a throw; otherwise the facade's
     * list as it comes back.
     */
    @Override
    public List getVideoStoragesList() {
        try {
            IDownloadFacade downloadFacade = getOfflineFacade();
            if (downloadFacade == null) {
                LogUtil.printTag(null, 1326, 30, TAG, "获取离线下载组件实例为空，返回空ArrayList");
                return new ArrayList();
            } else
                return downloadFacade.getVideoStoragesList();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new ArrayList();
    }

    /**
     * Served by the offline facade; a new empty HashMap when there is none or on a throw.
     */
    @Override
    public HashMap getVideoStorages_new() {
        try {
            if (getOfflineFacade() != null)
                return getOfflineFacade().getVideoStorages_new();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new HashMap();
    }

    /**
     * Served by the offline facade; an empty string when there is none or on a throw.
     */
    @Override
    public String getVideoPath() {
        try {
            IDownloadFacade downloadFacade = getOfflineFacade();
            if (downloadFacade == null) {
                LogUtil.printTag(null, 1326, 30, TAG, "获取离线下载组件实例为空，返回空字符串");
                return "";
            } else
                return downloadFacade.getVideoPath();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * Always true, whatever components were loaded.
     */
    @Override
    public boolean currentProxySupportOfflineDownload() {
        return true;
    }

    /**
     * Always an empty string; no facade is asked.
     */
    @Override
    public String getCurrentPlayCDNURL() {
        return "";
    }

    /**
     * Joins vid and format with a dot, so "abc" and "mp4" give "abc.mp4"; returns null if either
     * part is null.
     */
    private String makeRecordID(String vid, String fmt) {
        return (vid != null && fmt != null) ? (vid + "." + fmt) : null;
    }

    /**
     * Prefers the P2P instance made by init. Otherwise it asks FacadeFactory, trying non-P2P
     * before P2P, and returns null when neither exists or a lookup throws; the DRM proxy is never
     * chosen.
     */
    private IDownloadFacade getOfflineFacade() {
        try {
            if (mP2PFacade != null) {
                return mP2PFacade;
            }
            LogUtil.printTag(null, 57, 30, TAG, "QQLiveDownloader 使用非p2p组件");
            if (FacadeFactory.isNonP2PExist()) {
                return FacadeFactory.getFacade(FacadeFactory.NONP2P);
            } else if (FacadeFactory.isP2PExist()) {
                return FacadeFactory.getFacade(FacadeFactory.P2P);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns 0 without calling any facade.
     */
    @Override
    public int startPlayTV(int meidaPlayerHandler, String cookie, String defn, boolean drag_enalbed, String date,
                           long startPos) {
        return 0;
    }

    /**
     * Always false; the non-P2P log client is set up inside init instead.
     */
    @Override
    public boolean initLogClient(int port, long bufLen) {
        return false;
    }

    /**
     * The new record comes from the offline facade, so its class decides which branch
     * addDownloadRecord later takes.
     */
    @Override
    public IDownloadRecord createDownloadRecord() {
        try {
            IDownloadFacade downloadFacade = getOfflineFacade();
            if (downloadFacade == null) {
                LogUtil.printTag(null, 1408, 30, TAG, "获取离线下载组件实例为空，无法创建下载记录");
                return null;
            } else
                return downloadFacade.createDownloadRecord();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 设置开放平台参数
     */
    @Override
    public void setOpenApi(String openId, String appId, String openKey, String pfKey) {
        // The credentials go to every listed facade in list order; a throw stops the rest.
        try {
            for (int i = 0; i < mDownloadFacadeList.size(); i++) {
                IDownloadFacade downloadFacade = (IDownloadFacade) mDownloadFacadeList.get(i);
                downloadFacade.setOpenApi(openId, appId, openKey, pfKey);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Reads the facade for FacadeFactory's current select type, which startPlayEx_V5 updates when
     * it finds a local P2P or non-P2P record. Returns -1 when that facade is missing or on a
     * throw.
     */
    @Override
    public int getDWType() {
        try {
            IDownloadFacade downloadFacade = FacadeFactory.getFacade(FacadeFactory.getCurrentSelectType());
            if (downloadFacade == null) {
                LogUtil.printTag(null, 1452, 30, TAG, "getOfflineFacade()返回为null");
                return -1;
            }
            return downloadFacade.getDWType();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return -1;
    }

    /**
     * Routed by handle; null when unbound or on a throw.
     */
    @Override
    public String[] buildPlayURLHLSBack(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.buildPlayURLHLSBack(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Routed by handle; null when unbound or on a throw.
     */
    @Override
    public String[] buildPlayURLMP4Back(int key) {
        try {
            IDownloadFacade downloadFacade = (IDownloadFacade) playFacadeDownloadMap.get(key);
            if (downloadFacade != null) {
                return downloadFacade.buildPlayURLMP4Back(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * The looper goes only to FacadeFactory's P2P and non-P2P facades, P2P first. The DRM proxy
     * does not receive it, and a throw from the P2P facade means the non-P2P one is skipped.
     */
    @Override
    public void initHandler(Looper looper) {
        try {
            IDownloadFacade downloadFacade = FacadeFactory.getFacade(FacadeFactory.P2P);
            if (downloadFacade != null) {
                downloadFacade.initHandler(looper);
            }

            IDownloadFacade nonP2PFacade = FacadeFactory.getFacade(FacadeFactory.NONP2P);
            if (nonP2PFacade != null) {
                nonP2PFacade.initHandler(looper);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
