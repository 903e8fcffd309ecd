/*
 * Drives the top-bar download icon from download state changes. When no record is downloading, the
 * icon is hidden and its animations are stopped; otherwise it is visible and animated in two
 * parts. The first qualifying change plays part one and posts StartPartTwoTask 1050 ms later, and
 * partTwoPending stops part two from starting early while that task waits. Later changes restart
 * part two if it stopped.
 */
package com.tencent.videopioneer.download.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.ona.activity.HomeActivity;

public class DownloadIconAnimator implements DownloadRecordManager.OnStateChangeListener {

	private HomeActivity activity;
	private ImageView icon;
	private AnimationDrawable partOneAnimation;
	private AnimationDrawable partTwoAnimation;
	private boolean partTwoPending;
	
	public DownloadIconAnimator(HomeActivity topbarFragment, ImageView icon) {
		this.activity = topbarFragment;
		this.icon = icon;
	}
	
	private void startPartOneAnimation() {
	    icon.setBackgroundResource(R.drawable.home_topbar_download_part_one);
        partOneAnimation = (AnimationDrawable) icon.getBackground();
        partOneAnimation.start();
        partTwoPending = true;
        // A Handler built this way uses the calling thread's Looper, so this has to run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new StartPartTwoTask(this), 50 * 21); 
	}
	
	final void startPartTwoAnimation() {
		partTwoPending = false;
		// If nothing is downloading when the task fires, partTwoAnimation stays null and a later
		// state change starts part two instead.
		if (DownloadRecordManager.getInstance().hasDownloadingRecord()) {
		    icon.setBackgroundResource(R.drawable.home_topbar_download_part_second);
	        partTwoAnimation = (AnimationDrawable) icon.getBackground();	 
	        partTwoAnimation.start();
		}
	}
	
	public void refresh() {
		onStateChanged(3);
	}
	
	public void hideIcon() {
		icon.setVisibility(View.GONE);
		// The drawables are kept, so a later state change restarts part two rather than replaying
		// part one.
		if (partOneAnimation != null) {
		    partOneAnimation.stop();
		}
		if (partTwoAnimation != null) {
		    partTwoAnimation.stop();
		}
	}
	
	@Override
	public void onStateChanged(int state) {
		// states 0 and 2 leave the icon as it is
		if (state != 2 && state != 0) {
		    if (!DownloadRecordManager.getInstance().hasDownloadingRecord()) {
				icon.setVisibility(View.GONE);
			    if (partOneAnimation != null) {
				    partOneAnimation.stop();
			    }	
			    if (partTwoAnimation != null) {
		            partTwoAnimation.stop();
		        }		
			} else {		
				icon.setVisibility(View.VISIBLE);
				if (partOneAnimation == null) {
					startPartOneAnimation();
				} else if (partTwoAnimation == null){
					if (!partTwoPending) {
						startPartTwoAnimation();
					}
				} else if (!partTwoAnimation.isRunning()){
					partTwoAnimation.start();
				}
			}
		}
	}	
}
