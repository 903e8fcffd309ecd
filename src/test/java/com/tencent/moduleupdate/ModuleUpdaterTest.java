/*
 * Checks that a module requested from ModuleUpdater ends up on disk and is found again by a second
 * updater on the same root. setUp starts a local BackendServer and serves a file list under
 * /moduleupdate/wasabi/2. That list has a single line naming libWasabiJni.so and the URL where the
 * server hands out its bytes, and HttpSetting.baseUrl is pointed at the server. tearDown stops the
 * server and sets the URL back to empty. The test inits one updater, requests the module, polls
 * until the library path appears and checks the bytes. It then inits a second updater on the same
 * root and expects the same path.
 */
package com.tencent.moduleupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.update.http.HttpSetting;
import com.tencent.videopioneer.backend.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ModuleUpdater fetches a module's file list and files from the server and keeps them on disk. */
@RunWith(RobolectricTestRunner.class)
public class ModuleUpdaterTest {
    private static final byte[] LIBRARY = "native library bytes".getBytes(StandardCharsets.UTF_8);
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; getPort reads it back, so the base URL can
        // only be built after start.
        server.start(0, null);
        String base = "http://127.0.0.1:" + server.getPort();
        server.setHttp("/moduleupdate/wasabi/2",
                ("libWasabiJni.so " + base + "/files/libWasabiJni.so\n").getBytes(StandardCharsets.UTF_8), "text/plain");
        server.setHttp("/files/libWasabiJni.so", LIBRARY, "application/octet-stream");
        HttpSetting.baseUrl = base;
    }

    @After
    public void tearDown() {
        server.stop();
        HttpSetting.baseUrl = "";
    }

    @Test
    public void requestedModuleIsDownloadedAndKeptAcrossStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = new File(app.getFilesDir(), "mods").getAbsolutePath() + File.separator;
        ModuleUpdater updater = new ModuleUpdater();
        updater.setRootDir(root);
        // The first init here returns 280 and the second init on the same root returns 0; the test
        // pins both values.
        assertEquals(280, updater.init("user", "1", 1, "key", "secret", app));

        updater.update("wasabi", "2", new String[] { "libWasabiJni.so" });
        // update is not awaited, so this polls ModuleLibraryHelper every 20 ms for up to 10
        // seconds until the library path is non-empty; on timeout the loop just ends and the reads
        // below fail.
        for (long end = System.currentTimeMillis() + 10000;
                ModuleLibraryHelper.getLibraryPath("wasabi", "libWasabiJni.so").isEmpty()
                        && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
        }
        String path = updater.getModuleFilePath("wasabi", "libWasabiJni.so");
        assertArrayEquals(LIBRARY, Files.readAllBytes(new File(path).toPath()));
        // getVerifiedModuleDir's result is joined with a separator and the file name, so it must
        // equal the path getModuleFilePath gave.
        assertEquals(path, updater.getVerifiedModuleDir("wasabi", Arrays.asList("libWasabiJni.so"))
                + File.separator + "libWasabiJni.so");

        ModuleUpdater restarted = new ModuleUpdater();
        restarted.setRootDir(root);
        assertEquals(0, restarted.init("user", "1", 1, "key", "secret", app));
        assertEquals(path, restarted.getModuleFilePath("wasabi", "libWasabiJni.so"));
        assertEquals(true, ModuleChecker.isModuleExist("wasabi", "libWasabiJni.so"));
    }
}
