/*
 * Renders one recommendation entry in the video detail list: its content text, a "+N" like count
 * with a like icon, and an avatar loaded through Universal Image Loader. An entry with an empty
 * like key is drawn as a dashed placeholder, with no avatar and no count. SetData binds a
 * RecLikeDetail. setSelectedStatus records the current user's like on that same object, tells the
 * ViewActionListener, and saves a like key through DetailLikeUtils. startPraiseAnimation then
 * plays a short overlay animation. Both SetData and setSelectedStatus read mVid for like keys, so
 * setStrVid should come before them.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.utils.StringFormatUtils;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;
import com.tencent.videopioneer.utils.MobileUtil;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

public class DetailRecommendItemView extends RelativeLayout implements IONAView {

	private int currentIndex;
	/**
	 * The bound item. setSelectedStatus changes this object in place (count, status, key, avatar),
	 * so anyone holding the same reference sees those changes.
	 */
	private RecLikeDetail mRecLikeDetail;
	private Context mContext;
	private ViewActionListener mActionListener;
	private int viewWidth;
	private String mVid;
	private TextView mUpNumView;
	private CircularImageView mUserImageView;
	private TextView mUserRecommendContentView;
	private LinearLayout mLickAnimationViewLayout;
    /**
     * Shared by both avatar loads. An empty or failed URL shows the default user image, and
     * RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;
	public DetailRecommendItemView(Context context) {
		super(context);
		initView(context);
	}

	public DetailRecommendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DetailRecommendItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	

	/**
	 * Inflating with this as the root attaches the layout's children directly to this
	 * RelativeLayout. All three constructors call this, so the child view fields are set before
	 * any other method runs.
	 */
	private void initView(final Context context) {
		this.mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.detail_recommend_item_view, this);
		mUserImageView = (CircularImageView) view
				.findViewById(R.id.user_avatar);
		mUserRecommendContentView = (TextView) view.findViewById(R.id.content);
		mUpNumView = (TextView) view.findViewById(R.id.up_num);
		mLickAnimationViewLayout = (LinearLayout) view.findViewById(R.id.like_anim_View);
		  options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_user_image)
			.showImageOnFail(R.drawable.default_user_image)
			.resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	

	@Override
	public void setOnActionListener(ViewActionListener l) {
		this.mActionListener = l;
	}

	public void setWidth(int width) {
		this.viewWidth = width;
	}

	@Override
	public void SetData(Object object) {
		if (object == null)
			return;
		 // Accepts either an ItemHolder whose data is a RecLikeDetail or a bare RecLikeDetail. Any
		 // other type leaves the previously bound item in place.
		 if (object instanceof VideoDetailViewTool.ItemHolder) {
				VideoDetailViewTool.ItemHolder itemHolder = (VideoDetailViewTool.ItemHolder) object;
			 mRecLikeDetail = (RecLikeDetail) itemHolder.data;
			} else if (object instanceof RecLikeDetail) {
				 mRecLikeDetail = (RecLikeDetail) object;
			}
		mUserRecommendContentView.setText(mRecLikeDetail.strContent);
		// A positive count shows "+" followed by the formatted count, so 3 gives "+3". Zero or a
		// negative count hides the view.
		if(mRecLikeDetail.getDwLikeNum()>0){
			mUpNumView.setText("+" + StringFormatUtils.formatViewCount(mRecLikeDetail.getDwLikeNum()));
			mUpNumView.setVisibility(View.VISIBLE);
		}else{
			mUpNumView.setText(" " );
			mUpNumView.setVisibility(View.GONE);
		}
		// An empty like key marks an entry nobody has liked yet. The dashed background and muted
		// text apply, and hiding the count here overrides the visibility set just above.
		if (TextUtils.isEmpty(mRecLikeDetail.strLikeKey)) {
			DetailRecommendItemView.this
					.setBackground(mContext.getResources().getDrawable(
							R.drawable.dash_line));
			mUserRecommendContentView.setTextColor(mContext.getResources().getColor(
					R.color.color_tab_nor));
			mUserImageView.setVisibility(View.GONE);
			mUpNumView.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(mRecLikeDetail.strHead,
					mUserImageView,options);
			mUserImageView.setVisibility(View.VISIBLE);
			mUpNumView.setVisibility(View.VISIBLE);
			// Any Exception or Error thrown while clearing the background is printed and ignored,
			// so the rest of the binding still runs.
			try {
				DetailRecommendItemView.this.setBackground(null);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			mUserRecommendContentView.setTextColor(mContext.getResources().getColor(
					R.color.suggest_title_color));
			Drawable[] db = mUpNumView.getCompoundDrawables();
            Drawable drawable = null;
            // The liked state comes either from the server flag or from a key saved locally under
            // this vid and message id. In the local case the flag is written back as 1, so later
            // reads of the item agree.
            if(mRecLikeDetail.cLikeStatus == 1||DetailLikeUtils.isHasUpLikeTag(mVid, mRecLikeDetail.ddwMsgId+"")){
            	mRecLikeDetail.cLikeStatus = 1;
            	drawable = mContext.getResources().getDrawable(
    					R.drawable.btn_details_tag_like_press);
    		}else{
    			drawable = mContext.getResources().getDrawable(
    					R.drawable.btn_details_tag_like_nor);
    		}			
			// The icon is sized to a 10dp square and placed in the right-hand compound slot. The
			// other three slots are kept from the current drawables.
			drawable.setBounds(0, 0,
					MobileUtil.dip2px(mContext, 10),
					MobileUtil.dip2px(mContext, 10));
			mUpNumView.setCompoundDrawables(db[0], db[1],
					drawable, db[3]);

		}
	}

	/**
	 * Always returns true. For a placeholder entry it first fills in the current user's avatar
	 * URL, sets the uin only when a user id exists, and shows the avatar and count. Both branches
	 * add one to the count, so a placeholder at 0 shows "+1". The item is then marked as liked,
	 * and the listener receives ON_LIKE_UP_CLICK along with the item.
	 */
	public boolean setSelectedStatus() {
		Log.d("===", "setSelectedStatus   +likeKey"+ mRecLikeDetail.strLikeKey);
		if (TextUtils.isEmpty(mRecLikeDetail.strLikeKey)) {
			mRecLikeDetail.strHead = LoginManager.getInstance().getUserHeadUrl();
			if (!TextUtils.isEmpty(LoginManager.getInstance().getUserId())) {
				mRecLikeDetail.ddwUin = Long.valueOf(LoginManager.getInstance()
						.getUserId());
			}
			ImageLoader.getInstance().displayImage(mRecLikeDetail.strHead,
					mUserImageView,options);
			mUserImageView.setVisibility(View.VISIBLE);
			mUpNumView.setVisibility(View.VISIBLE);
			 mRecLikeDetail.dwLikeNum++;
		}else{
			 mRecLikeDetail.dwLikeNum++;
		}
		setSelectedCoclor();
		mUpNumView.setText("+" + StringFormatUtils.formatViewCount(mRecLikeDetail.dwLikeNum));
		 Drawable[] db = mUpNumView.getCompoundDrawables();
         Drawable drawable = mContext.getResources().getDrawable(R.drawable.btn_details_tag_like_press);
		drawable.setBounds(0, 0,
				MobileUtil.dip2px(mContext, 10),
				MobileUtil.dip2px(mContext, 10));
		mUpNumView.setCompoundDrawables(db[0], db[1], drawable, db[3]);
		mRecLikeDetail.cLikeStatus = 1;
		if (mActionListener != null) {
			Action action = new Action();
			action.preReadType = DetailListviewController.ON_LIKE_UP_CLICK;
			mActionListener.onViewActionClick(action, null, mRecLikeDetail);
		}
		// A placeholder has no usable message id, so its key is the content plus "_self_like_key".
		// Any other entry is keyed by ddwMsgId, the same string SetData looks up.
		String key = "";
		if(TextUtils.isEmpty(mRecLikeDetail.strLikeKey)){
			key = mRecLikeDetail.strContent +"_"+ "self_like_key";
		}else{
			key = mRecLikeDetail.ddwMsgId+"";
		}
		
		DetailLikeUtils.addDetailLikeKey(mVid,key);
		// After this the like key is non-empty, so the entry no longer counts as a placeholder,
		// and startPraiseAnimation will run for it.
		mRecLikeDetail.strLikeKey = "self_like_key";
		return true;
	}

	/**
	 * Both branches build the same params, so every type value gives a wrap-width row 35dp high.
	 * AbsListView params are used because the view is placed in a list.
	 */
	public void setWidthAndHeight(final int type) {
		if (type == 1) {
			android.widget.AbsListView.LayoutParams paramsImg = new AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.WRAP_CONTENT,
					android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
			paramsImg.height = MobileUtil.dip2px(mContext, 35);
			setLayoutParams(paramsImg);
		} else {
			android.widget.AbsListView.LayoutParams paramsImg = new AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.WRAP_CONTENT,
					android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
			paramsImg.height = MobileUtil.dip2px(mContext, 35);
			setLayoutParams(paramsImg);
		}
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	@Override
	public void setThemeStyle(UIStyle stlye) {
	}

	public void setSelectedCoclor() {
		setBackground(mContext.getResources().getDrawable(
				R.drawable.detail_like_selected_bg));
	}

	/**
	 * Only the background and text color change here, not the avatar or count. Passing true
	 * restores the placeholder look; passing false gives the rectangle outline with the normal
	 * title color.
	 */
	public void clearSelectedStatus(boolean isFake) {
		if (isFake) {
			setBackground(mContext.getResources().getDrawable(
					R.drawable.dash_line));
			mUserRecommendContentView.setTextColor(mContext.getResources().getColor(
					R.color.color_tab_nor));
			return;
		}
		setBackground(mContext.getResources().getDrawable(
				R.drawable.line_rect));
		mUserRecommendContentView.setTextColor(mContext.getResources().getColor(
				R.color.suggest_title_color));
	}

	
	public void setStrVid(String strVid) {
		mVid = strVid; 
	}
	
	/**
	 * Returns early for a placeholder entry but still animates when no item is bound. After 200 ms
	 * the overlay is shown, plays like_view_out_up, and is hidden again when the animation ends,
	 * so it is visible only while animating.
	 */
	public void startPraiseAnimation() {//整个动画view
		
		if (mRecLikeDetail != null && TextUtils.isEmpty(mRecLikeDetail.strLikeKey))
			return;
		
		mLickAnimationViewLayout.postDelayed(new Runnable() {    
            @Override
            public void run() {

            	mLickAnimationViewLayout.setVisibility(View.VISIBLE);        
            	Animation anim = AnimationUtils.loadAnimation (getContext(), R.anim.like_view_out_up);
            	anim.setAnimationListener (new Animation.AnimationListener()    
            	{    
            	@Override
            	public void onAnimationStart (Animation animation)    
            	{    
                  
            	}    
                @Override
                public void onAnimationRepeat (Animation animation)    
                {    
                  
                }    
                @Override
                public void onAnimationEnd (Animation animation)    
                {    
                	mLickAnimationViewLayout.setVisibility(View.GONE);   
                }    
            	});
            	
            	mLickAnimationViewLayout.startAnimation(anim);
            	
            }    
        }, 200);  
	}

}
