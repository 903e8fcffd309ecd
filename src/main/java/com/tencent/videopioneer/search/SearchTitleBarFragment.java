/*
 * Search input bar for SearchActivity: typed text drives the smart-suggestion fragment, while the
 * search button or the Enter key opens the result fragment for the current text. configure sets
 * the page source, whether suggestions are requested, and the initial text; onResume then styles
 * the bar for that source. The text watcher shares the suggestEnabled flag with the close button
 * and SearchTouchListener, which switch it off and back on. Listeners are attached in onCreateView
 * and removed in onDestroy, which also drops the edit box reference.
 */
package com.tencent.videopioneer.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;

public class SearchTitleBarFragment extends BaseFragment implements View.OnClickListener,
		View.OnKeyListener {


	// UI组件
	private View titleBar;
	private View closeButton;              //关闭按钮
	private EditText searchEdit;        //搜索输入框
	private View clearButton;              //清空按钮
	private SearchTextWatcher textWatcher;

	/**
	 * Only "search_smart", "search_interest" and "search_result_pionner" change the bar in
	 * onResume; any other value, including this empty default, leaves it as inflated.
	 */
	private String pageFrom = "";
	/**
	 * Package-visible so SearchTouchListener can turn it back on; while false, typing never calls
	 * showSmartFragment.
	 */
	boolean suggestEnabled = true; //是否请求smartbox数据
	private String initialText = null;

	SearchActivity searchActivity;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast requires the host to be a SearchActivity; any other activity throws here.
		searchActivity = (SearchActivity) getActivity();
		View view = inflater.inflate(R.layout.search_title_bar, container, false);
		titleBar = view.findViewById(R.id.search_tlbar);
		closeButton = view.findViewById(R.id.search_titlebar_close);
		closeButton.setOnClickListener(this);
		//edittext
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		clearButton = view.findViewById(R.id.search_clear);
		clearButton.setOnClickListener(this);
		view.findViewById(R.id.btn_search).setOnClickListener(this);
		textWatcher = new SearchTextWatcher();
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnKeyListener(this);
		searchEdit.setOnTouchListener(new SearchTouchListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if ("search_smart".equals(pageFrom)) {
			showSmartState();
		} else if ("search_interest".equals(pageFrom)) {
			showInterestState();
		} else if ("search_result_pionner".equals(pageFrom)) {
			showResultState();
		}
	}

	/**
	 * @param isFromH5 true 失去焦点并隐藏光标，false 获取焦点并显示光标
	 */
	public void setCursorFocus(boolean isFromH5) {
		if (isFromH5) {
			searchEdit.setCursorVisible(false);
			searchEdit.clearFocus();
		} else {
			searchEdit.requestFocus();
			searchEdit.setCursorVisible(true);
		}
	}

	/**
	 * Shows the clear button when there is text but never hides it.
	 */
	public void showInterestState() {
		if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
			clearButton.setVisibility(View.VISIBLE);
		}
		if (titleBar != null) {
			titleBar.setBackgroundResource(R.color.transparent);
		}
		if (closeButton != null) {
			closeButton.setVisibility(View.VISIBLE);
		}
	}

	public void showSmartState() {
		if (titleBar != null) {
			titleBar.setBackgroundResource(R.color.transparent);
		}
	}

	public void showResultState() {
		if (titleBar != null) {
			titleBar.setBackgroundResource(R.color.white);
		}
		if (clearButton != null) {
			clearButton.setVisibility(View.VISIBLE);
		}
		if (searchEdit != null) {
			// setText fires the text watcher, so with suggestions on, the smart fragment is shown
			// for initialText, or for null when initialText is null or empty.
			searchEdit.setText(initialText);
		}
	}


	/**
	 * key must be non-null because of key.length(); the cursor is placed at the end of the text.
	 */
	public void setSearchText(String key) {
		searchEdit.setText(key);
		searchEdit.setSelection(key.length());
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_titlebar_close:
				// Suggestions are switched off first so that the setText("") below does not ask
				// for the smart fragment on the interest page; on other pages it still does if
				// they are enabled.
				if ("search_interest".equals(pageFrom)) {
					suggestEnabled = false;
				}
				searchEdit.setText("");
				searchActivity.onBackPressed();
				break;
			case R.id.search_clear:
				// The watcher already hides the clear button and, with suggestions on, calls
				// showSmartFragment(null); the explicit call below then follows with the empty
				// string.
				searchEdit.setText("");
				clearButton.setVisibility(View.GONE);
				searchEdit.setHint(R.string.search_video_library);
				searchActivity.showSmartFragment("");
				break;
			case R.id.btn_search:
				String key = searchEdit.getText().toString();
				// Only null or empty text is rejected here, so "  " is searched as is; the Enter
				// path trims first and refuses it.
				if (!TextUtils.isEmpty(key)) {
					searchActivity.toggleKeyboard(true);
					searchActivity.showResultFragment(key, false, false, true, 0);
				} else {
					ToastUtils.showToast(getActivity(), getString(R.string.empty_search_keyword), 1);
				}
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on the key-down of Enter; returning false elsewhere leaves the key, including
		// Enter's key-up, to the EditText.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean isKeyRight = true;
			if (searchEdit.getText().toString().trim().length() == 0) {
				isKeyRight = false;
				// Clearing whitespace-only text fires the watcher, which hides the clear button.
				searchEdit.setText("");
			}
			if (isKeyRight) {
				String key = searchEdit.getText().toString();
				if (!TextFormatUtils.isEmptyString(key)) {
					searchActivity.showResultFragment(key, false, false, true, 0);
				}
				return true;
			} else {
				ToastUtils.showToast(getActivity(), getString(R.string.empty_search_keyword), 1);
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			searchEdit.setCursorVisible(false);
		}
		return false;
	}


	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!TextUtils.isEmpty(s.toString())) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (suggestEnabled) {
				if (!TextUtils.isEmpty(s.toString())) {
					searchActivity.showSmartFragment(s.toString());
				} else {
					// Empty text passes null, not the empty string.
					searchActivity.showSmartFragment(null);
				}
			}
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// After this, searchEdit is null; only showResultState and setHintText check for that.
		searchEdit.removeTextChangedListener(textWatcher);
		searchEdit.setOnKeyListener(null);
		searchEdit.setOnTouchListener(null);
		searchEdit = null;
	}

	/**
	 * Only stores the values; they reach the views in the next onResume or, for suggestEnabled, on
	 * the next text change.
	 */
	public void configure(String pageFrom, boolean suggestEnabled, String initialText) {
		this.pageFrom = pageFrom;
		this.suggestEnabled = suggestEnabled;
		this.initialText = initialText;
	}


	public void setHintText(String keyword) {
		// Skips null or empty keywords and a keyword equal to the current text.
		if (searchEdit != null && !TextUtils.isEmpty(keyword) && !keyword.equals(searchEdit.getText().toString())) {
			searchEdit.setHint(keyword);
		}
	}
}
