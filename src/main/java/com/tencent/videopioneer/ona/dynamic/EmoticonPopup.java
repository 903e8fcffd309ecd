/*
 * A popup with a grid of emoticons plus comment and share controls, shown beside an anchor view.
 * Each tap closes the popup and reports one event to the EmoticonCallback: comment with the stored
 * item position, share, or the grid index of a chosen emoticon. setPosition updates the stored
 * position when the popup is reused for another item. A touch on the content view that reaches its
 * listener also dismisses the popup, through EmoticonTouchListener.
 */
package com.tencent.videopioneer.ona.dynamic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonResources;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.ona.utils.DisplayUtils;

/**
 * 评论、分享与表情选择的弹出窗
 */
public class EmoticonPopup implements View.OnClickListener, AdapterView.OnItemClickListener{

	private View contentView;
	/**
	 * Drawable resource ids in grid order; the index passed to onEmoticonSelected points into this
	 * array.
	 */
	private int [] emotionIds = EmoticonResources.getEmotionIds();
	private EmotionAdapter adapter;
	private GridView emotionGrid;
	private ImageView commentIcon;
	private TextView commentText;
	private ImageView shareIcon;
	/**
	 * Package-private so EmoticonTouchListener can dismiss it.
	 */
	PopupWindow popupWindow;
	private Context context;
	private EmoticonCallback listener;
	private int position;
	
	public EmoticonPopup(Context context, int position) {
		this.context = context;
		this.position = position;
		adapter = new EmotionAdapter(this.context);
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dynamic_emotions_layout, null);
		emotionGrid = (GridView) contentView.findViewById(R.id.emotions);
		commentIcon = (ImageView) contentView.findViewById(R.id.comment_iv);
		commentText = (TextView) contentView.findViewById(R.id.comment_tv);
		shareIcon = (ImageView) contentView.findViewById(R.id.share);
		
		commentIcon.setOnClickListener(this);
		commentText.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		
		emotionGrid.setAdapter(adapter);
		emotionGrid.setOnItemClickListener(this);
		initPopup();
	}
	
	private void initPopup() {
		// The size given here is overwritten at once with a fixed 215 by 90 dp.
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(DensityUtil.dip2px(context, 215.0F));
		popupWindow.setHeight(DensityUtil.dip2px(context, 90.0F));
		popupWindow.setContentView(contentView);
		// showAt replaces this background with one of two drawables before each show.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.getContentView().setOnTouchListener(new EmoticonTouchListener(this));
	}

	public void showAt(View anchor) {		
		int showX, showY;
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		
		// X starts at the anchor's left edge minus the popup width, and later gets 6/5 of the
		// anchor width added. For example, anchor x 500, width 100 and popup width 430 give 500 -
		// 430 + 120 = 190. The popup's right edge (620) then sits 20 px right of the anchor's
		// right edge (600).
		showX = location[0] - popupWindow.getWidth();
		// By default the popup sits just below the anchor, overlapping it by 3 dp.
		showY = location[1] + anchor.getHeight() - DensityUtil.dip2px(context, 3.0F);
		//判断热评表情在上还是下的点击位置，屏高的2/3作为判断基线
		if( location[1] > DisplayUtils.getScreenHeight(context) * 2 / 3){ 
			// Used when the anchor top is below two thirds of the screen height, e.g. past 1200 on
			// a 1800 px screen. The popup then goes above, with its bottom at the anchor top, and
			// uses the second background and animation.
			showY = location[1] - popupWindow.getHeight();
			   popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
		                R.drawable.bg_news_more_emoji_2));
		        popupWindow.setAnimationStyle(R.style.ReportAnimation_Trans2);
		}else{
			   popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
		                R.drawable.bg_news_more_emoji));
		        popupWindow.setAnimationStyle(R.style.ReportAnimation_Trans);
		}
        // Integer math multiplies before dividing, e.g. 100 * 6 / 5 = 120.
        showX += anchor.getWidth() * 6/5;
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, showX, showY);
		popupWindow.update();
	}
	
	public boolean isShowing() {
		if(popupWindow != null)
			return popupWindow.isShowing();
		return false;
	}

	public class EmotionAdapter extends BaseAdapter {
		
		private Context context;
		private LayoutInflater inflater;
		
		
		
		public EmotionAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return emotionIds.length;
		}

		@Override
		public Object getItem(int position) {
			return emotionIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView emotionIcon;
			View v;
			// Holds the ImageView in the row's tag so recycled rows skip findViewById.
			if(convertView == null) {
				v = inflater.inflate(R.layout.emotion_item, null);
				emotionIcon = (ImageView) v.findViewById(R.id.emotion);
				v.setTag(emotionIcon);
			} else {
				emotionIcon = (ImageView) convertView.getTag();
				v = convertView;
			}
			emotionIcon.setImageResource(emotionIds[position]);
			return v;
		}
		
	}
	
	public interface EmoticonCallback {
		void onComment(int position);
		void onShare();
		/**
		 * @param id 被点击表情在表格中的位置
		 */
		void onEmoticonSelected(int id);
	}
	
	public void setListener(EmoticonCallback listener) {
		this.listener = listener;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener, a grid tap neither dismisses the popup nor reports anything.
		if(listener != null) {
			popupWindow.dismiss();
			listener.onEmoticonSelected(position);
		}
	}

	@Override
	public void onClick(View v) {
		// The popup closes on every click, before and regardless of the listener.
		popupWindow.dismiss();
		switch(v.getId()) {
			case R.id.comment_iv:
			// The comment icon and the comment text both report onComment with the stored
			// position.
			case R.id.comment_tv:			
				if(listener != null)
					listener.onComment(position);
				break;
			case R.id.share:
				if(listener != null)
					listener.onShare();
				break;
		}
	}
	
}
