/*
 * Builds centered toasts from the shared common_toast layout using the application context. Only
 * the latest toast is kept in the static field, so each new one cancels the one before.
 * makeLikeToast returns a like or dislike toast without showing it, with an icon only for the like
 * case and default text when msg is empty. showToast shows a plain-text toast at once and does
 * nothing for empty text.
 */
package com.tencent.videopioneer.ona.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

/**
 * Toast 的工具类
 */
public class ToastUtil {
	/**
	 * Shared by both builders and replaced on each call.
	 */
	public static Toast toast = null;
	
	/**
     * 创建喜欢或者不喜欢的Toast（不会自动显示）,吐司的文字为默认的
     * @param len					未使用，时长固定
     * @param isRecommendType		为 true 时显示喜欢的图标与文字
     */
    public static Toast makeToast(int len, boolean isRecommendType) {
    	return makeLikeToast(len, isRecommendType, "");
    }
    
    /**
     * 创建喜欢或者不喜欢的Toast（不会自动显示）
     * @param len					未使用，时长固定
     * @param isRecommendType		为 true 时显示喜欢的图标与文字
     * @param msg					该吐司显示的Msg，为空时使用默认文字
     * @return 创建的 Toast
     */
    public static Toast makeLikeToast(int len, boolean isRecommendType, String msg) {
    	if(toast != null)
    		toast.cancel();
    	try {
			// A failure to create the toast is printed and not rethrown.
			toast = Toast.makeText(QQLiveApplication.getAppContext(), "", 999);
		} catch (Exception e) {
			e.printStackTrace();
		}
		View toastRoot = ((LayoutInflater) QQLiveApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.common_toast, null);
		TextView tv = (TextView) toastRoot.findViewById(R.id.like_tips);
		// The inflated view is filled before the null check on toast.
		setLikeTipText(tv, isRecommendType, msg);
		if(toast != null) {
			toast.setView(toastRoot);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(999);
		}
		return toast;
    }
	
	public static void showToast(int len, String text) {
		if(!TextUtils.isEmpty(text)) {
			if(toast != null) {
				toast.cancel();
			}
			try {
				// len is passed both here and to setDuration below.
				toast = Toast.makeText(QQLiveApplication.getAppContext(), "", len);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TextView tv = null;
			if(toast != null) {
				View toastRoot = ((LayoutInflater) QQLiveApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_toast, null);
				tv = (TextView) toastRoot.findViewById(R.id.like_tips);
				toast.setView(toastRoot);
			}
			if(tv != null) {
				tv.setText(text);
				// Clears any compound drawable so the text shows with no icon.
				tv.setCompoundDrawables(null, null, null, null);
			}

			if(toast != null) {
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(len);
				toast.show();
			}
		}
    }
	
	private static void setLikeTipText(TextView tipTV, boolean isLike, String msg) {
		// The icon is loaded on every call, even for the dislike case that does not show it.
		// setBounds is needed because setCompoundDrawables draws with the bounds as given.
		Drawable iconDraw = QQLiveApplication.getAppContext().getResources().getDrawable(R.drawable.icon_timeline_like_chosen);
		iconDraw.setBounds(0, 0, iconDraw.getMinimumWidth(), iconDraw.getMinimumHeight());
		tipTV.setVisibility(View.VISIBLE);
		if (isLike) {
			tipTV.setCompoundDrawables(iconDraw, null, null, null);
			if(TextUtils.isEmpty(msg))
				tipTV.setText("以后会多推荐同类型视频");
			else
				tipTV.setText(msg);
		} else {
			tipTV.setCompoundDrawables(null, null, null, null);
			if(TextUtils.isEmpty(msg))
				tipTV.setText("减少同类视频出现");
			else
				tipTV.setText(msg);
		}
	}
}
