package com.tencent.videopioneer.ona.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.Network;
import com.tencent.videopioneer.host.Waits;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeSelectView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;

/**
 * The older detail page (VideoDetailActivity), as an actionUrl with the VideoDetailActivity action
 * opens it, the backend stand-in answering from data/player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new BackendServer();
        backend.start(0, new File("src/test/resources/data/player"));
        backend.pointApp();
        // the one ad service of the run (the app keeps the address that it read first)
        VideoDetailActivityNewTest.adService().pointApp(app);
        setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE"); // as the other tests find it
        SimplePlayer.getInstance().release();
        backend.stop();
    }

    private void setNetwork(int type, String name) {
        Network.set(type, name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVideoOfTheDetailAnswerIsAskedForItsPlayInfo() throws Exception {
        String url = "txvp://jump.example/VideoDetailActivity?vid=v1";
        // as an actionUrl (JumpUrlUtils.startActionFromUrl) opens it
        Intent intent = JumpUrlUtils.createActionIntent(url, app, JumpUrlUtils.extractActionPath(url));
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        // the page's detail answer (MediaDetail) starts its video in the float player
        Waits.waitFor(() -> backend.getHttpRequests().toString().contains("/getvinfo?"));
        assertTrue(backend.getHttpRequests().toString(), backend.getHttpRequests().toString().contains("/getvinfo?vid=v1&"));
    }

    @Test
    public void aCompleteEpisodeLoadOnAPageWithoutItsDetailFragmentShowsTheEpisodes() {
        // an intent with neither a url nor an item: the page finishes before it adds its fragment
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, new Intent()).create().get();
        EpisodeSelectView view = new EpisodeSelectView(activity);
        view.appendItems(episodes("e1", "e2"), true, 1);
        assertEquals("全2集", ((TextView) view.findViewById(R.id.right_view)).getText().toString());
    }

    @Test
    public void anEpisodeLoadAfterTheViewIsDestroyedStartsAfresh() {
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, new Intent()).create().get();
        EpisodeSelectView view = new EpisodeSelectView(activity);
        view.appendItems(episodes("e1"), false, 1); // the first of two pages
        view.destroyView(); // as a pull to refresh does, which then loads the pages again
        view.appendItems(episodes("e1"), false, 1);
        view.appendItems(episodes("e2"), true, 1);
        assertEquals("全2集", ((TextView) view.findViewById(R.id.right_view)).getText().toString());
    }

    private static ArrayList episodes(String... vids) {
        ArrayList list = new ArrayList();
        for (String vid : vids) {
            RmdVideoItem item = new RmdVideoItem();
            item.vid = vid;
            list.add(item);
        }
        return list;
    }
}
