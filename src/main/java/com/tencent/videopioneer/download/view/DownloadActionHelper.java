/*
 * Chooses cache-button icons for a recommended video and handles a download tap in two stages.
 * onDownloadClick turns away items with a download flag of 0 or an existing record. Otherwise it
 * shows the storage or definition dialog and, if no storage dialog appeared, registers the
 * listener on an AlbumDownloadModel and requests the single vid. addToDownloadQueue takes that
 * model's result, unregisters the listener, adds its items as records and decides whether to
 * toast. The two calls share storageDialogShown on the single instance.
 */
package com.tencent.videopioneer.download.view;

import android.content.Context;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.AlbumDownloadModel;
import com.tencent.videopioneer.download.core.DownloadRecord;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.dialog.ToastUtil;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.MoreFloatLayerDialog;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;

public class DownloadActionHelper {

	public static DownloadActionHelper getInstance() {
		if (instance == null) {
			synchronized (DownloadRecordManager.class) {
				instance = new DownloadActionHelper();
			}
		}
		return instance;
	}

	private static DownloadActionHelper instance;

	public int getNormalCacheIcon(RmdVideoItem item) {
	    if (item == null || item.download == 0) {
	    	return R.drawable.btn_cache_forbid;
	    } else {
	    	return R.drawable.btn_popup_cache_nor;
	    }
	}
	
	public int getCacheIcon(RmdVideoItem item) {
	    if (item == null || item.download == 0) {
	    	return R.drawable.btn_cache_forbid;
	    } else {
	    	return R.drawable.btn_cache_s;
	    }
	}
	
	public int getCacheStateIcon(RmdVideoItem item, String vid) {
	    boolean forbidden = (item == null || item.download == 0);
		// A null item gives 0 (no resource), while an item with a download flag of 0 gets the
		// forbidden icon.
		int icon = item != null ? R.drawable.btn_cache_forbid : 0;
		
		if (!forbidden) {
			// Record states 0 to 3 show the caching icon, 4 shows the finished icon, and any other
			// state shows the plain cache icon.
			switch (DownloadRecordManager.getInstance().getRecordState(vid)) {
			case 0:
			case 1:
			case 2:
			case 3:
				icon = R.drawable.ic_caching_s;
				break;				
			case 4:
				icon = R.drawable.ic_cache_succeed_s;
				break;
			default:
				icon = R.drawable.btn_cache_s;	
				break;
			}
		}
		return icon;
    }
	
	/**
	 * True after onDownloadClick showed the storage dialog or after showChangeDefinitionDialog
	 * returned false; it suppresses the success toast and is reset only after a non-empty add.
	 */
	private boolean storageDialogShown;
	
	public void onDownloadClick(Context context, RmdVideoItem item, MoreFloatLayerDialog moreDialog, AlbumDownloadModel model, BaseModel.IModelListener listener) {
		if(item != null && item.download == 0) {
			ToastUtil.showToast(500, "版权限制，该视频无法下载");
			if (moreDialog != null) {
				moreDialog.cancel();
			}
		} else if (item != null && DownloadRecordManager.getInstance().findRecordByVid(item.getVid()) != null){
			DownloadRecord record = DownloadRecordManager.getInstance().findRecordByVid(item.getVid());
			if (record != null && record.state == 4) {
				ToastUtil.showToast(500, "该视频已缓冲");
		    } else {
				ToastUtil.showToast(500, "该视频已在缓冲队列");
			}
			if (moreDialog != null) {
				moreDialog.cancel();
			}
		} else {
			CommonActivity act = ((CommonActivity)context);
			boolean storageShown = act.showStorageDialog();
			storageDialogShown = storageShown;
			if (!storageShown) {
				storageDialogShown = !act.showChangeDefinitionDialog(act);
			}
			// Only a shown storage dialog blocks the request; the definition dialog's result
			// affects just the later toast.
			if (item != null && !storageShown) {
				if (model == null) {
					model = new AlbumDownloadModel();
				}
				model.register(listener);
				ArrayList<String> vids = new ArrayList<String>(1);
				vids.add(item.getVid());
				model.startRequest(0, vids, "", UpdateManager.getInstance(context).getChannelId());
			}
			if (moreDialog != null) {
				moreDialog.cancel();
			}
		}
	}

	public void addToDownloadQueue(Context context, BaseModel model, AlbumDownloadModel albumModel, RmdVideoItem item,
			BaseModel.IModelListener completionListener) {
		// Results from any other model type are ignored.
		if (model instanceof AlbumDownloadModel) {
			if (albumModel != null) {
				albumModel.unregister(completionListener);
			    albumModel.updateFirstItem(item);		
			}
			
			if (albumModel != null && albumModel.getItems().size() > 0) {
				DownloadRecordManager.getInstance().addRecords(albumModel.getItems());
				// On Wi-Fi, or with the flag set, this is true without asking; otherwise it is the
				// return value of showChangeDownloadWifiDialog, so on mobile data a false return
				// skips the toast.
				boolean dialogVisible = (!ImageLoaderUtils.NetRequestHolder.isWifiConnected(context) && !storageDialogShown) ? ((CommonActivity) context).showChangeDownloadWifiDialog() : true;
				if (!storageDialogShown && dialogVisible) {
					ToastUtil.showToast(500, "已加入缓冲列表,可在个人中心查看");
				}
				storageDialogShown = false;
			} else {
			    // An empty result toasts only when the network is down; with a network and no
			    // items, nothing is shown.
			    if (context != null && ! NetworkUtil.isNetworkAvailable(context)) {
					ToastUtil.showToast(500, "网络未连接,请检查网络后重试");
				}
			}
		}
	}	
}
