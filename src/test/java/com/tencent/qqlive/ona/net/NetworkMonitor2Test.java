/*
 * Checks which events NetworkMonitor2 delivers to a registered listener as the active network
 * changes. networkBecomes sets the shadow ConnectivityManager's active network, broadcasts
 * CONNECTIVITY_ACTION and drains the main looper, so the receiver has run before the next step.
 * The test first settles on mobile and refreshes NetworkUtil, then registers its listener. It then
 * walks through no network, Wi-Fi, mobile and mobile again, and compares the recorded event
 * strings in order.
 */
package com.tencent.qqlive.ona.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A connectivity broadcast reaches the manifest's NetworkMonitorReceiver, and NetworkMonitor2's
 * listeners hear what changed: the network going, coming back and changing kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationWrapper.class)
public class NetworkMonitor2Test {

    /**
     * Each callback appends one string here, so the list records both which events fired and in
     * what order.
     */
    private final List<String> heard = new ArrayList<String>();

    private final NetworkMonitor2.NetworkListener listener = new NetworkMonitor2.NetworkListener() {
        @Override
        public void onConnected(APN apn) {
            // Uses the APN's string form, which the expected list spells as WIFI or UNKNOWN.
            heard.add("connected " + apn);
        }

        @Override
        public void onDisconnected(APN apn) {
            heard.add("disconnected " + apn);
        }

        @Override
        public void onConnectivityChanged(APN oldApn, APN newApn) {
            heard.add("changed " + oldApn + " " + newApn);
        }
    };

    private void networkBecomes(NetworkInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets what getActiveNetworkInfo returns; null means there is no active network.
        shadowOf(cm).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper. Idling runs it, so the receiver has
        // acted before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a connected, available NetworkInfo of the given ConnectivityManager type, with
     * subtype 0.
     */
    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void listenersHearDisconnectConnectAndChange() {
        // a proxy makes the mobile APN a WAP one; this phone has none
        String proxy = System.clearProperty("http.proxyHost");
        // The starting network is set and loaded into NetworkUtil before the listener registers,
        // so this first change produces no recorded event.
        networkBecomes(connected(ConnectivityManager.TYPE_MOBILE));
        NetworkUtil.refreshNetwork();
        NetworkMonitor2.getInstance().register(listener);
        try {
            networkBecomes(null);
            networkBecomes(connected(ConnectivityManager.TYPE_WIFI));
            networkBecomes(connected(ConnectivityManager.TYPE_MOBILE));
            // The second mobile broadcast repeats an unchanged network, so it must add nothing:
            // four broadcasts yield three events.
            networkBecomes(connected(ConnectivityManager.TYPE_MOBILE));
        } finally {
            // clearProperty returned null when no proxy host was set, and then there is nothing to
            // restore.
            if (proxy != null) {
                System.setProperty("http.proxyHost", proxy);
            }
            // Unregistering in finally stops the singleton from calling this test's listener
            // later, even when a step throws.
            NetworkMonitor2.getInstance().unregister(listener);
        }
        // The expected trace: no network gives "disconnected UNKNOWN", since mobile reads as
        // UNKNOWN without a proxy. Wi-Fi gives "connected WIFI". Mobile gives "changed WIFI
        // UNKNOWN". The repeated mobile gives nothing.
        List<String> expected = new ArrayList<String>();
        expected.add("disconnected UNKNOWN");
        expected.add("connected WIFI");
        expected.add("changed WIFI UNKNOWN");
        assertEquals(expected, heard);
    }
}
