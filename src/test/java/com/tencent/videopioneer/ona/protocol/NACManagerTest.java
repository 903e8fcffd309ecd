/*
 * Steps NACManager's server choice through a series of failed loads. The test sets the state,
 * change time and server list directly, then feeds onLoadFinish failures and checks which server
 * getServer returns after each one.
 */
package com.tencent.videopioneer.ona.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The server choice of the release server: domain, then the server list, then the fixed address. */
@RunWith(RobolectricTestRunner.class)
public class NACManagerTest {

    @Test
    public void serverFallsFromDomainToListToFixedAddress() {
        NACManager nac = NACManager.getInstance();
        nac.curState = NACManager.NACState.domin;
        // The switch time is now: sentBefore below predates it, and fail() passes a time one
        // second ahead, so only fail() counts as a failure after the latest switch.
        nac.lastChangeTime = System.currentTimeMillis();
        ArrayList list = new ArrayList();
        list.add(new ServerSwitchManager.ServerInfo("192.0.2.1", "80", ServerSwitchManager.ServerInfo.MAC_STATE_RC_IP));
        list.add(new ServerSwitchManager.ServerInfo("192.0.2.2", "80", ServerSwitchManager.ServerInfo.MAC_STATE_RC_IP));
        nac.reServerListManager.setServerList(list);

        // In domain state, getServer returns the very object that ServerSwitchManager holds.
        assertSame(nac.getServer(), ServerSwitchManager.getInstance().getServerInfo());
        assertEquals(ServerSwitchManager.ServerInfo.MAC_STATE_DOMAIN, nac.getServer().mNACState);
        long sentBefore = System.currentTimeMillis() - 1000;
        fail(nac);
        assertEquals("192.0.2.1", nac.getServer().mServerIp);
        // an answer to a request sent before the switch changes nothing
        nac.onLoadFinish(sentBefore, false);
        assertEquals("192.0.2.1", nac.getServer().mServerIp);
        fail(nac);
        assertEquals("192.0.2.2", nac.getServer().mServerIp);
        fail(nac);
        assertEquals(ServerSwitchManager.ServerInfo.MAC_STATE_FIX_IP, nac.getServer().mNACState);
        // A failure while on the fixed address wraps around to domain.
        fail(nac);
        assertEquals(ServerSwitchManager.ServerInfo.MAC_STATE_DOMAIN, nac.getServer().mNACState);
    }

    private static void fail(NACManager nac) {
        nac.onLoadFinish(System.currentTimeMillis() + 1000, false);
    }
}
