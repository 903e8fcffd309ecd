/*
 * Builds the one-to-one chat screen. Views are made in onCreateView, and loading starts in
 * setParams when the partner is another uin, or in onActivityCreated when msgUin is the logged-in
 * uin and a data key is present. ChatListAdapter loads history on pull-down, sends and resends
 * messages, runs the heartbeat and reports through onPageLoaded. BlockUserModel and
 * VerifyBlackModel report through onLoadFinish. The message service callback is registered in
 * onResume and removed in onPause, and exit hands the last message back to the calling activity as
 * its result.
 */
package com.tencent.videopioneer.ona.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.message.MessageCallback;
import com.tencent.videopioneer.ona.adapter.ChatListAdapter;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.chat.BlockUserModel;
import com.tencent.videopioneer.ona.model.chat.ChatLocalMessage;
import com.tencent.videopioneer.ona.model.chat.ChatPostRequestParams;
import com.tencent.videopioneer.ona.model.chat.VerifyBlackModel;
import com.tencent.videopioneer.ona.protocol.chat.VerifyBlackResponse;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.chat.ChatPopupWindow;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.PullToRefreshListView2;

/**
 * Chat screen with one user (msgUin). It loads history through ChatListAdapter and keeps a
 * heartbeat running. It also checks and changes the block state through BlockUserModel and
 * VerifyBlackModel.
 */
