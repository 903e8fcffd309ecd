/*
 * Manages the push registration id on devices whose manufacturer string matches. start calls
 * registerPush with the configured app id and key, then schedules RegIdTask on a single-thread
 * executor: first run after one minute, then hourly. The id and the time of its last successful
 * report live in multi-process shared preferences. A changed id from onRegIdReceived is stored and
 * reported at once, while the task re-reports once more than a day has passed. stop shuts the
 * executor down and calls unregisterPush.
 */
package com.tencent.oma.push.xiaomi;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.NetworkUtils;
import com.tencent.oma.push.PushConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RegIdManager {
	
	// lazily created singleton
	public static RegIdManager getInstance() {
	    return RegIdManagerHolder.instance;
	}
	private RegIdManager() {	        
	}
	
	private static class RegIdManagerHolder {
	    private static final RegIdManager instance = new RegIdManager();
	}
	
	/**
	 * registering becomes true only inside registerPush when both credentials are non-empty. If
	 * they are missing, a later start tries again, but an existing regIdTask prevents a second
	 * schedule.
	 */
	public synchronized void start(Context context) {
	    if(registering) {
	        Log.debug("register is already running");
	        return;
	    }
	    if(isXiaomiDevice()) {
	        this.context = context;
    	    registerPush(context);
    	    if(regIdTask == null) {
    	        // A shut-down executor rejects new tasks, so after stop a fresh one replaces it.
    	        if(scheduler.isShutdown()) {
    	            scheduler = new ScheduledThreadPoolExecutor(1);
    	        }
    	        regIdTask = scheduler.scheduleAtFixedRate(new RegIdTask(this, context),
    	                60000L, 3600000L, TimeUnit.MILLISECONDS);
    	    }
    	    Log.info("init done");
	    }
	}

	/**
	 * regIdTask is cleared on every path so the next start schedules a new task.
	 */
	public synchronized void stop(Context context) {
	    if(registering && isXiaomiDevice()) {
    	    Log.info("regid manager going to stop");
    	    scheduler.shutdown();
            unregisterPush(context);
    	    registering = false;
	    } else if(regIdTask != null) {
	        scheduler.shutdown();
	    }
	    regIdTask = null;
	}
	private boolean isXiaomiDevice() {
	    // Manufacturer is compared case-insensitively.
	    if( NetworkUtils.getManufacturer().equalsIgnoreCase("xiaomi")) {
	        return true;
	    } else {
	        Log.debug("not xiao mi device");
	        return false;
	    }
	}
	
	// reports the RegId when the last report is more than a day old
	final void reportRegIdIfDue() {
	    loadRegId();
	    // Example: never reported means lastReportTime is 0, so elapse is about now and a report
	    // runs at once. A report two hours ago gives no report.
	    long elapse = System.currentTimeMillis()-lastReportTime;
	    if (elapse > 86400000L) {
	        Log.info("RegId report trigger");
	        reportRegId();
	    } 
	}

	// load Regid from shared preference
	private void loadRegId() {
	    // Reread on every call so values committed by another process are picked up; defaults are
	    // an empty id and time 0.
	    SharedPreferences prefers = context.getSharedPreferences(".xiaomi.regid", 
                Context.MODE_MULTI_PROCESS);
	    regId = prefers.getString("xm-regid", "");
	    lastReportTime = prefers.getLong("xm-time", 0);
	}
	
	private void reportRegId() {
	    // Host comes from a system property, defaulting to one of two hosts chosen by the debug
	    // flag; the path is fixed.
	    String url = "http://"+System.getProperty("videopioneer.push.report.host", PushConfig.getDebug()?  "test.report.example":"report.example")+"/Ureport/Reportmiid"; 
	    try {
	        // The timestamp moves, in memory and in preferences, only on success, so a failed
	        // report is tried again by a later task run; IOException is logged and dropped.
	        if(sendReport(url) == true ) {
	            Log.debug("report success, update last report time");
	            lastReportTime = System.currentTimeMillis();
	            context.getSharedPreferences(".xiaomi.regid", Context.MODE_MULTI_PROCESS)
	               .edit().putLong("xm-time", lastReportTime).commit();
	        } 
	    } catch (IOException e) {
	        Log.warn("report error "+e.toString());
	    }
	}
	final void registerPush(Context context) {
	    String xiaomi_appid = PushConfig.getXiaomiAppId();
	    String xiaomi_appkey = PushConfig.getXiaomiAppKey();
	    Log.info("xiaomi appid:"+xiaomi_appid);
	    if( NetworkUtils.isEmptyString(xiaomi_appid) || NetworkUtils.isEmptyString(xiaomi_appkey) ) {
	        Log.info("xiao mi appid or appkey is null/empty");
	        return;
	    }
	    MiPushClient.a(context,xiaomi_appid, xiaomi_appkey); 
	    registering = true;
	    Log.info("issue xiao mi register request");
	}
	
	private void unregisterPush(Context context) {
	    Log.info("xiao mi unregister request");
        MiPushClient.e(context);
    }
	
	/**
	 * Not synchronized. newRegId must be non-null because equals is called on it. The context is
	 * filled in when start has not set one.
	 */
	public void onRegIdReceived(Context context, final String newRegId) {
	    if(this.context == null) {
	        Log.debug("context is null");
	        this.context = context;
	    }
	    loadRegId();
        if(newRegId.equals(regId)) {
            Log.debug("RegId intact:"+newRegId);
        } else {
            Log.info("RegId changes from old regId:"+regId+", to new regId:"+newRegId);
            regId = newRegId;
            
            //update regid in shared-preference
            context.getSharedPreferences(".xiaomi.regid", Context.MODE_MULTI_PROCESS)
                .edit().putString("xm-regid", regId).commit();
            Log.info("Going to report new Regid");
            reportRegId();
        }
    }

	/**
	 * Returns null if regId is empty or bid or deviceId is empty or "0". Only regid is
	 * URL-encoded: bid B, guid G, regId "a+b" and appver V give
	 * "appid=B&guid=G&regid=a%2Bb&appver=V".
	 */
	private String buildReportBody() {
	    if (NetworkUtils.isEmptyString(regId)) {
	        return null;
	    }
	    String bid = PushConfig.getBid();
	    if (NetworkUtils.isEmptyString(bid) || bid.equals("0")) {
	        return null;
	    }
	    String deviceId = PushConfig.getDeviceId();
	    if (NetworkUtils.isEmptyString(deviceId) || deviceId.equals("0")) {
	        return null;
	    }
	    String appver = NetworkUtils.getAppVersionName(context);
	    
	    StringBuilder body = new StringBuilder();
	    body.append("appid=");
	    body.append(bid);
	    body.append("&guid=");
	    body.append(deviceId);
	    body.append("&regid=");
	    try {
            body.append(URLEncoder.encode(regId,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            Log.warn("url encode error " + e.toString());
            return null;
        }
	    body.append("&appver="); 
	    body.append(appver);
	    Log.debug("RegId report body:[" + body.toString()+"]");
	    return body.toString();
	}
		
	/**
	 * True only for a JSON object whose numeric "code" is 0; unparsable text or a missing key logs
	 * and returns false.
	 */
	private boolean parseReportResponse(String response) {
	    Log.debug("regId report response:[" + response+"]");
	    boolean isOK = false;
	    JSONObject jsonRes=null;
	    try {
	        jsonRes = new JSONObject(response);
	        long code = jsonRes.getLong("code");
	        Log.debug("report response code:"+code);
	        if(code == 0) { 
	            isOK = true;  
	        }
	    } catch(JSONException e) {
	        Log.warn("parse json response error " + e.toString());
	    }
	        
        return isOK;
    }
	private boolean sendReport(String urlInput) throws IOException {
	    Log.debug("http request url : " + urlInput);
	    String reqBody = buildReportBody();
	    if(NetworkUtils.isEmptyString(reqBody)) {
	        Log.info("regId report body is null or empty,regid:"+regId+",appid:"
	              +PushConfig.getBid()+",guid:"+PushConfig.getDeviceId());
	        return false;
	    }
	    byte[] buffer = reqBody.getBytes(Charset.forName("UTF-8"));
	    
	    HttpURLConnection connection = (HttpURLConnection) new URL(urlInput).openConnection();
	    connection.setDoOutput(true);
        connection.setDoInput(true);
	    connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        // Length is the UTF-8 byte count, which differs from the string length for multi-byte
        // characters.
        connection.setRequestProperty("Content-Length",Integer.toString(buffer.length));
        connection.setUseCaches(false);
        
        DataOutputStream stream = null;
        InputStream response = null;
        try {
            stream = new DataOutputStream(connection.getOutputStream());
            stream.write(buffer);
            stream.flush();
            Log.debug("http response code : " + connection.getResponseCode());
            // On a non-200 status the error stream is read, and its body still goes to
            // parseReportResponse.
            if (connection.getResponseCode() == 200) {
                response = connection.getInputStream();
            } else {
                response = connection.getErrorStream();
            }
    
            String resp = "";
            if (response != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(response, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are joined without separators, which leaves a single-line JSON body
                    // intact.
                    sb.append(line);
                }
                br.close();
                resp = sb.toString();
            } else {
                Log.warn("response input stream is null");
                return false;
            }
            return parseReportResponse(resp); 
        } finally {
            if (stream != null) {
                stream.close();
            }
            connection.disconnect();
        } 
	}
	
	/**
	 * Set by registerPush on a successful request and cleared by stop.
	 */
	private boolean registering = false;
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);
    private ScheduledFuture<?> regIdTask = null;
    /**
     * -1 until loadRegId reads the stored value.
     */
    private long lastReportTime = -1L;
    private String regId = "";
    private Context context = null;
}
