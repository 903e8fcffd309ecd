/*
 * Drives ShareManager's share to WeChat friends under Robolectric. setUp gives the app this test's
 * application as its context, resets WXStandIn, clears the WeixinShare and ShareManager singletons
 * by reflection, and builds an Activity to share from. The share helper starts the share and
 * drains the main looper. It then creates WXEntryActivity with the Intent that was started for it,
 * and drains again so the result toast appears. The tests then read the last request WXStandIn
 * recorded and the latest toast text.
 */
package com.tencent.videopioneer.ona.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** A share to WeChat friends through ShareManager, answered by the WeChat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeixinShareTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new application, so both static context fields must be set
        // again every time.
        QQLiveApplication.appContext = app;
        ApplicationWrapper.context = app;
        WXStandIn.reset();
        // the singletons keep the previous test's application
        for (Class<?> c : new Class<?>[] {WeixinShare.class, ShareManager.class}) {
            // Each singleton is expected in a static field named instance. If that name changes,
            // getDeclaredField throws and setUp fails.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void shareToWeixinFriendSendsTheVideoAndShowsSuccess() {
        ShareData data = new ShareData("A video", "summary", "watch this", "", "http://127.0.0.1/v/abc");
        data.setVid("abc");
        share(data);

        List<BaseReq> sent = WXStandIn.sentRequests();
        // Only the last recorded request is checked; earlier ones, if any, are ignored.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("A video", req.message.title);
        assertEquals("watch this", req.message.description);
        assertEquals("http://127.0.0.1/v/abc", ((WXVideoObject) req.message.mediaObject).videoUrl);
        // Thumbnail bytes must be present, whatever image they come from.
        assertTrue(req.message.thumbData.length > 0);
        assertEquals("分享到微信好友成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedShareShowsTheFailureText() {
        // The next reply will carry ERR_SENT_FAILED, so the failure text is expected instead of
        // the success text.
        WXStandIn.answerNext(BaseResp.ErrCode.ERR_SENT_FAILED);
        share(new ShareData("A video", "summary", "watch this", "", "http://127.0.0.1/v/abc"));
        assertEquals("分享到微信好友失败", ShadowToast.getTextOfLatestToast());
    }

    private void share(ShareData data) {
        // Share type 105 is the one that, per the first test, ends in a WXSceneSession request.
        ShareManager.getInstance().share(activity, 105, data,
                new ShareUIData(ShareUIData.UIType.ActivityEdit, false, true, true));
        // Runs the main-thread work posted by the share before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Fails if the share did not end by starting WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Creating WXEntryActivity with that Intent delivers the answer. The second idle lets the
        // resulting toast post.
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
