/*
 * Turns taps on the video and the full-screen more button into show and hide events, which it
 * publishes through the proxy. It also keeps a shown flag and the screen orientation up to date
 * from the events that come back to it. Apart from the two click events, every event is forwarded
 * to each child block that listens. Without a proxy, clicks do nothing, so setEventProxy must be
 * called before taps take effect.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;

/**
 * The controls over the video, the blocks that its layout puts inside it. A tap on the video
 * shows them (10006, with the show type for the screen: Small in portrait, Large in landscape) or
 * hides them (10007); full screen's more (10102) shows them as its panel (More). Every event then
 * goes on to each block.
 */
public class PlayerControllerView extends FrameLayout implements PlayerEventListener {

    /** Which set of controls shows. */
    public enum ShowType {
        Small, Large, More, Selection_Grid
    }

    private PlayerEventProxy eventProxy;
    /**
     * Changes only when a CONTROLLER_SHOW or CONTROLLER_HIDE event reaches onEvent, including the
     * ones this view publishes itself. Publishing alone does not change it.
     */
    private boolean shown;
    private boolean portrait;

    public PlayerControllerView(Context context) {
        super(context);
        init(context);
    }

    public PlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Only a landscape configuration counts as landscape, so an undefined orientation is
        // treated as portrait.
        portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
            case Event.UIEvent.PLAYER_VIEW_CLICK:
                // With no proxy set, the tap is dropped.
                if (eventProxy != null) {
                    if (shown) {
                        eventProxy.publishEvent(PlayerEvent.create(Event.UIEvent.CONTROLLER_HIDE));
                    } else {
                        showForOrientation();
                    }
                }
                // Returning here skips the child loop. The blocks never see the click itself, only
                // the show or hide event that it produces.
                return false;
            case Event.UIEvent.MORE_CLICK:
                if (eventProxy != null) {
                    // The More data lets a sidebar controller built with ShowType.More show its
                    // panel, while the other sidebars hide.
                    eventProxy.publishEvent(PlayerEvent.create(Event.UIEvent.CONTROLLER_SHOW, ShowType.More));
                }
                return false;
            case Event.UIEvent.CONTROLLER_SHOW:
                shown = true;
                break;
            case Event.UIEvent.CONTROLLER_HIDE:
                shown = false;
                break;
            case Event.UIEvent.ORIENTATION_CHANGE:
                // The data must be a Boolean, true meaning portrait. Any other data leaves the
                // orientation and the controls as they are, but the event still goes on to the
                // children.
                if (event.getData() instanceof Boolean) {
                    portrait = (Boolean) event.getData();
                    // shown controls turn with the screen: the set for the new orientation shows
                    if (shown && eventProxy != null) {
                        // For example, with Small shown in portrait, turning to landscape (data
                        // false) publishes a show with Large.
                        showForOrientation();
                    }
                }
                break;
            default:
                break;
        }
        // Children get the event after this view's own handling, and their return values are
        // ignored.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PlayerEventListener) {
                ((PlayerEventListener) child).onEvent(event);
            }
        }
        return false;
    }

    /** The controls of the screen's orientation show: the small set in portrait, the large in landscape. */
    private void showForOrientation() {
        // Needs a non-null eventProxy; both callers check for this first.
        eventProxy.publishEvent(PlayerEvent.create(Event.UIEvent.CONTROLLER_SHOW, portrait ? ShowType.Small : ShowType.Large));
    }

    public void setEventProxy(PlayerEventProxy eventProxy) {
        this.eventProxy = eventProxy;
        // Only direct children of the listed block types get the proxy, and only the ones present
        // at the time of this call.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PlayerBottomSmallView) {
                ((PlayerBottomSmallView) child).setEventProxy(eventProxy);
            } else if (child instanceof PlayerCenterSmallView) {
                ((PlayerCenterSmallView) child).setEventProxy(eventProxy);
            } else if (child instanceof PlayerTitleLargeView) {
                ((PlayerTitleLargeView) child).setEventProxy(eventProxy);
            } else if (child instanceof PlayerCenterLargeView) {
                ((PlayerCenterLargeView) child).setEventProxy(eventProxy);
            } else if (child instanceof PlayerBottomLargeView) {
                ((PlayerBottomLargeView) child).setEventProxy(eventProxy);
            } else if (child instanceof PlayerDlnaView) {
                ((PlayerDlnaView) child).setEventProxy(eventProxy);
            } else if (child instanceof PlayerMoreView) {
                ((PlayerMoreView) child).setEventProxy(eventProxy);
            }
        }
    }

    public void resetProgress() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the small and large bottom blocks are reset here.
            if (child instanceof PlayerBottomSmallView) {
                ((PlayerBottomSmallView) child).resetProgress();
            } else if (child instanceof PlayerBottomLargeView) {
                ((PlayerBottomLargeView) child).resetProgress();
            }
        }
    }
}
