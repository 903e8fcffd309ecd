/*
 * Runs the push client under Robolectric against a local PushServerStandIn. It covers registration
 * with the GUID, showing and acking a pushed message, a message queued while NotifyService is
 * unbound, restarts by alarm and boot, reconnecting after a drop, and replaying stored records.
 * setUp drains the started-service queue, unloads the MessageStore singleton's records, puts the
 * device on Wi-Fi and points the push host and port properties at the server. tearDown destroys
 * whichever services a test built and undoes the rest. startPushService runs startNotifyService
 * first, so the bind PushService makes finds a registered binder.
 */
package com.tencent.oma.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.oma.push.notify.MessageRecord;
import com.tencent.oma.push.notify.NotifyService;
import com.tencent.oma.push.notify.ObjectFileStore;
import com.tencent.oma.push.server.PushServerStandIn;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.push.oma.PushHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PushServerStandIn server = new PushServerStandIn();
    /**
     * Null until a test builds the service, which is why tearDown checks before destroying; the
     * alarm test builds neither controller and the stored-records test builds only this one.
     */
    private ServiceController<NotifyService> notifyService;
    private ServiceController<PushService> pushService;

    @Before
    public void setUp() throws Exception {
        // the services that the app's own start asked for (the message service) are not this test's
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // MessageStore is a process singleton: start each test with an unloaded store
        Class<?> store = Class.forName("com.tencent.oma.push.notify.MessageStore");
        // getInstance is invoked on no object because it is static; the instance it returns is the
        // one whose private records field is nulled below.
        Method getInstance = store.getMethod("getInstance");
        getInstance.setAccessible(true);
        Object instance = getInstance.invoke(null);
        // With records null, a test that writes the record file before NotifyService starts has
        // that file read, not records an earlier test left in this process.
        Field records = store.getDeclaredField("records");
        records.setAccessible(true);
        records.set(instance, null);

        // the device is on Wi-Fi (with the type name that NetworkUtils reads)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection because the newInstance factory takes no type name
        // among its arguments.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);

        // the app's own push settings point at the push server stand-in
        System.setProperty("videopioneer.push.host", "127.0.0.1");
        // start(0) returns the port the server actually bound, so the property carries a real
        // port.
        System.setProperty("videopioneer.push.port", String.valueOf(server.start(0)));
    }

    @After
    public void tearDown() {
        if (pushService != null) {
            pushService.destroy();
        }
        if (notifyService != null) {
            notifyService.destroy();
        }
        server.stop();
        System.clearProperty("videopioneer.push.host");
        System.clearProperty("videopioneer.push.port");
    }

    /** The system's part: NotifyService runs and binds as the manifest declares it. */
    private void startNotifyService() {
        // Only onCreate runs; the binder its onBind returns is registered with the shadow
        // application, so a bindService for NotifyService's component connects to this instance.
        notifyService = Robolectric.buildService(NotifyService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NotifyService.class),
                notifyService.get().onBind(new Intent(app, NotifyService.class)));
    }

    /** Starts PushService as the app's start does once GUIDManager holds the GUID: through PushHelper. */
    private void startPushService() {
        startNotifyService();
        // Setting GUIDManager's mGUID and clearing PushHelper's static mLastGuid makes initPush
        // see guid-1 and no earlier GUID; the registration the tests assert carries this value.
        ReflectionHelpers.setField(GUIDManager.getInstance(), "mGUID", "guid-1");
        ReflectionHelpers.setStaticField(PushHelper.class, "mLastGuid", null);
        PushHelper.initPush();
        // initPush only asks for the service; the shadow records the intent, and the controller
        // then runs onCreate and onStartCommand with it, flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        pushService = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
    }

    /**
     * Polls for up to 15 s; each round moves the main looper's clock 50 ms so posted and delayed
     * work runs, then sleeps 20 ms for work on other threads.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Each notification becomes title|text from its extras, giving plain strings to compare; a
     * missing extra shows as null.
     */
    private List<String> notificationTexts() {
        List<String> texts = new ArrayList<String>();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TITLE) + "|"
                    + n.extras.getString(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    @Test
    public void registersThenShowsAndAcksPushedMessageOnce() throws Exception {
        startPushService();
        await(() -> server.getRegistrations().size() == 1);
        assertEquals(Arrays.asList("guid-1"), server.getRegistrations());

        // push returns the sequence number of the message, and the ack list must later hold
        // exactly that number.
        int seq = server.push("{\"title\":\"New video\",\"content\":\"Watch it now\",\"actionUrl\":\"txvp://v/1\"}");
        await(() -> !notificationTexts().isEmpty());
        assertEquals(Arrays.asList("New video|Watch it now"), notificationTexts());
        // After a ping and an ack arrive, the extra 300 ms would let a second ack, if one were
        // sent, reach the list that must hold one entry.
        await(() -> server.getPingCount() > 0 && !server.getAcks().isEmpty());
        Thread.sleep(300);
        assertEquals(Arrays.asList(seq), server.getAcks());
    }

    @Test
    public void messageQueuedWhileNotifyServiceIsAwayIsShownOnRebind() throws Exception {
        startPushService();
        await(() -> server.getRegistrations().size() == 1);
        // The disconnect is delivered straight to the service's own connection, as when
        // NotifyService goes away; the message pushed next must still be shown once the binding
        // comes back.
        ServiceConnection connection = ReflectionHelpers.getField(pushService.get(), "notifyConnection");
        connection.onServiceDisconnected(new ComponentName(app, NotifyService.class));
        server.push("{\"title\":\"Queued\",\"content\":\"while away\"}");
        await(() -> !notificationTexts().isEmpty());
        assertEquals(Arrays.asList("Queued|while away"), notificationTexts());
    }

    @Test
    public void alarmAndBootStartThePushServiceAgain() throws Exception {
        // Only the alarm is set here; its PendingIntent is fired by hand and a boot broadcast is
        // sent, and after the looper idles both must have started PushService with the bootstrap
        // source alarm.
        new PushAlarmManger().startAlarm(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two rounds, one per trigger; fewer than two starts gives a null intent here and the
        // check fails.
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(PushService.class.getName(), started.getComponent().getClassName());
            assertEquals("alarm", started.getStringExtra(PushManager.BOOTSTRAP_SOURCE_KEY));
        }
    }

    @Test
    public void droppedConnectionIsRestartedAndRegistersAgain() throws Exception {
        startPushService();
        await(() -> server.getRegistrations().size() == 1);
        // Closing the server's connections must make the client connect and register again, taking
        // the count from 1 to 2.
        server.dropConnections();
        await(() -> server.getRegistrations().size() == 2);
    }

    @Test
    public void storedRecordsAreNotifiedAsTheySay() throws Exception {
        // Three records go into the saved TreeSet: one unsent, one marked sent, and one whose
        // private time is set a day back; only the unsent one is expected as a notification.
        MessageRecord unsent = new MessageRecord("{\"title\":\"Kept\",\"content\":\"not yet shown\"}");
        MessageRecord sent = new MessageRecord("{\"title\":\"Shown\",\"content\":\"already\"}");
        sent.markSent();
        MessageRecord old = new MessageRecord("{\"title\":\"Old\",\"content\":\"a day ago\"}");
        Field time = MessageRecord.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setLong(old, System.currentTimeMillis() - 24 * 3600 * 1000L);
        // The set is written with ObjectFileStore under the store path and file name that
        // NotifyService loads at start.
        String path = ObjectFileStore.getStorePath(app) + File.separator + "messagehhhistorys.d";
        ObjectFileStore.save(new TreeSet<MessageRecord>(Arrays.asList(unsent, sent, old)), path);

        startNotifyService();
        await(() -> !notificationTexts().isEmpty());
        // One more second of looper time gives any further notification a chance to appear before
        // the list is checked for exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Kept|not yet shown"), notificationTexts());
        // Of the three records saved, two remain in the file and every one of them is marked sent.
        TreeSet<?> saved = (TreeSet<?>) ObjectFileStore.load(path);
        assertEquals(2, saved.size());
        for (Object r : saved) {
            assertTrue(((MessageRecord) r).isSent());
        }
    }
}
