/*
 * Shows one comment with its author's avatar, nickname, text and praise counter, and beneath it a
 * stack of reply rows built from the comment's child comments. SetData unwraps the bound item,
 * fills the header, and reuses or creates CommentRepRepView rows in the reply container;
 * setOnActionListener pushes the same listener into each of those rows. Taps on the header and on
 * the praise area become Action objects sent to the ViewActionListener along with the current
 * CommentWrapper. A tap on the avatar builds a guest-page URL that is handed to ActionManager. The
 * wrapper's praised flag is shared state: it is read on each bind and set by the praise tap.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import android.util.Log;
import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonTextView;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.utils.StringFormatUtils;
import com.tencent.videopioneer.views.CircularImageView;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 评论回复列表View
 */
public class CommentitemRepView extends RelativeLayout implements IONAView{

	/**
	 * The item from the last SetData. Click handlers read this field when they fire, so they act
	 * on the current binding, not on the one they were created under.
	 */
	private CommentWrapper mCommentWrapper;
	
	/**
	 * Holds the reply rows. addRepView reuses its children across binds and trims them to the
	 * reply count.
	 */
	private LinearLayout mRepLinearLayout;
	
	private CircularImageView mUserImageView;
	
	private TextView mUserNameView;
	
	private TextView mTimeView;
	
	private RelativeLayout mTopLayout;
		
	private EmoticonTextView mCommentContentView;
	
	
	private LinearLayout mUpLayout;
	
	/**点赞图标*/
	private ImageView mUpImageView;
	
	/**点赞区域*/
	private TextView mPraiseView;
	
	/**
	 * The praise count's original text colours, captured at inflate time, so that rebinding an
	 * unpraised comment can undo the red set for a praised one.
	 */
	private ColorStateList mPraiseDefaultColors;
	
	/**点赞或回复 时候的动画View*/
	private ActionAnimView mActionAnimView;
	
	/**评论监听器*/
	private ViewActionListener mActionListener;
	
	/**用户头像获取相关*/
	private DisplayImageOptions options;
	
	private Context mContext;
	
	 /**
	  * One instance is shared by every bind. Tapping the header reports a reply action for the
	  * current wrapper and passes the header view; nothing happens until both a listener and data
	  * are present.
	  */
	 OnClickListener repViewOnClickListener = new OnClickListener() {
			
		@Override
		public void onClick(View arg0) {			
			Action action = new Action();
			action.preReadType = 256;//回复
			if (mActionListener != null && mCommentWrapper != null) {
				mActionListener.onViewActionClick(action, mTopLayout, mCommentWrapper);
			}			
		}
	};
	
	public CommentitemRepView(Context context) {
		super(context);
		initView(context);
	}


