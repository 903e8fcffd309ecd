/*
 * Reads the install channel off the main thread and records it both locally and with the
 * statistics SDK. startLoad keeps the context and runs ChannelLoadTask, and getChannelId returns
 * -1 until that task has run.
 */
package com.tencent.videopioneer.ona.appconfig;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.stat.StatConfig;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.util.ChannelReader;

/**
 * 渠道号管理. 异步读取安装渠道号并设置到统计SDK
 */
public class ChannelConfig {
	
	private Context context;
	private int channelId = -1;
	private volatile static ChannelConfig instance = null;
	private ChannelConfig(){}
	
	/**
	 * Uses double-checked locking; because instance is volatile, a thread never sees a half-built
	 * object.
	 */
	public static ChannelConfig getInstance(){
		if(instance == null){
			synchronized(ChannelConfig.class){
				if(instance == null){
					instance = new ChannelConfig();
				}
			}
		}
		return instance;
	}
	
	public void startLoad(Context context){
		this.context = context;
		ChannelLoadTask channelLoadTask = new ChannelLoadTask();
		channelLoadTask.execute();
	}
	
	public int getChannelId(){
		return channelId;
	}
	
	class ChannelLoadTask extends AsyncTask<Void,Void,Void>{

		@Override
		protected Void doInBackground(Void... params) {
            // 51 is kept when the channel text cannot be read or parsed as an integer, such as a
            // null or non-numeric result.
            int tempChannelId = 51;
			try{
				tempChannelId = Integer.valueOf(ChannelReader.getChannel(context));
			}catch (Exception e) {
				e.printStackTrace();
			}
			channelId = tempChannelId;
			StatConfig.setInstallChannel(String.valueOf(tempChannelId));
			Logger.info("ChannelConfig","渠道号为:"+tempChannelId);
			return null;
		}
	}
}
