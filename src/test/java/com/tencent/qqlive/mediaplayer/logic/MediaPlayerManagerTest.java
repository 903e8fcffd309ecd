/*
 * Plays video v1 through the SDK's player, with the video info CGI answered by a local
 * BackendServer and Android's MediaPlayer shadowed by Robolectric. The PlayingVideo rule starts
 * the server, turns ads off, points the ConfigUrl host at it, serves an sd answer and registers sd
 * and hd media durations. It then builds a player that counts prepared and completed callbacks and
 * keeps the last error's model and code. Tests open the video and drive the player while await
 * runs the main looper. They cover play, pause and seek, a start position, the definition list, a
 * definition switch, completion, a CGI error and the SDK's timer.
 */
package com.tencent.qqlive.mediaplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.base.AppInitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * A video opened by id through the player the SDK makes goes to the video info CGI on the backend
 * stand-in, plays the URL it answers in Android's MediaPlayer (shadowed), and tells the app of
 * each step.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

    /**
     * The player and video view the SDK's factory makes, the backend stand-in answering the video
     * info CGI for video "v1", and what the player told its listeners.
     */
    public static class PlayingVideo extends ExternalResource {
        /**
         * The sd and hd files differ by one second, so getDuration shows which file is playing.
         */
        public static final int DURATION_MS = 60000;
        public static final int HD_DURATION_MS = 61000;

        public final BackendServer backend = new BackendServer();
        /**
         * Counters rather than flags, so a test can wait for the second prepare that a definition
         * switch brings.
         */
        public final AtomicInteger prepared = new AtomicInteger();
        public final AtomicInteger completed = new AtomicInteger();
        /**
         * Null until the error listener runs; then it holds the model and what arguments of the
         * last error.
         */
        public final AtomicReference<int[]> error = new AtomicReference<int[]>();
        public TVK_IMediaPlayer player;

        @Override
        protected void before() throws Exception {
            backend.start(0, null);
            // These videos have no ads, whether the app's start has set the ad module up or not.
            MediaPlayerConfig.setAdConfig("{\"use_ad\":false}");
            System.setProperty(ConfigUrl.HOST_PROPERTY, "http://127.0.0.1:" + backend.getPort());
            // The default answer is sd; a test replaces it with answerVinfo before opening when it
            // needs another.
            answerVinfo(answer("sd"));
            // These URLs must match what url() says the player builds from the answer, or the
            // shadow has no media info for them.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("sd")),
                    new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("hd")),
                    new ShadowMediaPlayer.MediaInfo(HD_DURATION_MS, 0));

            Context context = RuntimeEnvironment.getApplication();
            TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
            player = factory.createMediaPlayer(context, factory.creatVideoView(context));
            player.setOnVideoPreparedListener(mp -> prepared.incrementAndGet());
            player.setOnCompletionListener(mp -> completed.incrementAndGet());
            // Only model and what are kept; the remaining arguments are ignored.
            player.setOnErrorListener((mp, model, what, extra, detail, info) -> {
                error.set(new int[] {model, what});
                return true;
            });
        }

        @Override
        protected void after() {
            backend.stop();
            System.clearProperty(ConfigUrl.HOST_PROPERTY);
        }

        /** From now on the video info CGI answers this. */
        public void answerVinfo(String xml) {
            // Replaces what the server returns at PATH_VINFO, so every later request gets the new
            // answer.
            backend.setHttp(ConfigUrl.PATH_VINFO, xml.getBytes(StandardCharsets.UTF_8), "text/xml");
        }

        /** The video info requests that came, their URIs. */
        public List<String> vinfoQueries() {
            List<String> queries = new ArrayList<String>();
            // Of all HTTP requests the server saw, only those naming PATH_VINFO are kept, in the
            // list's order, so index 0 is the first open and index 1 the switch.
            for (String request : backend.getHttpRequests()) {
                if (request.contains(ConfigUrl.PATH_VINFO)) {
                    queries.add(request);
                }
            }
            return queries;
        }

        public static String answer(String defn) {
            // The format list always holds sd (id 2) and hd (id 10201), with sl 1 only on the one
            // asked for; the file name carries the definition, so answer("hd") yields v1.hd.mp4.
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><s>o</s>"
                    + "<fl><fi><id>2</id><name>sd</name><cname>SD</cname><sl>" + ("sd".equals(defn) ? 1 : 0) + "</sl></fi>"
                    + "<fi><id>10201</id><name>hd</name><cname>HD</cname><sl>" + ("hd".equals(defn) ? 1 : 0)
                    + "</sl></fi></fl><vl><vi><vid>v1</vid><ti>Title</ti><td>60.0</td><fs>1000</fs><st>2</st>"
                    + "<fn>v1." + defn + ".mp4</fn><fvkey>KEY</fvkey>"
                    + "<ul><ui><url>http://cdn.video.example/</url></ui></ul></vi></vl></root>";
        }

        /** The URL the player builds from the answer: CDN, file name, and the file's key. */
        private static String url(String defn) {
            // Must agree with answer(): CDN from ul, file name from fn, definition as fmt and key
            // from fvkey; platform and br are fixed values.
            return "http://cdn.video.example/v1." + defn + ".mp4?platform=170303&br=0&fmt=" + defn + "&vkey=KEY";
        }

        public void open() {
            player.openMediaPlayer(RuntimeEnvironment.getApplication(), new TVK_UserInfo(),
                    new TVK_PlayerVideoInfo(TVK_PlayerVideoInfo.PLAYER_TYPE_ONLINE_VOD, "v1", "c1"), "sd", 0, 0);
        }

        public void openAndPlay() throws InterruptedException {
            open();
            // Exactly one prepare must happen before start, then playback must begin.
            await(() -> prepared.get() == 1);
            player.start();
            await(() -> player.isPlaying());
        }

        /** Runs the main looper until the condition holds; the CGI answers on other threads. */
        public static void await(BooleanSupplier condition) throws InterruptedException {
            // The limit is 10 s; idle() runs only what is due now without moving the clock, so
            // tests that need time to pass advance it themselves.
            long end = System.currentTimeMillis() + 10000;
            while (!condition.getAsBoolean()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @Rule
    public final PlayingVideo video = new PlayingVideo();

    @Test
    public void opensVideoFromCgiAndPlaysPausesSeeks() throws Exception {
        video.openAndPlay();
        // The first video info request must carry vid=v1.
        assertTrue(video.vinfoQueries().get(0).contains("vid=v1"));
        assertEquals(PlayingVideo.DURATION_MS, video.player.getDuration());

        video.player.seekTo(30000);
        // The seek only takes effect as the looper runs, so the position is awaited rather than
        // read at once.
        PlayingVideo.await(() -> video.player.getCurrentPostion() >= 30000);

        video.player.pause();
        assertFalse(video.player.isPlaying());
        assertTrue(video.player.isPauseing());
    }

    @Test
    public void playsFromTheStartPositionGiven() throws Exception {
        // Opens at 30000 ms; the wait below moves the clock 500 ms per round until the position
        // leaves 30000, and it must then be past it rather than behind it.
        video.player.openMediaPlayer(RuntimeEnvironment.getApplication(), new TVK_UserInfo(),
                new TVK_PlayerVideoInfo(TVK_PlayerVideoInfo.PLAYER_TYPE_ONLINE_VOD, "v1", "c1"), "sd", 30000, 0);
        PlayingVideo.await(() -> video.prepared.get() == 1);
        video.player.start();
        PlayingVideo.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            return video.player.getCurrentPostion() != 30000;
        });
        assertTrue(video.player.getCurrentPostion() > 30000);
    }

    @Test
    public void tellsDefinitionsOfInfoThatMarksNoneSelected() throws Exception {
        // With no format marked selected, the info listener must still receive both formats.
        video.answerVinfo(PlayingVideo.answer("sd").replace("<sl>1</sl>", "<sl>0</sl>"));
        AtomicInteger definitions = new AtomicInteger();
        video.player.setOnNetVideoInfoListener((mp, info) -> definitions.set(info.getDefinitionList().size()));
        video.open();
        PlayingVideo.await(() -> definitions.get() == 2);
    }

    @Test
    public void definitionSwitchAsksForTheNewUrl() throws Exception {
        video.openAndPlay();

        // The hd answer must be in place before switchDefinition, because the switch makes a
        // second video info request, which must carry defn=hd.
        video.answerVinfo(PlayingVideo.answer("hd"));
        video.player.switchDefinition("hd");
        // prepared reaching 2 means the hd file was prepared after the sd one.
        PlayingVideo.await(() -> video.prepared.get() == 2);
        assertTrue(video.vinfoQueries().get(1).contains("defn=hd"));
        video.player.start();
        PlayingVideo.await(() -> video.player.isPlaying());
        assertEquals(PlayingVideo.HD_DURATION_MS, video.player.getDuration());
    }

    @Test
    public void endOfVideoReachesCompletionListener() throws Exception {
        video.openAndPlay();

        // the clock goes on until the end comes (the player may start its video a little later than start())
        PlayingVideo.await(() -> {
            // Each round moves the clock a tenth of the duration, 6000 ms, so the 60000 ms video
            // ends after about ten rounds, with room for a late start.
            shadowOf(Looper.getMainLooper()).idleFor(PlayingVideo.DURATION_MS / 10, TimeUnit.MILLISECONDS);
            return video.completed.get() == 1;
        });
    }

    @Test
    public void cgiErrorReachesErrorListenerWithItsCode() throws Exception {
        // A failed answer, with s set to f and em set to 68.
        video.answerVinfo("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><s>f</s><em>68</em><msg>no right</msg></root>");
        video.open();
        PlayingVideo.await(() -> video.error.get() != null);
        // The listener must receive model 101 and the em value 68 as what, and no prepare may
        // happen.
        assertEquals(101, video.error.get()[0]);
        assertEquals(68, video.error.get()[1]);
        assertEquals(0, video.prepared.get());
    }

    @Test
    public void serverTimeTaskLeavesTheSdkTimerFreeForItsNextRun() throws Exception {
        video.backend.pointApp();
        AppInitManager.initSdk(); // as the app's first screen does: the SDK's timer asks the server time at once
        // The SDK's static timer is read by reflection; a java.util.Timer runs its tasks one at a
        // time on one thread, so this task runs only if the server time task before it returned.
        Field timerField = TVK_SDKMgr.class.getDeclaredField("mGetRandkeyTimer");
        timerField.setAccessible(true);
        AtomicBoolean ran = new AtomicBoolean();
        // queued behind the task's first run, as the task's own run every 30 minutes is
        ((Timer) timerField.get(null)).schedule(new TimerTask() {
            @Override
            public void run() {
                ran.set(true);
            }
        }, 0);
        PlayingVideo.await(ran::get);
    }
}
