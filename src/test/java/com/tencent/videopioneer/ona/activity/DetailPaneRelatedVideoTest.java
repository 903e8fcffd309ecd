package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.ShownViewsTest.find;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.loginWith;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static com.tencent.videopioneer.host.Waits.waitForRunningClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.view.PlayerBottomLargeView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.Finger;
import com.tencent.videopioneer.host.StartApp;
import com.tencent.videopioneer.host.Surfaces;
import com.tencent.videopioneer.host.Views;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailRequest;
import com.tencent.videopioneer.ona.videodetail.view.newversion.RecommendVideoItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import oicq.wlogin_sdk.request.WtloginHelper;

/** The feed's detail pane (data/screens2): a related video's tap shows that video's detail in the pane and plays it over the pane. */
@RunWith(RobolectricTestRunner.class)
public class DetailPaneRelatedVideoTest {
    private final BackendServer backend = new BackendServer();
    /** The home activity of the latest openPane. */
    private static ActivityController<HomeActivity> pane;

    @After
    public void tearDown() {
        backend.stop();
        ShownViewsTest.endFullScreen(null);
    }

    @Test
    public void aRelatedVideoTappedInTheFeedsDetailPaneHasItsDetailAskedForAndPlaysOverThePane() throws Exception {
        ShownViewsTest.fullScreenPhone(); // the pane's video plays
        ListView list = openPane(backend);
        waitFor(() -> {
            list.setSelection(1); // the user's scroll to the related videos, once they have come
            return find(list, RecommendVideoItemView.class) != null;
        });
        find(list, RecommendVideoItemView.class).performClick();
        int cmd = BackendServer.cmdId("MediaDetail");
        waitFor(() -> backend.getReceived(cmd).size() == 2);
        assertEquals("idtype=1&id=v1002", ((MediaDetailRequest) backend.getReceived(cmd).get(1)).dataKey);
        // the pane plays through the float player: a finger's tap on it reaches it, not the pane beneath
        View player = list.getRootView().findViewById(R.id.float_player_view);
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        assertTrue(Finger.inside(Finger.tap(list.getRootView(), player, false), player));
        // 全屏 on the playing video: the pane asks for landscape, the phone turns as in the runner, and the
        // float is in full screen with its large controls
        Surfaces surfaces = new Surfaces();
        waitForRunningClock(() -> surfaces.give(player) && SimplePlayer.getInstance().isBuffering());
        HomeActivity home = pane.get();
        Finger.tap(list.getRootView(), player.findViewById(R.id.player_full_button), false);
        assertEquals("landscape", StartApp.turn(pane));
        assertTrue(home.isLandscape());
        waitFor(() -> find(player, PlayerBottomLargeView.class) != null);
        assertTrue(find(player, PlayerBottomLargeView.class).isShown());
        // Back: the phone turns back to portrait and the pane is still shown
        home.onBackPressed();
        assertEquals("portrait", StartApp.turn(pane));
        assertFalse(home.isLandscape());
        assertTrue(home.isDetailShowing() && list.isShown());
    }

    /** Logged in with QQ, the home feed's first title opens its detail pane (data/screens2): the pane's list. */
    static ListView openPane(BackendServer backend) throws Exception {
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        backend.start(0, new File("src/test/resources/data/screens2"));
        backend.pointApp();
        pane = Robolectric.buildActivity(HomeActivity.class, loginWith(R.id.qq_login)).setup().visible();
        HomeActivity home = pane.get();
        waitFor(() -> home.findViewById(R.id.hot_item_title) != null);
        home.findViewById(R.id.hot_item_title).performClick();
        return Views.list(home.findViewById(R.id.detail_listview));
    }
}
