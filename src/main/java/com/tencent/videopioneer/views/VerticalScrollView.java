/*
 * Cycles through a list of short avatar-and-text entries, one per screen, sliding each new entry
 * up into view. Both play overloads stop the current run, refill items and call next, which fills
 * the switcher's hidden child and shows it. When the in-animation ends, that child's
 * VerticalScrollTextView scrolls its text, and its finish callback calls next again. The stop flag
 * and stop() end this chain, hide the view and clear items. play(FeedItem) builds the entries at
 * once, while play(RmdVideoItem) builds them in a PlayRunnable posted after 100 ms.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.ona.fragment.HotFragment;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RichReason;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.StringUtils;

import java.util.ArrayList;

public class VerticalScrollView extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * A RichReason with this id is shown in red as the user's own reason.
     */
    public static final String MYSELF_ID = "----1";
    
	private PlayRunnable mPlayRunnable;
	/**
	 * Number of entries in the current run. Only play(FeedItem) assigns it; next and the scroll
	 * callback read it.
	 */
	int screenCount = -1;
	/**
	 * Index in items of the entry on screen; -1 before the first one is shown.
	 */
	private int screenNo = -1;
	/**
	 * Checked by next and by the animation and scroll callbacks, so that no callback advances
	 * after stop().
	 */
	boolean stop = false;
	private ArrayList<DataItem> items = new ArrayList<VerticalScrollView.DataItem>();

	public VerticalScrollView(Context context) {
		super(context);
		init();
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFactory(this);
		setInAnimation(getContext(), R.anim.slide_in_up);
		setOutAnimation(getContext(), R.anim.slide_out_up);
	}

	@Override
	public View makeView() {
		return View.inflate(getContext(), R.layout.layout_vscroll_view, null);
	}

	public static class DataItem {
		/**
		 * 图片地址
		 */
		public String url;

		/**
		 * 显示的文字
		 */
		public String dataName;
		
		/**
		 * 是否包含我自己的推荐理由
		 */
		public boolean isMe = false;
	}
	
	public void play(FeedItem item) {
		// stop() and then initData() clear the previous run and make the view visible again before
		// new items are added.
		stop();
		initData();
		if( item == null || item.vecCmtInfo== null) {
		    return;
		}
		
		screenCount = item.vecCmtInfo.size();
		for (int i = 0; i < item.vecCmtInfo.size(); i++) {
			CmtInfo info = item.vecCmtInfo.get(i);
			DataItem data = new DataItem();
			data.url = info.person.faceImageUrl;
			data.dataName = info.content;
			items.add(getDataItemWithLimitedLenStr(data));
		}
		next(null);
	}

	public void play(RmdVideoItem data) {
		stop();
		if (mPlayRunnable != null) {
			this.removeCallbacks(mPlayRunnable);
		}
		mPlayRunnable = new PlayRunnable(data);
		// The entries are built later on the view's message queue, so this method returns before
		// any of them is shown.
		postDelayed(mPlayRunnable, 100);
	}

	public void stop() {
		if (mPlayRunnable != null) {
			this.removeCallbacks(mPlayRunnable);
		}
		reset();
		stop = true;
		setVisibility(View.GONE);
		items.clear();
		// Each switcher child has its own scroll text view, and each one is stopped so that no
		// finish callback fires later.
		for (int i = 0; i < getChildCount(); i++) {
			VerticalScrollTextView view = (VerticalScrollTextView) getChildAt(i).findViewById(R.id.content_vs);
			if (view != null) {
				view.stop();
			}
		}
	}

	private void initData() {
		reset();
		stop = false;
		screenNo = -1;
		items.clear();
		setVisibility(View.VISIBLE);
	}

	final void next(View v) {
		// Reaching the last item ends the run: with 3 items, next shows indexes 0, 1 and 2, and
		// the following call stops. With no items, screenNo -1 equals items.size() - 1, so the
		// view is hidden at once.
		if (screenNo == items.size() - 1) {
			stop();
		} else if (screenNo < screenCount - 1 && !stop) {
			screenNo++;
			setContent(this.getNextView(), items.get(screenNo));
			showNext();
		}
	}

	private void setContent(View v, DataItem data) {
		if (v == null || data == null)
			return;
		
		final VerticalScrollTextView textView = (VerticalScrollTextView) v.findViewById(R.id.content_vs);
		ImageView iconIV = (ImageView) v.findViewById(R.id.icon_vs);
		ImageLoaderUtils.displayWithOptions(data.url, iconIV, HotFragment.defaultOptions);
		
		if(data.isMe) {
		    textView.setTextColor(getResources().getColor(R.color.color_red));
		} else {
		    textView.setTextColor(getResources().getColor(R.color.white));
		}
		
		// The flag is cleared once used, so a later reuse of this entry is drawn in white.
		data.isMe = false;
		
		textView.setScrollText(data.dataName);
		// Both children share one in-animation, so each call replaces its listener. The scroll
		// chain starts only after the new entry has finished sliding in.
		getInAnimation().setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!stop) {
					textView.setOnTextScrollListener(new VerticalScrollTextView.OnTextScrollListener() {
						@Override
						public void onFinish() {
							if (!stop) {
								if(screenCount<=1) {
								    stop();
								} else {
								    next(null);
								}
							}
						}
					});
					// With a single entry the text is left still, and no finish callback drives
					// next.
					if (screenCount > 1)
						textView.play();
				}
			}
		});
	}
	
	/**
	 * Texts longer than 20 characters are cut to the first 20 plus "...", so a 25-character text
	 * becomes 23 characters. The item is changed in place and returned.
	 */
	private DataItem getDataItemWithLimitedLenStr(DataItem data) {
	    String strAfterProcess = data.dataName;
        if(!StringUtils.isNullOrNullString(strAfterProcess) && strAfterProcess.length() > 20) {
            strAfterProcess = strAfterProcess.substring(0,20) + "...";
            data.dataName = strAfterProcess;
        }
        return data;
	}

	private class PlayRunnable implements Runnable {

		private RmdVideoItem data;
		
		public PlayRunnable(RmdVideoItem data) {
			this.data = data;
		}

		@Override
		public void run() {
			try {
				initData();
				ArrayList<RichReason> datas = data.richReasonList;
				if (datas != null && datas.size() > 0) {
					for (int i = 0, size = datas.size(); i < size; i++) {
						DataItem reason = new DataItem();
						if(TextUtils.equals(datas.get(i).id, MYSELF_ID)) {
						    reason.isMe = true;
						}
						
						// The id is cleared in the source list after it is read, so playing the
						// same RmdVideoItem again no longer marks this reason as the user's own.
						datas.get(i).id = "";
						
						reason.dataName = datas.get(i).content;
						PersonalInfo person = datas.get(i).person;
						// A null person gives an empty URL to the image loader.
						if(person != null) {
							reason.url = person.faceImageUrl;
						}else {
							reason.url = "";
						}
						items.add(getDataItemWithLimitedLenStr(reason));
					}
				}
				next(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
