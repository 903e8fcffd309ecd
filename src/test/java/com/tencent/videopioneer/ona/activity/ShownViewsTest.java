package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.idle;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.loginWith;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.ads.server.AdServiceStandIn;
import com.tencent.qqlive.ona.activity.SimplePlayerLandActivity;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.view.PlayerBottomLargeView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.download.DownloadChoiceActivity;
import com.tencent.videopioneer.host.Finger;
import com.tencent.videopioneer.host.Network;
import com.tencent.videopioneer.host.Surfaces;
import com.tencent.videopioneer.host.Views;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.onaview.AlbumListItemView;
import com.tencent.videopioneer.ona.onaview.HotItemSmallView;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDownloadRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoShareInfoRequest;
import com.tencent.videopioneer.ona.view.ShortVideoItemView;
import com.tencent.videopioneer.views.PullToRefreshListView2;
import com.tencent.videopioneer.views.TimelinePlayerToolbar;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * The views of the feed, its detail pane and the album page that the code looks up for the user:
 * each is on the screen with a size, and its tap does what its listener does (data/detail: the
 * 动态 feed and the album; data/screens2: the hot feed whose cards open the detail pane).
 */
@RunWith(RobolectricTestRunner.class)
public class ShownViewsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // an animation that an earlier test left running lost its next frame with the looper's
        // reset, and the animation library would wait for that frame before it runs any other
        ValueAnimator.clearAllAnimations();
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private HomeActivity home(String data) throws Exception {
        backend = new BackendServer();
        backend.start(0, new File("src/test/resources/data/" + data));
        backend.pointApp();
        return Robolectric.buildActivity(HomeActivity.class, loginWith(R.id.qq_login)).setup().visible().get();
    }

    @Test
    public void dynamicTabListsTheFeedAndACardsHeaderOpensItsDetail() throws Exception {
        HomeActivity home = home("detail");
        home.findViewById(R.id.radio_dynamic).performClick();
        ListView list = (ListView) ((PullToRefreshListView2) home.findViewById(R.id.channel_feed_list)).getRefreshableView();
        waitFor(() -> list.getCount() > list.getHeaderViewsCount() + 2);
        list.setSelection(0);
        waitFor(() -> find(home.getWindow().getDecorView(), ShortVideoItemView.class) != null);
        View card = find(home.getWindow().getDecorView(), ShortVideoItemView.class);
        assertOnScreen(card.findViewById(R.id.wrap_video_layout));
        assertOnScreen(card.findViewById(R.id.video_icon));
        assertEquals("Mei: So good", ((TextView) ((ViewGroup) card.findViewById(R.id.ll_cm_layout)).getChildAt(0))
                .getText().toString());

        assertOnScreen(card.findViewById(R.id.dynamic_header));
        card.findViewById(R.id.dynamic_header).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5001L, ((FeedItem) open.getSerializableExtra("feedItem")).feedId);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, open).setup().visible().get();
        idle();
        View shown = find(detail.getWindow().getDecorView(), ShortVideoItemView.class);
        assertEquals("The cat has talent", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        assertOnScreen(shown.findViewById(R.id.wrap_video_layout));
    }

    @Test
    public void feedsDetailPaneShowsItsToolbarWhoseShareOpensTheSharePanel() throws Exception {
        HomeActivity home = home("screens2");
        waitFor(() -> home.findViewById(R.id.hot_item_title) != null);
        home.findViewById(R.id.hot_item_title).performClick();
        waitFor(() -> home.findViewById(R.id.detail_toolbar).isShown());
        TimelinePlayerToolbar toolbar = (TimelinePlayerToolbar) home.findViewById(R.id.detail_toolbar);
        assertOnScreen(toolbar);
        assertOnScreen(toolbar.findViewById(R.id.share));
        toolbar.findViewById(R.id.share).performClick();
        waitFor(() -> home.findViewById(R.id.tl_share_layout).isShown());
        // the share panel asks for the video's share texts
        waitFor(() -> !backend.getReceived(BackendServer.cmdId("VideoShareInfo")).isEmpty());
        assertEquals("v1001", ((VideoShareInfoRequest) backend.getReceived(BackendServer.cmdId("VideoShareInfo")).get(0)).vid);
    }

    @Test
    public void feedsDetailPaneLikesAVideoThatCameWithoutItsCounts() throws Exception {
        HomeActivity home = home("screens2");
        int like = BackendServer.cmdId("Recomm");
        ((MediaDetailResponse) backend.getResponse(BackendServer.cmdId("MediaDetail"))).videoItem.vidItemExtInfo = null; // no counts
        waitFor(() -> home.findViewById(R.id.hot_item_title) != null);
        home.findViewById(R.id.hot_item_title).performClick();
        waitFor(() -> home.findViewById(R.id.detail_toolbar).isShown());
        home.findViewById(R.id.detail_toolbar).findViewById(R.id.like_layout).performClick();
        waitFor(() -> !backend.getReceived(like).isEmpty());
        assertEquals("like-v1001", ((RecommRequest) backend.getReceived(like).get(0)).dataKey);
    }

    @Test
    public void albumPageListsItsEpisodesAndDownloadOpensTheDownloadChoice() throws Exception {
        backend = new BackendServer();
        backend.start(0, new File("src/test/resources/data/detail"));
        backend.pointApp();
        Activity album = openAlbum();
        View download = album.findViewById(R.id.download_icon);
        assertOnScreen(download);
        download.performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(DownloadChoiceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("col1", open.getStringExtra("")); // the album's id, as ActivityLauncher hands it
    }

    @Test
    public void albumRowsShowTheirDownloadButton() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File dir : new File[] { Environment.getDataDirectory(), Environment.getExternalStorageDirectory() }) {
            ShadowStatFs.registerStats(dir, 1000000, 1000000, 1000000); // room for downloads
        }
        backend = new BackendServer();
        backend.start(0, new File("src/test/resources/data/detail"));
        backend.pointApp();
        Activity album = openAlbum();
        HotItemSmallView row = (HotItemSmallView) find(album.getWindow().getDecorView(), HotItemSmallView.class);
        assertOnScreen(row.findViewById(R.id.imageview));
        assertEquals(View.GONE, row.findViewById(R.id.more).getVisibility());
        View download = row.findViewById(R.id.download);
        assertOnScreen(download);
        assertNotNull(((android.widget.ImageView) download).getDrawable());
        download.performClick();
        // the row's download asks the album's download info for its video
        waitFor(() -> !backend.getReceived(BackendServer.cmdId("AlbumDownload")).isEmpty());
        assertEquals("v2001", ((AlbumDownloadRequest) backend.getReceived(BackendServer.cmdId("AlbumDownload")).get(0)).videoInfo.vids.get(0));
    }

    @Test
    public void allAlbumsPageShowsEachAlbumWithItsVideoCount() throws Exception {
        backend = new BackendServer();
        backend.start(0, null);
        backend.pointApp();
        AlbumResponse answer = new AlbumResponse();
        answer.isOver = 1;
        answer.vecAlbumList = new ArrayList();
        RmdVideoItem cats = new RmdVideoItem();
        cats.id = "a1";
        cats.title = "Cat album";
        cats.videoNum = 5;
        answer.vecAlbumList.add(cats);
        backend.setResponse(BackendServer.cmdId("Album"), answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllAlbumActivity.class);
        intent.putExtra("actionUrl", "txvp://v.example/AlbumList?dataKey=n1");
        Activity albums = Robolectric.buildActivity(AllAlbumActivity.class, intent).setup().visible().get();
        waitFor(() -> find(albums.getWindow().getDecorView(), AlbumListItemView.class) != null);
        View row = find(albums.getWindow().getDecorView(), AlbumListItemView.class);
        assertOnScreen(row);
        assertTrue(PersonalPagesTest.texts(albums).containsAll(Arrays.asList("Cat album", "5个视频")));
    }

    @Test
    public void fullScreenShowsTheTitleAndTheSeekBarThatMovesThePosition() throws Exception {
        View[] player = new View[1];
        fullScreenPhone();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(gravity);
        try {
            HomeActivity home = home("detail");
            SimplePlayerLandActivity land = fullScreen(home, player);
            // 全屏 tapped with the phone upright: the page stays until the phone turns back from landscape
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[] {0, 9.8f, 0}).build());
            idle();
            assertFalse(land.isFinishing());
            // a tap on the video shows the full screen's controls
            Finger.tap(land.getWindow().getDecorView(), land.findViewById(R.id.player_listen_gesture), false);
            waitFor(() -> land.findViewById(R.id.title).isShown());
            assertOnScreen(land.findViewById(R.id.title));
            assertEquals("Cat plays the piano", ((TextView) land.findViewById(R.id.title)).getText().toString());
            SeekBar seek = (SeekBar) find(find(land.getWindow().getDecorView(), PlayerBottomLargeView.class), SeekBar.class);
            assertOnScreen(seek);
            // dragging the bar to its middle and letting go moves the video there
            long t = SystemClock.uptimeMillis();
            int x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 2;
            seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, seek.getHeight() / 2, 0));
            seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, seek.getHeight() / 2, 0));
            waitFor(() -> Math.abs(SimplePlayer.getInstance().getMediaPlayer().getCurrentPostion() - 30000) < 2000);
            // back to the feed, as a user leaves the full screen: the phone turns back, and the player
            // finds it portrait again
            turn("+port", player[0]);
            land.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // the feed asks for the orientation that it asked for before 全屏, not landscape
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.getRequestedOrientation());
        } finally {
            endFullScreen(player[0]);
        }
    }

    /**
     * The phone for the feed's player: every video a minute long, on Wi-Fi, and the ad service of
     * VideoDetailActivityNewTest (the app keeps the address that it read first), with no pre-roll
     * for the feed's video. Before the feed's page starts.
     */
    static void fullScreenPhone() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Network.set(ConnectivityManager.TYPE_WIFI, "WIFI");
        AdServiceStandIn ads = ReflectionHelpers.callStaticMethod(VideoDetailActivityNewTest.class, "adService");
        ads.pointApp(RuntimeEnvironment.getApplication());
    }

    /**
     * The feed's first video played and shown full screen, as the user gets there: its tap, a tap
     * on the video and 全屏. PLAYER[0] gets the player's view, which endFullScreen turns back.
     */
    static SimplePlayerLandActivity fullScreen(HomeActivity home, View[] player) throws Exception {
        Surfaces surfaces = new Surfaces();
        waitFor(() -> home.findViewById(R.id.video_icon) != null);
        home.findViewById(R.id.video_icon).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the player's timed steps
            return surfaces.give(home.getWindow().getDecorView()) && SimplePlayer.getInstance().isBuffering();
        });
        home.findViewById(R.id.player_listen_gesture).performClick();
        home.findViewById(R.id.player_full_button).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        player[0] = (View) home.findViewById(R.id.controller).getParent();
        turn("+land", player[0]); // the landscape page turns the phone
        SimplePlayerLandActivity land = Robolectric.buildActivity(SimplePlayerLandActivity.class, next)
                .setup().visible().get();
        idle();
        return land;
    }

    /** The phone as the next test expects it: portrait, on mobile data, with no player. */
    static void endFullScreen(View player) {
        turn("+port", player);
        Network.set(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        SimplePlayer.getInstance().release();
        VideoPlayerView.toLandActivity = false;
    }

    /**
     * Turns the phone. The shared player keeps the views, and so the context, that it was built
     * with, and the app keeps the application context of its first start: in a later test these
     * belong to an earlier test's Application and activity, and they turn with the phone too.
     */
    static void turn(String qualifiers, View player) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Resources phone = RuntimeEnvironment.getApplication().getResources();
        for (Context context : new Context[] { QQLiveApplication.getAppContext(), player == null ? null : player.getContext() }) {
            if (context != null) {
                context.getResources().updateConfiguration(phone.getConfiguration(), phone.getDisplayMetrics());
            }
        }
    }

    private Activity openAlbum() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AlbumListActivity.class);
        intent.putExtra("actionUrl", "txvp://v.example/AlbumListActivity?dataKey=col1");
        Activity album = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().visible().get();
        waitFor(() -> {
            View row = find(album.getWindow().getDecorView(), HotItemSmallView.class);
            return row != null && row.getHeight() > 0;
        });
        ListView list = (ListView) find(album.getWindow().getDecorView(), ListView.class);
        assertTrue(list.getHeight() > 0);
        return album;
    }

    /** The view shows, with a non-empty part of it inside the window. */
    static void assertOnScreen(View view) {
        assertNotNull(view);
        assertTrue(view + " not shown", view.isShown());
        Rect r = new Rect();
        assertTrue(view + " has no area on screen", view.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
    }

    static View find(View view, Class<?> type) {
        return Views.find(view, type::isInstance);
    }
}
