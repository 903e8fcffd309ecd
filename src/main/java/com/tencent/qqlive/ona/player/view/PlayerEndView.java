/*
 * Shows an end-of-play panel with a like button and a countdown that closes it about six seconds
 * after showView. showView, dismissView and a like tap each post a PlayerMessage tagged with the
 * player's page id on the default EventBus. A like tap also stops the countdown and notifies the
 * callback before the panel closes.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.message.PlayerMessage;
import com.tencent.videopioneer.ona.model.base.BaseModel;

import de.greenrobot.event.EventBus;

public class PlayerEndView extends RelativeLayout implements View.OnClickListener, BaseModel.IModelListener{
	
	private ImageView mLikeIcon;
	private PlayerEndViewCallback mCallback;
	TextView mNumber;
	public PlayerEndView(Context context) {
		super(context);
		initView(context);
	}
	
	public PlayerEndView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PlayerEndView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.player_end_view_layout, this);
		mLikeIcon = (ImageView) root.findViewById(R.id.like_icon);
		mLikeIcon.setImageResource(R.drawable.ic_timeline_playend_like_nor);
		mNumber = (TextView) root.findViewById(R.id.number);
		mLikeIcon.setOnClickListener(this);
		// Gives the counter its start value before any showView; showView resets it to the same 5.
		mCounter = 5;
	}
	
	public void setCallback(PlayerEndViewCallback callback) {
		mCallback = callback;
	}

	/** The detail page names itself as the like's source; the like this view sends is the same. */
	public void setCallback(PlayerEndViewCallback callback, int from) {
		setCallback(callback);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.like_icon:
			EventBus.getDefault().post(new PlayerMessage(SimplePlayer.getInstance().getPageId(), 30310));
			// Removing the countdown first keeps a pending tick from reaching -1 later and posting
			// the dismiss message a second time.
			removeCallbacks(mRunnable);
			if (mCallback != null) {
				mCallback.playerEndViewClickLike();
			}
			dismissView();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isSuccess, boolean isLoadMore, Object data) {
		
	}
	
	/**
	 * playerEndViewClickLike is called on a like tap, just before the view dismisses itself.
	 * showplayerEndView has an empty default.
	 */
	public interface PlayerEndViewCallback {
		public default void showplayerEndView() {}
		public void playerEndViewDismiss();
		public void playerEndViewClickLike();
	}
	
	public void showView() {
		setVisibility(View.VISIBLE);
		mCounter = 5;
		// Starts the countdown on this view's message queue, where its first run shows 5.
		post(mRunnable);
		EventBus.getDefault().post(new PlayerMessage(SimplePlayer.getInstance().getPageId(), 30311));
	}
	
	public void dismissView() {
		EventBus.getDefault().post(new PlayerMessage(SimplePlayer.getInstance().getPageId(), 30312));
		setVisibility(View.GONE);
	}
	
	int mCounter;
	// counts down once per second, then dismisses the view
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Counting from 5, it shows 5, 4, 3, 2, 1 and 0 one second apart. The run after 0
			// finds -1, dismisses the view and does not repost.
			if (mCounter >= 0) {
				mNumber.setText(String.valueOf(mCounter));
				mNumber.setTextSize(14);
				mCounter--;
				postDelayed(mRunnable, 1000);
			} else {
				dismissView();
			}
		}
	};
	
	private int dp2px(int size) {
		return size;
	}
}
