package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.ShownViewsTest.assertOnScreen;
import static com.tencent.videopioneer.ona.activity.ShownViewsTest.find;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.loginWith;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.qqlive.ona.activity.SimplePlayerLandActivity;
import com.tencent.qqlive.ona.player.view.PlayerMoreView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.Finger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * Full screen's 更多 (data/share: the feed's video and its share texts): the more panel shows in
 * place of the controls, and its WeChat friend icon sends the playing video's title and link.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenMoreTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void moreShowsThePanelWhoseShareSendsThePlayingVideo() throws Exception {
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        WXStandIn.reset();
        backend.start(0, new File("src/test/resources/data/share"));
        backend.pointApp();
        // A one-slot array lets fullScreen hand back the player view for the finally block; it
        // stays null if fullScreen fails before storing it.
        View[] player = new View[1];
        ShownViewsTest.fullScreenPhone();
        try {
            SimplePlayerLandActivity land = ShownViewsTest.fullScreen(
                    Robolectric.buildActivity(HomeActivity.class, loginWith(R.id.qq_login)).setup().visible().get(), player);
            // a tap on the video shows the controls, whose 更多 shows the panel in their place
            Finger.tap(land.getWindow().getDecorView(), land.findViewById(R.id.player_listen_gesture), false);
            waitFor(() -> land.findViewById(R.id.more).isShown());
            assertOnScreen(land.findViewById(R.id.more));
            land.findViewById(R.id.more).performClick();
            View panel = find(land.getWindow().getDecorView(), PlayerMoreView.class);
            GridView grid = (GridView) panel.findViewById(R.id.share_grid);
            // The grid's children exist only after layout, and DetailShareTest.tap reaches icons
            // through them by position.
            waitFor(() -> grid.getChildCount() > 0); // laid out
            assertOnScreen(panel);
            assertFalse(land.findViewById(R.id.title).isShown());
            assertOnScreen(find(panel.findViewById(R.id.volume), SeekBar.class));
            // DetailShareTest.tap fails if no icon has id 105 or if the finger's tap lands outside
            // the grid.
            DetailShareTest.tap(grid, 105);
            waitFor(() -> !WXStandIn.sentRequests().isEmpty());
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXStandIn.sentRequests().get(0);
            assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
            assertEquals("Cat plays the piano", req.message.title);
            assertEquals("http://videoshare.example/v1001", ((WXVideoObject) req.message.mediaObject).videoUrl);
        } finally {
            // Ends full screen with whatever view fullScreen stored, possibly null.
            ShownViewsTest.endFullScreen(player[0]);
        }
    }
}
