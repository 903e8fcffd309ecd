package com.tencent.ads.view;

/**
 * Events of a landing page. The page's callbacks arrive as named events, so a listener only
 * handles onReceiveAdEvent.
 */
public abstract class AdPageListener {

    public abstract void onReceiveAdEvent(String event);

    public void onLandingViewPresented() {
        onReceiveAdEvent("EVENT_LANDINGPAGE_PRESENTED");
    }

    public void onLandingViewWillClose() {
        onReceiveAdEvent("EVENT_LANDINGPAGE_WILL_CLOSE");
    }

    public void onLandingViewClosed() {
        onReceiveAdEvent("EVENT_LANDINGPAGE_CLOSED");
    }
}
