/*
 * Drives the chat-room list on the video detail screen. It turns fetched comments, the user's own
 * posts, suggestions and watcher arrivals into an ordered list of ItemHolder rows, and pushes that
 * list to the chat fragment, the detail list fragment and the activity. setBulletKey must run
 * first, because it creates the models that requests and callbacks rely on. requestBulletData
 * either flushes buffered comments that playback has passed or asks the comment model for more;
 * mBulletListener and onLoadFinish then feed results in through Handler posts spaced 500 ms or
 * 1000 ms apart. reset bumps mResetCount so that delayed posts from an earlier round drop
 * themselves.
 */
package com.tencent.videopioneer.ona.videodetail.controller;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.bullet.MyComment;
import com.tencent.videopioneer.ona.bullet.PageComments;
import com.tencent.videopioneer.ona.fragment.DetailChatroomFragment;
import com.tencent.videopioneer.ona.fragment.DetailListViewFragment;
import com.tencent.videopioneer.ona.fragment.EliposeGridFragment;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.DMCommentModel;
import com.tencent.videopioneer.ona.model.DMPostCommentModel;
import com.tencent.videopioneer.ona.model.OnlineWatchModel;
import com.tencent.videopioneer.ona.model.WatchSessionModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.DM.DMComment;
import com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool.ItemHolder;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewType;
import com.tencent.videopioneer.utils.AppSPUtils;
import com.tencent.qqlive.ona.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 详情页聊天室控制类
 */
public class DetailChatRoomController implements IActionListener, BaseModel.IModelListener{
	private static final String TAG = DetailChatRoomController.class.getSimpleName();
	/**
	 * These four values are matched against action.preReadType in onViewActionClick to pick guest
	 * page, bullet like, suggestion like or back.
	 */
	public static final int CLICK_GUEST_PAGE = 1;
	public static final int CLICK_LICK_VIEW = 2;
	public static final int CLICK_SUGESST_LICK_VIEW = 3;
	public static final int CLICK_BACK_LICK_VIEW = 4;
	/**
	 * Rows shown in the chat fragment, in display order. New rows copy the time point of the last
	 * entry, and getBulletData hands out this same list rather than a copy.
	 */
	private ArrayList<ItemHolder> mData = new ArrayList<ItemHolder>();
	private ArrayList<PersonalInfo> userList;
	private EliposeGridFragment mEliposeGridFragment;
	/**
	 * Buffer of fetched comments not yet shown. It is null until the first load, and delayed tasks
	 * take rows from its head.
	 */
	private ArrayList<MyComment> mComments;// 聊天内容
	private DMCommentModel dmCommentModel;// 普通评论model
	private DMPostCommentModel dmPostCommentModel;// 发送评论与点赞model
	private WatchSessionModel mWatchSessionModel;// 进站信息获取model
	private OnlineWatchModel mWatchModel; //获取观看用户列表
	private Handler mHandler = new Handler();
	/**
	 * Video time of the previous request that reached the comment model, used to detect a backward
	 * seek of more than 20.
	 */
	private long mLastTime = 0;// 计时
	/**
	 * Generation counter. Every delayed Runnable captures it and does nothing if reset has
	 * incremented it since.
	 */
	private int mResetCount = 0;
	/**
	 * Target row count. For example, with 6 here and 2 rows already in mData, one load schedules 4
	 * comments.
	 */
	private int mVisibleItem = 6;
	private String mBulletKey;// 本地唯一管理 MAP的键
	private DetailChatroomFragment mFragment ;
	private DetailListViewFragment mDetailListViewFragment ;
	/**
	 * “+1”view
	 */
	private TextView mAddView;
	/**
	 * Shared by both like handlers to float the "+1" view right and up over 500 ms.
	 */
	private TranslateAnimation mAddAnimation;
	private VideoDetailActivityNew mDetailActivityNew;
	// 目标记录集合
	private ArrayList<OnlineWatcherComingInfo> mComingInfos = new ArrayList<OnlineWatcherComingInfo>();
	
	public DetailChatRoomController(VideoDetailActivityNew videoDetailActivity){
		mDetailActivityNew = videoDetailActivity;
		int move = AppUtils.dip2px(mDetailActivityNew, 20);
		// Moves from (0,0) to (move,-move), so the view drifts right by 20dp and up by 20dp.
		mAddAnimation = new TranslateAnimation(0, move, 0, -move);
		mAddAnimation.setDuration(500);
	}
	/**
	 * 复位操作
	 */
	public void reset(){
		mLastTime = 0;
		// Incrementing this makes every pending delayed post from before the reset return without
		// touching mData.
		mResetCount++;
		mComments = null;
		userList = null;
		mData.clear();
	}

