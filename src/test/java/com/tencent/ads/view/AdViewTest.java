package com.tencent.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.server.AdServiceStandIn;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A pre-roll as the player runs it: AdView asks the ad service (the stand-in) for the video's ads
 * and shows the answer, or lets the video play.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private static AdServiceStandIn server;

    private FrameLayout playerView;
    private Player player;
    private AdView adView;

    /** The player's side of the ad: it plays what it receives and reports its position. */
    static class Player implements AdListener {
        volatile AdVideoItem[] items;
        volatile ErrorCode error;
        volatile int position;
        volatile boolean skipClicked;
        volatile boolean landingWillPresent;

        @Override public void onReceiveAd(AdVideoItem[] items, int type) { this.items = items; }
        @Override public void onFailed(ErrorCode errorCode) { error = errorCode; }
        @Override public void onSkipAdClicked() { skipClicked = true; }
        @Override public int reportPlayPosition() { return position; }
        @Override public int getDevice() { return 1; }
        @Override public void onReceiveAdSelector(int type) { }
        @Override public void onGetBreaktime(List breakTimes) { }
        @Override public void onGetIvbBreaktime(List breakTimes) { }
        @Override public void onReturnClicked() { }
        @Override public void onFullScreenClicked() { }
        @Override public void onForceSkipAd() { }
        @Override public void onWarnerTipClick() { }
        @Override public void onLandingViewWillPresent() { landingWillPresent = true; }
        @Override public void onLandingViewPresented() { }
        @Override public void onLandingViewClosed() { }
        @Override public void onPauseAdApplied() { }
        @Override public void onResumeAdApplied() { }
        @Override public void onIvbDestoryed() { }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServiceStandIn();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.pointApp(activity);
        server.setFailStatus(0);
        playerView = new FrameLayout(activity);
        activity.setContentView(playerView);
        player = new Player();
        adView = new AdView(activity);
        adView.setAdListener(player);
    }

    @After
    public void tearDown() {
        adView.destroy();
    }

    @Test
    public void oneVideoAdShowsItsCountdownThenReturnsToTheVideo() {
        AdServiceStandIn.Ad ad = new AdServiceStandIn.Ad(4242, "adv1", 15000, server.baseUrl() + "/landing");
        server.setAds("v1", 100, ad);

        adView.loadAd(new AdRequest("v1", "c1", 1));
        waitFor(() -> player.items != null || player.error != null);
        assertNull(player.error);
        assertEquals(1, player.items.length);
        assertEquals(server.videoUrl(ad), player.items[0].getUrlList().get(0));
        assertEquals(15000, player.items[0].getDuration());

        adView.attachTo(playerView);
        waitFor(() -> adView.getParent() == playerView && "15".equals(countdown()));
        adView.informAdPrepared();
        player.position = 5000;
        waitFor(() -> "10".equals(countdown()));
        waitFor(() -> server.getRequests().contains("GET /p?oid=4242"));

        // the video is shorter than the skip threshold, so skip is offered; the player decides
        TextView skip = find(adView, "跳过广告");
        assertNotNull(skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(player.skipClicked);

        player.position = 15000;
        adView.informAdFinished();
        waitFor(() -> adView.getParent() == null && playerView.getChildCount() == 0);
        waitFor(() -> server.getRequests().contains("POST /monitor"));
        assertNull(player.error);
    }

    @Test
    public void tappingTheAdDetailOpensItsLandingPage() {
        AdServiceStandIn.Ad ad = new AdServiceStandIn.Ad(5151, "adv5", 15000, server.baseUrl() + "/landing");
        server.setAds("v5", 100, ad);
        adView.loadAd(new AdRequest("v5", "c5", 1));
        waitFor(() -> player.items != null || player.error != null);
        adView.attachTo(playerView);
        adView.informAdPrepared();
        player.position = 3000;
        waitFor(() -> find(adView, "详情点击") != null && find(adView, "详情点击").getVisibility() == View.VISIBLE);

        find(adView, "详情点击").performClick();
        waitFor(() -> adView.hasLandingView());
        assertTrue(player.landingWillPresent);
        AdPage page = (AdPage) findPage(playerView.getRootView());
        assertNotNull(page);
        String loaded = shadowOf(page.mWebView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "/landing?"));
    }

    @Test
    public void emptyAnswerLetsTheVideoPlayAtOnce() {
        server.setAds("v2", 100);

        adView.loadAd(new AdRequest("v2", "c2", 1));
        waitFor(() -> player.error != null || player.items != null);
        assertEquals(101, player.error.getCode());
        assertNull(player.items);
        assertEquals("v2", server.getAdRequests().get(server.getAdRequests().size() - 1).get("vid"));
        assertEquals(0, playerView.getChildCount());
    }

    @Test
    public void failedAnswerLetsTheVideoPlayAtOnce() {
        server.setAds("v3", 100, new AdServiceStandIn.Ad(7, "adv3", 15000, null));
        server.setFailStatus(500);

        adView.loadAd(new AdRequest("v3", "c3", 1));
        waitFor(() -> player.error != null || player.items != null);
        assertEquals(202, player.error.getCode());
        assertNull(player.items);
        assertEquals(0, playerView.getChildCount());
    }

    @Test
    public void vipUserGetsNoPreRoll() {
        server.setAds("v4", 100, new AdServiceStandIn.Ad(8, "adv4", 15000, null));
        AdRequest request = new AdRequest("v4", "c4", 1);
        request.setPu(2);

        adView.loadAd(request);
        waitFor(() -> player.error != null || player.items != null);
        assertEquals(230, player.error.getCode());
        assertNull(player.items);
    }

    private String countdown() {
        if (adView.mCountDownUI == null) {
            return null;
        }
        TextView number = findNumber(adView.mCountDownUI);
        return number == null ? null : number.getText().toString();
    }

    private static TextView findNumber(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("\\d+")) {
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

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findPage(View view) {
        if (view instanceof AdPage) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }
}
