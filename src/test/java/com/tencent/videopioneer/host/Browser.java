package com.tencent.videopioneer.host;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser's part, which Robolectric's WebView lacks: a page is fetched through the phone's
 * network (the stand-ins behind it speak plain http, https too) and the web view's clients are
 * told, as a browser tells them; a redirect is offered to shouldOverrideUrlLoading first.
 */
public final class Browser {

	private Browser() {
	}

	/** Loads URL into WEB; gives the page's html, or null for a redirect or an error. */
	public static String load(WebView web, String url) {
		WebViewClient client = shadowOf(web).getWebViewClient();
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		client.onPageStarted(web, url, null);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url.replaceFirst("^https:", "http:")).openConnection();
			connection.setInstanceFollowRedirects(false);
			String location = connection.getHeaderField("Location");
			if (connection.getResponseCode() / 100 == 3 && location != null) {
				if (!client.shouldOverrideUrlLoading(web, location)) {
					web.loadUrl(location);
				}
				return null;
			}
			String html;
			try (InputStream in = connection.getInputStream()) {
				html = new String(in.readAllBytes(), "UTF-8");
			}
			Matcher title = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL).matcher(html);
			if (chrome != null) {
				chrome.onProgressChanged(web, 100);
				if (title.find()) {
					chrome.onReceivedTitle(web, title.group(1));
				}
			}
			client.onPageFinished(web, url);
			return html;
		} catch (IOException e) {
			client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
			return null;
		}
	}
}
