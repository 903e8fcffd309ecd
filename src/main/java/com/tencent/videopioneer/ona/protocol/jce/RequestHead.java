/*
 * Encodes the head of a request as seven Jce fields. requestId, cmdId and appId are required when
 * read. guid, qua, the token list and logReport are optional, and each is left out when null.
 * Static single instances serve as decoder templates for the struct and list tags.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Head of every request: ids, the client (qua), the login tokens and the page log.
 */
public final class RequestHead extends JceStruct {

	public int requestId = 0;

	public int cmdId = 0;

	public String appId = "";

	public String guid = "";

	public QUA qua = null;

	/** LoginToken list */
	public ArrayList token = null;

	public LogReport logReport = null;

	public RequestHead() {
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(requestId, 0);
		jceOutputStream.write(cmdId, 1);
		// appId is written without a null check, unlike guid, and readFrom requires tag 2, so it
		// must never be null here.
		jceOutputStream.write(appId, 2);
		if (guid != null) {
			jceOutputStream.write(guid, 3);
		}
		if (qua != null) {
			jceOutputStream.write(qua, 4);
		}
		if (token != null) {
			jceOutputStream.write(token, 5);
		}
		if (logReport != null) {
			jceOutputStream.write(logReport, 6);
		}
	}

	static QUA cache_qua = new QUA();
	static ArrayList cache_token = new ArrayList();
	static {
		// One LoginToken template makes tag 5 decode as a list of LoginToken.
		cache_token.add(new LoginToken());
	}
	static LogReport cache_logReport = new LogReport();

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		requestId = jceInputStream.read(requestId, 0, true);
		cmdId = jceInputStream.read(cmdId, 1, true);
		appId = jceInputStream.readString(2, true);
		guid = jceInputStream.readString(3, false);
		qua = (QUA) jceInputStream.read(cache_qua, 4, false);
		// The decoded list replaces the field; cache_token itself stays the shared template.
		token = jceInputStream.read(cache_token, 5, false);
		logReport = (LogReport) jceInputStream.read(cache_logReport, 6, false);
	}
}