	/**
	 * 
	 * @param chatRoomFragment
	 *            相应fragment
	 */
	public void setChatRoomFragment(DetailChatroomFragment chatRoomFragment) {
		mFragment = chatRoomFragment;
	}
	
	public void setDetailListFragment(DetailListViewFragment detailListViewFragment){
		mDetailListViewFragment = detailListViewFragment;
	}
	
	public void setEliposeListFragment(EliposeGridFragment eliposeGridFragment){
		mEliposeGridFragment = eliposeGridFragment;
	}
	
	public ArrayList<PersonalInfo> getInitUserList(){
		return userList;
	}
	
	public void setAddView(TextView addView){
		mAddView = addView;
	}
	
	/**
	 * 设置聊天室同一时间内能看到的评论
	 * @param visibleNum
	 */
	public void setVisibleItem(int visibleNum){
		mVisibleItem = visibleNum;
	}
	
	/**
	 * Returns the live list, so callers see later additions and clears.
	 */
	public ArrayList<ItemHolder> getBulletData(){
		Log.d("bullet", "getBulletData mData->" + mData);
		return mData;
	}

	
	/**
	 * 首次进入该页面，获取用户进站请求,以获取一次用户列表为目的
	 */
	public void doSendWatchInRequest() {
		// Does nothing until setBulletKey has created the session model.
		if (mWatchSessionModel != null) {
			mWatchSessionModel.register(this); // 注册结果回调
			mWatchSessionModel.refreshWatchInOnly(); // 仅发送进站请求
		}
	}

	/**
	 * controller 对象须在具体的聊天页面进行初始化
	 * 
	 * @param danmuKey
	 * @param vid
	 * @param vType
	 * @param cid
	 */
	public void setBulletKey(String danmuKey, String vid, byte vType, String contentId, String cid, String lid, int channelId) {
		// With an empty key the comment models stay null, so requestBulletData returns early and
		// posting and liking skip the server. The watch-session model is created either way.
		if(!TextUtils.isEmpty(danmuKey)){
			mBulletKey = danmuKey;
			Log.d("===", "danmukey is " +mBulletKey);
			dmPostCommentModel = new DMPostCommentModel(mBulletKey);
			dmCommentModel = new DMCommentModel(mBulletKey, vid, vType ,contentId , cid, lid, channelId);
			dmCommentModel.setListener(mBulletListener);
		}
		mWatchSessionModel = new WatchSessionModel(vid, vType, contentId);
		mWatchSessionModel.register(this);
		
	}
	
	/**
	 * Empty body.
	 */
	public  void updateBulletParams(){
	}
	
	/**
	 * Chooses the row type. msgType 1 or 2 gives a suggestion row split by isSelf; otherwise
	 * watch-in is tested before isSelf, so a self arrival still becomes FAKE_WATCH_ENTER.
	 */
	private FakeBulletViewTool.ItemHolder changeDataToItem(MyComment data) {
		ItemHolder holder = null;
		data.setBulletKey(mBulletKey);
		if (data != null) {
			if(data.getMsgType() == 1 || data.getMsgType() == 2){ //文案评论和图片评论
				if(data.isSelf()){//自己的文案评论
					holder = new ItemHolder(FakeBulletViewType.FAKE_SUGGEST_MY, data);
				}else{//其他人的文案评论
					holder = new ItemHolder(FakeBulletViewType.FAKE_SUGGEST_OTHER, data);
				}
			}else if(data.isWatchIn()){//进站
				holder = new ItemHolder(FakeBulletViewType.FAKE_WATCH_ENTER, data);
			}else if(data.isSelf()){//自己发送的普通弹幕 
				holder = new ItemHolder(FakeBulletViewType.FAKE_BULLET_MY, data);
			}else{ //普通评论弹幕
				holder = new ItemHolder(FakeBulletViewType.FAKE_BULLET_OTHER, data);
			}
		} else {
			holder = new ItemHolder(FakeBulletViewType.FAKE_BULLET_BLINK, null);
		}
		return holder;
	}
	/**
	 * 获取第一次进站的用户列表，方便控制进站头像展示
	 */
	public void getFirstUserList(String contenId){
		// The model is built on the first call only, so later calls refresh that same model.
		if(mWatchModel == null){
			mWatchModel = new OnlineWatchModel(contenId);
		}
		// Registration is repeated on every call because onLoadFinish unregisters after each
		// result.
		mWatchModel.register(this);
		mWatchModel.refreshData();
	}
	
