/*
 * Drives casting from full screen end to end: a logged-in home page starts the feed video, its
 * full-screen button starts the landscape player activity, and the test builds that activity by
 * hand from the started intent. Two renderers are added to MediaController before the home page
 * starts, and MediaController.casts() is read as an ordered log of what each renderer was told.
 * The choose helper plays the TV list's part: it builds the list from the page's result request,
 * taps a name and hands the result back to the paused page before resuming it. tearDown puts back
 * the static state the test changed.
 */
package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.ShownViewsTest.assertOnScreen;
import static com.tencent.videopioneer.ona.activity.ShownViewsTest.turn;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.idle;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.loginWith;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.dlna.DlnaDeviceListActivity;
import com.tencent.qqlive.ona.activity.SimplePlayerLandActivity;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.Finger;
import com.tencent.videopioneer.host.Network;
import com.tencent.videopioneer.host.Surfaces;
import com.tencent.videopioneer.host.Views;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.std.av.controller.MediaController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.List;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * Full screen's 投屏 (data/detail): the TV chosen in the list gets the playing video's address while
 * the phone's video pauses; 换设备 moves the video to another TV and stops the one it leaves; the
 * overlay's 退出投屏 stops the TV and the phone's video goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaCastTest {
    private final BackendServer backend = new BackendServer();
    private final Surfaces surfaces = new Surfaces();
    /**
     * The view around the player's controls, set once full screen starts and turned with "+land";
     * tearDown turns it with "+port", and it stays null if the test fails before it is set.
     */
    private View player;

    /**
     * Static state outlives a test: the player singleton, the land-activity flag, the renderer
     * list and the network type are all reset here, and the backend is stopped.
     */
    @After
    public void tearDown() {
        turn("+port", player);
        Network.set(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        SimplePlayer.getInstance().release();
        VideoPlayerView.toLandActivity = false;
        MediaController.clearRenderers();
        backend.stop();
    }

    @Test
    public void fullScreensCastPlaysTheVideoOnTheChosenTvUntilItsExit() throws Exception {
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        // Each source the shadow media player opens reports a length of 60000 ms and a preparation
        // delay of 0, so the phone's player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Wi-Fi is set before the home page starts; tearDown sets it back to mobile.
        Network.set(ConnectivityManager.TYPE_WIFI, "WIFI");
        VideoDetailActivityNewTest.adService().pointApp(RuntimeEnvironment.getApplication());
        // The two renderers differ in name and address; choose finds each by the list row whose
        // string form equals the name.
        MediaController.addRenderer(new Device("uuid:tv-36", "Bedroom TV", "http://127.0.0.2:49152/desc.xml",
                "TV", "1", "Maker"));
        MediaController.addRenderer(new Device("uuid:tv-39", "Garage Projector", "http://127.0.0.3:49152/desc.xml",
                "TV", "1", "Maker"));
        backend.start(0, new File("src/test/resources/data/detail"));
        backend.pointApp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, loginWith(R.id.qq_login)).setup().visible().get();
        waitFor(() -> home.findViewById(R.id.video_icon) != null);
        home.findViewById(R.id.video_icon).performClick();
        // The full-screen button is only pressed once the decor's surfaces are given and the
        // player singleton is buffering, so it acts on a started video.
        waitFor(() -> surfaces.give(home.getWindow().getDecorView()) && SimplePlayer.getInstance().isBuffering());
        home.findViewById(R.id.player_listen_gesture).performClick();
        home.findViewById(R.id.player_full_button).performClick();
        // idle runs the clicks' queued work, so the landscape activity's intent has been started
        // when it is read next.
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The controller's parent is the player view that turn rotates; the field keeps it for
        // tearDown.
        player = (View) home.findViewById(R.id.controller).getParent();
        turn("+land", player);
        // The controller is kept, not only the activity, because choose pauses and resumes the
        // page around the TV list.
        ActivityController<SimplePlayerLandActivity> page = Robolectric.buildActivity(SimplePlayerLandActivity.class, next)
                .setup().visible();
        SimplePlayerLandActivity land = page.get();
        idle();
        // The title showing is the sign that the controls, the cast button among them, are up.
        Finger.tap(land.getWindow().getDecorView(), land.findViewById(R.id.player_listen_gesture), false);
        waitFor(() -> land.findViewById(R.id.title).isShown());

        // 投屏 opens the TV list, whose tap on a TV answers the full screen
        View cast = Views.find(land.getWindow().getDecorView(), v -> v.getId() == R.id.dlna);
        assertOnScreen(cast);
        cast.performClick();
        // choose hands the page the list's result for this TV, as the list would on a real tap.
        choose(page, "Bedroom TV");

        waitFor(() -> MediaController.casts().contains("Bedroom TV: PLAYING"));
        List<String> casts = MediaController.casts();
        // Entry 0 is the first cast; only its start and its end (the id v1001 closing the entry)
        // are checked, leaving the query between them unchecked, and the entry itself is the
        // failure message.
        assertTrue(casts.get(0), casts.get(0).startsWith("Bedroom TV: cast http://cdn.video.example/v1.sd.mp4?"));
        assertTrue(casts.get(0), casts.get(0).endsWith("vid=v1001)"));
        TextView shown = (TextView) land.findViewById(R.id.dlna_player_text);
        waitFor(() -> "正在Bedroom TV上播放".equals(shown.getText().toString()));
        assertOnScreen(shown);
        assertFalse(SimplePlayer.getInstance().getMediaPlayer().isPlaying());

        // 换设备: the TV chosen gets the video, the one it leaves stops
        assertEquals("换设备", ((TextView) land.findViewById(R.id.dlna_left_control)).getText().toString());
        // The left control reopens the TV list, so choose is called again for the second TV.
        land.findViewById(R.id.dlna_left_control).performClick();
        choose(page, "Garage Projector");
        waitFor(() -> MediaController.casts().contains("Garage Projector: PLAYING"));
        casts = MediaController.casts();
        // Entry 0 is the first TV's cast and the first wait found its PLAYING entry, which must be
        // entry 1; so the stop of the TV being left is entry 2, logged before the new TV's cast at
        // entry 3.
        assertEquals("Bedroom TV: STOPPED", casts.get(2));
        assertTrue(casts.get(3), casts.get(3).startsWith("Garage Projector: cast http://cdn.video.example/v1.sd.mp4?"));
        waitFor(() -> "正在Garage Projector上播放".equals(shown.getText().toString()));
        assertFalse(SimplePlayer.getInstance().getMediaPlayer().isPlaying());

        // 退出投屏 stops the TV; the phone's video goes on
        assertEquals("退出投屏", ((TextView) land.findViewById(R.id.dlna_right_control)).getText().toString());
        // The right control ends casting; the wait needs both the TV's STOPPED entry and the
        // phone's player playing again.
        land.findViewById(R.id.dlna_right_control).performClick();
        waitFor(() -> MediaController.casts().contains("Garage Projector: STOPPED")
                && SimplePlayer.getInstance().getMediaPlayer().isPlaying());
        // Once casting ends the overlay text is hidden.
        assertFalse(shown.isShown());
    }

    /** The TV list that the full screen opened: a tap on the TV named answers the full screen. */
    private static void choose(ActivityController<SimplePlayerLandActivity> page, String name) throws Exception {
        SimplePlayerLandActivity land = page.get();
        // The page opened the list for a result, so the request is read from its shadow, not from
        // the started-activity queue.
        IntentForResult open = shadowOf(land).getNextStartedActivityForResult();
        assertEquals(DlnaDeviceListActivity.class.getName(), open.intent.getComponent().getClassName());
        // The page is paused while the list is in front, as it would be behind another activity,
        // and resumed only after the result is delivered.
        page.pause();
        DlnaDeviceListActivity tvs = Robolectric.buildActivity(DlnaDeviceListActivity.class, open.intent).setup().visible().get();
        ListView list = (ListView) tvs.findViewById(R.id.dlna_device_list);
        // The list may fill in after it is set up, so the wait polls until a row carries the name.
        waitFor(() -> position(list, name) >= 0);
        shadowOf(list).performItemClick(position(list, name));
        // The item click must finish the list; its result code and intent are then given to the
        // page through receiveResult.
        assertTrue(tvs.isFinishing());
        shadowOf(land).receiveResult(open.intent, shadowOf(tvs).getResultCode(), shadowOf(tvs).getResultIntent());
        page.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page's play, 500 ms after its resume
    }

    /**
     * Linear search over the list's items by String.valueOf; returns the first match or -1, which
     * the wait in choose reads as not there yet.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(String.valueOf(list.getItemAtPosition(i)))) {
                return i;
            }
        }
        return -1;
    }
}