@SuppressLint("NewApi")
public class ChatFragment extends Fragment implements OnClickListener, OnScrollListener,
		EmoticonInputView.EmoticonInputListener, EmoticonInputView.EmoticonSendListener, MessageCallback,
		ChatListAdapter.PageCallback, ViewActionListener, BaseModel.IModelListener {

	PullToRefreshListView2 refreshListView;
	private ListView listView;
	private RelativeLayout emptyView;
	ImageView leftView;
	EmoticonInputView inputView;
	ChatListAdapter chatAdapter;
	CommonTipsView tipsView;

	private ChatPopupWindow chatMenu;
	public final String logTag = "ChatFragment";

	/**
	 * Uin of the chat partner. When it equals the logged-in uin, the screen needs a dataKey or it
	 * closes.
	 */
	long msgUin;
	/**
	 * When empty, leftView is shown and the subtitle is hidden.
	 */
	String dataKey;
	private String realVid;
	private String videoTitle;
	private String vid;
	private byte vType;
	private String personName;

	private ImageView backImage;
	private ImageView actionImage;
	private TextView titleText;
	private TextView subTitleText;

	private BlockUserModel blockModel;
	private VerifyBlackModel verifyModel;

	/**
	 * Used by exit to delay finishing the activity.
	 */
	private Handler handler = new Handler();

	public ChatFragment() {
	}

	public ChatFragment(int value) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fields are read here so they are set before onCreateView calls setTitle and
		// updateSubTitle.
		Bundle bundle = getArguments();
		if (bundle != null) {
			dataKey = bundle.getString("str_data_key");
			msgUin = bundle.getLong("msg_uin");
			vid = bundle.getString("vid");
			realVid = bundle.getString("real_vid");
			vType = bundle.getByte("vType");
			videoTitle = bundle.getString("video_title");
			personName = bundle.getString("person_name");
			// The logged-in user's own uin without a data key closes the activity at once.
			if (msgUin == Long.valueOf(LoginManager.getInstance().getQQUin())) {
				if(TextUtils.isEmpty(dataKey)) {
					getActivity().finish();
				}
			}else{
			    Logger.verbose("chat",
	                    " on creat mStrDataKey =" + dataKey + " mMuin =" + msgUin + "  self uin ="
	                            + LoginManager.getInstance().getQQUin() + " mVid" + vid + " mReadVid = " + realVid + "  mVtype ="
		                        + vType + " viewdeoTitle =" + videoTitle + "mUserName = " + personName);
			}
		}
	}

	
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.video_chat_layout, container, false);

		initViews(root);
		// Uses the values read in onCreate; setParams calls both again for another user.
		setTitle(personName, msgUin);
		updateSubTitle();
		// setParams parses the arguments again. For another user it also starts loading.
		// onActivityCreated starts loading only for the user's own uin.
		if(getArguments() != null) {
		    setParams(getArguments());
		}
		
		return root;
	}
	
	/**
	 * Must run after initViews, since it uses leftView, tipsView and chatAdapter. With a bundle it
	 * reads every field again. For another user it restarts the whole load sequence: adapter
	 * params, previous page, heartbeat and block check.
	 */
	public void setParams(Bundle bundle) {
	    if (bundle != null) {
            dataKey = bundle.getString("str_data_key");
            msgUin = bundle.getLong("msg_uin");
            vid = bundle.getString("vid");
            realVid = bundle.getString("real_vid");
            vType = bundle.getByte("vType");
            videoTitle = bundle.getString("video_title");
            personName = bundle.getString("person_name");
            Logger.verbose("chat",
                    " setParams mStrDataKey =" + dataKey + " mMuin =" + msgUin + "  self uin ="
                            + LoginManager.getInstance().getQQUin() + " mVid" + vid + " mReadVid = " + realVid + "  mVtype ="
                            + vType + " viewdeoTitle =" + videoTitle + "mUserName = " + personName);
        }
	    // With a null bundle, the fields from the earlier parse decide this branch.
	    if (msgUin == Long.valueOf(LoginManager.getInstance().getQQUin())) {
            if(TextUtils.isEmpty(dataKey)) {
                getActivity().finish();
            }
        }else{
            // leftView is offered only when there is no data key.
            if (TextUtils.isEmpty(dataKey)) {
                leftView.setVisibility(View.VISIBLE);
            } else {
                leftView.setVisibility(View.GONE);
            }
            // An exception at any step stops the rest of the sequence and is printed, so the
            // fragment keeps running.
            try {
                setTitle(personName, msgUin);
                updateSubTitle();
                tipsView.showLoadingView(false);
                refreshListView.setVisibility(View.VISIBLE);
                chatAdapter.setChatParams(dataKey, msgUin, realVid, vid, vType, videoTitle);
                chatAdapter.loadPreviousPage();
                chatAdapter.startHeartbeat();
                verifyBlack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Acts only when a data key is set. A zero msgUin closes the activity. Another user's uin
		// returns here because setParams has already started loading. The user's own uin runs the
		// same load sequence here.
		if (!TextUtils.isEmpty(dataKey)) {
			if (msgUin != 0) {
				if (msgUin != Long.valueOf(LoginManager.getInstance().getQQUin())) {
					return;
				}
				tipsView.showLoadingView(false);
				refreshListView.setVisibility(View.VISIBLE);
				chatAdapter.setChatParams(dataKey, msgUin, realVid, vid, vType, videoTitle);
				chatAdapter.loadPreviousPage();
				chatAdapter.startHeartbeat();
				verifyBlack();
			}else{
				getActivity().finish();
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Registered on every resume and removed on every pause, so service callbacks such as
			// onCountChanged arrive between the two.
			QQLiveApplication.getMessageService().registerCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		// Runs before the callback is removed; the heartbeat itself is stopped in onDestroy.
		chatAdapter.release();
		try {
			QQLiveApplication.getMessageService().unregisterCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();

	}

	@Override
	public void onDestroy() {
		if (chatAdapter != null) {
			chatAdapter.unregisterListener();
		}
		if (blockModel != null) {
			blockModel.unregister(this);
		}
		if (verifyModel != null) {
			verifyModel.unregister(this);
		}
		chatAdapter.stopHeartbeat();
		super.onDestroy();
	}

	/**
	 * Order matters: tips and title views must exist before setParams uses them. chatAdapter is
	 * created only on the first call, and later calls reuse it and set it on the new list view.
	 */
	private void initViews(View root) {
		initLayoutListener(root);
		initTitleViews(root);
		initTipView(root);
		inputView = (EmoticonInputView) root.findViewById(R.id.input_view);
		inputView.setSendListener(this);
		inputView.clearFocus();
		inputView.setInputListener(this);
		scrollToLatest(false);

		emptyView = (RelativeLayout) root.findViewById(R.id.empty_view);
		chatMenu = new ChatPopupWindow(getActivity(), this);
		refreshListView = (PullToRefreshListView2) root.findViewById(R.id.chat_listview);

		// Pulling down the header asks the adapter for the previous page; the footer and
		// tips-animation hooks do nothing.
		refreshListView.setOnRefreshListener(new PullToRefreshBase2.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				chatAdapter.loadPreviousPage();
			}

			@Override
			public void onFooterRefresh() {
			}

			@Override
			public void onTipsAnimationStart() {
			}

			@Override
			public void onTipsAnimationFinish() {
			}
		});

		refreshListView.setOnScrollListener(this);
		listView = (ListView) refreshListView.getRefreshableView();
		// Touching the list closes the emoticon panel. Returning false lets the list still handle
		// the touch as a scroll or click.
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (inputView.isEmoticonShowing()) {
					inputView.hideEmoticon();
				}
				return false;
			}
		});

		if (chatAdapter == null) {
			chatAdapter = new ChatListAdapter(getActivity(), listView, this);
			chatAdapter.setListener(this);
			chatAdapter.setActionManager(this);
		}
		chatAdapter.setActionManager(this);
		refreshListView.setAdapter(chatAdapter);
		leftView = (ImageView) root.findViewById(R.id.leftView);
		// Stays hidden until setParams or resetInputState finds no data key.
		leftView.setVisibility(View.GONE);
		leftView.setOnClickListener(this);
	}

	private void initLayoutListener(View root) {
		final View contentView = root.findViewById(R.id.root_view);
		// Checks the visible window frame on every layout pass. Example: r.top = -50 and r.bottom
		// = 20 give a sum of -30, so resetInputState runs; r.top = 0 never triggers it.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				contentView.getWindowVisibleDisplayFrame(r);

				if (r.bottom + r.top < 0) {
					if (r.top < 0) {
						resetInputState();
					}
				}
			}
		});
	}

	
	private void initTitleViews(View root){
	    backImage = (ImageView)root.findViewById(R.id.backView);
        actionImage = (ImageView)root.findViewById(R.id.actionView);
        titleText = (TextView)root.findViewById(R.id.titleTextView);
        subTitleText = (TextView)root.findViewById(R.id.subTitle);
        
        backImage.setOnClickListener(this);
        actionImage.setOnClickListener(this);
	}
	
	private void initTipView(View root) {
		tipsView = (CommonTipsView) root.findViewById(R.id.tip_view);
		// Retry from the error view shows the loading state again and reloads the previous page.
		tipsView.setOnRefreshListenser(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				tipsView.showLoadingView(false);
				chatAdapter.loadPreviousPage();
			}
		});
	}

	@Override
	public boolean onSend(View view, String content) {
		if(!TextUtils.isEmpty(content)) {
           chatAdapter.sendMessage(content, false);     
        }else{
        	ToastUtils.showShort(getActivity(), R.string.send_empty_msg_warning);
        }
	    if(!TextUtils.isEmpty(dataKey)) {
	        resetInputState();
	        return true;
	    }
	    return false;
	}

	@Override
	public boolean onLBSClick(View view) {
		return false;
	}

	@Override
	public boolean onPicPickerClick(View view) {
		return false;
	}

	public void clearInput() {
		inputView.clearText();
	}

	private void focusInput() {
		inputView.setFocusable(true);
		scrollToLatest(true);
	}

	/**
	 * leftView visibility is updated only when the emoticon panel was open and is now closed.
	 */
	public void resetInputState() {
		scrollToLatest(false);
		if (inputView.isEmoticonShowing()) {
			inputView.hideEmoticon();
			if (TextUtils.isEmpty(dataKey)) {
				leftView.setVisibility(View.VISIBLE);
			} else {
				leftView.setVisibility(View.GONE);
			}
		}
	}

	private void scrollToLatest(final boolean showIME) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 100);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * With messages already on screen, a failure only shows a toast. With an empty list, the tips
	 * view shows a network or general error that includes the code.
	 */
	@Override
	public void onPageLoaded(int resultCode, boolean isFirstPage, boolean hasNextPage, byte postion) {
		// -1 is the adapter's report of a load that left the list empty: the empty view shows.
		if (resultCode != 0 && resultCode != -1) {
			if (chatAdapter != null && chatAdapter.getCount() > 0) {
				ToastUtils.showShort(getActivity(), R.string.network_not_available);
			} else {
				tipsView.showLoadingView(false);
				if (NetworkErrorUtils.isNetworkError(resultCode)) {
					tipsView.showErrorView("网络不给力(" + resultCode + ")", R.drawable.ic_blankpage_nowifi);
				} else {
					tipsView.showErrorView("数据获取失败(" + resultCode + ")", R.drawable.ic_blankpage_error);
				}
			}
		} else {
			if (resultCode == -1) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}

				// Only positions 0 and 1 call onRefreshComplete; for other positions the pull
				// refresh is not completed here.
				if (postion == 1 || postion == 0) {
					refreshListView.onRefreshComplete(hasNextPage, 0);
				}
				// A successful load may change hasWarning, so the subtitle is recomputed.
				updateSubTitle();
			}
		}
	}

	@Override
	public void onViewActionClick(Action action, View triggerView, Object data) {
		switch (action.preReadType) {
			// resend a message that failed to post
			case 1:
				// data must be the ChatPostRequestParams of the failed message, and triggerView is
				// passed on with it. Other action types are ignored.
				chatAdapter.resendMessage((ChatPostRequestParams) data, triggerView);
				break;

			default:
				break;
		}
	}

	/**
	 * After this, the action button no longer opens a menu, because onClick checks chatMenu for
	 * null.
	 */
	final void clearChatMenu() {
		chatMenu = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backView:
				exit();
				break;
			case R.id.leftView:
				chatAdapter.showWatching();
				break;
			case R.id.actionView:
				// Opens the menu anchored to the action button, only if it is not already showing.
				if(chatMenu != null && !chatMenu.isThemePopWindowShowing()) {
				    chatMenu.showThemePopWindow(actionImage);
				}
				break;
			case R.id.input_view:
				focusInput();
				break;
			default:
				break;
		}
	}

	public void exit() {
		// Closes the emoticon panel before the delayed finish.
		resetInputState();
		// The 100 ms delay runs finishWithResult after resetInputState, then finishes the
		// activity.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finishWithResult();
				getActivity().finish();
			}
		}, 100);

	}

	/**
	 * The name is applied only when it is non-empty, so an earlier title stays. A non-zero sender
	 * makes the title open the guest page. Example: sender 12345 and name A B put 12345 and A%20B
	 * into the format, because Uri.encode escapes the space. Each call sets a new click listener.
	 */
	private void setTitle(final String name, final long sender) {
		if (!TextUtils.isEmpty(name)) {
			titleText.setText(name);
		}
		if (sender != 0 && titleText != null) {
			titleText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Action action = new Action();
					action.url = String.format("txvp://v.qq.com/GuestPageActivity?personId=%d&personName=%s", sender, Uri.encode(name));
					ActionManager.doAction(action, getActivity());
				}
			});
		}
	}

	/**
	 * Shown only with a data key, and chatAdapter must already exist. hasWarning picks the online
	 * or leave icon and text. The icon is placed at 20 by 20 in the left slot, and the other three
	 * compound drawables are kept.
	 */
	private void updateSubTitle() {
		if (!TextUtils.isEmpty(dataKey)) {
			subTitleText.setVisibility(View.VISIBLE);
			if (chatAdapter.hasWarning()) {
				Logger.verbose("leave","zaikan ");
				Drawable[] drawables = subTitleText.getCompoundDrawables();
				Drawable onlineDrawable = this.getResources().getDrawable(R.drawable.ic_private_online);
				onlineDrawable.setBounds(0, 0, 20, 20);
				subTitleText.setCompoundDrawables(onlineDrawable, drawables[1], drawables[2], drawables[3]);
				subTitleText.setText("在看");
			} else {
				Logger.verbose("leave","likai ");
				Drawable[] drawables = subTitleText.getCompoundDrawables();
				Drawable onlineDrawable = this.getResources().getDrawable(R.drawable.ic_private_leave);
				onlineDrawable.setBounds(0, 0, 20, 20);
				subTitleText.setCompoundDrawables(onlineDrawable, drawables[1], drawables[2], drawables[3]);
				subTitleText.setText("离开");
			}

		} else {
			subTitleText.setVisibility(View.GONE);
		}
	}

	/**
	 * The last message is tagged with msgUin before it goes into the result. With no message the
	 * intent carries no extra, but the result is still RESULT_OK.
	 */
	public void finishWithResult() {
		Intent intent = new Intent();

		if (chatAdapter != null) {
			ChatLocalMessage lastMsg = chatAdapter.getLastMessage();
			if (lastMsg != null) {
				lastMsg.setUin(msgUin);
				intent.putExtra("last_item_content", lastMsg);
			}
		}
		getActivity().setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * The model is created and registered once, so repeated calls reuse it and each result reaches
	 * onLoadFinish. It is called with msgUin and the byte 1.
	 */
	public void blockUser() {
		if (blockModel == null) {
			blockModel = new BlockUserModel();
			blockModel.register(this);
		}
		blockModel.doBlockOrCancelBlockUser(msgUin, (byte) 1);
	}

	/**
	 * Like blockUser, the model is created once. Its result is read back from verifyModel in
	 * onLoadFinish.
	 */
	public void verifyBlack() {
		if (verifyModel == null) {
			verifyModel = new VerifyBlackModel();
			verifyModel.register(this);
		}
		verifyModel.doVerifyBlack(msgUin);
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean hasMore, Object errMsg) {
		// A successful block stops the heartbeat. A failure resets the menu's view, so it no
		// longer shows the failed change, and shows a toast.
		if (model instanceof BlockUserModel) {
			if (errCode == 0) {
				ToastUtils.showShort(getActivity(), R.string.block_user_success);
				if (chatAdapter != null) {
					
					chatAdapter.stopHeartbeat();
				}
			} else {
				if (chatMenu != null) {
					chatMenu.resetView();
				}
				ToastUtils.showShort(getActivity(), R.string.block_user_failed);
			}
		} else if (model instanceof VerifyBlackModel) {
			if (errCode == 0) {
				// verifyModel is the only VerifyBlackModel registered here, so it is the model
				// that sent this callback.
				VerifyBlackResponse resp = verifyModel.getResponse();
				// status 1 means the user is blocked
				if (resp != null && resp.cStatus == 1) {
					// The adapter and the menu are marked as blocked together, and only when
					// chatAdapter exists.
					if (chatAdapter != null) {
						chatAdapter.setBlocked(true);
						if (chatMenu != null) {
							chatMenu.setUserBlacked(true);
						}
					}
				}
			}
		}
	}

	

	@Override
	public IBinder asBinder() {
		// MessageCallback requires asBinder; this implementation supplies no binder.
		return null;
	}

	@Override
	public void onCountChanged(int errCode, long uin) {
		// On success the heartbeat is restarted by stopping it and then starting it.
		if (errCode == 0) {
			chatAdapter.stopHeartbeat();
			chatAdapter.startHeartbeat();
		}
	}

	public void onDismiss() {
		// Hides leftView whatever the dataKey is. The null check covers calls made before
		// initViews has run.
		if (leftView != null) {
			leftView.setVisibility(View.GONE);
		}
	}
}
