/*
 * Follows a pushed message from broadcast to opened page for a signed-in user. The test sends the
 * push action with a JSON payload, idles the main looper so a notification is posted, fires that
 * notification's content intent, and then walks the chain of started activities: WelcomeActivity,
 * then HomeActivity, then SettingActivity. The backend field is assigned inside the test and
 * stopped in tearDown.
 */
package com.tencent.videopioneer.ona.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.mm.sdk.openapi.WXWebStandIn;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.LoginBackend;
import com.tencent.videopioneer.ona.base.AppBootstrap;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oicq.wlogin_sdk.request.WtloginHelper;

/** A pushed message's notification: its tap starts the app, which opens the page the message names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tapOnAPushedMessageOpensThePageItNamesForALoggedInUser() throws Exception {
        // Sign-in is finished before the broadcast, so the push arrives in an app that already has
        // a logged-in user.
        backend = LoginBackend.startWithLogin();
        // The videopioneer.wx.api system property is set from what WXWebStandIn.start() returns,
        // before any sign-in call runs.
        System.setProperty("videopioneer.wx.api", WXWebStandIn.start());
        WXStandIn.reset();
        WtloginHelper.reset();
        LoginBackend.restartLogin();
        WelcomeStartTest.loginWith(R.id.qq_login);
        AppBootstrap.clearFirstLaunch(app);

        // NotifyService hands the message to the app as it does
        app.sendBroadcast(new Intent("com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE").setPackage(app.getPackageName())
                .putExtra("push_data", "{\"title\":\"Settings\",\"content\":\"See them\",\"actionUrl\":\"txvp://jump.example/setting\"}"));
        // Idling runs the broadcast's receiver and any work it posts, so the notification exists
        // before the manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; if nothing was posted, get(0) throws and the test
        // fails here.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        shown.contentIntent.send();
        // The pending intent was sent from the application, so its activity start is recorded on
        // the application's shadow, not on an activity's.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());

        // Builds the welcome screen from the exact intent the notification started, so any extras
        // it carries reach the activity.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        assertFalse(welcome.isFinishing());
        // Moves the paused main-looper clock forward 2100 ms, so work the welcome screen posted
        // with a delay up to that long runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent home = shadowOf(welcome).getNextStartedActivity();
        // The "from" extra of "push" marks the home start as coming from the notification rather
        // than a normal launch.
        assertEquals("push", home.getStringExtra("from"));
        // The payload's actionUrl ends in /setting, and HomeActivity is expected to turn that into
        // a start of SettingActivity.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(homeActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
