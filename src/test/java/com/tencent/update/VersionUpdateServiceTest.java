/*
 * Starts VersionUpdateService through Robolectric with a CheckUpdateResponse whose URL points at a
 * local BackendServer. It then checks the outcome through local broadcasts, private fields read by
 * reflection, the notification and started activities. setUp serves a zero-filled APK at /app.apk
 * and records the action of every finish or failure broadcast; download starts the service and
 * polls until a broadcast arrives. The three cases are a full download that offers the install, a
 * missing path that reports failure, and a second start during a throttled download that must
 * still end in exactly one finish.
 */
package com.tencent.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The APK download of VersionUpdateService, from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateServiceTest {
    /**
     * 65,659 bytes, which is not a multiple of 1024, so a lost final partial chunk would show in
     * the file length.
     */
    private static final int APK_SIZE = 64 * 1024 + 123;

    private final BackendServer server = new BackendServer();
    private Application app;
    /**
     * Filled on the main looper by the receiver. download waits for it to become non-empty, and
     * the tests read its entries.
     */
    private final List<String> broadcasts = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server.start(0, null);
        server.setHttp("/app.apk", new byte[APK_SIZE], "application/vnd.android.package-archive");
        app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocalBroadcast.ApkDownloadFinishBroadcast);
        filter.addAction(LocalBroadcast.ApkDownloadFailedBroadcast);
        // LocalBroadcastManager delivers through the main looper, which is why every wait below
        // idles it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creates the service and delivers one start command with startId 1. It then polls up to 10
     * seconds, idling the main looper every 20 ms so the local broadcast reaches the receiver. It
     * returns even on timeout, and the caller's broadcasts.get(0) then fails.
     */
    private VersionUpdateService download(String path, int versionCode) throws Exception {
        CheckUpdateResponse info = new CheckUpdateResponse();
        info.updateUrl = "http://127.0.0.1:" + server.getPort() + path;
        info.versionCode = versionCode;
        Intent intent = new Intent(app, VersionUpdateService.class).putExtra("response", info).putExtra("notify", true);
        VersionUpdateService service = Robolectric.buildService(VersionUpdateService.class, intent).create()
                .startCommand(0, 1).get();
        for (long end = System.currentTimeMillis() + 10000; broadcasts.isEmpty() && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    /**
     * Reads a declared field of exactly the given class, private or not. A null owner reads a
     * static field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void downloadWritesTheApkReportsProgressAndOffersTheInstall() throws Exception {
        VersionUpdateService service = download("/app.apk", 301);

        assertEquals(LocalBroadcast.ApkDownloadFinishBroadcast, broadcasts.get(0));
        // currentDownload is static, so it is read with a null owner, and its own class is taken
        // from the object it holds.
        Object state = field(null, VersionUpdateService.class, "currentDownload");
        File apk = new File((String) field(state, state.getClass(), "filePath"));
        assertEquals(APK_SIZE, apk.length());
        RemoteViews progress = (RemoteViews) field(service, VersionUpdateService.class, "remoteViews");
        // Applying the RemoteViews into a throwaway parent produces real views, so the percent
        // text last set on the notification can be read.
        TextView percent = progress.apply(app, new FrameLayout(app)).findViewById(R.id.percent);
        // Any value from 90 up passes; for example "95%" parses to 95. The raw text is the failure
        // message.
        assertTrue(percent.getText().toString(), Integer.parseInt(percent.getText().toString().replace("%", "")) >= 90);
        // The install is offered as an ACTION_VIEW activity with the APK MIME type, and its data
        // path must match the file that was written.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void brokenDownloadEndsInAFailureTheUserSees() throws Exception {
        // setUp routes only /app.apk, so this path fails the download.
        download("/missing.apk", 302);

        assertEquals(LocalBroadcast.ApkDownloadFailedBroadcast, broadcasts.get(0));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The failure has to appear in the notification posted under NOTIFICATION_ID, and no
        // install activity may follow.
        Notification shown = shadowOf(manager).getNotification(VersionUpdateService.NOTIFICATION_ID);
        assertEquals("\u4E0B\u8F7D\u5931\u8D25", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startingTheSameDownloadAgainWhileItRunsLetsItFinishOnce() throws Exception {
        // the APK served at 64 KB a second
        File http = new File(Files.createTempDirectory("apk").toFile(), "http");
        http.mkdirs();
        Files.write(new File(http, "app.apk").toPath(), new byte[APK_SIZE]);
        // At 65,536 bytes a second, the 65,659-byte file takes just over a second to serve, which
        // leaves time for the second start.
        Files.write(new File(http, "routes.txt").toPath(), "/slow.apk app.apk application/octet-stream 65536".getBytes());
        server.stop();
        // The server restarts on the directory that holds http, so it can load the routes file.
        server.start(0, http.getParentFile());
        CheckUpdateResponse info = new CheckUpdateResponse();
        info.updateUrl = "http://127.0.0.1:" + server.getPort() + "/slow.apk";
        info.versionCode = 303;
        Intent intent = new Intent(app, VersionUpdateService.class).putExtra("response", info).putExtra("notify", true);
        ServiceController<VersionUpdateService> service = Robolectric.buildService(VersionUpdateService.class, intent)
                .create().startCommand(0, 1);
        // The 300 ms pause lets the first download get going before the second start command
        // arrives.
        Thread.sleep(300);
        // the same update started again (a second "update now") while the first download runs
        service.startCommand(0, 2);

        // The shared download state is read before waiting. join waits up to 10 seconds for its
        // thread, and the idle then delivers any broadcast it queued.
        Object state = field(null, VersionUpdateService.class, "currentDownload");
        ((Thread) field(state, state.getClass(), "downloadThread")).join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one finish and no failure is allowed, and the file must still be complete: the
        // second start must not restart or duplicate the transfer.
        assertEquals(Arrays.asList(LocalBroadcast.ApkDownloadFinishBroadcast), broadcasts);
        assertEquals(APK_SIZE, new File((String) field(state, state.getClass(), "filePath")).length());
    }
}