	/**
	 * 添加一条进站记录
	 * @param info
	 */
	public void addNewUser(OnlineWatcherComingInfo info){
		if(info != null){
			MyComment data = MyComment.parseFromWatch(info);
			if(data != null){
				if(mData != null && mData.size() > 0){
					// The arrival takes the time point of the newest row.
					MyComment latestComment = (MyComment) mData.get(mData.size() - 1).data;
					data.setTimePoint(latestComment.getTimePoint());
				}
				data.setBulletKey(mBulletKey);
				ItemHolder newitemHolder = new ItemHolder(FakeBulletViewType.FAKE_WATCH_ENTER, data);
				if(mData != null){
					mData.add(newitemHolder);
					if(mFragment != null){
						// Replaces the whole list in the fragment and scrolls to the end with
						// animation.
						mFragment.updateList(mData);
						mFragment.scrollListToEnd(true);
						mFragment.hiddenLoadingStatus();
					}
				}
			}
		}
	}
	
	/**
	 * Shows a comment locally as another user's bullet without posting it. Because msgType is 0,
	 * clearDM drops it after a backward seek.
	 */
	public void addDefaultMyBullet(DMComment dmComment){
		if (dmComment != null) {
			MyComment data = MyComment.parseFromDM(dmComment);
			data.setMsgType(0);
			if(mData.size() > 0){
				MyComment latestComment = (MyComment) mData.get(mData.size() - 1).data;
				data.setTimePoint(latestComment.getTimePoint());
			}
			data.setBulletKey(mBulletKey);
			ItemHolder newitemHolder = new ItemHolder(FakeBulletViewType.FAKE_BULLET_OTHER,data);
			mData.add(newitemHolder);
			// Needs the chat fragment to be set. It appends one row instead of reloading the list.
			mFragment.addNewBullet(newitemHolder);
			mFragment.scrollListToEnd(true);
			mFragment.hiddenLoadingStatus();
		}
	}
	
	/**
	 * 添加一条自己发的弹幕
	 * 
	 * @param dmComment
	 */
	public void addMyBullet(DMComment dmComment, boolean isSuggest) {
		if (dmComment != null) {

			// Only plain bullets are posted to the server; suggestions are shown locally only.
			if (dmPostCommentModel != null && !isSuggest) {
				dmPostCommentModel.postComment(dmComment.sContent, dmComment.dwTimePoint);
			}
			MyComment data = MyComment.parseFromDM(dmComment);
			if(isSuggest){
				// msgType 1 marks a suggestion. clearDM keeps rows whose msgType is not 0, so
				// suggestions survive a seek while plain bullets are dropped.
				data.setMsgType(1);
			}else{
				data.setMsgType(0);
			}
			if(mData.size() > 0){
				MyComment latestComment = (MyComment) mData.get(mData.size() - 1).data;
				data.setTimePoint(latestComment.getTimePoint());
			}
			data.setBulletKey(mBulletKey);
			ItemHolder newitemHolder = null;
			if(isSuggest){
				newitemHolder = new ItemHolder(FakeBulletViewType.FAKE_SUGGEST_MY, data);
			}else{
				newitemHolder = new ItemHolder(FakeBulletViewType.FAKE_BULLET_MY,data);
			}
			mData.add(newitemHolder);
			mFragment.addNewBullet(newitemHolder);
			mFragment.scrollListToEnd(true);
			mFragment.hiddenLoadingStatus();
		}
	}

