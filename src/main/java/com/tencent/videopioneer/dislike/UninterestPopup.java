/*
 * Shows a popup over a dimmed activity where the user picks reasons for not wanting a video and
 * submits them. Grid taps toggle a row's highlight and add or remove its reason id in
 * selectedReasons, and the count drives both title texts. Tapping the title icon sends the ids
 * through a new RecommendModel and dismisses the popup. selectedReasons is cleared by show, by
 * PopupDismissListener and by DeleteVideoCallback.
 */
package com.tencent.videopioneer.dislike;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.controller.LikeController;
import com.tencent.videopioneer.ona.model.RecommendModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DislikeReason;

import java.util.ArrayList;
import java.util.List;

public class UninterestPopup implements View.OnClickListener ,AdapterView.OnItemClickListener {
	
    private PopupWindow popupWindow;
    Context context;
    private GridView reasonGrid;
    private List reasons = new ArrayList();
    private DislikeReasonAdapter adapter;
    private String videoId;
    /**
     * Holds the reasonId strings of highlighted rows; package-visible so the dismiss listener and
     * the request callback can clear it.
     */
    List selectedReasons = new ArrayList();
    private View contentView;
    private int screenHeight = 0;
    private TextView titleIconText;
    private TextView titleText;
	/**
	 * Package-visible so DeleteVideoCallback can call delVideo after a successful request; it may
	 * stay null, which that callback checks.
	 */
	LikeController.LikeListener callback;
	private DeleteVideoCallback deleteCallback;
    
	public UninterestPopup(Context context, List reasons, String videoid) {
		this.context = context;
		this.reasons = reasons;
		videoId = videoid;
		// The adapter gets the same list object that reasons refers to here; for a null list it
		// makes its own, so a tap reads its reason through the adapter.
		adapter = new DislikeReasonAdapter(context, this.reasons);
        contentView = LayoutInflater.from(context).inflate(R.layout.uninterest_popupwindow, null);
        titleIconText = (TextView) contentView.findViewById(R.id.title_icon);
        titleText = (TextView) contentView.findViewById(R.id.title_tv);
        titleIconText.setOnClickListener(this);
        reasonGrid = (GridView) contentView.findViewById(R.id.uninterest_content);
        reasonGrid.setOnItemClickListener(this);
        reasonGrid.setAdapter(adapter);
        titleText.setText("不感兴趣的理由");
        
		initPopupWindow();
        int outLoc[] = new int[2];
		outLayout = contentView.findViewById(R.id.out_layout);
		outLayout.getLocationOnScreen(outLoc);
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		screenHeight = display.getHeight(); 
    }
	
	private void initPopupWindow() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT,  android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is the screen width in pixels minus 80; on a 1080-pixel-wide screen the popup is
        // 1000 pixels wide.
        popupWindow.setWidth(metrics.widthPixels - 80);
        popupWindow.setContentView(contentView);
        // A background drawable is set so that, together with focusable and outside touchable, a
        // touch outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));	
        popupWindow.setAnimationStyle(R.style.ReportAnimation_Trans);
	}
	
    /**
     * The context is cast to CommonActivity, so the popup has to be built with such an activity;
     * 0.6 dims the window and 1.0 restores it.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((CommonActivity)context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((CommonActivity) context).getWindow().setAttributes(lp);	
    }
   
    View outLayout;
    
    public void show(View anchor) {
    	selectedReasons.clear();
    	titleIconText.setText("不感兴趣");
        setWindowAlpha(0.6f);
		popupWindow.showAsDropDown(anchor);
		// isAboveAnchor is only known once showAsDropDown has placed the window, so the animation
		// and the background are chosen afterwards and update applies them.
		if (popupWindow.isAboveAnchor()) {
			popupWindow.setAnimationStyle(R.style.ReportAnimation_Trans2);
			outLayout.setBackgroundResource(R.drawable.bg_tl_uninterested_fan);
		} else {
			popupWindow.setAnimationStyle(R.style.ReportAnimation_Trans);
			outLayout.setBackgroundResource(R.drawable.bg_tl_uninterested);
		}
		popupWindow.update();
	}
    
    public void setCallback(LikeController.LikeListener callback){
    	this.callback = callback;
    }

	public boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}
	
	public void updateReasons(List reasons){
		if (titleText != null) {
			titleText.setText("不感兴趣的理由");
	    }
		// Only the title text is reset; selectedReasons and the title icon keep their state until
		// the next show or dismiss.
		this.reasons = reasons;
		adapter.setReasons(reasons);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		DislikeReasonAdapter.ViewHolder holder = (DislikeReasonAdapter.ViewHolder) view.getTag();
		// The row's highlight decides the toggle: a first tap on reason 1001 highlights it and
		// adds "1001", and a second tap clears it and removes "1001" by equality.
		if (holder.backgroundView.isSelected()) {
        	holder.backgroundView.setSelected(false);
        	selectedReasons.remove(((DislikeReason)adapter.getItem(position)).reasonId);
        } else {
        	holder.backgroundView.setSelected(true);
        	selectedReasons.add(((DislikeReason)adapter.getItem(position)).reasonId);
        }
		// With two reasons chosen, the title shows the count 2 and the icon switches to the submit
		// text; back at zero, both titles return to the defaults.
		if (selectedReasons.size() > 0) {
			titleIconText.setText("不再推荐");
			titleText.setText("已选" + selectedReasons.size() + "个理由");
		} else {
			titleIconText.setText("不感兴趣");
			titleText.setText("不感兴趣的理由");
		}
	}
	
	private void submitDislike() {
		RecommendModel model = new RecommendModel();
		// Models hold their listeners weakly: the popup keeps this one until the answer comes.
		deleteCallback = new DeleteVideoCallback(this);
		model.register(deleteCallback);
		model.requestRecommend(videoId, selectedReasons, (byte)2);
	}

	@Override
	public void onClick(View v) {
		// The request is built before dismiss, whose listener clears selectedReasons, so the ids
		// are passed while the list still holds them.
		submitDislike();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
