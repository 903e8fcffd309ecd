/*
 * Splash screen that routes the user at start-up: a first launch goes to the guide, a user who is
 * not logged in goes to login, and everyone else sees the cover image until a timer fires.
 * onCreate loads download records and starts background app init before routing. The handler,
 * splash timeout and splash loader are built in the constructor from helper classes that hold this
 * activity. onPause cancels the splash timer and message 1234, and later resumes send 1234 again
 * after the splash delay. openHome forwards the incoming actionUrl and from extras to HomeActivity
 * and closes this page.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.ona.player.NetworkPlayDialog;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.model.screenadapter.ScreenAdapter;
import com.tencent.videopioneer.ona.base.AppBootstrap;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.utils.Logger;

/**
 * 欢迎页
 */
public class WelcomeActivity extends CommonActivity {

    Handler handler ;
    private final Runnable splashTimeout ;
    /**
     * splashDelay (2000 ms) is used both for the timeout post and for re-sending message 1234.
     */
    private final int splashDelay = 2000;
    boolean launched = false;
    Bitmap coverBitmap;
    ImageView coverView;
    String tag = null;
    private String actionUrl;
    private String fromSource;
    int duration = 2000;
    boolean splashDone = false;
    Runnable appInitListener;
    String lastUrl = null;
    private boolean firstResume = true;

    public WelcomeActivity(){
        // Built in the constructor because each helper takes this instance; the final
        // splashTimeout must be assigned here.
        handler = new WelcomeMessageHandler(this);
        splashTimeout = new WelcomeSplashRunnable(this);
        appInitListener = new WelcomeLoadSplashRunnable(this);
    }

    /**
     * Left empty so the base init runs only when callSuperAppInit is called.
     */
    @Override
    protected void doAppInit() {
        // 基类初始化由 callSuperAppInit 触发
    }

    /**
     * Lets helper classes run the base doAppInit that the override above skips.
     */
    final void callSuperAppInit() {
        super.doAppInit();
    }

    private void setupWindow() {
        // A start runnable fires 100 ms later; the window is made fullscreen and the screen is
        // adapted before any content is set.
        handler.postDelayed(new WelcomeStartRunnable(this), 100);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new ScreenAdapter().adapt(this);
        overridePendingTransition(android.R.anim.fade_in,0);
	}

	private void checkLaunchTarget() {
		CriticalPathLog.setCallType("self");
		CriticalPathLog.setFrom("");
		CriticalPathLog.resetPageSetp();

		// CriticalPathLog is reset before routing, and setupWindow runs on every route, including
		// those that finish at once.
		boolean firstLaunch = AppBootstrap.isFirstLaunch(this);
		setupWindow();
		if (firstLaunch) {
			startActivity(new Intent (this, GuideActivity.class));
            finish();
		} else if (!LoginManager.getInstance().isLogined()) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
			finish();
		} else {
			// Only the logged-in path shows the cover and arms the splash timeout; the other two
			// paths finish after starting the next screen.
			setContentView(R.layout.ona_activity_welcome);
			coverView = (ImageView) findViewById(R.id.cover_img);
			handler.postDelayed(splashTimeout, splashDelay);
		}
	}

	@Override
	public void onBackPressed() {
		// 屏蔽欢迎页的返回键
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Download records load synchronously, and the manager starts listening for network
        // changes before routing.
        DownloadRecordManager.getInstance().loadData();
		NetworkMonitor2.getInstance().register(DownloadRecordManager.getInstance());
        //放后台执行
        TempThreadManager.getInstance().execute(appInitListener);

		Logger.info("sf", "welcome create task id="+this.getTaskId()+
                "  " + Process.myPid() + "  " + Process.myTid());
		if( getIntent() != null ) {
			actionUrl = getIntent().getStringExtra( "actionUrl" );
			fromSource = getIntent().getStringExtra("from");
		}
		// Resets HomeActivity's static flag on every start, before any route opens another screen.
		HomeActivity.isHomeActivityHasReportH5 = false;
		checkLaunchTarget();
		NetworkPlayDialog.clearDailyRecord(this);
	}

    @Override
    protected void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("welcomePage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
        // Skipped on the first resume because onCreate's routing already armed the timeout. After
        // that, message 1234 is armed again, and removeMessages keeps only one pending.
        if (!firstResume) {
            handler.removeMessages(1234);
            handler.sendEmptyMessageDelayed(1234, splashDelay);
        }
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both timers stop while paused, so a hidden page does not move on.
        handler.removeMessages(1234);
        handler.removeCallbacks(splashTimeout);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        // Recycles the cover bitmap once, unless it is already recycled.
        if(coverBitmap != null && !coverBitmap.isRecycled()){
            coverBitmap.recycle();
            coverBitmap = null;
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its code, moves on to home.
        openHome();
    }

    public void openHome() {
        Intent intent = new Intent(this,HomeActivity.class);
        intent.putExtra("actionUrl", actionUrl);
        intent.putExtra("from", fromSource);
        // CLEAR_TOP removes activities above an existing HomeActivity in its task, and finish then
        // closes the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

}
