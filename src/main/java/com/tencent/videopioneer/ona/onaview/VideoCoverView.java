/*
 * Shows a recommended video's cover: the image, the duration, and either a comment count or the
 * creator's avatar, name and V+ badge when the creator's usrType is 1. setData stores the item for
 * onClick to read later. Clicks on the avatar, name or badge open the creator's page, unless the
 * shared player is buffering this same video. The view also carries a video type, which is
 * returned through IVideoType.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularBorderImageView;
import com.tencent.videopioneer.views.SquareImageView;

public class VideoCoverView extends RelativeLayout implements View.OnClickListener,IVideoType{
	
	private Context mContext;
	private View mRootView;
	public SquareImageView mVideoIcon;
	private TextView mDurationTV;
	private TextView mCommentTV; 
	private SquareImageView mVideoMask;
	/**
	 * Defaults to 0 until setVideoType is called.
	 */
	public int mVideoType = 0;
	
	private CircularBorderImageView mCircleHeadIV;
	private TextView mAlbumNameTV;
	private RmdVideoItem mRmdVideoItem;
	private ImageView mVplusIcon;
	private boolean isCreatorVplus;
	
	
	public VideoCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public VideoCoverView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	
	private void init(){
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.video_cover_view_layout, this);
		mVideoIcon = (SquareImageView) mRootView.findViewById(R.id.video_icon);
		mCommentTV = (TextView) mRootView.findViewById(R.id.comment_num);
		mDurationTV = (TextView) mRootView.findViewById(R.id.hot_video_duration);
		mVideoMask = (SquareImageView) mRootView.findViewById(R.id.video_bg_mask);
		mCircleHeadIV = (CircularBorderImageView) mRootView.findViewById(R.id.userHeadView);
		mAlbumNameTV = (TextView) mRootView.findViewById(R.id.tv_video_coverview_title);
		mVplusIcon = (ImageView)mRootView.findViewById(R.id.iv_video_coverview_vplus);
		mVplusIcon.setOnClickListener(this);
		mCircleHeadIV.setOnClickListener(this);
		mAlbumNameTV.setOnClickListener(this);
	}
	
	public void setData(RmdVideoItem item,int position){
		// A null item changes nothing, so the previous item and its views stay as they were.
		if (null!=item) {
			mRmdVideoItem = item;
			setTag(item.id);
			if (!TextUtils.isEmpty(item.imageUrl)) {
				ImageLoaderUtils.displayWithOptions(item.imageUrl, mVideoIcon, HotItemView.options);
			} else {
				// Cancelling the pending load and clearing the drawable keeps a reused view from
				// showing, or later receiving, the previous video's cover.
				ImageLoader.getInstance().cancelDisplayTask(mVideoIcon);
				mVideoIcon.setImageDrawable(null);
			}
			// The creator branch needs non-null creator info, a non-empty usrId and usrType 1. In
			// that branch the comment count is always hidden.
			if (null!=item.stCreatorInfo && !TextUtils.isEmpty(item.stCreatorInfo.usrId) && item.stCreatorInfo.usrType==1) {
				ImageLoader.getInstance().displayImage(item.stCreatorInfo.url, mCircleHeadIV,HotItemView.tag_options);
				mAlbumNameTV.setText(item.stCreatorInfo.name);
				mCircleHeadIV.setVisibility(VISIBLE);
				mAlbumNameTV.setVisibility(VISIBLE);
				mVplusIcon.setVisibility(VISIBLE);
				isCreatorVplus = true;
				mCommentTV.setVisibility(GONE);
				
			}else{
				mCircleHeadIV.setVisibility(GONE);
				mAlbumNameTV.setVisibility(GONE);
				mVplusIcon.setVisibility(GONE);
				isCreatorVplus = false;
				// The count appears only when above zero; formatPlayCount's text gets "评"
				// appended.
				if (null!=item.vidItemExtInfo && item.vidItemExtInfo.commentNum > 0l) {
					mCommentTV.setVisibility(VISIBLE);
					mCommentTV.setText(StringUtils.formatPlayCount(item.vidItemExtInfo.commentNum) + "评");
				}else{
					mCommentTV.setVisibility(GONE);
				}
			}
			
			// An empty timeDesc hides the duration label instead of leaving old text.
			if (!TextUtils.isEmpty(item.timeDesc)) {
				mDurationTV.setText(item.timeDesc);
				mDurationTV.setVisibility(VISIBLE);
				
			}else{
				mDurationTV.setVisibility(GONE);
			}
		}
	};
	
	@Override
	public int getVideoType() {
		return mVideoType;
	}
	
	public void setVideoType(int type){
		mVideoType = type;
	}
	
	/**
	 * Passes the same flag to both square image views, the cover and its mask.
	 */
	public void setFromDetailPage(boolean is){
		if (mVideoIcon != null) {
			mVideoIcon.setFromDetailPage(is);
		}
		if (mVideoMask != null) {
			mVideoMask.setFromDetailPage(is);
		}
	}
	
	/**
	 * Hides only the creator views; it does not reset isCreatorVplus or show the comment count.
	 */
	public void hiddenVPlusIcon(){
		mCircleHeadIV.setVisibility(GONE);
		mAlbumNameTV.setVisibility(GONE);
		mVplusIcon.setVisibility(GONE);
	}
	
	/**
	 * 点击跳转到用户所在页面
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.userHeadView:
		case R.id.iv_video_coverview_vplus:
		case R.id.tv_video_coverview_title:
			// Ignores the click while the shared player is buffering a page whose id matches this
			// video's id.
			if ((mRmdVideoItem != null) && (SimplePlayer.getInstance()
					.isBuffering())
					&& TextUtils.equals(SimplePlayer.getInstance()
							.getPageId(), mRmdVideoItem.getId())) {
				// 当前窗口正在缓冲，不能切换
				break;
			}
			// Checks usrType on the stored item again. The jump passes usrId, name and "7", the
			// same type value that TLTagView treats as a V+ tag.
			if (null!=mRmdVideoItem && null!=mRmdVideoItem.stCreatorInfo && mRmdVideoItem.stCreatorInfo.usrType == 1) {
				//跳转到V+页面
				JumpUrlUtils.startAction("secondclassification", mContext,
						new String[] { mRmdVideoItem.stCreatorInfo.usrId, mRmdVideoItem.stCreatorInfo.name,
								"7" });
			}
			break;
		}
	}
	
	
}
