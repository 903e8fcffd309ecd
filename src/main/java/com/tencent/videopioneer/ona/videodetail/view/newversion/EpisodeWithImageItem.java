/*
 * Shows an episode as a title and a thumbnail whose size and placeholder depend on a height passed
 * in earlier. Callers pass that height through setImageWidth before SetData. SetData then picks
 * one of two options. It either gives the image a fixed small size with a landscape placeholder,
 * or keeps the layout's size and uses the default movie placeholder. It then starts the load
 * through the shared ImageLoader. The image options are rebuilt on every SetData call instead of
 * once in initView. setSelectedBgColor recolors the title afterwards.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.utils.MobileUtil;

import java.util.ArrayList;

public class EpisodeWithImageItem extends RelativeLayout implements IONAView {

	private RmdVideoItem mLiveTabModuleInfo;
	private TextView mTextView;
	private Context mContext;
	private ViewActionListener mActionListener;
	private DisplayImageOptions options;
	private ImageView mFlagImageView;
	/**
	 * SetData reads mHeight to choose the thumbnail style; both values stay 0 until setImageWidth
	 * is called.
	 */
	private int  mWidth,mHeight;

	public EpisodeWithImageItem(Context context) {
		super(context);
		initView(context);
	}

	public EpisodeWithImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.episode_with_image_layout, this);
		mTextView = (TextView) view.findViewById(R.id.item_title);
		mFlagImageView = (ImageView) view.findViewById(R.id.left_image);

	}

	@Override
	public void setOnActionListener(ViewActionListener actionListener) {
		mActionListener = actionListener;
	}

	@Override
	public void SetData(Object data) {
		// Null data or data that is not an RmdVideoItem returns early and leaves the previous
		// title and image in place.
		if(data == null || !(data instanceof RmdVideoItem))
			return;
		mLiveTabModuleInfo = (RmdVideoItem) data;
		String title = mLiveTabModuleInfo.title;
		mTextView.setText(title);
		//缩略图加载时Config变量
		if(mHeight < MobileUtil.dip2px(mContext, 100.0F)&& mHeight > 0) {
			// This branch runs only when mHeight is above 0 and below what MobileUtil.dip2px
			// returns for 100. If that call returns 300, a height of 250 lands here, while 0 or
			// 300 take the else branch. Each pass replaces the image's layout params with new
			// ones.
			RelativeLayout.LayoutParams params =  new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    	// The 112 by 63 size keeps a 16 to 9 ratio, since 112 / 63 is about 1.78.
	    	params.width = MobileUtil.dpToPx(mContext, 112);
	    	params.height = MobileUtil.dpToPx(mContext, 63);
	    	mFlagImageView.setLayoutParams(params);
			    
	    	options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_details_movie_landscape_default)
				.showImageOnFail(R.drawable.img_details_movie_landscape_default)
				.showImageOnLoading(R.drawable.img_details_movie_landscape_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		} else {		    
	    	// This branch keeps whatever layout params the image already has, so a small size set
	    	// by an earlier call stays on a reused view.
	    	options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_details_movie_default)
				.showImageOnFail(R.drawable.img_details_movie_default)
				.showImageOnLoading(R.drawable.img_details_movie_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		}		
		// The load starts only after a branch has built options, so its placeholder matches the
		// chosen style.
		ImageLoader.getInstance().displayImage(mLiveTabModuleInfo.getImageUrl(), mFlagImageView, options);

	}

	@Override
	public void setThemeStyle(UIStyle uistyle) {

	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	/**
	 * Changes only the title's text color, not any background; mTextView must have been found in
	 * initView.
	 */
	public void setSelectedBgColor(boolean isSelected) {
        if(isSelected) {
        	mTextView.setTextColor(mContext.getResources().getColor(R.color.color_dynamic_rate_text));
        } else {
        	mTextView.setTextColor(mContext.getResources().getColor(R.color.color_dynamic_text));
        }
    }

	/**
	 * Affects only the next SetData call, because that is where mHeight is read.
	 */
	public void setImageWidth(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
