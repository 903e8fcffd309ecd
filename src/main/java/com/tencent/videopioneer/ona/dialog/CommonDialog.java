/*
 * A dialog with an optional title and body and either one button or a positive/negative pair, laid
 * out in onCreate from text captured by the constructors. The four-argument constructor sets
 * singleText, which picks the single-button layout; the others leave it null and show the pair.
 * Clicks go through ButtonClickHandler to the shared buttonClickListener, whose return value
 * decides whether the dialog closes. The seven-argument constructor also registers with
 * ForegroundMonitor, so onInit can close the dialog and, if sendCancelResult is set, report type 3
 * to the listener first.
 */
package com.tencent.videopioneer.ona.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.ForegroundMonitor;

/**
 * 通用对话框对象
 * 支持标题、内容、两个按钮或一个按钮
 */
public class CommonDialog extends AlertDialog implements ForegroundMonitor.InitListener{

	private Context context;
	private String singleText,titleText,bodyText,positiveText,negativeText;
	private TextView singleButton, title, body, positiveButton, negativeButton;
	/**
	 * Package-private so ButtonClickHandler can read it; while null, clicks only dismiss.
	 */
	ButtonClickListener buttonClickListener; 
	private LinearLayout singleButtonLayout, twoButtonLayout;
	
	// 是否按BACK键可cancel
	private boolean backCancelable = false;
	// onInit 关闭弹窗时是否通知回调
	private boolean sendCancelResult = false;
	/**
	 * Applied to the body text in initViews.
	 */
	private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	
	public interface ButtonClickListener {
		
		/**
		 * @param dialog 触发回调的对话框
		 * @param type	: 0 表示positiveButton, 1表示negative,2表示single,3表示onInit关闭
		 * @return 按钮点击时返回 true 则关闭弹窗
		 */
		boolean onButtonClick(Dialog dialog, int type);
		
	}

	public CommonDialog(Context context, String titleText, String bodyText, String positiveText, String negativeText) {
		super(context);
		this.context = context;
		this.titleText = titleText;
		this.bodyText = bodyText;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		setCanceledOnTouchOutside(false);
		// Only an Activity context becomes the owner activity; without one, dismiss() never closes
		// the dialog.
		if (context instanceof Activity)
			setOwnerActivity((Activity) context);
	}
	
	public CommonDialog(Context context, String titleText, String bodyText, String singleText) {
	    super(context);
		this.context = context;
		this.singleText = singleText;
		this.titleText = titleText;
		this.bodyText = bodyText;
		setCanceledOnTouchOutside(false);
		if (context instanceof Activity)
			setOwnerActivity((Activity) context);
    }


	
    /**
     * Only this constructor registers with ForegroundMonitor, so onInit runs only for dialogs
     * built this way.
     */
    public CommonDialog(Context context, String titleText, String bodyText, String positiveText, String negativeText, boolean backCancelable, boolean sendCancelResult) {
        this(context, titleText, bodyText, positiveText, negativeText);
        this.backCancelable = backCancelable;
        this.sendCancelResult = sendCancelResult;
        ForegroundMonitor.register(this);
	}

	public void setButtonClickListener(ButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ona_common_dialog);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float density = dm.density;
		// Sets the width to 300 dp in pixels, e.g. 600 px at density 2.0; a landscape display
		// widens it to 350 dp, or 700 px at the same density.
		lp.width = (int) (300 * density);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		WindowManager wmManager = window.getWindowManager();
		if (wmManager != null && wmManager.getDefaultDisplay() != null) {
			// Refills dm with the default display's size. A display wider than tall counts as
			// landscape; density was read before this call.
			wmManager.getDefaultDisplay().getMetrics(dm);
			if (dm.widthPixels > dm.heightPixels) {				
				lp.width = (int) (350 * density);
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}
		}
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		initViews();
	}
	
	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		body = (TextView) findViewById(R.id.body);
		singleButton = (TextView) findViewById(R.id.single_button);
		positiveButton = (TextView) findViewById(R.id.positive_button);
		negativeButton = (TextView) findViewById(R.id.negative_button);
		singleButtonLayout = (LinearLayout) findViewById(R.id.single_button_layout);
		twoButtonLayout = (LinearLayout) findViewById(R.id.two_button_layout);
		
		// A null singleText selects the two-button layout; any non-null value, even empty, selects
		// the single button.
		if (singleText == null) {
			singleButtonLayout.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.VISIBLE);
		}else {
			twoButtonLayout.setVisibility(View.GONE);
			singleButtonLayout.setVisibility(View.VISIBLE);
		}
		
		// The single button gets its text and handler even when its layout is hidden.
		if (singleButton != null) {
			singleButton.setText(singleText);
			singleButton.setOnClickListener(clickHandler);
		}
		
		
		if (title != null) {
			if (TextUtils.isEmpty(titleText)) {
				title.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.VISIBLE);
				title.setText(titleText);
			}
		}

		if (body != null) {
			if (TextUtils.isEmpty(bodyText)) {
				body.setVisibility(View.GONE);
			} else {
				body.setVisibility(View.VISIBLE);
				body.setText(bodyText);
			}
			// The gravity is applied even when the body is hidden.
			body.setGravity(gravity);
		}

		if (positiveButton != null) {
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(clickHandler);
		}
		if (negativeButton != null) {
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(clickHandler);
		}
	}
	
	@Override
	public void dismiss() {
		// Skips the platform dismiss when there is no owner activity, the activity is finishing,
		// or the dialog is not showing.
		if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing()) {
			super.dismiss();
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the Back key release unless backCancelable is set; every other key takes the
		// default path.
		if (!backCancelable && keyCode == KeyEvent.KEYCODE_BACK)
			return true;

		return super.onKeyUp(keyCode, event);
	}
	
	 /**
	  * Set by a field initializer, which runs before any constructor body and so before onCreate
	  * hands it to the buttons.
	  */
	 View.OnClickListener clickHandler = new ButtonClickHandler(this);

	@Override
	public void onInit(Context curActivity) {
		// The listener's return value is ignored here; the dialog is dismissed either way.
		if (sendCancelResult && buttonClickListener != null) {
			buttonClickListener.onButtonClick(this, 3);
		}
		dismiss();
	}
	
}
