/*
 * Drives a MediaControllerView against the player held by the PlayingVideo rule, using a
 * dynamic-proxy listener that passes the controls' play and pause requests on to that player. The
 * rule's video is opened and playing before TencentVideo is initialised and the view is built and
 * started. The test checks that the view reports PLAY_START, then clicks the start/pause button.
 * It then expects both the view state PLAY_PAUSE and a paused player, so the click has to travel
 * from the view through the listener to the player.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManagerTest;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * The control bar shows whether the video plays, and its play button pauses the player.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaControllerViewTest {
    @Rule
    public final MediaPlayerManagerTest.PlayingVideo video = new MediaPlayerManagerTest.PlayingVideo();

    /** The controls' listener as the player's controller answers it: play and pause the player. */
    private UIControllerListener listener() {
        // Answers every listener call by method name. Only the three named methods reach the
        // player; any other method gets a neutral answer, so the view can call it without failing.
        InvocationHandler handler = (proxy, method, args) -> {
            switch (method.getName()) {
                case "startPlayOnClick":
                    // args[0] is the play flag: true starts the player and false pauses it.
                    if ((Boolean) args[0]) {
                        video.player.start();
                    } else {
                        video.player.pause();
                    }
                    return null;
                case "getTotlePlayTime":
                    return video.player.getDuration();
                case "getPlayPostion":
                    return video.player.getCurrentPostion();
                default:
                    // A default interface method runs its own body instead of being answered here.
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    // An abstract method with a primitive result gets that type's zero, because
                    // returning null for a primitive result makes the proxy throw
                    // NullPointerException. A long result gets 0L. Any other type, including void,
                    // gets null.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    return type == long.class ? (Object) 0L : null;
            }
        };
        // The proxy implements only UIControllerListener and is defined in that interface's class
        // loader.
        return (UIControllerListener) Proxy.newProxyInstance(UIControllerListener.class.getClassLoader(),
                new Class<?>[] {UIControllerListener.class}, handler);
    }

    @Test
    public void showsPlayStateAndPausesThePlayer() throws Exception {
        // The order matters: the video is playing before the view is created, and the PLAY_START
        // check comes only after startInit.
        video.openAndPlay();
        TencentVideo.init(RuntimeEnvironment.getApplication(), "");
        MediaControllerView controller = new MediaControllerView(RuntimeEnvironment.getApplication(), listener(), false);
        controller.startInit(RuntimeEnvironment.getApplication());
        assertEquals(MediaControllerView.VideoState.PLAY_START, controller.mVideoState);

        // performClick runs the button's click listener synchronously, so the view state and the
        // player can be checked right after it.
        controller.mStartPauseButton.performClick();
        assertEquals(MediaControllerView.VideoState.PLAY_PAUSE, controller.mVideoState);
        assertTrue(video.player.isPauseing());
    }
}
