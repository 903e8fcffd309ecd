/*
 * Covers the bullet-comment layer from two sides. The first test plays a live video through the
 * SDK's player against a local BackendServer. It switches bullets on, sends a comment and finds
 * the DanmakuSurfaceView among the video view's children. It then waits until the comment is in
 * that layer's parsed items and the server has received a DMGetUserCfg request keyed by the target
 * id from the live info. The second test drives a DanmakuSurfaceView alone through a proxy
 * SurfaceHolder that destroys the surface during lockCanvas. It checks that the canvas is still
 * unlocked and posted.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakuSurfaceView;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManagerTest.PlayingVideo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.base.AppInitManager;
import com.tencent.videopioneer.ona.protocol.jce.DMGetUserCfgRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The player's bullet layer: a live video's target id starts it over the video, and the user's
 * own bullet comment goes onto it.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletLayerTest {

    /**
     * The rule starts its backend and sets the host property before each test and undoes both
     * after; this test builds its own player and view instead of using the rule's.
     */
    @Rule
    public final PlayingVideo video = new PlayingVideo();

    @Test
    public void sentBulletShowsOnTheDanmakuLayerOverTheVideo() throws Exception {
        // The app's own requests, such as DMGetUserCfg, must reach this same server, since the
        // test reads them from its received list.
        video.backend.pointApp();
        AppInitManager.initSdk(); // as the app's first screen does
        String liveUrl = "http://cdn.video.example/live1.mp4";
        // The live info answer supplies the stream URL and target id t9; that URL is then
        // registered with ShadowMediaPlayer at 60000 ms so the shadowed player has media info for
        // it.
        video.backend.setHttp(LiveGetInfo_V5.PATH_LIVE_INFO, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><s>o</s>"
                + "<playurl>" + liveUrl + "</playurl><targetid>t9</targetid>"
                + "<fl><fi><id>2</id><name>sd</name><cname>SD</cname><sl>1</sl></fi></fl></root>").getBytes(StandardCharsets.UTF_8), "text/xml");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(liveUrl), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Context context = RuntimeEnvironment.getApplication();
        IVideoViewBase videoView = TVK_SDKMgr.getProxyFactory().creatVideoView(context);
        TVK_IMediaPlayer player = TVK_SDKMgr.getProxyFactory().createMediaPlayer(context, videoView);
        AtomicBoolean prepared = new AtomicBoolean();
        player.setOnVideoPreparedListener(mp -> prepared.set(true));
        player.openMediaPlayer(context, new TVK_UserInfo(),
                new TVK_PlayerVideoInfo(TVK_PlayerVideoInfo.PLAYER_TYPE_LIVE, "live1", ""), "sd", 0, 0);
        // Runs the main looper until the prepared listener fires, within PlayingVideo's 10 s
        // limit.
        PlayingVideo.await(prepared::get);

        player.startPlayDanmu(); // the player's bullet switch
        player.addDanmuContent("u1", "Go cat"); // the bullet input's send
        // The layer is found by scanning the video view's children; the last DanmakuSurfaceView
        // wins, and if there is none layer stays null and the visibility check throws.
        ViewGroup overVideo = (ViewGroup) videoView;
        DanmakuSurfaceView layer = null;
        for (int i = 0; i < overVideo.getChildCount(); i++) {
            if (overVideo.getChildAt(i) instanceof DanmakuSurfaceView) {
                layer = (DanmakuSurfaceView) overVideo.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Copied to a final local because the lambda below cannot capture layer, which is
        // reassigned in the loop.
        DanmakuSurfaceView danmakuLayer = layer;
        PlayingVideo.await(() -> {
            for (BaseDanmaku danmaku : danmakuLayer.getParser().getDanmakus().items) {
                if ("Go cat".equals(danmaku.text)) {
                    return true;
                }
            }
            return false;
        });
        // The config request is read only once it has arrived; its DMContentKey must be built from
        // the live target id t9 with type 1.
        PlayingVideo.await(() -> !video.backend.getReceived(BackendServer.cmdId("DMGetUserCfg")).isEmpty());
        DMGetUserCfgRequest cfg = (DMGetUserCfgRequest) video.backend.getReceived(BackendServer.cmdId("DMGetUserCfg")).get(0);
        assertTrue(cfg.DMContentKey, cfg.DMContentKey.equals("targetid=t9&type=1"));
    }

    @Test
    public void aFrameWhoseSurfaceGoesMidDrawStillUnlocksItsCanvas() {
        List<String> calls = new ArrayList<>();
        // A one-element array lets the proxy's handler, created before the view, reach the view
        // once it is assigned.
        DanmakuSurfaceView[] layer = new DanmakuSurfaceView[1];
        // Every SurfaceHolder call is recorded by name and returns null, except lockCanvas, which
        // first calls surfaceDestroyed on the view and then returns a new Canvas, so the destroy
        // falls between lock and unlock.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("lockCanvas")) {
                        layer[0].surfaceDestroyed((SurfaceHolder) proxy); // the UI thread, while the frame draws
                        return new Canvas();
                    }
                    return null;
                });
        // The anonymous subclass makes getHolder return the proxy, so the view's own drawing goes
        // through it.
        layer[0] = new DanmakuSurfaceView(RuntimeEnvironment.getApplication()) {
            @Override
            public SurfaceHolder getHolder() {
                return holder;
            }
        };
        // surfaceCreated, prepare, one drawDanmakus and stop run in order on this thread; the
        // assertion needs unlockCanvasAndPost among the recorded calls, whose list is the failure
        // message.
        layer[0].surfaceCreated(holder);
        layer[0].prepare();
        layer[0].drawDanmakus();
        layer[0].stop();
        assertTrue(calls.toString(), calls.contains("unlockCanvasAndPost"));
    }
}
