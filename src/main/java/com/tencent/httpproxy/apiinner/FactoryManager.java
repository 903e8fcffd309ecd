/*
 * Lazily creates and caches the process-wide managers behind the download proxy API, handing each
 * out through its interface type. Every getter locks the class monitor, so the first call builds
 * the instance and later calls return that same object. The play manager's implementation is
 * chosen once, on its first request, from the proxy setting and the availability of a proxy
 * library.
 */
package com.tencent.httpproxy.apiinner;

import com.tencent.httpproxy.ComponentManager;
import com.tencent.httpproxy.DownloadManager;
import com.tencent.httpproxy.FacadeFactory;
import com.tencent.httpproxy.PlayManager;
import com.tencent.httpproxy.api.IComponentManager;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

public class FactoryManager {
    public static final int ALL = 5;
    public static final int DEFAULT = 2;
    public static final int DOWNLOAD = 102;
    public static final int DRM_PROXY = 4;
    public static final int JAVA_DW_LIB = 3;
    public static final int NONP2P = 2;
    public static final int P2P = 1;
    public static final int PLAY = 101;
    private static IComponentManager componentManager = null;
    private static IDownloadManager downloadManager = null;
    private static IPlayManager playManager = null;
    private static IPlayManager playManagerOnlyUrl = null;

    /**
     * Delegates straight to FacadeFactory on each call; nothing is cached here.
     */
    public static IGetvinfoCGI getvinfo(int type) {
        return FacadeFactory.getvinfo(type);
    }

    /**
     * PlayManager is used only when use_proxy is set and a P2P or non-P2P proxy exists; otherwise
     * the URL-only facade is used. Because the result is cached, later changes to these conditions
     * do not change the returned object.
     */
    public static IPlayManager getPlayManager() {
        IPlayManager iPlayManager;
        synchronized (FactoryManager.class) {
            if (playManager == null) {
                if (MediaPlayerConfig.PlayerConfig.use_proxy && FacadeFactory.isExistP2pOrNonp2pproxy()) {
                    playManager = new PlayManager();
                } else {
                    playManager = DownloadFacadeOnlyGetUrl.instance();
                }
            }
            iPlayManager = playManager;
        }
        return iPlayManager;
    }

    public static IDownloadManager getDownloadManager() {
        IDownloadManager iDownloadManager;
        synchronized (FactoryManager.class) {
            if (downloadManager == null) {
                downloadManager = new DownloadManager();
            }
            iDownloadManager = downloadManager;
        }
        return iDownloadManager;
    }

    public static IComponentManager getComponentManager() {
        IComponentManager iComponentManager;
        synchronized (FactoryManager.class) {
            if (componentManager == null) {
                componentManager = new ComponentManager();
            }
            iComponentManager = componentManager;
        }
        return iComponentManager;
    }

    /**
     * Ignores the proxy setting and always caches the instance from
     * DownloadFacadeOnlyGetUrl.instance().
     */
    public static IPlayManager getPlayManagerOnlyUrl() {
        IPlayManager iPlayManager;
        synchronized (FactoryManager.class) {
            if (playManagerOnlyUrl == null) {
                playManagerOnlyUrl = DownloadFacadeOnlyGetUrl.instance();
            }
            iPlayManager = playManagerOnlyUrl;
        }
        return iPlayManager;
    }
}
