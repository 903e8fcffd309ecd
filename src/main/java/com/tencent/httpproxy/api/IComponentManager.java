package com.tencent.httpproxy.api;

import android.content.Context;

import java.util.List;

/**
 * The download components as a whole: which exist, their server config, user data, cookie and
 * events.
 */
public interface IComponentManager {
    boolean isExistP2P();

    String getCurrentP2PProxyVersion();

    void setServerConfig(String config, String localConfig, Context context);

    void setUserData(List userData);

    void setCookie(String cookie);

    /** Pushes EVENT to the components; TYPE is FactoryManager.PLAY or DOWNLOAD. */
    void pushEvent(int type, int event);
}
