package com.tencent.videopioneer.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * @Description:
 * 获取渠道号
 */
@Deprecated
public class ChannelUtil {

	public static final String CHANNEL = "CHANNEL";
	public static final String CHANNEL_OLD = "channel";

	private static boolean isNew = true;
	private static Properties properties;
	private static Properties oldproperties;
	private static Map<String, String> builtInProperties;

	/**
	 * Fallback reader that tries property.properties on the class path, then the built-in map, then
	 * defaultChannel. A missing file is looked up again on every call because oldproperties stays
	 * null.
	 */
	static String getOldChannel(String defaultChannel, Context context){
		String channel = null;

		String key = CHANNEL;
		    
	    if(oldproperties == null)
	    {
	    	if(builtInProperties == null){
	    		builtInProperties = new HashMap<String, String>();
	    		builtInProperties.put(key, "sailfish");
	    	}
	    	try {
				InputStream inputStream = ChannelUtil.class.getClassLoader().getResourceAsStream("property.properties");
				if(inputStream != null){
					oldproperties = new Properties();
				    oldproperties.load(inputStream);
				    inputStream.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
	    }
	    if(oldproperties != null){
	    	channel =  oldproperties.getProperty(key);
	    }
	    if(channel == null){
	    	channel = builtInProperties.get(key);
	    	if(channel == null){
	    		channel = builtInProperties.get(CHANNEL_OLD);
	    	}
	    }
	    if(channel == null){
	    	channel = defaultChannel;
	    }
	    
	    return channel;
	}
	

	/**
	 * Reads channel.ini from assets once and caches it. Lookup order is CHANNEL, then lowercase
	 * channel, then the built-in map, then defaultChannel. Throws IOException when the asset cannot
	 * be opened, which leaves properties null.
	 */
	public static String getProperty(String defaultChannel, Context context) throws IOException {
		String channel = null;
		String key = CHANNEL;
	    if(properties == null)
	    {
	    	// Filled before the asset is opened, so the map exists even when open throws.
	    	if(builtInProperties == null){
	    		builtInProperties = new HashMap<String, String>();
	    		builtInProperties.put(key, "sailfish");
	    	}
	    	InputStream inputStream = context.getResources().getAssets().open("channel.ini");
	    	if(inputStream != null){
	    		properties = new Properties();
	    		properties.load(inputStream);
	    		inputStream.close();
	    	}
	    }
	    if(properties != null){
	    	channel =  properties.getProperty(key);
	    	if(channel == null){
	    		channel = properties.getProperty(CHANNEL_OLD);
	    	}
	    }
	    if(channel == null){
	    	channel = builtInProperties.get(key);
	    }
	    if(channel == null){
	    	channel = defaultChannel;
	    }
	    
	    return channel;
	}
	
	/**
	 * Returns "" when no source yields a channel. After one failed asset read, isNew becomes false
	 * and later calls go straight to the class-path file.
	 */
	public static String getChannel(Context context) {
		String result = "";
		if(isNew){
			try {
				result = getProperty("", context);
				return result;
			} catch (IOException e) {
			}
		}
		try {
			result = getOldChannel("", context);
			isNew = false;
			return result;
		} catch (Exception e) {
			return "";
		}
	}
}
