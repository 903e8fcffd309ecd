package com.tencent.videopioneer.download.core;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.io.Serializable;

/**
 * One offline download of the user, as DownloadRecordManager lists and saves it. state: 0 waiting,
 * 1 waiting for a network that allows it, 2 downloading, 3 paused, 4 complete. recordId is the
 * engine's id of the task ("" before it has one); sizes are in bytes, progress is the speed in
 * KB/s that the engine reports.
 */
public class DownloadRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	public String vid;
	public String cid;
	public String title;
	public String desc;
	public String imageUrl;
	public String timeDesc;
	public RmdVideoItem videoItem;
	public String formatName;
	public long totalSize;
	public long downloadedSize;
	public int progress;
	public int state;
	public String recordId = "";
	public String savePath;
	public boolean checked;
	public boolean done;
}
