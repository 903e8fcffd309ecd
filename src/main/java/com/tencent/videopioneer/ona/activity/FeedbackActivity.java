/*
 * Sends typed feedback with FeedbackModel and listens for the result: it says so and closes on
 * success, and on failure it stays open with a message.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.model.FeedbackModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.TitleBar;

/**
 * The feedback screen that the settings screen opens: the text typed is sent with FeedbackModel,
 * and the screen closes once the server has it.
 */
public class FeedbackActivity extends CommonActivity implements BaseModel.IModelListener {
	/**
	 * submitFeedback sends this field, not the EditText's current text, so it must be filled from
	 * contentEditText before submitFeedback runs.
	 */
	String feedbackContent;
	EditText contentEditText;
	private FeedbackModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		TitleBar titleBar = (TitleBar) findViewById(R.id.feedback_title_bar);
		titleBar.setTitleResource(R.string.setting_feedback);
		titleBar.setTitleBarListener(new FeedbackTitleBarListener(this));
		contentEditText = (EditText) findViewById(R.id.feedback_content);
		findViewById(R.id.feedback_submit).setOnClickListener(new FeedbackSubmitClickListener(this));
		model = new FeedbackModel();
		// Registering here means each submit's result arrives in onLoadFinish.
		model.register(this);
	}

	final void submitFeedback() {
		model.submitFeedback(feedbackContent);
	}

	final void goBack() {
		finish();
	}

	@Override
	public void onLoadFinish(BaseModel loader, int errType, boolean firstPage, boolean haveNextPage, Object appdata) {
		// Only error code 0 closes the screen. On failure the typed text stays, so the user can
		// send again.
		if (errType == 0) {
			ToastUtils.showShort(this, getString(R.string.feedback_sent));
			finish();
		} else {
			ToastUtils.showShort(this, getString(R.string.feedback_failed));
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops a late result from toasting or finishing a destroyed screen.
		model.unregister(this);
		super.onDestroy();
	}
}
