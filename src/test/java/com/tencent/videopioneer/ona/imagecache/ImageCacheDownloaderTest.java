/*
 * Serves a small PNG from a local JDK HttpServer that counts every request, and loads it through
 * ImageCacheDownloader three times: fresh, after onMemoryWarning, and through a second downloader.
 * The count staying at 1 shows that the later loads come from the disk copy, which
 * checkThumbnailExist confirms right after the first fetch. The server is stopped in finally
 * whatever the outcome.
 */
package com.tencent.videopioneer.ona.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An image is fetched once over HTTP, kept on disk, and given again from there (after the memory
 * cache is cleared, and by a new downloader) without a second fetch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationWrapper.class)
public class ImageCacheDownloaderTest {

    private static byte[] png() {
        // An 8 by 6 ARGB bitmap is encoded as PNG; PNG is lossless, so the quality of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap load(ImageCacheDownloader downloader, String url) throws Exception {
        ImageCacheRequest.Request request = new ImageCacheRequest.Request(url, 0, null);
        // fetch returns a future, and get blocks until the bitmap is ready.
        return downloader.fetch(request).get().mBitmap;
    }

    @Test
    public void imageIsFetchedOnceThenServedFromDisk() throws Exception {
        final byte[] image = png();
        final AtomicInteger fetches = new AtomicInteger();
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            // Counted before the reply is written, so each request adds one even if sending fails.
            fetches.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The body length is known in advance; closing the body stream ends the exchange.
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(image);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            ImageCacheDownloader downloader = new ImageCacheDownloader();

            assertNotNull(load(downloader, url));
            assertEquals(1, fetches.get());
            assertTrue(downloader.checkThumbnailExist(url, 0));

            downloader.onMemoryWarning();
            assertNotNull(load(downloader, url));
            // A new downloader has an empty memory cache, so only the disk copy can serve it
            // without a fetch.
            assertNotNull(load(new ImageCacheDownloader(), url));
            assertEquals(1, fetches.get());
        } finally {
            server.stop(0);
        }
    }
}
