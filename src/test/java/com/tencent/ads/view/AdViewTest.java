/*
 * Runs the player through a pre-roll under Robolectric: an HTTP backend answers the video info
 * request, the shared ad service answers ad requests, and ShadowMediaPlayer plays the video and ad
 * URLs that setUp registers. Each test opens a vid and then drives the main looper. await runs due
 * tasks without moving the clock while other threads work, and idleFor moves the clock so the ad's
 * countdown and its end can come. The prepare listeners count their calls and start playback. The
 * tests read those counts and look for the ad page among the video view's direct children.
 */
package com.tencent.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ads.server.AdServiceStandIn;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManagerTest.PlayingVideo;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.videopioneer.backend.BackendServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A pre-roll as the player runs it: the player the SDK makes asks the ad service (the stand-in)
 * for the video's ads, shows the ad page over the video while the ad plays, then plays the video.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    /**
     * Started once for the class and shared by every test, so setUp resets its failure status and
     * each test sets its own ads.
     */
    private static final AdServiceStandIn ads = new AdServiceStandIn();
    /**
     * A 15000 ms ad, which is why its countdown is expected to begin at 15.
     */
    private static final AdServiceStandIn.Ad AD = new AdServiceStandIn.Ad(4242, "adv1", 15000, null);

    private final BackendServer backend = new BackendServer();
    /**
     * How many times the ad and the video reached prepared; each test expects 0 or 1.
     */
    private final AtomicInteger adPrepared = new AtomicInteger();
    private final AtomicInteger videoPrepared = new AtomicInteger();
    private IVideoViewBase view;
    private TVK_IMediaPlayer player;

    @BeforeClass
    public static void startAdService() throws Exception {
        ads.start();
    }

    @AfterClass
    public static void stopAdService() {
        ads.stop();
    }

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.pointApp(activity);
        ads.setFailStatus(0);
        backend.start(0, null);
        // Points the player's config requests at the backend, at the port getPort reports;
        // tearDown clears the property again.
        System.setProperty(ConfigUrl.HOST_PROPERTY, "http://127.0.0.1:" + backend.getPort());
        backend.setHttp(ConfigUrl.PATH_VINFO, PlayingVideo.answer("sd").getBytes(StandardCharsets.UTF_8), "text/xml");
        // ShadowMediaPlayer knows only sources registered with a MediaInfo, so this string must
        // equal the URL the player builds from the sd answer; the second value, 0, is the shadow's
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "http://cdn.video.example/v1.sd.mp4?platform=170303&br=0&fmt=sd&vkey=KEY"),
                new ShadowMediaPlayer.MediaInfo(PlayingVideo.DURATION_MS, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ads.videoUrl(AD)),
                new ShadowMediaPlayer.MediaInfo(AD.durationMs, 0));
        // as the SDK's start does: the ad module is set up and the ad config lets ads play
        VideoAdFactory.initAdSdk();
        MediaPlayerConfig.setAdConfig("{\"use_ad\":true}");

        TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
        view = factory.creatVideoView(activity);
        activity.setContentView((View) view);
        // the window gives the video view its surface
        SurfaceView surface = (SurfaceView) view.getCurrentDisplayView();
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric's fake surface holder does not call its callbacks by itself; the list is
        // copied so that a callback adding or removing one does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(surface)
                .getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Made once the surface exists, with the view it is to draw on.
        player = factory.createMediaPlayer(activity, view);
        player.setOnPreAdListener(new TVK_IMediaPlayer.OnPreAdListener() {
            @Override
            public void onPreAdPreparing(TVK_IMediaPlayer mp) {
            }

            @Override
            public void onPreAdPrepared(TVK_IMediaPlayer mp, long duration) {
                // The test, not the player, starts the ad once it is ready; the count shows
                // whether that happened exactly once.
                adPrepared.incrementAndGet();
                mp.start();
            }
        });
        player.setOnVideoPreparedListener(mp -> {
            videoPrepared.incrementAndGet();
            mp.start();
        });
    }

    @After
    public void tearDown() {
        player.stop();
        backend.stop();
        System.clearProperty(ConfigUrl.HOST_PROPERTY);
    }

    private void open(String vid) {
        player.openMediaPlayer(view.getCurrentDisplayView().getContext(), new TVK_UserInfo(),
                new TVK_PlayerVideoInfo(TVK_PlayerVideoInfo.PLAYER_TYPE_ONLINE_VOD, vid, "c1"), "sd", 0, 0);
    }

    @Test
    public void oneVideoAdShowsItsCountdownThenReturnsToTheVideo() throws Exception {
        ads.setAds("v1", 60, AD);
        open("v1");
        // The ad page is up before the video has got ready.
        await(() -> "15".equals(countdown()));
        assertEquals(0, videoPrepared.get());

        // Five seconds on the looper's clock: 15 should fall to 10, or to 11 if the tick lands
        // just after.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        await(() -> "10".equals(countdown()) || "11".equals(countdown()));
        // the exposure ping is sent on the ad classes' own thread, after the countdown has moved
        await(() -> ads.getRequests().contains("GET /p?oid=" + AD.oid));
        assertTrue(ads.getRequests().contains("GET /p?oid=" + AD.oid));

        // The rest of the ad's length ends it; after that the player prepares and starts the video
        // and the ad page is gone.
        shadowOf(Looper.getMainLooper()).idleFor(AD.durationMs, TimeUnit.MILLISECONDS);
        await(() -> videoPrepared.get() == 1 && player.isPlaying());
        assertNull(adView());
        assertEquals(1, adPrepared.get());
    }

    @Test
    public void emptyAnswerGoesStraightToTheVideo() throws Exception {
        ads.setAds("v2", 60);
        // The video info answer is rewritten so it names v2.
        backend.setHttp(ConfigUrl.PATH_VINFO, PlayingVideo.answer("sd").replace("<vid>v1", "<vid>v2")
                .getBytes(StandardCharsets.UTF_8), "text/xml");
        open("v2");
        // the main looper's clock stands still: the ad wait's timeout never comes
        await(() -> videoPrepared.get() == 1 && player.isPlaying());
        // The last ad request carried the opened vid.
        assertEquals("v2", ads.getAdRequests().get(ads.getAdRequests().size() - 1).get("vid"));
        assertEquals(0, adPrepared.get());
        assertNull(adView());
    }

    @Test
    public void errorAnswerGoesStraightToTheVideo() throws Exception {
        ads.setAds("v1", 60, AD);
        // Every ad request now gets HTTP 500; the ad is set but never plays.
        ads.setFailStatus(500);
        open("v1");
        await(() -> videoPrepared.get() == 1 && player.isPlaying());
        // The ad request was still made.
        assertFalse(ads.getAdRequests().isEmpty());
        assertEquals(0, adPrepared.get());
        assertNull(adView());
    }

    /**
     * Only direct children of the video view are searched.
     */
    private AdView adView() {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof AdView) {
                return (AdView) group.getChildAt(i);
            }
        }
        return null;
    }

    /** The number the ad page's countdown shows, or null while no ad page is up. */
    private String countdown() {
        AdView adView = adView();
        TextView number = adView == null ? null : findNumber(adView);
        return number == null ? null : number.getText().toString();
    }

    /**
     * Depth first: the first visible TextView whose whole text is digits, or null.
     */
    private static TextView findNumber(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().matches("\\d+")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findNumber(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, without moving its clock, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A 10 s wall-clock limit; past it the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps so threads off the main looper, such as the ad classes' own and the two HTTP
            // servers, can make progress.
            Thread.sleep(10);
        }
    }
}
