/*
 * Looks up a channel string. It tries the asset file channel.ini first, then property.properties
 * on the class path, and finally a built-in default map. Each properties file is loaded once into
 * a static field and reused by later calls.
 */
package com.tencent.videopioneer.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ChannelReader {
	private static Properties fileProperties;
	private static Properties assetProperties;
	private static Map defaultChannels;
	/**
	 * Set to false only after the class-path lookup has run; from then on channel.ini is never
	 * tried again.
	 */
	private static boolean firstLookup = true;
	
	private static String readFileChannel(String defaultChannel, Context context) {
		if (fileProperties == null) {
			if (defaultChannels == null) {
			     defaultChannels = new HashMap();
			     defaultChannels.put("CHANNEL", "sailfish");
			
			}	
			
			try {
				ClassLoader loader = ChannelReader.class.getClassLoader();
				InputStream inputStream = loader.getResourceAsStream("property.properties");
				if (inputStream != null) {
					fileProperties = new Properties();
					fileProperties.load(inputStream);
					inputStream.close();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		String channel = null;
		// This source is checked only for the uppercase key; a lowercase key is not looked up
		// here.
		if (fileProperties != null) channel = fileProperties.getProperty("CHANNEL");
		
		if (channel == null) {
			channel = (String) defaultChannels.get("CHANNEL");
			if (channel == null) {
				channel = (String) defaultChannels.get("channel");
			}
		}
		
		
		if (channel != null) {
			return channel;
		} else {
			return defaultChannel;
		}
		
	}
	
	
	private static String readAssetChannel(String defaultChannel, Context context) throws IOException {
		
		if (assetProperties == null) {
			if (defaultChannels == null) {
			     defaultChannels = new HashMap();
			     defaultChannels.put("CHANNEL", "sailfish");
			}
			
			// open throws IOException when channel.ini is absent. The exception reaches
			// getChannel, and assetProperties stays null, so the next call retries while
			// firstLookup is still true.
			InputStream inputStream = context.getResources().getAssets().open("channel.ini");
			if (inputStream != null) {
				assetProperties = new Properties();
				assetProperties.load(inputStream);
				inputStream.close();
			}
		}
		
		String channel = null;
		if (assetProperties != null) {
			channel = assetProperties.getProperty("CHANNEL");
			// Unlike the class-path file, the asset file is also checked for a lowercase key.
			if (channel == null) {
				channel = assetProperties.getProperty("channel");
			}
		}
		
		if (channel == null) {
			channel = (String) defaultChannels.get("CHANNEL");
		}
		
		
		if (channel != null) {
			return channel;
		} else {
			return defaultChannel;
		}
	}
	
	/**
	 * 
	 * 获得渠道号
	 * 先从channel.ini获取，如果读取失败，则从APK包的property.properties文件里获取。
	 */
	public static String getChannel(Context context) {
		// Example: if channel.ini holds CHANNEL=x, x is returned and firstLookup stays true, so
		// every later call answers from the cached asset properties.
		if (firstLookup) {
			try {
				return readAssetChannel("", context);
			} catch (IOException e) {
			}
		}

		String channel = "";
		try {
			channel = readFileChannel("", context);
			firstLookup = false;
		} catch (Exception e) {
			channel = "";
		}
		return channel;
	}
	
	
	
}
