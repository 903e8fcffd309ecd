package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.ShownViewsTest.find;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.loginWith;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.Finger;
import com.tencent.videopioneer.host.Views;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailRequest;
import com.tencent.videopioneer.ona.videodetail.view.newversion.RecommendVideoItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import oicq.wlogin_sdk.request.WtloginHelper;

/** The feed's detail pane (data/screens2): a related video's tap shows that video's detail in the pane and plays it over the pane. */
@RunWith(RobolectricTestRunner.class)
public class DetailPaneRelatedVideoTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aRelatedVideoTappedInTheFeedsDetailPaneHasItsDetailAskedForAndPlaysOverThePane() throws Exception {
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
    }

    /** Logged in with QQ, the home feed's first title opens its detail pane (data/screens2): the pane's list. */
    static ListView openPane(BackendServer backend) throws Exception {
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        backend.start(0, new File("src/test/resources/data/screens2"));
        backend.pointApp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, loginWith(R.id.qq_login)).setup().visible().get();
        waitFor(() -> home.findViewById(R.id.hot_item_title) != null);
        home.findViewById(R.id.hot_item_title).performClick();
        return Views.list(home.findViewById(R.id.detail_listview));
    }
}
