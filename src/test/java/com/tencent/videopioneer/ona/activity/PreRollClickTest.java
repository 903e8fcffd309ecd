/*
 * Plays the detail page of video v1 with a pre-roll ad and checks that a finger's tap on the ad's
 * detail label opens the ad's landing page. The backend serves the player data, the ad service is
 * pointed at the app with one 15-second ad, and the media player shadow reports a duration per
 * source. The test polls until the page's surfaces are given, the player runs the ad and the label
 * is shown, then taps its clickable ancestor and reads the browser intent.
 */
package com.tencent.videopioneer.ona.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ads.server.AdServiceStandIn;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.Finger;
import com.tencent.videopioneer.host.Network;
import com.tencent.videopioneer.host.Surfaces;
import com.tencent.videopioneer.host.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * A finger's tap on the pre-roll's 详情点击 on the detail page opens the ad's page in the browser. A
 * class of its own (the player keeps its views and its pre-roll for the JVM), so run it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PreRollClickTest {

    @Test
    public void detailClickOfThePreRollOpensTheAdsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = new BackendServer();
        backend.start(0, new File("src/test/resources/data/player"));
        // Points the app at this server.
        backend.pointApp();
        AdServiceStandIn ads = VideoDetailActivityNewTest.adService();
        ads.pointApp(app);
        // Ad id 4242, 15000 ms long to match the media info below, with the landing URL the last
        // assertion expects.
        AdServiceStandIn.Ad ad = new AdServiceStandIn.Ad(4242, "adv1", 15000, "http://ad.example/landing-4242");
        ads.setAds("v1", 60, ad);
        DataSource adSource = DataSource.toDataSource(ads.videoUrl(ad));
        // 15000 ms for the ad's source, 60000 ms for any other; the second argument is a
        // preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(adSource) ? 15000 : 60000, 0));
        Network.set(ConnectivityManager.TYPE_WIFI, "WIFI");
        Surfaces surfaces = new Surfaces();
        try {
            Intent intent = new Intent(app, VideoDetailActivityNew.class).putExtra("actionUrl",
                    "txvp://detail.example/VideoDetailActivity?vid=v1");
            View page = Robolectric.buildActivity(VideoDetailActivityNew.class, intent).setup().get()
                    .getWindow().getDecorView();
            // surfaces.give(page) is called again on each poll, until the views that need a
            // surface have one.
            Waits.waitForRunningClock(() -> surfaces.give(page) && SimplePlayer.getInstance().getMediaPlayer() != null
                    && SimplePlayer.getInstance().getMediaPlayer().isADRunning() && detailText(page) != null);
            View detail = detailText(page);
            // Climbs to the nearest clickable ancestor, the view that should take the tap.
            while (!detail.isClickable()) {
                detail = (View) detail.getParent();
            }
            // a finger's tap: the ad's view takes it, not the player's gesture view over it
            assertSame(detail, Finger.tap(page, detail, false));
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The message argument prints the actual URL when the prefix does not match.
            assertTrue(browser.getDataString(), browser.getDataString().startsWith("http://ad.example/landing-4242"));
        } finally {
            // Stops the backend even when an assertion fails.
            backend.stop();
        }
    }

    /** The pre-roll's 详情点击 when it is shown. */
    private static View detailText(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees end the
        // search early.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && "详情点击".contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition skips leaves; the first match in tree order
        // wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = detailText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
