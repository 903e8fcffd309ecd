/*
 * Builds the plugin listeners for one player screen from its UI type, adds them to the caller's
 * event listener list and passes the event proxy on to them. A Live player gets a simple cover
 * controller, every type except Vod gets a cover controller, and every type gets an error
 * controller and a watch-record controller. addBefore appends them in a fixed order, while
 * addAfter adds nothing. The factory's own onEvent handles no event.
 */
package com.tencent.qqlive.ona.player.plugin;

import android.app.Activity;
import android.view.View;

import com.tencent.qqlive.ona.player.PlayerManager;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.IEventListener;
import com.tencent.qqlive.ona.player.event.IEventProxy;
import com.tencent.qqlive.ona.player.event.IEventPublisher;
import com.tencent.qqlive.ona.player.manager.ScreenShotManager;

import java.util.List;

/**
 * 播放器插件工厂类。
 *
 * @see com.tencent.qqlive.ona.player.event.IEventListener
 */
public class PlayerPluginFactory implements IEventPublisher {

    private final CoverController coverController;

    private final ErrorController errorController;

    private final WatchRecordController watchRecordController;

    private final SimpleCoverController simpleCoverController;

    public PlayerPluginFactory(Activity activity, View playerContainerViewView, UIType uiType, ScreenShotManager screenShotManager, PlayerManager playerManager) {

        // Live is also not Vod, so a Live player ends up with both the simple cover controller and
        // the cover controller.
        if(uiType == UIType.Live) {
            simpleCoverController = new SimpleCoverController(activity, playerContainerViewView, uiType);
        }
        else {
            simpleCoverController = null;
        }

        if(uiType != UIType.Vod) {
            coverController = new CoverController(playerContainerViewView, uiType);
        }
        else {
            coverController = null;
        }

        errorController = new ErrorController();

        watchRecordController = new WatchRecordController();

    }

    /**
     * Appends in the order simple cover, cover, error, watch record, skipping the cover
     * controllers that were not created for this UI type.
     */
    public void addBefore(List<IEventListener> eventListeners) {

        /* 添加事件监听 */
        if (simpleCoverController != null) {
            eventListeners.add(simpleCoverController);
        }

        if(coverController != null) {
            eventListeners.add(coverController);
        }

        eventListeners.add(errorController);

        eventListeners.add(watchRecordController);
    }

    public void addAfter(List<IEventListener> eventListeners) {
    }

    @Override
    public boolean onEvent(Event event) {
        return false;
    }

    /**
     * Only the two cover controllers receive the proxy here; the error and watch-record
     * controllers are not given it.
     */
    @Override
    public void setEventProxy(IEventProxy eventProxy) {

        /* 设置事件代理 */
        if(coverController != null) {
            coverController.setEventProxy(eventProxy);
        }

        if (simpleCoverController != null) {
            simpleCoverController.setEventProxy(eventProxy);
        }
    }

}
