/*
 * Drives three screens as real activities under Robolectric, each answered by a BackendServer
 * started on a free port and pointed at by the app. The web test plays the browser's part: it
 * fetches the page over HTTP itself and passes the bridge link to the screen's WebViewClient. The
 * photo test writes a small PNG and checks that the gallery shows a bitmap decoded from it. The
 * download tests share chooseVideo, which registers a canned AlbumDownload answer, opens the
 * choice screen, waits for the row and taps it. Network state and the app's download settings must
 * be set before chooseVideo runs, because the tap reads them.
 */
package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.host.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.download.DownloadChoiceActivity;
import com.tencent.videopioneer.download.core.DownloadRecord;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.download.view.AlbumItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDownloadRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDownloadResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FORMAT_LIST;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.photo.activity.VideoPhotoPreviewActivity;
import com.tencent.videopioneer.photo.widget.Gallery;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * The web page with its JS bridge, the photo preview and the download choice screen, through the
 * real activities with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPhotoAndDownloadScreensTest {
	private final BackendServer backend = new BackendServer();
	private PullToRefreshListView2 albumList;

	@Before
	public void startBackend() throws Exception {
		// Port 0 lets the system pick a free port, which getPort reports later. With no data
		// directory given, each test sets its own answers with setHttp or setResponse.
		backend.start(0, null);
		backend.pointApp();
		// The download screens are given mounted external storage and registered free space on the
		// data directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 200000, 200000, 200000);
	}

	@After
	public void stopBackend() {
		backend.stop();
		// The records for v1 and v2 made by the download tests are removed so that a later test
		// does not find them already present.
		DownloadRecordManager.getInstance().removeRecord("v1");
		DownloadRecordManager.getInstance().removeRecord("v2");
	}


	/**
	 * Robolectric's WebView runs no pages: the test does the browser's part (it fetches the page and
	 * follows its bridge link through the screen's WebViewClient).
	 */
	@Test
	public void webPageLoadsFromTheStandInAndItsBridgeCallReachesTheApp() throws Exception {
		// The JSON parameter is URL-encoded with Uri.encode, so its quotes and braces do not end
		// the href attribute early.
		String bridge = "jsbridge://action/setTitle?p=" + Uri.encode("{\"title\":\"Bridge title\"}");
		backend.setHttp("/page.html", ("<a href=\"" + bridge + "\">go</a>").getBytes("UTF-8"), "text/html");
		String url = "http://127.0.0.1:" + backend.getPort() + "/page.html";

		VPWebViewActivity activity = Robolectric.buildActivity(VPWebViewActivity.class,
				new Intent().putExtra("url", url)).setup().get();
		WebView webView = activity.getWebView();
		// Robolectric's WebView only records what it was asked to load, so this checks that the
		// url extra reached loadUrl.
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());

		InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			page.write(b);
		}
		in.close();
		String html = page.toString("UTF-8");
		int start = html.indexOf("jsbridge://");
		String link = html.substring(start, html.indexOf('"', start));
		// Calling the client's override hook stands in for the click a real browser would route
		// through it.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);

		assertEquals("Bridge title", activity.titleView.getText().toString());
	}

	@Test
	public void photoPreviewShowsTheGivenPicture() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		// A 40x30 RGB image is written as PNG, and the same size is checked on the decoded bitmap
		// below.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(file.getAbsolutePath());

		VideoPhotoPreviewActivity activity = Robolectric.buildActivity(VideoPhotoPreviewActivity.class,
				new Intent().putStringArrayListExtra("from_photo_paths", paths)).setup().get();
		// Idling the main looper runs the posted image loading before the gallery is read.
		shadowOf(Looper.getMainLooper()).idle();

		Gallery gallery = (Gallery) activity.findViewById(R.id.photo_gallery);
		Bitmap shown = ((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap();
		assertEquals(file.getAbsolutePath(), shadowOf(shown).getCreatedFromPath());
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());
	}

	/** Opens the download choice screen on album1, whose answer holds the video VID, and taps it. */
	private DownloadRecord chooseVideo(final String vid) throws Exception {
		RmdVideoItem video = new RmdVideoItem();
		video.vid = vid;
		video.title = "Video " + vid;
		video.download = 1;
		DownloadInfo info = new DownloadInfo();
		info.vid = vid;
		info.size = 1024;
		// The format name "shd" matches the offline definition set in the first download test,
		// which then expects it on the record.
		info.fmtAttr = new FORMAT_LIST(3, "shd");
		AlbumDownloadResponse answer = new AlbumDownloadResponse();
		answer.vecVideoList = new ArrayList();
		answer.vecVideoList.add(video);
		answer.info = new ArrayList();
		answer.info.add(info);
		// A page context and an isOver of 0 let the screen ask for another page. The first
		// download test expects "page-2" to come back in that second request.
		answer.isOver = 0;
		answer.pageContext = "page-2";
		int cmd = BackendServer.cmdId("AlbumDownload");
		// The answer is stored under the command id for AlbumDownload, and getReceived with the
		// same id later returns the requests that arrived for it.
		backend.setResponse(cmd, answer);

		DownloadChoiceActivity activity = Robolectric.buildActivity(DownloadChoiceActivity.class,
				new Intent().putExtra("", "album1")).setup().get();
		albumList = (PullToRefreshListView2) activity.findViewById(R.id.pull_refresh_listview);
		final ListView list = (ListView) albumList.getRefreshableView();
		// The answer arrives asynchronously, so the test polls until the first row after the
		// headers is the AlbumItem for vid.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Object item = list.getAdapter().getItem(list.getHeaderViewsCount());
				return item instanceof AlbumItem && vid.equals(((AlbumItem) item).getVideoId());
			}
		});
		assertEquals("album1", ((AlbumDownloadRequest) backend.getReceived(cmd).get(0)).videoInfo.cid);
		// ListView positions count header rows, so the first album row sits at the header count.
		// getView builds that row to pass to performItemClick.
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return DownloadRecordManager.getInstance().findRecordByVid(vid);
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network becomes connected and of the given type, which the download decision
		// reads at the tap.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void downloadChoiceStartsTheChosenVideoAndMorePagesAskForTheSetDefinition() throws Exception {
		// The definition is set before the choice, so both the new record and the next-page
		// request carry "shd".
		UpdateManager.getInstance(RuntimeEnvironment.getApplication()).setOfflineDefinition("shd");
		network(ConnectivityManager.TYPE_WIFI);
		DownloadRecord record = chooseVideo("v1");
		assertEquals("shd", record.formatName);
		IDownloadRecord task = TVK_SDKMgr.getProxyFactory().getDownloadManager().getDownloadRecord(record.recordId);
		assertEquals("v1", task.getEpisodeId());

		// the list shown to its end asks for the next page
		final int cmd = BackendServer.cmdId("AlbumDownload");
		// The second AlbumDownload request is the next page, sent once the list is shown to its
		// end.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return backend.getReceived(cmd).size() >= 2;
			}
		});
		AlbumDownloadRequest more = (AlbumDownloadRequest) backend.getReceived(cmd).get(1);
		assertEquals("page-2", more.videoInfo.pageContext);
		assertEquals("shd", more.playInfo.defn);
	}

	@Test
	public void offWifiTheDownloadWaitsUntilTheSettingAllowsMobile() throws Exception {
		// With the switch on and a mobile network, the tap leaves the record in state 1 with an
		// empty id, meaning no download task has been added yet.
		UpdateManager.getInstance(RuntimeEnvironment.getApplication()).setDownloadSwitchEnabled(true);
		network(ConnectivityManager.TYPE_MOBILE);
		final DownloadRecord record = chooseVideo("v2");
		assertEquals(1, record.state);
		assertTrue(record.recordId.isEmpty());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// the tap adds the task at once; the stand-in has no video info for v2, so a looper run after it
		// would let the failed download clear the record's id again
		settings.findViewById(R.id.offline_wifi).findViewById(R.id.right_icon).performClick();
		// record.recordId is read again after the tap, which has filled it with the id of the
		// newly added task.
		assertEquals("v2", TVK_SDKMgr.getProxyFactory().getDownloadManager().getDownloadRecord(record.recordId)
				.getEpisodeId());
	}
}
