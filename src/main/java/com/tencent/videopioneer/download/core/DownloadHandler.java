/*
 * Handles the manager's messages on the handler's thread. Message 101 adds a task to the plugin
 * only while no record is in state 2. Messages 100 and 102 both restart the download process, and
 * any other code is ignored.
 */
package com.tencent.videopioneer.download.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DownloadHandler extends Handler {
		DownloadHandler(DownloadRecordManager owner) {
			manager = owner;
		}

		final DownloadRecordManager manager;

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 101:
				if (DownloadRecordManager.DEBUG) {
					Log.d("panda", "MESSAGE_CREATETASK  before");
				}
				// arg1 carries the index of the record to add.
				int index = message.arg1;
				boolean isRunning = false;
				int count = manager.records.size();
				for (int i = 0; i < count; i++) {
					DownloadRecord task = (DownloadRecord) manager.records.get(i);
					// State 2 counts as a running record; one such record is enough to cancel the
					// add.
					if (task.state == 2){
						isRunning = true;
						break;
					}
				}
				if (!isRunning) {
					if (DownloadRecordManager.DEBUG) {
						Log.d("panda", "MESSAGE_CREATETASK  after ---> addTaskToPlugin");
					}
					// The null argument is passed as it stands; with no running record, the record
					// at index is handed on.
					manager.addTaskToPlugin(index, null);
				} else {
					return;
				}
				break;
			case 100:
				if (DownloadRecordManager.DEBUG) {
					Log.d("panda", "MESSAGE_START_TASK  --------> startDownloadProcess");
				}
				manager.startDownloadProcess();
				break;
			case 102:
				if (DownloadRecordManager.DEBUG) {
					Log.d("panda", "MESSAGE_TASK_EXIT_PLUGIN");
				}
				manager.startDownloadProcess();
				break;
			default:
				break;
			}
		}
	}
