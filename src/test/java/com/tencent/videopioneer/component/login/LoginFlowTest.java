/*
 * Exercises LoginManager's QQ and WeChat sign-in end to end. setUp points the static application
 * contexts at the Robolectric application, starts a login-capable BackendServer, and stores
 * WXWebStandIn's address in a system property. It also resets the SDK helpers, seeds a local QQ
 * account and restarts the login state. Each sign-in is started on a plain activity, the entry
 * activity it launches is built from the captured intent, and waitFor polls until the expected
 * state or toast appears. LoginBackend.restartLogin then checks what survives a restart, and the
 * other cases cover failure, cancel, logout, ticket refresh and token refresh.
 */
package com.tencent.videopioneer.component.login;

import com.tencent.videopioneer.host.LoginBackend;

import static com.tencent.videopioneer.host.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.mm.sdk.openapi.WXWebStandIn;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.component.login.ui.QQEntryActivity;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import oicq.wlogin_sdk.request.WtloginHelper;

/** QQ and WeChat sign-in through LoginManager, with the sign-in stand-ins and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private BackendServer backend;
    private Activity activity;
    private Application app;
    /**
     * Incremented by the cancel test's listener and read while waitFor polls.
     */
    private int cancels;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both static context fields are set to the test application before the backend and the
        // login state start.
        QQLiveApplication.appContext = app;
        ApplicationWrapper.context = app;
        backend = LoginBackend.startWithLogin();
        // The value returned by WXWebStandIn.start() is stored under videopioneer.wx.api before
        // any WeChat login runs.
        System.setProperty("videopioneer.wx.api", WXWebStandIn.start());
        // Tokens last 7200 seconds unless a test changes this. The token refresh case sets 0 so
        // that its first token is already expired.
        WXWebStandIn.setExpiresIn(7200);
        WXStandIn.reset();
        WtloginHelper.reset();
        // The uin 10001 and the nickname are what the QQ test later reads back from LoginManager.
        WtloginHelper.setLocalAccount("10001", "QQ user", "http://127.0.0.1/qq_head.png");
        LoginBackend.restartLogin();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void qqLoginKeepsTheAccountAcrossARestart() throws Exception {
        LoginManager.getInstance().QQLogin(activity, LoginSource.USER_CENTER);
        // Robolectric records started activities without launching them, so the captured intent is
        // used to build QQEntryActivity by hand.
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(QQEntryActivity.class.getName(), entry.getComponent().getClassName());
        Robolectric.buildActivity(QQEntryActivity.class, entry).create();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LoginManager.getInstance().isLogined();
            }
        });
        assertEquals("QQ登录成功", ShadowToast.getTextOfLatestToast());

        // After a restart the login must still hold. The major login type is 2 for QQ, 1 for
        // WeChat below, and 0 when logged out. The uin and nickname match the account seeded in
        // setUp.
        LoginBackend.restartLogin();
        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals(2, LoginManager.getInstance().getMajorLoginType());
        assertEquals("123456", LoginManager.getInstance().getUserId());
        assertEquals("QQ user", LoginManager.getInstance().getUserNickname());
        assertEquals("10001", LoginManager.getInstance().getQQUin());
        assertTrue(QQLoginManager.getInstance().hasValidLogin());
    }

    @Test
    public void aQQAccountSignedInUnderAWeChatLoginHasItsTicketsRefreshedEachTime() throws Exception {
        // QQ is signed in on top of an existing WeChat login.
        wxLogin();
        LoginManager.getInstance().QQLogin(activity, LoginSource.USER_CENTER);
        Robolectric.buildActivity(QQEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
        waitFor(() -> QQLoginManager.getInstance().hasValidLogin());
        // Two rounds: every refreshLogin must yield a new sKey, so the old key is captured again
        // before each call.
        for (int i = 0; i < 2; i++) {
            String old = QQLoginManager.getInstance().getCurrentAccount().getsKey();
            QQLoginManager.getInstance().refreshLogin();
            waitFor(() -> !old.equals(QQLoginManager.getInstance().getCurrentAccount().getsKey()));
        }
    }

    @Test
    public void failedQQSignInSaysSoAndLeavesTheUserLoggedOut() throws Exception {
        // the sign-in service answers with a plain error (not one that drops the session)
        WtloginHelper.answerNext(-1000);
        // The QQ flow then runs as in the success case, but waits for the failure toast rather
        // than a login.
        LoginManager.getInstance().QQLogin(activity, LoginSource.USER_CENTER);
        Robolectric.buildActivity(QQEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "QQ登录失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // No login may be recorded after the failure.
        assertFalse(LoginManager.getInstance().isLogined());
    }

    @Test
    public void weChatLoginKeepsTheAccountAcrossARestartAndLogoutClearsIt() throws Exception {
        wxLogin();
        // One WeChat login must send exactly one STLogin request to the backend.
        assertEquals(1, backend.getReceived(BackendServer.cmdId("STLogin")).size());

        LoginBackend.restartLogin();
        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals(1, LoginManager.getInstance().getMajorLoginType());
        assertEquals("WeChat user", LoginManager.getInstance().getUserNickname());
        assertTrue(WXLoginManager.getInstance().isLogined());

        // Logout is awaited before the restart. After it, the WeChat login is also gone and the
        // major type reads 0.
        LoginManager.getInstance().doLogout();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !LoginManager.getInstance().isLogined();
            }
        });
        LoginBackend.restartLogin();
        assertFalse(LoginManager.getInstance().isLogined());
        assertFalse(WXLoginManager.getInstance().isLogined());
        assertEquals(0, LoginManager.getInstance().getMajorLoginType());
    }

    @Test
    public void expiredWeChatTokenIsRefreshedByTokenRefreshTask() throws Exception {
        // With an expiry of 0 the token from this login is already expired, which gives the
        // refresh service something to replace.
        WXWebStandIn.setExpiresIn(0);
        wxLogin();
        final String old = LoginConfig.getInstance().getWxAccessToken();
        // The service is driven by hand: onStartCommand with a null intent and startId 1, then a
        // wait until the stored token changes.
        RefreshAuthTokenService service = Robolectric.setupService(RefreshAuthTokenService.class);
        service.onStartCommand(null, 0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !old.equals(LoginConfig.getInstance().getWxAccessToken());
            }
        });
        // The old token must now be rejected and the new one accepted, and lastRefreshTime must be
        // set; onDestroy then ends the service.
        assertFalse(WXWebStandIn.isAccessTokenValid(old));
        assertTrue(WXWebStandIn.isAccessTokenValid(LoginConfig.getInstance().getWxAccessToken()));
        assertNotEquals(0L, service.lastRefreshTime);
        service.onDestroy();
    }

    @Test
    public void cancelledWeChatLoginLeavesTheUserLoggedOut() throws Exception {
        // Only the cancel callback counts; the finish and logout callbacks do nothing.
        LoginManager.ILoginManagerListener listener = new LoginManager.ILoginManagerListener() {
            public void onLoginFinish(boolean isMainAccount, int loginType, int errCode) {
            }

            public void onLoginCancel(int loginType) {
                cancels++;
            }

            public void onLogoutFinish(boolean isMainAccount, int loginType, int errCode) {
            }
        };
        LoginManager.getInstance().register(listener);
        // The next WeChat response is a user cancel, so the entry activity reports a cancel
        // instead of a success.
        WXStandIn.answerNext(BaseResp.ErrCode.ERR_USER_CANCEL);
        LoginManager.getInstance().WXLogin(activity, LoginSource.USER_CENTER);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one cancel must be reported; waitFor keeps polling until that happens.
                return cancels == 1;
            }
        });
        assertFalse(LoginManager.getInstance().isLogined());
        assertFalse(WXLoginManager.getInstance().isLogined());
        LoginManager.getInstance().unregister(listener);
    }

    /**
     * The shared WeChat sign-in: it starts WXLogin, builds WXEntryActivity from the intent that
     * was started, and waits until LoginManager reports a login. The caller's setup decides the
     * token's expiry.
     */
    private void wxLogin() throws Exception {
        LoginManager.getInstance().WXLogin(activity, LoginSource.USER_CENTER);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LoginManager.getInstance().isLogined();
            }
        });
    }


}
