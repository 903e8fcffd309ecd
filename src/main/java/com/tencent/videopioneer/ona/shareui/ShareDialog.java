/*
 * Shows a centered dialog that confirms a share before it is sent. setShareParams stores the
 * target type, content and UI options, and onCreate uses them to size the window and fill in the
 * title, text and preview image. The positive button checks any edited text and starts the share.
 * The dialog is also the listener for the authorization check and the share, so its callbacks pass
 * results to ShareManager even after the dialog is dismissed. setShareParams must run before the
 * first show, since onCreate reads those fields.
 */
package com.tencent.videopioneer.ona.shareui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.share.model.ShareCheckModel;
import com.tencent.videopioneer.ona.share.model.ShareModel;
import com.tencent.videopioneer.ona.share.util.ShareUtil;
import com.tencent.videopioneer.ona.share.sinalogin.SinaWeiboEntity;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

/**
 * 同步分享弹出对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener,
		ShareCheckModel.IShareCheckListener, ShareModel.IShareListener {

	private TextView titleView;
	private EditText contentEditText;
	private TextView positiveButton;
	private TextView negativeButton;
	private TextView imageCountView;
	private ImageView imageView;
	private View imageLayout;

	private int shareType;
	private ShareData shareData;
	private ShareUIData shareUIData;
	private Context context;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sync_share);
		setWindowParams();
		initViews();
	}

	private void setWindowParams() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Sizes are in dp scaled by density; at density 2.0 the window is 600 by 400 pixels.
		lp.width = (int) (300 * dm.density); // 宽度
		lp.height = (int) (200 * dm.density); // 高度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.title);
		contentEditText = (EditText) findViewById(R.id.content);
		positiveButton = (TextView) findViewById(R.id.positive);
		negativeButton = (TextView) findViewById(R.id.negative);
		imageCountView = (TextView) findViewById(R.id.image_count);
		imageView = (ImageView) findViewById(R.id.image);
		imageLayout = findViewById(R.id.image_layout);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		
		 // Types 101 to 104 pick one title string each (share_to_sina, share_to_qzoneing,
		 // share_to_microblogging, share_to_wx_circle). Any other type keeps the layout's title.
		 switch (shareType) {
		case 101:
			 titleView.setText(context.getResources().getString(R.string.share_to_sina));
			break;
		case 102:
			 titleView.setText(context.getResources().getString(R.string.share_to_qzoneing));
			break;
		case 103:
			titleView.setText(context.getResources().getString(R.string.share_to_microblogging));
			break;
		case 104:
			titleView.setText(context.getResources().getString(R.string.share_to_wx_circle));
			break;

		default:
			break;
		}

		// Read-only content shows the summary followed directly by the target URL. Editable
		// content shows only the summary, so the URL is never part of the edited text.
		if (!shareUIData.isEditable()){ 
			contentEditText.setText(shareData.getSummary() +shareData.getTargetUrl());
		}else{
			contentEditText.setText(shareData.getSummary());}
		
		// Missing or failed images fall back to R.drawable.icon. RGB_565 uses two bytes per pixel
		// and IN_SAMPLE_INT decodes at an integer sample factor, which keeps preview bitmaps
		// small.
		DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon).showImageOnFail(R.drawable.icon)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// A main image URL wins: its count shows 1 unless a picture list also exists, in which
		// case the list size is shown. Without a URL the first picture's thumbnail is used, and
		// with neither the image area is hidden.
		if (!TextUtils.isEmpty(shareData.getImageUrl())) {
			ImageLoaderUtils.displayWithOptions(shareData.getImageUrl(),
					imageView, mDisplayImageOptions);
			if (TextFormatUtils.isEmptyCollection(shareData.getPictures())) {
				imageCountView.setText("1");
			} else {
				imageCountView.setText(shareData.getPictures().size() + "");
			}
		} else if (!TextFormatUtils.isEmptyCollection(shareData.getPictures())) {
			ImageLoaderUtils.displayWithOptions(((ShareData.Picture) shareData.getPictures().get(0))
					.getThumbUrl(), imageView, mDisplayImageOptions);
			imageCountView.setText(shareData.getPictures().size() + "");
			imageLayout.setVisibility(View.VISIBLE);
		} else {
			imageLayout.setVisibility(View.GONE);
		}
	
		// Editable content puts the cursor at the end of the text and asks for the soft keyboard.
		// Otherwise the field cannot take focus and acts as a label.
		if(shareUIData.isEditable()){
		contentEditText.setFocusable(true);
		contentEditText.setSelection(contentEditText.getText().length());
		contentEditText.setCursorVisible(true);
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager inputManager = (InputMethodManager)context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(contentEditText, 0);  
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else{
			contentEditText.setFocusable(false);
			contentEditText.setCursorVisible(false);
		}
		

	}

	/**
	 * Only stores the values; onCreate reads them, and so do onClick and the callbacks.
	 */
	public void setShareParams(int shareType, ShareData shareData,
			ShareUIData shareUIData) {
		this.shareType = shareType;
		this.shareData = shareData;
		this.shareUIData= shareUIData;

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.negative:
			ShareManager.getInstance().notifyCanceled();
			dismiss();
			break;
		case R.id.positive:
			if(shareUIData.isEditable()){
				// Length counts chars: 111 is rejected with a tip and 110 passes. An empty field
				// is also rejected. In both cases the dialog stays open.
				if(contentEditText.getText().length()>110){
					 Toast.makeText(context, AppConfig.getConfigTips("share_to_maney_text",R.string.share_to_maney_text),Toast.LENGTH_SHORT).show();
					return;
				}
				if(contentEditText.getText().length()<1){
					 Toast.makeText(context, AppConfig.getConfigTips("share_no_text",R.string.share_no_text),Toast.LENGTH_SHORT).show();
				return;	
				}
			// Only text that passed both checks is written back into shareData, the same object
			// later handed to the share path.
			shareData.setSummary(contentEditText.getText().toString());
			}
			// Types 102 and 103 go through authorization first, and dispatch continues in
			// onCheckSuccess. 101 goes to SinaWeiboEntity. Every other type is dispatched
			// directly.
			if (shareType == 103
					|| shareType == 102) {
				ShareCheckModel.getInstance().check(shareType, this);
			} else if (shareType == 101) {
				SinaWeiboEntity.share(context, shareData);
			} else {
				ShareModel.getInstance().share(shareType, shareData,
						this);
			}
			// The dialog closes as soon as the share is started on any path; results arrive later
			// through the listener methods below.
			dismiss();

			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckSuccess(boolean isSuccess) {

		// A passed check starts the real share with the stored type and data. A failed one reports
		// a fixed code to ShareManager and shows the failure dialog.
		if (isSuccess) {
			ShareModel.getInstance().share(shareType, shareData, this);
		} else {
			ShareManager.getInstance().notifyFailed(-12345);
			ShareUtil.showAuthenticationFailedDialog(-12345, context, null);
		}
	}

	@Override
	public void onShareFailed(int arg0) {
		ShareManager.getInstance().notifyFailed(arg0);
		ShareUtil.showAuthenticationFailedDialog(arg0, context, null);
	}

	public void onShareStart() {
		ShareManager.getInstance().notifySuccess(shareData);

	}

	@Override
	public void onShareSuccess() {
		ShareManager.getInstance().notifySuccess(shareData);
	}

	@Override
	public void onCheckFailed(int errorCode) {
		// Check failures take the same route as share failures, so both notify ShareManager and
		// show the same dialog.
		onShareFailed(errorCode);
	}

}
