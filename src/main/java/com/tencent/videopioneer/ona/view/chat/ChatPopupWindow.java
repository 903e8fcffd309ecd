/*
 * Shows a small popup, anchored to a view, whose only item offers to block the chat partner.
 * Tapping the item opens a confirmation dialog; confirming calls ChatFragment.blockUser and
 * switches the item to its disabled "blocked" state. The isBlocked flag and mBlockedView are
 * shared by setUserBlacked, resetView and the dialog handler, which keeps the item's text, its
 * clickability and the flag in step. The constructor must run initView before any other method,
 * because the popup and the item view are created only there.
 */
package com.tencent.videopioneer.ona.view.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.fragment.ChatFragment;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.utils.MobileUtil;

public class ChatPopupWindow implements View.OnClickListener{

	private Context mContext;
	private PopupWindow mPopupWindow;
	/**
	 * Both popup dimensions are resolved once, when the object is created, from theme dimension
	 * attributes.
	 */
	private int mPopupWinWidth = AppUtils.getCurrentDimensionPixelSize(
			new int[] { R.attr.spacedp_120 }, 90);
	private int mPopupWinHeight = AppUtils.getCurrentDimensionPixelSize(
			new int[] { R.attr.spacedp_40 }, 40);
	private TextView mBlockedView;
	private boolean isBlocked = false;
	private ChatFragment mChatFragment;
	
	public ChatPopupWindow(Context context,ChatFragment chatFragment){
		mContext = context;
		mChatFragment = chatFragment;
		initView();
	}
	
	/**
	 * Only the blocked case changes the item; passing false records the flag but leaves the text
	 * and clickability alone, and resetView is what restores them.
	 */
	public void setUserBlacked(boolean isBlacked){
		isBlocked = isBlacked;
		if(isBlocked){
			mBlockedView.setText(mContext.getResources().getText(R.string.has_block));
			mBlockedView.setClickable(false);
		}
	}
	
	
	private void initView(){
		View popView = LayoutInflater.from(mContext).inflate(R.layout.chat_popup_window_layout,
				null);
		
		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setContentView(popView);
		mPopupWindow.setWidth(mPopupWinWidth);
		mPopupWindow.setHeight(mPopupWinHeight);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		 //点击外部popueWindow消失
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		
		mBlockedView = (TextView) popView.findViewById(R.id.block_text_view);
		mBlockedView.setOnClickListener(this);
	}
	
	public void showThemePopWindow(View anchor) {
		int location[] = new int[2];

		anchor.getLocationOnScreen(location);
		// Places the popup toward the right edge of the screen, just below the anchor. For
		// example, with a screen 1080 wide, a popup 300 wide and an anchor 100 wide, posX = 1080 -
		// 300 - 50 = 730.
		int posX = AppUtils.getScreenWidth(mContext)
				- mPopupWindow.getWidth() - anchor.getWidth()/2;
		int posY = location[1] + anchor.getHeight();

		mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, posX, posY);
		// The animation style is set after the popup is already showing, so update() is called to
		// apply it.
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
	}
	
	public boolean isThemePopWindowShowing() {
		return mPopupWindow != null ? mPopupWindow.isShowing() : false;
	}
	
	public void dismissThemePopWindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
	
	public void resetView(){
		mBlockedView.setText(mContext.getResources().getText(R.string.block_user_text));
		mBlockedView.setClickable(true);
		isBlocked = false;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog opens first and the popup is then dismissed; the dialog's own dismiss
		// listener calls dismiss again, and the null check makes that repeat call harmless.
		showCustomDialog();
		dismissThemePopWindow();
	}
	
	private void showCustomDialog() {
		
		final AlertDialog warningDialog = new AlertDialog.Builder(mContext).create();
		warningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				dismissThemePopWindow();
			}
		});
		// The content is replaced through the window after show(), because AlertDialog sets up its
		// own content when it is shown.
		warningDialog.show();
		warningDialog.setCanceledOnTouchOutside(false);
		Window window = warningDialog.getWindow();
		window.setLayout(MobileUtil.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.hiden_user_dialog_layout);
		
		TextView titleTextView = (TextView) window.findViewById(R.id.title);
		titleTextView.setText("屏蔽消息");
		
		TextView contentTextView = (TextView) window.findViewById(R.id.content);
		contentTextView.setText("你确定屏蔽Ta的消息吗？屏蔽后无法解除哦！");
		
		TextView hiddenUserView = (TextView) window.findViewById(R.id.hidden_user);
		hiddenUserView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The isBlocked check stops blockUser from running twice if this dialog is
				// confirmed again.
				if(mChatFragment != null && !isBlocked){
					mChatFragment.blockUser();
					isBlocked = true;
					mBlockedView.setText(mContext.getResources().getString(R.string.has_block));
					mBlockedView.setClickable(false);
		 	 	}
				warningDialog.dismiss();
			}
		});
		
		TextView cancelView = (TextView) window.findViewById(R.id.no_hidden);
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				warningDialog.dismiss();
			}
		});
		
	}


}
