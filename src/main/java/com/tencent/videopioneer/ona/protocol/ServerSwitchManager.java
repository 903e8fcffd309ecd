/*
 * Chooses which backend server the app talks to and keeps that choice across launches in the app's
 * shared preferences. A lazily created singleton loads the saved index when built, getServerInfo
 * maps the current index to a ServerInfo, and switchServer changes and persists it. Indexes are 0
 * for release, 1 for pre-release and 2 for debug.
 */
package com.tencent.videopioneer.ona.protocol;

import android.content.SharedPreferences;

import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.utils.AppUtils;

public class ServerSwitchManager
{

	private static final String SharedPreferences_ServerSwitchManager = "SharedPreferences_ServerSwitchManager";
	
	public static final int Server_Release = 0;
	public static final int Server_PreRelease = 1;
	public static final int Server_Debug = 2;
	
    private int mCurServer = ServerSwitchManager.Server_Release;
	private ServerInfo mReleaseInfo = new ServerInfo("release.server.example", "80", ServerInfo.MAC_STATE_UNKONW);
	private ServerInfo mPrereleaseInfo = new ServerInfo("prerelease.server.example", "80", ServerInfo.MAC_STATE_UNKONW);
	private ServerInfo mDebugInfo = new ServerInfo("203.0.113.10", "8080", ServerInfo.MAC_STATE_UNKONW);
	
	
	/**
	 * Immutable address record: host, port as text, and one of the MAC_STATE constants.
	 */
	public static class ServerInfo
	{
		public static final int MAC_STATE_UNKONW = 0;
		public static final int MAC_STATE_DOMAIN = 1;
		public static final int MAC_STATE_FIX_IP = 2;
		public static final int MAC_STATE_RC_IP = 3;
		
		public final String mServerIp;
		public final String mServerPort;
		public final int mNACState;
		
		public ServerInfo(String ip, String port, int nac)
		{
			mServerIp = ip;
			mServerPort = port;
			mNACState = nac;
		}
		
	}
	
	
   private static ServerSwitchManager _instance;
   private ServerSwitchManager()
    {
   	SharedPreferences sps = AppUtils.getAppSharedPreferences();
    	if (null != sps)
        {
            // The stored index is used as is; with nothing stored the release default is kept.
            mCurServer = sps.getInt(SharedPreferences_ServerSwitchManager, mCurServer);
            switchServer(mCurServer);
        }
    }
   /**
    * Synchronized so concurrent first calls build one instance, which reads preferences only once.
    */
   public static synchronized ServerSwitchManager getInstance() {
        if (_instance == null) {
            _instance = new ServerSwitchManager();
        }
        return _instance;
    }

   public ServerInfo getServerInfo()
   {
	   ServerInfo info;
	  
	   switch(mCurServer)
	   {
	   case Server_Release:
		     // The release server is the one NACManager chooses: domain, server list or fixed IP.
		     info = NACManager.getInstance().getServer();
		     break;
	   case Server_PreRelease:
		   info = mPrereleaseInfo;
		   break;
	   case Server_Debug:
		   info = mDebugInfo;
		   break;
	   // Any index outside 0 to 2 gets the debug entry.
	   default:
		   info = mDebugInfo;
		   break;
           
	   }
	   
	   return info;
   }
   
   
   public void switchServer(int server)
   {
	   if(mCurServer != server)
	   {
		// An out-of-range request is coerced to release, e.g. switchServer(5) stores 0.
		if (server < ServerSwitchManager.Server_Release
			|| server > ServerSwitchManager.Server_Debug)
		{
			server = ServerSwitchManager.Server_Release;
		}
		mCurServer = server;
		
		// If persisting throws, the error is only printed and the in-memory index stays changed.
		try
		{
			SharedPreferences.Editor edit = AppUtils.getAppSharedPreferences().edit();
			edit.putInt(SharedPreferences_ServerSwitchManager, mCurServer);
			edit.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	   }
   }
   
   public boolean switchEnable()
   {
   	// Switching is enabled when the config value is 1, which is also the default when the key is
   	// unset.
   	int sb =AppConfig.getConfig("server_switch_white_list", 1);
   	return  sb == 1;
   }
   
   public int getCurServer()
   {
	   return mCurServer;
   }

}
