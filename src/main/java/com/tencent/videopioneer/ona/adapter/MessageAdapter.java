/*
 * Shows a list of reminder messages, one inflated row per message. Each row gets an avatar, an
 * optional video cover, a name, a time, the message text and an optional quoted parent comment.
 * The list is replaced as a whole through setData, which also refreshes the list. Taps on the
 * avatar or name open the sender's guest page by actor id. Taps on the other parts go through the
 * static parseMsgClick, which chooses a destination screen from the message type and needs only a
 * context, not an adapter instance.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.FeedDetailActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.protocol.feed.RemindMsg;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

/**
 * 消息提醒列表的适配器
 */
public class MessageAdapter extends BaseAdapter {
	// type
	public static final int TYPE_CM_REPLY = 1; // 回复评论
	public static final int TYPE_CM_UP = 2; // 点赞
	public static final int TYPE_FRD_IN = 3; // 加入朋友圈
	public static final int TYPE_FRD_WATCH = 4; // 朋友看本视频
	public static final int TYPE_FEED_REPLY = 5; // 回复说
	public static final int TYPE_FEED_REPLY_CM = 6; // 说回复我评论

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<RemindMsg> mMsgList;
	private DisplayImageOptions options;
	private DisplayImageOptions headOptions;


	public MessageAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		// Cover images show fixed drawables when the URL is empty or loading fails, and are cached
		// in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
		// headOptions below is the same except that it falls back to the default user image.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.aio_image_default).showImageOnFail(R.drawable.aio_image_fail)
				.resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

		headOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_user_image)
				.showImageOnFail(R.drawable.default_user_image).resetViewBeforeLoading(true).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	public void setData(ArrayList<RemindMsg> datas, boolean hasNext) {

		// The adapter keeps the caller's list reference rather than a copy, so later edits to that
		// list appear only after another notify.
		mMsgList = datas;

		notifyDataSetChanged();
	}

	public int getCount() {
		// Before setData is called, or after it is given null, the list shows zero rows.
		return mMsgList != null ? mMsgList.size() : 0;
	}

	public RemindMsg getItem(int position) {
		// Returns null with no list; otherwise the position must be within the list or get throws.
		return mMsgList != null ? mMsgList.get(position) : null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// 总是整个view刷新, 不支持复用
	@Override
	public int getItemViewType(int position) {
		// The list passes positions from 0 to getCount()-1, so every displayed row reports type 0.
		return (position == mMsgList.size()) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must be larger than any value getItemViewType returns, which here is 0 or 1.
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated whenever there is no view or no tag. The holder is not attached
		// with setTag in this method. Inflating with a null parent means the layout root's layout
		// params are not applied.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.item_dynamic_msg, null);
			holder = new ViewHolder();

			holder.headerView = (CircularImageView) convertView.findViewById(R.id.head_view_img);
			holder.imgView = (ImageView) convertView.findViewById(R.id.iv_video_cover);
			holder.nickView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.orgLayout = convertView.findViewById(R.id.org_layout);
			// The quoted-comment text and video name are looked up inside orgLayout so they toggle
			// together with it.
			holder.orgContentView = (TextView) holder.orgLayout.findViewById(R.id.tv_org_content);
			holder.videoName = (TextView) holder.orgLayout.findViewById(R.id.tv_video_name);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RemindMsg msg = getItem(position);
		if (msg != null) {
			ImageLoader.getInstance().displayImage(msg.person.faceImageUrl, holder.headerView, headOptions);

			// Friend-join messages use INVISIBLE, which keeps the cover's space in the row, and
			// drop the listener so the blank area does nothing.
			if (TYPE_FRD_IN == msg.type) {
				// 加入朋友圈的消息不显示视频封面
				holder.imgView.setVisibility(View.INVISIBLE);
				holder.imgView.setOnClickListener(null);
			} else {
				ImageLoader.getInstance().displayImage(msg.imgUrl, holder.imgView, options);
				// The listener carries the message, so a tap on the cover is routed through
				// parseMsgClick by type.
				holder.imgView.setOnClickListener(new MyClickListener(0L, msg));
				holder.imgView.setVisibility(View.VISIBLE);
			}
			holder.nickView.setText(msg.person.actorName);
			holder.contentView.setText(msg.comment);
			holder.timeView.setText(AppUtils.changeTimeToDesc(msg.time));
			// The quoted block appears only when parentCmt is non-empty. GONE removes its space
			// entirely.
			if (!TextUtils.isEmpty(msg.parentCmt)) {
				holder.orgLayout.setVisibility(View.VISIBLE);
				holder.orgContentView.setText(msg.parentCmt);
				holder.videoName.setText("来自  " + msg.videoTitle);
			} else {
				holder.orgLayout.setVisibility(View.GONE);
			}

			// The avatar and name listeners get the actor id with no message, so onClick takes the
			// guest-page branch. The remaining views get the message instead.
			holder.headerView.setOnClickListener(new MyClickListener(msg.person.actorId, null));
			holder.nickView.setOnClickListener(new MyClickListener(msg.person.actorId, null));
			holder.orgLayout.setOnClickListener(new MyClickListener(0L, msg));
			holder.timeView.setOnClickListener(new MyClickListener(0L, msg));
			holder.contentView.setOnClickListener(new MyClickListener(0L, msg));
		}

		return convertView;
	}

	private class ViewHolder {
		public CircularImageView headerView;
		public ImageView imgView;
		public TextView nickView;
		public TextView timeView;
		public TextView contentView;
		public View orgLayout;
		public TextView orgContentView;
		public TextView videoName;
	}

	/**
	 * Holds either a message or a user id. A message takes precedence over the id.
	 */
	private class MyClickListener implements View.OnClickListener {
		private long mUin;
		private RemindMsg mRemindMsg;

		public MyClickListener(long uin, RemindMsg remindMsg) {
			mUin = uin;
			mRemindMsg = remindMsg;
		}

		@Override
		public void onClick(View v) {
			if (mRemindMsg != null) {
				parseMsgClick(mContext, mRemindMsg, false);
			} else if (mUin > 0) {
				Action action = new Action();
				// %d writes the long id into the guest page URL, so an id of 12345 ends the URL
				// with personId=12345.
				action.url = String.format("txvp://v.qq.com/GuestPageActivity?personId=%d", mUin);
				ActionManager.doAction(action, mContext);
			}
		}

	}

	// 全局处理动态消息的点击
	public static void parseMsgClick(Context context, RemindMsg msg, boolean isNew) {
		// A null message is ignored.
		if (null == msg) {
			return;
		}

		// 解析跳转页面
		switch (msg.type) {
		// A friend-join message opens the guest page of the message's sender.
		case TYPE_FRD_IN:
			// 打开对应的用户详情页
			Action action = new Action();
			action.url = String.format("txvp://v.qq.com/GuestPageActivity?personId=%d", msg.person.actorId);
			ActionManager.doAction(action, context);
			break;
		// These three types fall through to one branch that builds a VideoInfo from detailKey and
		// opens the video detail screen.
		case TYPE_FRD_WATCH:
		case TYPE_CM_UP:
		case TYPE_CM_REPLY:
			// 打开视频详情页
			VideoInfo videoInfo = VideoInfo.fromVideoDetailKey(msg.detailKey);
			VideoDetailActivityNew.startActivity(context, videoInfo);
			break;
		// Both feed reply types open the feed detail screen for feedId.
		case TYPE_FEED_REPLY:
		case TYPE_FEED_REPLY_CM:
			// 到说详情页
			FeedDetailActivity.startActivity(context, msg.feedId);
			break;
		// Unknown types are ignored.
		default:
			break;
		}

	}

}
