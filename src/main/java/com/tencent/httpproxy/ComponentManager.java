/*
 * Answers component-wide questions through the static calls of FacadeFactory, and sends user data,
 * the cookie and events to the shared AutoFacade, which passes them on to the download components.
 * It keeps no state of its own, so each call reflects FacadeFactory as it stands at that moment.
 */
package com.tencent.httpproxy;

import android.content.Context;

import com.tencent.httpproxy.api.IComponentManager;

import java.util.List;

/**
 * The download components as FacadeFactory finds them; settings go to all of them through the
 * AutoFacade.
 */
public class ComponentManager implements IComponentManager {
    @Override
    public boolean isExistP2P() {
        return FacadeFactory.isP2PExist();
    }

    @Override
    public String getCurrentP2PProxyVersion() {
        return FacadeFactory.getCurrentP2PProxyVersion();
    }

    @Override
    public void setServerConfig(String config, String localConfig, Context context) {
        FacadeFactory.setServerConfig(config, localConfig, context);
    }

    @Override
    public void setUserData(List userData) {
        FacadeFactory.getAutoFacade().setUserData(userData);
    }

    @Override
    public void setCookie(String cookie) {
        FacadeFactory.getAutoFacade().setCookie(cookie);
    }

    @Override
    public void pushEvent(int type, int event) {
        // Only the event goes on to the AutoFacade; the type argument takes no part here.
        FacadeFactory.getAutoFacade().pushEvent(event);
    }
}
