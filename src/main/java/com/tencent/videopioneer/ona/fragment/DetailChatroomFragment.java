/*
 * Shows a chat room list of bullet comments for a video detail screen, driven by a
 * DetailChatRoomController supplied from outside and by its host VideoDetailActivityNew. onCreate
 * reads the vid, bullet key, cid/lid and initial user list from the arguments. onCreateView builds
 * the adapter and either shows the controller's existing bullets or posts a welcome line. Typed
 * text goes from EmoticonInputDialog to onSend and then to sendANewBullet, which pauses the host's
 * bullets, hands the comment to the controller after a delay, and resumes them. setController must
 * be called before onCreateView, because the toolbar and adapter capture the controller there.
 */
package com.tencent.videopioneer.ona.fragment;

import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.emoticon.EmoticonInputDialog;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.adapter.DetailChatRoomAdapter;
import com.tencent.videopioneer.ona.protocol.DM.DMComment;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.ona.videodetail.controller.DetailChatRoomController;
import com.tencent.videopioneer.ona.videodetail.utils.BulletUtil;
import com.tencent.videopioneer.ona.videodetail.view.newversion.DetailChatRoomToolbarView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool;

import java.util.ArrayList;

public class DetailChatroomFragment extends Fragment implements
		AbsListView.OnScrollListener, View.OnClickListener, EmoticonInputView.OnMessageSendListener {

	public static final String VIDEO_INFO="video_info";
	private  Handler mHandler = new Handler();
	public static final String VALUE_VID = "read_vid";
	public static final String BULLET_KEY = "bullet_key";
	public static final String USER_LIST = "userList";
	public static final String CID_FROM_DANMU="cid_from_dm";
	public static final String LID_FROM_DANMU="lid_from_dm";
	private DetailChatRoomAdapter mDetailAdapter;
	private ListView mBulletListView;
	private LinearLayout mLoadingView;
	private LinearLayout mBottomView;
	private DetailChatRoomController mChatRoomController;
	private DetailChatRoomToolbarView mChatRoomToolbarView;
	private TextView mAddTextView;
	private String mVid;
	private String mBulletKey;
	private String mCidForDm;
	private String mLidForDm;
	private ArrayList<PersonalInfo> initUserList;

	/**
	 * Wall-clock millis when the list last came to rest; scrollListToEnd compares against it to
	 * hold off auto-scrolling. Starting at 0 makes the first comparison far beyond the window.
	 */
	private long mScrollTime=0;

	private int mCurSecond=0;

	/**
	 * Set once bullets are shown or the loading view is hidden; after that startLoadingAnimation
	 * never shows the loading view again.
	 */
	private boolean isHasDanmu = false;
	private EmoticonInputDialog mEmoticonInputDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        // Without arguments every field read here stays null.
        Bundle mBundle = getArguments();
        if (mBundle!=null) {
        	mVid = mBundle.getString(VALUE_VID);
            mBulletKey = mBundle.getString(BULLET_KEY);
            mCidForDm = mBundle.getString(CID_FROM_DANMU);
            mLidForDm = mBundle.getString(LID_FROM_DANMU);
            // Unchecked cast; a stored value of another type would throw ClassCastException.
            initUserList = (ArrayList<PersonalInfo>) mBundle.getSerializable(USER_LIST);
		}  
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.detail_chatroom_layout, container, false);
		initView(mainView);
        // Created after initView because mBulletListView must already be found.
        mDetailAdapter = new DetailChatRoomAdapter(getActivity(),mBulletListView);
        mDetailAdapter.setOnActionListener(mChatRoomController);
        mBulletListView.setAdapter(mDetailAdapter);
        Log.d("bullet","onActivityCreated" + (mChatRoomController != null ? mChatRoomController.getBulletData() : null));
        if(mChatRoomController != null){
            mChatRoomController.setAddView(mAddTextView);
            // With bullets already held by the controller, the loading indicator is hidden and
            // they are shown at once; otherwise a welcome line becomes the first entry.
            if(mChatRoomController.getBulletData() !=null && mChatRoomController.getBulletData().size()>0){
                //有弹幕数据的逻辑
                hiddenLoadingStatus();
                mDetailAdapter.updateBulletList(mChatRoomController.getBulletData(), true);
                isHasDanmu =true;
            }else{
                sendANewBullet("相逢不如偶遇，进来聊聊吧~", true);
            }
        }
        // Only resets host state, and only when a controller and activity exist; the key is just
        // stored.
        loadData(mBulletKey);
		return mainView;
	}

	private void initView(View mainView) {
		mLoadingView =  (LinearLayout) mainView.findViewById(R.id.layout_loading_bullet);
		mChatRoomToolbarView = (DetailChatRoomToolbarView) mainView.findViewById(R.id.top_view);
		// Captures the controller as it is now, so a controller set later never reaches the
		// toolbar.
		mChatRoomToolbarView.setOnActionListener(mChatRoomController);
		mChatRoomToolbarView.SetData(initUserList);
		mBulletListView = (ListView) mainView.findViewById(R.id.video_detail_listview);
		// 按下时暂停弹幕, 抬起时恢复
		mBulletListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((VideoDetailActivityNew)getActivity()).controlBullet(false);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					((VideoDetailActivityNew)getActivity()).controlBullet(true);
				}
				// Returning false leaves the list's own scrolling and clicks working.
				return false;
			}
		});
		mBulletListView.setOnScrollListener(this);
		
		mBottomView =  (LinearLayout) mainView.findViewById(R.id.bottomView);
		mBottomView.setOnClickListener(this);
		mAddTextView = (TextView) mainView.findViewById(R.id.tv_add_one);
		ImageView animView=(ImageView) mainView.findViewById(R.id.iv_loading_bullet);
		// Assumes the background is an AnimationDrawable; a null background just skips start.
		AnimationDrawable frameAnimation = (AnimationDrawable) animView.getBackground();
		
		if (frameAnimation != null) {
			frameAnimation.start();
		}
	}

	
	@Override
	public void onDestroy() {
        // Drops pending send runnables so they do not touch the activity after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
	
	/**
	 * Reads the same key as BULLET_KEY but triggers no reload.
	 */
	public void setParams(Bundle mBundle) {
		mBulletKey = mBundle.getString("bullet_key");
	}

	public void setController(DetailChatRoomController controller) {
		mChatRoomController = controller;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state stamps the time, so the 3 s window counts from when scrolling stops.
		if (scrollState==SCROLL_STATE_IDLE) {
			mScrollTime=System.currentTimeMillis();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void loadData(String danmuKey) {
		mBulletKey = danmuKey;
		if (mChatRoomController != null && getActivity()!=null) {
			((VideoDetailActivityNew)getActivity()).resetBullet();
			((VideoDetailActivityNew)getActivity()).resetChatRunnable();
		}
	}
	
	/**
	 * 弹幕请求开始加载
	 */
	public void startLoadingAnimation() {
		// Also returns early when the loading view is already visible, so the animation is not
		// restarted.
		if (isHasDanmu) {
			return;
		}else {
			if(mLoadingView.getVisibility()==View.GONE){
				mLoadingView.setVisibility(View.VISIBLE);
			}else{
				return;
			}
		}
		AnimationDrawable frameAnimation = (AnimationDrawable) mLoadingView.getBackground();
		if (frameAnimation != null) {
			frameAnimation.start();
		}
	}

	/**
	 * 重置弹幕列表
	 */
	public void resetView() {
		mChatRoomToolbarView.reset();
		mDetailAdapter.updateBulletList(null);
	}

	public void updateWatchingList(PersonalInfo personalInfo, long onLineCount) {
		mChatRoomToolbarView.addUser(personalInfo, onLineCount);
	}

	public void updateUserList(ArrayList<PersonalInfo> mUserList) {
		mChatRoomToolbarView.SetData(mUserList);
	}

	/**
	 * 隐藏加载view
	 */
	public void hiddenLoadingStatus() {
		if (mLoadingView != null ) {
			if(mLoadingView.getVisibility()==View.VISIBLE){
				mLoadingView.setVisibility(View.GONE);
			}else{
				return;
			}
			// Reached only when the view was visible and is now hidden; if it was already gone the
			// flag is left unchanged.
			isHasDanmu = true;
		}
	}

	/**
	 * 向弹幕列表中添加一条弹幕
	 * @param bullet
	 */
	public void addNewBullet(FakeBulletViewTool.ItemHolder bullet) {
		mDetailAdapter.addNewData(bullet);
	}
	
	/**
	 * 更新弹幕列表, 滚动弹幕列表到最新弹幕数据(最后一项)
	 * @param isMyBullet 为true时不论用户是否刚滑动过列表都滚动到最后一项
	 */
	public void scrollListToEnd(boolean isMyBullet) {
		try {
			if(!isMyBullet){
				long curTime = System.currentTimeMillis();
				// Example: scrolling stopped at 10000 ms and a bullet arrives at 11500 ms, so 1500
				// < 3000 and the list stays put; at 13500 ms the gap is 3500 and it scrolls.
				if(curTime - mScrollTime < 3000){				// 如果用户正在浏览其他的弹幕, 3s之内不要滚动弹幕
					mDetailAdapter.setLastViewFalse();
					// If the last row is already laid out it is shown in place; otherwise a data
					// refresh rebinds the rows.
					View lastViewHolder = mDetailAdapter.getListChildView(mDetailAdapter.getCount()-1);
					if(lastViewHolder != null){					// 查看最后一条记录是否已经被显示
						lastViewHolder.setVisibility(View.VISIBLE);
						return;
					}else{
						mDetailAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
			// Posted so selection and animation run on a later main-loop turn, after the current
			// data change is applied.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mBulletListView!=null) {
						mBulletListView.setSelection(mDetailAdapter.getCount()-1);
						mDetailAdapter.setAllNewFalse();
						View lastViewHolder = mDetailAdapter.getListChildView(mDetailAdapter.getCount()-1);
						if(lastViewHolder != null){
							lastViewHolder.setVisibility(View.VISIBLE);
							if(getActivity() != null){
								lastViewHolder.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bullet_push_up_in));
							}
						}else{
							// When the last row is not laid out yet, refresh and select again so
							// the list still lands on the newest item.
							mDetailAdapter.notifyDataSetChanged();
							mBulletListView.setSelection(mDetailAdapter.getCount()-1);
						}
					}
				}
			});
		} catch (Exception e) {
			// Any failure here is swallowed, so a failed scroll never interrupts adding a bullet.
			e.printStackTrace();
		}
	}

	public void updateList(ArrayList<FakeBulletViewTool.ItemHolder> dataLists) {
		if (mDetailAdapter != null) {
			mDetailAdapter.updateBulletList(dataLists);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottomView:
			// Created on first tap and reused afterwards, with this fragment as the send listener.
			if(mEmoticonInputDialog==null){
				mEmoticonInputDialog = new EmoticonInputDialog(getActivity());
				mEmoticonInputDialog.setOnSendListener(this);
			}
			if(!mEmoticonInputDialog.isShowing()){
				mEmoticonInputDialog.show();
			}
			break ;
		default:
			break;
		}
	}
	
	/**
	 * 发送弹幕
	 * 
	 * @param message
	 *            弹幕内容
	 * @param isWelcomeMsg
	 *            是否是默认欢迎语
	 */
	public void sendANewBullet(String message, boolean isWelcomeMsg) {
		// Null when no account is logged in, which selects the anonymous branch below.
		InnerUserAccount userAccount = LoginManager.getInstance()
				.getUserAccount();

		DMComment comment = new DMComment();
		comment.sContent = message;
		if (isWelcomeMsg) {
			// The welcome line always uses a fixed avatar and nickname and sets no uin.
			comment.strHeadUrl = "default.png";
			comment.strNickName = "鲜蜂君";
		} else {
			if (userAccount != null) {
				// Throws NumberFormatException if the account id is not numeric.
				comment.ddwUin = Long.parseLong(userAccount.getId());
				comment.strHeadUrl = userAccount.getHeadImgUrl();
				comment.strNickName = userAccount.getNickName();
			} else {
				comment.strHeadUrl ="";
				comment.strNickName ="我";
			}
		}
		// Every comment built here, welcome lines included, is marked as the user's own.
		comment.dwIsSelf = 1;
		comment.dwSource = 1;
		comment.ddwPostTime = System.currentTimeMillis();
		((VideoDetailActivityNew)getActivity()).controlBullet(false);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (mChatRoomController != null) {
					if (isWelcomeMsg) {
						mChatRoomController.addDefaultMyBullet(comment);
					} else {
						mChatRoomController.addMyBullet(comment, false);
					}
					// Counted for this vid only when a controller took the comment.
					BulletUtil.getInstance().addBullet(mVid, 1);
				}
				((VideoDetailActivityNew)getActivity()).controlBullet(true);
			}
		}, 500);
	}

	@Override
	public boolean onLBSClick(View v) {
		
		// Returns false and does nothing, as does onPicPickerClick.
		return false;
	}

	@Override
	public boolean onPicPickerClick(View v) {
		
		return false;
	}

	@Override
	public boolean onSend(View v, String text) {
		boolean sendResult = false;
		// Trimmed first, so whitespace-only input shows the empty-text toast and onSend returns
		// false.
		String message = text.trim();
		
		if (message.isEmpty()) {
			CommonToast.showToastLong(getActivity(), R.string.suggest_text_empty);
		}else{
			sendANewBullet(message, false);
			sendResult = true;
		}
		return sendResult;
	}
}
