/*
 * Checks three things the application's start sets up: the app log file, the server-driven
 * AppConfig with its fallbacks, and the error texts ErrorManager loads. A BackendServer is started
 * and pointed at by the app before each test and stopped after it. The config and error checks
 * wait for background loading with the shared waitFor helper before asserting.
 */
package com.tencent.videopioneer.ona.base;

import static com.tencent.videopioneer.host.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.ona.error.ErrorManager;
import com.tencent.qqlive.ona.error.ErrorPage;
import com.tencent.qqlive.ona.error.ErrorShower;
import com.tencent.qqlive.ona.error.IShowerLisener;
import com.tencent.qqlive.ona.error.ShowInfo;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.utils.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs that the app's start sets up: its log, its config from the server, its error texts. */
@RunWith(RobolectricTestRunner.class)
public class QQLiveApplicationTest {
	/**
	 * One server per test instance, started in startBackend and stopped in stopBackend.
	 */
	private final BackendServer backend = new BackendServer();

	@Before
	public void startBackend() throws Exception {
		backend.start(0, null);
		backend.pointApp();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}


	@Test
	public void appLogGoesToItsLogDirectory() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof QQLiveApplication);
		assertSame(app, QQLiveApplication.getAppContext());

		Logger.error("StartTest", "an error line");
		Logger.info("StartTest", "an info line");

		// the log is set up once a process, by the first start in this JVM: its folder is that
		// start's files/log
		Field sink = pi.Log.class.getDeclaredField("path");
		// The field is private and static, so it is read by reflection with a null instance.
		sink.setAccessible(true);
		File dir = new File((String) sink.get(null));
		File ours = FileSystem.getProperDirectory(app, "log");
		// Only the last two path parts are compared, as in "files/log", since the root above them
		// can differ between starts in the same JVM.
		assertEquals(ours.getParentFile().getName() + "/log", dir.getParentFile().getName() + "/" + dir.getName());
		// Each line is expected in the file as "tag: message", for both the error and the info
		// call.
		String text = new String(Files.readAllBytes(new File(dir, "app.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("StartTest: an error line"));
		assertTrue(text, text.contains("StartTest: an info line"));
	}

	@Test
	public void configFromTheServerIsReadAndMissingKeysFallBack() throws Exception {
		// The JSON holds a string section and an int section; keys are then looked up by name with
		// a typed default.
		backend.setHttp("config.example/getmfomat", ("{\"general_app_config\": {"
				+ "\"config_string\": {\"share_no_text\": \"from server\"},"
				+ "\"config_int\": {\"watch_record_upload_interval\": 60}}}").getBytes(StandardCharsets.UTF_8),
				"application/json");

		AppConfig.initConfig();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// With a null default, a null result means the server's config has not been loaded
				// yet.
				return AppConfig.getConfig("share_no_text", (String) null) != null;
			}
		});

		assertEquals("from server", AppConfig.getConfig("share_no_text", "default"));
		// The server's 60 wins over the default 300, an absent key gives back its default 7, and a
		// tip with no server value falls back to its string resource.
		assertEquals(60, AppConfig.getConfig("watch_record_upload_interval", 300));
		assertEquals(7, AppConfig.getConfig("no_such_int", 7));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_to_maney_text),
				AppConfig.getConfigTips("share_to_maney_text", R.string.share_to_maney_text));
	}

	@Test
	public void errorPageShowsTheTextOfNetworkAndServerErrors() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// as the app's start does: the texts that ship with the app, read in the background
		ErrorManager.init(app);
		// init runs before initLazy, in the same order as the app's start; the texts are read in
		// the background afterwards.
		ErrorManager.initLazy(app);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until code -824 has its shipped detail text, which shows the background
				// load has finished.
				return ErrorManager.getShowInfo(-824).getDetail().startsWith("网络不给力");
			}
		});

		ErrorPage page = new ErrorPage(app);
		// The listener does nothing, because only the text the shower puts on the page is checked.
		ErrorShower shower = new ErrorShower(app, new IShowerLisener() {
			@Override
			public void OnExceptionCallback(ShowInfo info, int buttonId, Object object) {
			}
		}, page);
		TextView text = (TextView) page.findViewById(R.id.exception_error_loading_text);

		shower.show(-824);
		// The shown text is the detail followed by the code in parentheses, as both codes show.
		assertEquals("网络不给力，请检查网络后重试(-824)", text.getText().toString());
		shower.show(3000005);
		assertEquals("服务器开小差了，请稍后重试(3000005)", text.getText().toString());
	}
}
