/*
 * Process-wide singleton that follows or unfollows a video key and mirrors the result in an
 * in-memory set of followed keys. requestAttentOption sends one request at a time, tracked by
 * pendingRequestId. The reply handler applies the request's option to attentKeys only when the
 * server's errCode is 0, stores the response, and tells the UI with the original request attached.
 * A successful logout clears the set.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentItem;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionRequest;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VideoAttentModel extends BaseModel implements LoginManager.ILoginManagerListener, IProtocolListener{
	/**
	 * Every call on this set is synchronized, because reply handling and logout both change it.
	 */
	private Set attentKeys;
	private static VideoAttentModel instance;
	private int pendingRequestId = -1;
    private VideoAttentOptionResponse response;
	private int option;
	
	static{
		// Created in a static initializer, so the instance exists, and is registered as a login
		// listener, as soon as the class loads.
		instance = new VideoAttentModel();
	}
	
	public static VideoAttentModel getInstance(){
		return instance;
	}

	private VideoAttentModel() {
		registerLoginListener();
		attentKeys = Collections.synchronizedSet(new HashSet());
	}

    public VideoAttentOptionResponse getResponse() {
        return response;
    }

	public int getOption() {
		return option;
	}

	/**
	 * Calls made while a request is pending are dropped, not queued; the check and the send both
	 * happen under the object's lock.
	 */
	public void requestAttentOption(int option, String key) {
		synchronized (this) {
			if (pendingRequestId == -1) {
				sendAttentRequest(option, key);
			}
		}
	}

	private JceStruct buildAttentRequest(int option, String key) {
		VideoAttentOptionRequest request = null;
		// Returns null for an empty key, and sendAttentRequest passes that null on unchanged.
		if (!TextUtils.isEmpty(key)) {
			ArrayList attentKeyList = new ArrayList();
			VideoAttentItem item = new VideoAttentItem();
			item.poster = new Poster();
			item.attentKey = key;
			attentKeyList.add(item);
			// The int option is narrowed to a byte, e.g. 1 stays 1 and 257 becomes 1.
			request = new VideoAttentOptionRequest(
					attentKeyList, new Integer(option).byteValue());
		}
		return request;
	}

	protected int sendAttentRequest(int operated, String key) {
		int requestId;
		// Returns the pending id instead of sending again when a request is already in flight.
		if (pendingRequestId != -1) {
			requestId = pendingRequestId;
		} else {
			requestId = pendingRequestId = ProtocolManager.createRequestId();
			JceStruct request = buildAttentRequest(operated, key);
			// Records the last sent operation for getOption before any reply arrives.
			option = operated;
			ProtocolManager.getInstance().sendRequest(pendingRequestId,
					request, this);
			requestId = pendingRequestId;
		}
		return requestId;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct req, JceStruct resp) {
		// Replies with any other id are ignored.
		if (pendingRequestId == requestId) {
			int error = 0;
			pendingRequestId = -1;			
			if (0 == errCode && resp != null) {
                response = (VideoAttentOptionResponse)resp;
				error = response.errCode;				
				if (response.errCode == 0) {
					// The keys come from the request that was sent, not from the response.
					VideoAttentOptionRequest r = (VideoAttentOptionRequest) req;
					// option 1 adds the keys, option 2 removes them
					if (r.option == 1){
						if (r.attentKeyList != null) {
							Iterator iter = r.attentKeyList.iterator();
							while (iter.hasNext()) {
								VideoAttentItem item = (VideoAttentItem) iter
										.next();
								attentKeys.add(item.attentKey);
							}
						}
					}
					else if (r.option == 2){
						if (r.attentKeyList != null) {
							Iterator iter = r.attentKeyList.iterator();
							while (iter.hasNext()) {
								VideoAttentItem item = (VideoAttentItem) iter
										.next();
								attentKeys.remove(item.attentKey);
							}
						}
					}
					// Each matching reply notifies the UI once, with the server's errCode or the
					// transport errCode, and with the original request.
					sendMessageToUI(this, error, true, false, req);
				} else {
					sendMessageToUI(this, error, true, false, req);
				}
			} else {
				sendMessageToUI(this, errCode, true, false, req);
			}
		}
	}

	private void registerLoginListener(){
		LoginManager.getInstance().register(this);
	}
	
	@Override
	public void onLoginFinish(boolean success, int loginType, int errCode) {
	}

	@Override
	public void onLogoutFinish(boolean success, int loginType, int errCode) {
		// Only a successful logout with code 0 clears the followed keys; a failed one keeps them.
		if (errCode == 0 && success) {
			attentKeys.clear();
		}
	}

	@Override
	public void onLoginCancel(int loginType) {
	}
}