	/**
	 * 请求服务器数据
	 * @param videoTime
	 */
	public void requestBulletData(long videoTime) {
		// Nothing happens until setBulletKey has run with a non-empty key.
		if (TextUtils.isEmpty(mBulletKey) || dmCommentModel == null) {
			return;
		}
		// First path: buffered comments whose time point is before videoTime are flushed into the
		// list, and this call then sends no request.
		if(mComments != null && mComments.size() > 0){
			synchronized (mComments) {
				// Iterates over a copy so the due items can be removed from mComments afterwards.
				ArrayList<MyComment> tempList = new ArrayList<MyComment>(mComments);
				ArrayList<MyComment> delList = new ArrayList<MyComment>();
				for (int i = 0; i < tempList.size(); i++) {
					MyComment data = tempList.get(i);
					if (data.getTimePoint() < videoTime) {
						delList.add(data);
					}
				}
				Log.d("bullet", "requestBulletData delList->" + delList);
				if(delList.size() > 0){
					// Turns the activity's bullets off while rows stream in; the task for the last
					// row turns them back on.
					mDetailActivityNew.controlBullet(false);
					mComments.removeAll(delList);
					for(int i = 0 ; i < delList.size() ; i++){
						/// 如果是最后一个则需要打开总控弹幕
						boolean isLast = (delList.size() - 1 == i);
						MyComment data = delList.get(i);
						final ItemHolder holder = changeDataToItem(data);
						final boolean lastBullet = isLast;
						final int resetCount = mResetCount;
						// Each row is staggered by its index times 500 ms. For example, three due
						// comments appear at 0, 500 and 1000 ms, and the third restores bullets.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (resetCount != mResetCount) {
									return;
								}
								mData.add(holder);
								if (mFragment != null) {
									mFragment.updateList(mData);
									mFragment.scrollListToEnd(false);
								}
								if(lastBullet){
									mDetailActivityNew.controlBullet(true);
								}
							}
						}, i * 500);
					}
					return;
				}
			}
		}
		
		boolean needRager = false;
		if (videoTime > 0) {
			// A positive video time is used as the request point; otherwise the model's last stamp
			// is used.
			needRager = dmCommentModel.refreshData(videoTime);
		} else {
			needRager = dmCommentModel.refreshData(dmCommentModel.getLastStamp());
		}
		// 拖动进度条，将拖动进度条后时间点前的用户评论清除
		if (needRager && videoTime < (mLastTime - 20)) {
			clearDM();
			if (null != mComments) {
				mComments.clear();
			}
			if(mFragment != null && mData != null){
				mFragment.updateList(mData);
			}
			if(mDetailListViewFragment != null){
				mDetailListViewFragment.updateBullet(mComments);
			}
		}
		// Only this path updates mLastTime, because the flush path above returns first.
		mLastTime = videoTime;
	}

	/**
	 * 清除移动播放点之前点评论以及首列防空数据保留
	 */
	private void clearDM() {
		Log.d("bullet", "--------clearDM--------");
		ArrayList<ItemHolder> list = new ArrayList<ItemHolder>();
		for (int i = 0; i < mData.size(); i++) {
			ItemHolder itemHolder = mData.get(i);
			MyComment data = (MyComment) itemHolder.data;
			if (data.getMsgType() != 0) {
				list.add(changeDataToItem(data));
			}
		}
		mData.clear();
		mData.addAll(list);
	}

	@Override
	public void onViewActionClick(Action action, View view, Object jsonData) {
		if (null != action) {
			switch (action.preReadType) {
			case CLICK_LICK_VIEW:// 点赞
				if(jsonData == null){
					return;
				}
				MyComment myComment = (MyComment) jsonData;
				doBulletLickedClick(view, myComment);
				break;
			case CLICK_SUGESST_LICK_VIEW:// 点赞
				if(jsonData == null){
					return;
				}
				myComment = (MyComment) jsonData;
				doSuggestLickClick(view, myComment);
				break;
			case CLICK_GUEST_PAGE:// 跳转头像
				if(jsonData == null){
					return;
				}
				MyComment data = (MyComment) jsonData;
				doEnterGuest(data);
				break;
			case CLICK_BACK_LICK_VIEW:// 返回
				if(mFragment != null){
					((VideoDetailActivityNew)mFragment.getActivity()).hidenChatRoom();
				}
				break;
			}

		}
	}

	private void doEnterGuest(MyComment data) {
		// Only users with a positive uin and uSource 1 open a guest page; all others get a short
		// toast.
		if (data.getUin() > 0 && data.getuSource() == 1) {
			long personid = data.getUin();
			Action newAction = new Action();
			// Nick and head URL are Uri-encoded so that they survive as query values.
			newAction.url = String.format("txvp://v.qq.com/GuestPageActivity?personId=%d&personName=%s&personHead=%s", personid, Uri.encode(data.getNick()), Uri.encode(data.getHeadUrl()));
			ActionManager.doAction(newAction, mFragment.getActivity());
		} else {// 如果是火星的用户
			CommonToast.showToastShort(mFragment.getActivity(), "该用户来自火星，还没有登录");
		}
	}

	/**
	 * Posts the like and records it in AppSPUtils under the bullet key and comment id. It then
	 * shows "+1" 30dp above and 10dp right of the tapped view's window position, hiding it after
	 * 500 ms to match the animation length.
	 */
	private void doBulletLickedClick(View v, MyComment data) {
		if (dmPostCommentModel != null) {
			dmPostCommentModel.postLike(data.getCommentId());
		}
		AppSPUtils.addDMLike(mBulletKey, "" + data.getCommentId());
		final int[] location = new int[2];
		v.getLocationInWindow(location);
		v.setBackgroundResource(R.drawable.video_detail_item_yo_n);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = location[1] - AppUtils.dip2px(mFragment.getActivity(), 30);
		p.leftMargin = location[0] + AppUtils.dip2px(mFragment.getActivity(), 10);
		mAddView.setTextColor(mFragment.getActivity().getResources().getColor(R.color.color_blue));
		mAddView.setLayoutParams(p);
		mAddView.startAnimation(mAddAnimation);
		mAddView.setVisibility(View.VISIBLE);
		mHandler.postDelayed(new Runnable() {
			public void run() {
				mAddView.setVisibility(View.GONE);
			}
		}, 500);
	}

	private void doSuggestLickClick(final View v, MyComment data) {
		if (dmPostCommentModel != null) {
			// msgType 2 (picture comment) likes by like key plus comment id; other suggestions
			// like by key alone.
			if(data.getMsgType() == 2){
				dmPostCommentModel.postLikeComment(data.getStrLikeKey(), ""+data.getCommentId());
			}else{
				dmPostCommentModel.postLikeSuggest(data.getStrLikeKey());
			}
		}
		v.setBackgroundResource(R.drawable.video_bullet_like_icon_pre);
		AppSPUtils.addDMLike(mBulletKey, "" + data.getCommentId());
		// Stores the praise count next to the local like flag for this comment.
		AppSPUtils.setDMLikeNum(mBulletKey, "" + data.getCommentId(), data.getPraiseCount());
		final int[] location = new int[2];
		v.getLocationInWindow(location);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = location[1] - AppUtils.dip2px(mFragment.getActivity(), 30);
		p.leftMargin = location[0] + AppUtils.dip2px(mFragment.getActivity(), 10);
		// The floating "+1" only runs when both the activity and the add view exist.
		if(mFragment.getActivity() != null && mAddView != null){
			mAddView.setTextColor(mFragment.getActivity().getResources().getColor(R.color.color_red));
			mAddView.setLayoutParams(p);
			mAddView.startAnimation(mAddAnimation);
			mAddView.setVisibility(View.VISIBLE);
			mHandler.postDelayed(new Runnable() {
				public void run() {
					mAddView.setVisibility(View.GONE);
				}
			}, 500);
		}
	}
	
	/** 弹幕回调接口 */
	private DMCommentModel.IDMCommentModelListener mBulletListener = new DMCommentModel.IDMCommentModelListener() {

		@Override
		public void onLoadCommentListFinish(long result) {
			if (dmCommentModel == null || Utils.isEmpty(dmCommentModel.getCommentList())) {
				return;
			}
			// Parses every DMComment into a MyComment. Entries that fail to parse are skipped
			// before the activity's bullets are reset.
			PageComments pageComment = new PageComments();
			for(DMComment comment : dmCommentModel.getCommentList()){
				MyComment data = MyComment.parseFromDM(comment);
				if(data != null){
					pageComment.addComment(data);
				}
			}
			mDetailActivityNew.resetBullet();
			List<MyComment> comments = pageComment.getCommentList();
			if (comments == null || comments.size() == 0) {
				return;
			}
			Log.d("bullet", "onLoadCommentListFinish comments:"+comments);
			// 去掉已经展示过的评论
			for (int i = 0; i < mData.size(); i++) {
				ItemHolder item = mData.get(i);
				MyComment itemData =(MyComment)item.data;
				if (comments.contains(itemData)) {
					comments.remove(itemData);
				}
			}
			if (comments.size() != 0) {
				// Appends to the existing buffer when it has items; otherwise starts a new buffer
				// from this page.
				if (mComments != null && mComments.size() > 0) {
					synchronized (mComments) {
						mComments.addAll(comments);
					}
				} else {
					mComments = new ArrayList<MyComment>(comments);
				}
				if(mDetailListViewFragment != null){
					mDetailListViewFragment.updateBullet(mComments);
				}
				int size = mData.size();
				// Bullets are switched off only when tasks will be scheduled. If mData already has
				// mVisibleItem rows or more, the loop below posts none.
				if (mVisibleItem > size) {
					mDetailActivityNew.controlBullet(false);
				}
				int pos = mVisibleItem - size;
				for (int i = 0; i < mVisibleItem - size; i++) {
					// Only the final scheduled task restores bullets.
					final boolean lastBullet = (pos - 1 == i);
					final int resetCount = mResetCount;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (resetCount != mResetCount) {
								return;
							}
							if (mComments != null && mComments.size() > 0) {
								// Each task takes the head of the buffer. If the buffer was
								// drained earlier, the task adds nothing but can still restore
								// bullets.
								MyComment myComment = mComments.remove(0);
								ItemHolder itemHolder = changeDataToItem(myComment);
								mData.add(itemHolder);
								if (mFragment != null) {
									mFragment.hiddenLoadingStatus();
									mFragment.updateList(mData);
									mFragment.scrollListToEnd(false);
								}
							}
							if(lastBullet){
								mDetailActivityNew.controlBullet(true);
							}
						}
					}, i * 500);
				}
			}
		}
	};

	@Override
	public void onLoadFinish(final BaseModel m, int result, boolean isFirstPage,
			boolean isHaveNextPage, Object obj) {
		// Unregisters for every result, so each request must register again first.
		m.unregister(this);
		if (m instanceof WatchSessionModel) {
			// A session result is used only when result is 0 and obj is 1.
			if (result == 0 && (Integer) obj == 1) {
				final ArrayList<OnlineWatcherComingInfo> infos = mWatchSessionModel.getWatchingList();
				Log.d("111", "动态 userlist is"+ infos);
				if (null != infos && infos.size() > 0) {
					// Records the newest entry's ddwTime on the model.
					mWatchSessionModel.setLastTime(infos.get(infos.size() - 1).ddwTime); // 这里生成记录，目的放在最新的一条键值时间
					for (int i = 0; i < infos.size(); i++) {
						final OnlineWatcherComingInfo info = infos.get(i);
						// Arrivals seen in earlier results are skipped.
						if (!mComingInfos.contains(info)) { // 如果集合中没有，则添加到列表中实现动效
							mComingInfos.add(info);
						} else {
							continue;
						}
						final int resetCount = mResetCount;
						// Delay is (index + 1) seconds, so the first new arrival shows at 1 s.
						// Skipped repeats still count in the index and leave gaps.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (resetCount != mResetCount) {
									return;
								}
								if(mDetailListViewFragment != null){
									mDetailListViewFragment.updateWatchingView(info,  mComingInfos.size());
								}
								PersonalInfo persinInfo = new PersonalInfo();
								persinInfo.actorId = info.ddwUin;
								persinInfo.actorName = info.strNick;
								persinInfo.faceImageUrl = info.strHead;
								// Before a chat fragment exists, arrivals are stored in userList
								// so getInitUserList can return them later.
								if (mFragment != null) {
									mFragment.updateWatchingList(persinInfo,  mComingInfos.size());
								} else {
									if (userList == null) {
										userList = new ArrayList<PersonalInfo>();
									}
									userList.add(persinInfo);
								}
							}
						}, (i + 1) * 1000);
					}
				}
			}
		}else if(m instanceof OnlineWatchModel){
			if(result == 0 ){
				if(mWatchModel != null){
					// Replaces userList with the model's list, discarding arrivals gathered above.
					userList = mWatchModel.getWatchingList();
				}
				if(userList == null){
					userList = new ArrayList<PersonalInfo>();
				}
				PersonalInfo personalInfo = new PersonalInfo();
				// Long.valueOf throws NumberFormatException if the user id is not numeric. The
				// current user is appended unless an equal entry is already present.
				personalInfo.actorId = Long.valueOf(LoginManager.getInstance().getUserId());
				personalInfo.actorName = LoginManager.getInstance().getUserNickname();
				personalInfo.faceImageUrl = LoginManager.getInstance().getUserHeadUrl();
				if(!userList.contains(personalInfo))
					userList.add(personalInfo);
				mDetailActivityNew.updateFirstWatchUserList(userList);
			}
		}
	}
}