	public CommentitemRepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommentitemRepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	/**初始化布局*/
	private void initView(Context context){
		mContext = context;
		// Inflating with this view as the root attaches the layout's children directly, so the
		// lookups below search this view's own tree.
		View view = LayoutInflater.from(mContext).inflate(R.layout.comment_rep_item_layout, CommentitemRepView.this);	
		mUserImageView = (CircularImageView)view.findViewById(R.id.rep_user_image);
		mUserNameView = (TextView)view.findViewById(R.id.rep_user_name);
		mTopLayout = (RelativeLayout) view.findViewById(R.id.rep_top_view);
		mTimeView = (TextView) view.findViewById(R.id.rep_time_view);
		mCommentContentView = (EmoticonTextView)view.findViewById(R.id.rep_comment_content);
		mPraiseView = (TextView) view.findViewById(R.id.praise_view);		
		mPraiseDefaultColors = mPraiseView.getTextColors();
		mUpImageView = (ImageView) view.findViewById(R.id.img_up);
		mActionAnimView = (ActionAnimView) view.findViewById(R.id.voice_animation);
		mUpLayout = (LinearLayout) view.findViewById(R.id.img_up_layout);
		mRepLinearLayout = (LinearLayout)view.findViewById(R.id.rep_view);				
		// The default user image covers empty, failed and in-progress loads. Resetting before each
		// load stops a reused view from briefly showing the previous author's picture, and RGB_565
		// stores two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder() 
		.showImageForEmptyUri(R.drawable.default_user_image) 
		.showImageOnFail(R.drawable.default_user_image) 
		.showImageOnLoading(R.drawable.default_user_image) 
		.resetViewBeforeLoading(true) 
		.cacheOnDisk(true) 
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)//缩放类型
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}


	@Override
	public void setThemeStyle(UIStyle style) {
		
	}


	@Override
	public void setOnActionListener(ViewActionListener listener) {
		mActionListener = listener;		
		// The adapter sets the listener after SetData, so the reply views that SetData built get
		// it here too.
		for(int i = 0; i < mRepLinearLayout.getChildCount(); i++) {
			((IONAView)mRepLinearLayout.getChildAt(i)).setOnActionListener(listener);
		}
	}


	@Override
	public void SetData(Object struct) {
		// Accepts either a VideoDetailViewTool.ItemHolder or the wrapper itself; anything else,
		// including a holder with null data, leaves the view unchanged.
		if (struct instanceof VideoDetailViewTool.ItemHolder) {
			struct = ((VideoDetailViewTool.ItemHolder) struct).data;
		}
		if(struct == null || !(struct instanceof CommentWrapper)) {
			return;
		}		
		mCommentWrapper = (CommentWrapper)struct;		
		final Comment mComment = mCommentWrapper.getRootComment();
		if(mComment != null) {
			UserInfo userInfo = mComment.stUserInfo;
			if(userInfo != null) {
				ImageLoader.getInstance().displayImage(mComment.stUserInfo.strHead, mUserImageView, options);
				mUserNameView.setText(userInfo.strNick);
			}
			
			/** 设置点赞显示 mComment.dwUpNum*/
			if (mComment.dwUpNum > 0) {	
				// Both branches set the icon and the colour, because the view may be rebound from
				// a different comment whose praised look would otherwise remain.
				mUpLayout.setVisibility(View.VISIBLE);
				mPraiseView.setText(StringFormatUtils.formatViewCount(mComment.dwUpNum));
				if(mCommentWrapper.isUpHight()) {
					mUpImageView.setImageResource(R.drawable.btn_details_zan_press);
					mPraiseView.setTextColor(mContext.getResources().getColor(R.color.color_red));
				}else {
					mUpImageView.setImageResource(R.drawable.btn_details_zan_nor);
					mPraiseView.setTextColor(mPraiseDefaultColors);
				}				
			}else {
				// With zero praises the whole praise area is hidden, so there is nothing to tap.
				mUpLayout.setVisibility(View.GONE);
			}
		
			setRepView(mComment.strParentNick,mComment.strContent);
			
		}
		
		// The praise handler is registered again on each bind; it reads mCommentWrapper at tap
		// time.
		setUpViewClick();
		
		ArrayList<CommentWrapper>  childs = mCommentWrapper.getChildCommentLists();	
		// With replies, existing rows are reused and extra rows removed; with none, the container
		// is emptied so rows from an earlier comment do not linger.
		if(childs != null && childs.size() > 0) {
			addRepView(childs.size());
		}else {
			mRepLinearLayout.removeAllViews();
		}	
		
		mTopLayout.setOnClickListener(repViewOnClickListener);				
			
		mUserImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Comment comment = mCommentWrapper.getRootComment();
				if(comment == null || comment.stUserInfo == null) {
					return;
				}
				// A zero user id gets a toast instead of navigation.
				if(comment.stUserInfo.ddwUin == 0){//为0，表明该用户不存在
					CommonToast.showToastShort(mContext,mContext.getResources().getString(R.string.user_is_not_exist));
				}else{
					Action action = new Action();
					try {
						// String.valueOf turns a null nick or head into the text null before
						// encoding, and encode declares a checked exception, hence the catch.
						action.url=String.format("txvp://v.qq.com/GuestPageActivity?personId=%d&personName=%s&personHead=%s", 
								comment.stUserInfo.ddwUin,
								URLEncoder.encode(String.valueOf(comment.stUserInfo.strNick), "UTF-8"),
								URLEncoder.encode(String.valueOf(comment.stUserInfo.strHead), "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					ActionManager.doAction(action, mContext);	
				}				
			}
		});				
	}
	
	


	@Override
	public ArrayList<Action> getActionList() {		
		return null;
	}
	
	
	/**
	 * 设置回复评论
	 * @param repuser   回复的用户
	 * @param content	内容
	 */
	private void setRepView(String repuser ,String content) {
		// The text is built from two coloured runs placed by index: a blue prefix covering [0,
		// prefix length), then the content right after it in the title colour. The prefix here is
		// empty, so the first span has zero length and only the content colour shows; for content
		// "hi" the second span covers [0, 2).
		SpannableStringBuilder commentBuilder = new SpannableStringBuilder();
		String str = "";
		commentBuilder.append(str);
		int start = 0;
		int end = start+str.length();
		ForegroundColorSpan ghihlightSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_blue_detail));
		commentBuilder.setSpan(ghihlightSpan, start,end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
		commentBuilder.append(content);
		start = end;
		end = start + content.length();
		ForegroundColorSpan ghihlightSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.suggest_title_color));
		commentBuilder.setSpan(ghihlightSpan2, start,end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);		
		mCommentContentView.setText(commentBuilder);
	}
	
	
	/**
	 * 添加回复评论
	 */
	private void addRepView(int needAddCnt) {
		// SetData passes the child list's size as needAddCnt, and get(i) below relies on that
		// match.
		if(mCommentWrapper != null) {
			ArrayList<CommentWrapper> childComments = mCommentWrapper.getChildCommentLists();
			if(childComments == null || childComments.size() == 0) {
				return;
			}
			mRepLinearLayout.setVisibility(View.VISIBLE);	
			int childCnt = mRepLinearLayout.getChildCount();
			Log.d("===", "1111needAddCnt is" + needAddCnt + "   childCnt is" + childCnt);
			int i = 0;
			/**
			 * 优化一下，view的重用
			 */		
			for(i = 0; i < needAddCnt; i++) {
				View view =  mRepLinearLayout.getChildAt(i);
				if(view != null && view instanceof CommentRepRepView) {
					CommentRepRepView repView = (CommentRepRepView)view;
					repView.setTag(i);
					repView.setOnActionListener(mActionListener);	
					repView.SetData(childComments.get(i));
					Log.d("888888", "rep view data is===========" + childComments.get(i).getRootComment());
				}else {
					CommentRepRepView repView = new CommentRepRepView(mContext);
					repView.setTag(i);
					repView.setOnActionListener(mActionListener);	
					repView.SetData(childComments.get(i));
					Log.d("888888", "rep view data is===========" + childComments.get(i).getRootComment());
					mRepLinearLayout.addView(repView);
				}
			}	
			
			childCnt = mRepLinearLayout.getChildCount();	
			Log.d("===", "needAddCnt is" + needAddCnt + "   childCnt is" + childCnt);
			// Surplus rows are removed from the end backwards so the remaining indices stay valid;
			// with 5 rows and 3 replies, index 4 and then index 3 are removed.
			if(childCnt > needAddCnt) {				
				for(i = childCnt - 1 ; i >= needAddCnt ; i--) {
						mRepLinearLayout.removeViewAt(i);
				}								
			}						
		}	
	}
	
	
	
	
	private void setUpViewClick() {
		mUpLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Only a tap on a comment not yet marked as praised acts. It turns the icon and
				// count red, increments the comment's count, reports a praise action with the
				// tapped view, marks the wrapper, then plays the animation.
				if(!mCommentWrapper.isUpHight()) {					
					Comment comment = mCommentWrapper.getRootComment();
					mPraiseView.setTextColor(mContext.getResources().getColor(R.color.color_red));
					mUpImageView.setImageResource(R.drawable.btn_details_zan_press);
					try {
						//点赞数+1
						comment.dwUpNum++;
						if(mPraiseView.getVisibility() == View.GONE) {
							mPraiseView.setVisibility(View.VISIBLE);
						}
						mPraiseView.setText(StringFormatUtils.formatViewCount(comment.dwUpNum));
						if (mActionListener != null) {
							Action action = new Action();
							action.preReadType = 264;//点赞
							mActionListener.onViewActionClick(action, v, mCommentWrapper);	
							mCommentWrapper.setUpHight(true);
						
						}
					} catch (Exception e) {
						e.printStackTrace();
					}	
					
					//产生动画效果
					mActionAnimView.setVisibility(View.VISIBLE);
					mActionAnimView.start();
				}										
			}
		});
		
	}
	
}
