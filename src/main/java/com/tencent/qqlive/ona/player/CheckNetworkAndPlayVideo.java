/*
 * Decides whether a video may start playing given the network state. On Wi-Fi it plays at once; on
 * a mobile network it plays if the "tuhao" flag is stored or the stored "day" equals today, and
 * otherwise shows a three-choice dialog whose choices write those preferences and call play or
 * cancle on the callback. checkNetwork, the dialog handlers and resetDay all share the
 * "play_video_dialog" SharedPreferences. A static counter and reference keep a second dialog from
 * opening while one is counted as showing.
 */
package com.tencent.qqlive.ona.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.R;
import com.tencent.qqlive.ona.net.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckNetworkAndPlayVideo {
	/**
	 * Index last recorded by mOnClickListener; it starts at 0, so mOnClickListener2 takes its
	 * first branch when no choice was recorded.
	 */
	private int mWhich = 0;
	private CheckNetworkAndPlayVideoInterface mCheckNetworkAndPlayVideoInterface;
	private Context mContext;
	private DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			mWhich = which;
		}
	};
	
	/**
	 * Acts on the recorded index the same way item1, item2 and item3 do in NetworkDialog: 0 stores
	 * today and plays, 1 cancels, 2 sets "tuhao" and plays; any other index does nothing.
	 */
	private DialogInterface.OnClickListener mOnClickListener2 = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			SharedPreferences sharedPreferences =mContext.getSharedPreferences("play_video_dialog", Context.MODE_PRIVATE);
			switch(mWhich){
			case 0:
				sharedPreferences.edit().putString("day", getDay()).commit();
				if(mCheckNetworkAndPlayVideoInterface != null){
					mCheckNetworkAndPlayVideoInterface.play();
				}
				break;
			case 1:
				if(mCheckNetworkAndPlayVideoInterface != null){
					mCheckNetworkAndPlayVideoInterface.cancle();
				}
				break;
			case 2:
				sharedPreferences.edit().putBoolean("tuhao", true).commit();
				if(mCheckNetworkAndPlayVideoInterface != null){
					mCheckNetworkAndPlayVideoInterface.play();
				}
				break;
			}
		}
	};
	
	/**
	 * Calls cancle whichever button was pressed; the button index is ignored.
	 */
	private DialogInterface.OnClickListener mOnClickListener3 = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(mCheckNetworkAndPlayVideoInterface != null){
				mCheckNetworkAndPlayVideoInterface.cancle();
			}
		}
	};
	
	/**
	 * Replaced by a fresh NetworkDialog on every checkNetwork call that reaches the dialog branch.
	 */
	private NetworkDialog mDialog ;
	
	public CheckNetworkAndPlayVideo(Context context,CheckNetworkAndPlayVideoInterface checkNetworkAndPlayVideoInterface){
		this.mContext = context;
		this.mCheckNetworkAndPlayVideoInterface = checkNetworkAndPlayVideoInterface;
	}
	
	public interface CheckNetworkAndPlayVideoInterface{
		public void play();
		public void cancle();
	}
	
	/**
	 * Inner, non-static class, so its click handlers reach the outer callback and getDay; its own
	 * mContext shadows the outer one.
	 */
	public class NetworkDialog{
		private Context mContext;
		private SharedPreferences mSharedPreferences;
		private Dialog mDialog;
		private View mContent;
		private RelativeLayout mItem1;
		private RelativeLayout mItem2;
		private RelativeLayout mItem3;
		
		public NetworkDialog(Context context){
			mContext = context;
		}
		
		public void showDialog(){
			// The context is cast to Activity, so a non-Activity context throws ClassCastException
			// here; checkNetwork catches it, and then neither play nor cancle is called.
			if(mContext == null || ((Activity)mContext).isFinishing()){
				return;
			}
			
			// showNum is static, so at most one dialog is open across all instances. It is
			// decremented in dismissDialog, or reset here when the open dialog's window is gone.
			if(showNum > 0 && sShowing != null && sShowing.isStale(mContext)){
				showNum = 0;
				sShowing = null;
			}
			if(showNum > 0){
				return;
			}
			
			// The layout is inflated on each show, and the three items must exist in it, since
			// their listeners are set without null checks.
			mContent =LayoutInflater.from(mContext).inflate(R.layout.network_dialog, null);
			mSharedPreferences =mContext.getSharedPreferences("play_video_dialog", Context.MODE_PRIVATE);
			
			mItem1 = (RelativeLayout) mContent.findViewById(R.id.item1);
			mItem2 = (RelativeLayout) mContent.findViewById(R.id.item2);
			mItem3 = (RelativeLayout) mContent.findViewById(R.id.item3);
			// First item allows mobile playback for today only, by storing today's yyyyMMdd under
			// "day".
			mItem1.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					mSharedPreferences.edit().putString("day", getDay()).commit();
					if(mCheckNetworkAndPlayVideoInterface != null){
						mCheckNetworkAndPlayVideoInterface.play();
					}
					dismissDialog();
				}
			});
			mItem2.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if(mCheckNetworkAndPlayVideoInterface != null){
						mCheckNetworkAndPlayVideoInterface.cancle();
					}
					dismissDialog();
				}
			});
			// Third item sets a permanent flag; after it, checkNetwork never reaches the dialog on
			// a mobile network until "tuhao" is cleared.
			mItem3.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					mSharedPreferences.edit().putBoolean("tuhao", true).commit();
					if(mCheckNetworkAndPlayVideoInterface != null){
						mCheckNetworkAndPlayVideoInterface.play();
					}
					dismissDialog();
				}
			});
			
			mDialog = new Dialog(mContext, 0) ;
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so the back key cannot close it; the three items are the way out,
			// and each calls dismissDialog, which keeps showNum balanced.
			mDialog.setCancelable(false);
			mDialog.setContentView(mContent);
			mDialog.show();
			// Recorded so a later showDialog can test this dialog with isStale before trusting
			// showNum.
			sShowing = this;
			showNum++;
		}
		
		/**
		 * Stale when there is no dialog object, or when its window is no longer attached and
		 * either a different context is asking or the owning Activity is finishing. Example: a
		 * dialog opened in one Activity that is finishing without a tap reports stale, so the next
		 * showDialog resets the counter instead of being blocked.
		 */
		private boolean isStale(Context context){
			if(mDialog == null){
				return true;
			}
			View decor = mDialog.getWindow().getDecorView();
			return decor.getWindowToken() == null && (mContext != context || ((Activity)mContext).isFinishing());
		}
		
		private void dismissDialog(){
			if(mDialog != null){
				mDialog.dismiss();
			}
			// Guarded so the shared counter never goes below zero.
			if(showNum > 0){
				showNum--;
			}
			if(sShowing == this){
				sShowing = null;
			}
			mDialog = null;
		}
	}
	
	public static int showNum= 0;
	private static NetworkDialog sShowing;
	
	/**
	 * Returns whether any network is active, not whether playback started; when the dialog is
	 * shown, play or cancle comes later from a click.
	 */
	public  boolean  checkNetwork(){
		boolean bplay = false;
		boolean banyNet = false;
		if(NetworkUtil.isNetworkActive()){
			banyNet = true;
			if(NetworkUtil.isWifi()){
				bplay = true;
			}else{
				SharedPreferences sharedPreferences =mContext.getSharedPreferences("play_video_dialog", Context.MODE_PRIVATE);
				boolean isTuhao = sharedPreferences.getBoolean("tuhao", false);
				
				if(isTuhao){
					bplay = true;
				}else{
					String day = sharedPreferences.getString("day", "");
					String dayNow = getDay();
					// The empty default, and the empty value written by resetDay, never equal an
					// eight-digit day, so these cases fall through to the dialog.
					if(day != null && dayNow != null && day.equals(dayNow)){
						bplay = true;
					}else{
						try{
							mDialog = new NetworkDialog(mContext);
							mDialog.showDialog();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Reached with bplay set only on Wi-Fi, with "tuhao" stored, or when the stored day
		// matches today.
		if(bplay){
			if(mCheckNetworkAndPlayVideoInterface != null){
				mCheckNetworkAndPlayVideoInterface.play();
			}
		}
		return banyNet;
	}
	
	/**
	 * Today in the default time zone, as yyyyMMdd: the form NetworkPlayDialog keeps under the same
	 * "day" key, so a play allowed for today in one dialog holds for the other.
	 */
	private String getDay(){
		// Uses the default locale and time zone; a new formatter is built on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String day = sdf.format(new Date());
		return day;
	}
	
	/**
	 * A stored day never equals the empty string, so the next mobile-network check shows the
	 * dialog again unless "tuhao" is set.
	 */
	public static void resetDay(Context context){
		SharedPreferences sharedPreferences =context.getSharedPreferences("play_video_dialog", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("day", "").commit();
	}
	
}
