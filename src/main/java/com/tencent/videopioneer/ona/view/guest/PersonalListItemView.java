/*
 * Binds one RmdVideoItem into a row with picture, title, duration label and a second text line
 * whose content depends on pageIndex. On page 1 that line shows the first recommendation reason,
 * and on page 2 it shows watch progress from WatchRecordModel. Clicking lickView registers the
 * view with the VideoAttentModel singleton and sends an option-2 request. The reply reaches
 * onLoadFinish, which may report success to itemCallback, dismisses the loading dialog and posts
 * an ItemUpdateRunnable to unregister. setPageIndex must run before SetData, or the page-specific
 * line is not filled.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoAttentModel;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionResponse;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;

//个人中心列表Item界面
public class PersonalListItemView extends RelativeLayout implements View.OnClickListener, BaseModel.IModelListener, IONAView {

	private Context context;
	private ImageView picView;
	private TextView titleView;
	private TextView recommendText;
	private TextView durationView;
	private ViewActionListener actionListener;
	/**
	 * Chooses which text SetData puts in recommendText: 1 for reasons, 2 for watch history; any
	 * other value leaves that text untouched.
	 */
	private int pageIndex;
	private RmdVideoItem item;
	/**
	 * Told of a successful option-2 reply; when null, success is silently dropped.
	 */
	private GuestActionHelper.FollowListener itemCallback;
	private DisplayImageOptions imageOptions;

	public PersonalListItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context c) {
		this.context = c;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.personal_list_item_layout, this);
		picView = (ImageView) view.findViewById(R.id.picView);
		titleView = (TextView) view.findViewById(R.id.titleView);
		recommendText = (TextView) view.findViewById(R.id.recommentText);
		durationView = (TextView) view.findViewById(R.id.duration);
		// Empty URIs, failures and in-progress loads all show the landscape default image, and
		// RGB_565 halves memory per pixel compared with ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_details_movie_landscape_default)
				.showImageOnFail(R.drawable.img_details_movie_landscape_default)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.img_details_movie_landscape_default)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置缩放模式
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void setOnActionListener(ViewActionListener listener) {
		this.actionListener = listener;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public void SetData(Object data) {
		if (data != null) {
			item = (RmdVideoItem) data;
			try {
				// Placeholder is set first so a recycled row does not show the previous picture;
				// an OutOfMemoryError while decoding it is printed and binding continues.
				picView.setImageResource(R.drawable.img_profile_video_defult);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			ImageLoaderUtils.displayWithOptions(item.imageUrl, picView, imageOptions);
			titleView.setText(item.title);
			if( pageIndex == 1 ){
				// Only the first reason is shown, wrapped in double quotes; with an empty list the
				// text keeps whatever it held before.
				if (item.richReasonList.size()>0) {
					if (TextUtils.isEmpty(item.richReasonList.get(0).content)) {
						recommendText.setText("");
					} else {
						recommendText.setText("\"" + item.richReasonList.get(0).content + "\"");
					}
				}
			} else if( pageIndex == 2 ){//历史记录
				recommendText.setVisibility(VISIBLE);
				WatchRecord mWatchRecord=null;
				// These fill vid or cid from the generic id by writing into the item object passed
				// in, so the change stays on that object after binding.
				if (item.cIdType == 1 && TextUtils.isEmpty(item.vid)) {
					item.vid = item.id;
				}
				if (item.cIdType == 2 && TextUtils.isEmpty(item.cid)) {
					item.cid = item.id;
				}
				// With a cid, the vid is looked up from WatchRecordModel by cid; without one, the
				// item's own vid is used.
				if (!TextUtils.isEmpty(item.cid)) {
					mWatchRecord = WatchRecordModel.getInstance().getWatchRecord("", item.cid, WatchRecordModel.getInstance().getVidByCid(item.cid));
				}else {
					mWatchRecord = WatchRecordModel.getInstance().getWatchRecord("", item.cid, item.vid);
				}
				Logger.verbose("WatchRecordModel_PersonalListItemView", "record：" + mWatchRecord);
				// strTime is split into minutes and seconds, e.g. 125 gives "已看到2分5秒"; a missing
				// record or a negative time shows "已观看完".
				if (mWatchRecord != null && mWatchRecord.strTime>=0) {
					int  playPositionMin = mWatchRecord.strTime/60;
					int  playPositionSecond = mWatchRecord.strTime%60;
					recommendText.setText("已看到"+playPositionMin+"分"+playPositionSecond+"秒");
				} else {
					recommendText.setText("已观看完");
				}
			}

			// GONE rather than INVISIBLE, so the label takes no space when timeDesc fails the
			// check.
			if (!StringUtils.isNullOrNullString(item.timeDesc)) {
				durationView.setVisibility(VISIBLE);
				durationView.setText(item.timeDesc);
			} else {
				durationView.setVisibility(GONE);
			}
		}
	}

	@Override
	public ArrayList getActionList() {
		return null;
	}

	@Override
	public void setThemeStyle(UIStyle style) {
	}

	/**
	 * Only the lickView id is handled; the view registers itself before the request so the model's
	 * reply reaches onLoadFinish.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lickView:
				if (item != null) {
					VideoAttentModel.getInstance().register(this);
					LoginDialog.showLoading();
					// Option 2 together with the item's operateData.bookKey; onLoadFinish checks
					// that same option before reporting success.
					VideoAttentModel.getInstance().requestAttentOption(2, item.operateData.bookKey);
				}
				break;
		}
	}

	@Override
	public void onLoadFinish(final BaseModel model, final int errCode, final boolean isSucceed, final boolean isComplete, final Object para) {
		if (model != null) {
			if (errCode != 0) {
				ToastUtils.showToast(this.context, String.valueOf(errCode), Toast.LENGTH_LONG);
			} else {
				VideoAttentOptionResponse rsp = ((VideoAttentModel) model).getResponse();
				if (rsp != null) {
					if (rsp.errCode == 0 && ((VideoAttentModel) model).getOption() == 2) {
						if (itemCallback != null) {
							itemCallback.onFollowSuccess(item);
						}
					}
				}
			}
		}
		// Runs on every path, including a null model, so the loading dialog shown in onClick is
		// always closed.
		LoginDialog.dismiss();
		// Unregistering is posted 100 ms later on this view's handler rather than done here, while
		// the model is still delivering this callback.
		this.postDelayed(new ItemUpdateRunnable(this),100);
    }
}
