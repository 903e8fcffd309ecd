/*
 * Draws a video cover: an inflated layout with an image, two title styles and back and share
 * buttons. Back and share clicks go to one ICoverListener, and this view consumes touches so they
 * do not reach views underneath. setCover loads only the image from the given CoverInfo.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.CoverInfo;
import com.tencent.qqlive.ona.view.DTextSizeView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class SimpleCoverPlayerView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "SimpleCoverPlayerView";

	private ImageView img;
	private View back;
	private ImageView share;
	private View coverStyleOne;
	private TextView title;
	private DTextSizeView subTitle;
	private TextView content;
	private View coverStyleTwo;
	private TextView titleTwo;
	private TextView subTitleTwo;
	private ICoverListener coverListerner;
	
	public SimpleCoverPlayerView(Context context) {
		super(context);
		initView(context);
	}

	public SimpleCoverPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SimpleCoverPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_cover_view, this);
		// Being clickable makes the cover take touch events instead of letting them pass to the
		// player behind it.
		setClickable(true);
		img = (ImageView) view.findViewById(R.id.cover_img);
		back = view.findViewById(R.id.cover_back);
		share = (ImageView) view.findViewById(R.id.cover_share);
		coverStyleOne  = view.findViewById(R.id.cover_style_one);
		title = (TextView) view.findViewById(R.id.cover_title);
		subTitle = (DTextSizeView) view.findViewById(R.id.cover_subtitle);
		content = (TextView) view.findViewById(R.id.cover_content);
		coverStyleTwo = view.findViewById(R.id.cover_style_two);
		titleTwo = (TextView) view.findViewById(R.id.cover_title_two);
		subTitleTwo= (TextView) view.findViewById(R.id.cover_subtitle_two);
		// The second subtitle is registered with this listener, but onClick has no case for its
		// id, so its clicks fall to default and are ignored.
		subTitleTwo.setOnClickListener(this);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
	}
	
	public void setShareImageResource(int ResId) {
		share.setImageResource( ResId );
	}
	
	public void setShareEnable(boolean enable) {
		share.setEnabled( enable );
	}

	public void setCover(CoverInfo v) {
		// Only the image URL is read; the title and content views are not filled here.
		ImageLoaderUtils.displayImage(v.getImgUrl(), img);
	}
	
	public void setListerner(ICoverListener l) {
		coverListerner = l;
	}

	@Override
	public void onClick(View v) {
		// Clicks arriving before a listener is set are dropped.
		switch (v.getId()) {
		case R.id.cover_back:
			if (coverListerner != null) { 
				coverListerner.onBackClick();
			} 
			break; 
		case R.id.cover_share:
			if (coverListerner != null) {
				coverListerner.onShareClick();
			}
			break;
		default:
			break;
		}
	}
	
	public interface ICoverListener {
		void onBackClick();
		void onShareClick();
	}
	
}
