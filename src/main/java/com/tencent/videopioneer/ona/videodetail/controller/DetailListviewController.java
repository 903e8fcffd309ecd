/*
 * Drives the comment, recommendation and episode parts of the video detail fragment. It turns view
 * action clicks into dialogs, popups, calls on the hosting activity and network requests, and it
 * turns model callbacks back into fragment UI updates. Comment paging runs refreshCommentListView,
 * then onLoadFinish, which stores the cursor that loadCommentNextPage reuses. Episode loading
 * chains itself page after page from onLoadFinish. Posting a comment runs produceFakeCommentInfo
 * before the input dialog opens, then onSend fills and posts the placeholder, then sendResult
 * swaps in the server id; isWriteLikeReason redirects onSend to the recommendation reason flow
 * until the dialog is dismissed.
 */
package com.tencent.videopioneer.ona.videodetail.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.LoginSpConfig;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.component.login.userinfo.UserAccount;
import com.tencent.videopioneer.emoticon.EmoticonInputDialog;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.emoticon.InputPanelPopupable;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.fragment.DetailListViewFragment;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.DetailLatestLickModel;
import com.tencent.videopioneer.ona.model.RecommSendModel;
import com.tencent.videopioneer.ona.model.SendCommentModel;
import com.tencent.videopioneer.ona.model.ShareCountModel;
import com.tencent.videopioneer.ona.model.VideoDetailPageModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.model.comment.GetDetailCommentListModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentResponse;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.IconTagText;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.videopioneer.ona.shareui.ShareIconDialog;
import com.tencent.videopioneer.ona.utils.StringFormatUtils;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.ActionAnimView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.CommentUpPopWindow;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewTool;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;

import java.util.ArrayList;

/**
 * The controller registers itself with every model it creates, so the single onLoadFinish tells
 * results apart by the model's type. The same instance also receives sends and dismissals from the
 * emoticon input dialog and the send results of SendCommentModel.
 */
public class DetailListviewController implements BaseModel.IModelListener, IActionListener, EmoticonInputView.OnMessageSendListener, SendCommentModel.SendCommentCallback, InputPanelPopupable.OnDismissLisener {
	/**
	 * These codes are matched against Action.preReadType in onViewActionClick, alongside the
	 * literal codes 0, 16, 17 and 18. Every hex code here is 0x100 (256) or above, so none of them
	 * collides with those literals.
	 */
	public static final int  SHOW_POP_WINDOW=0X100;
	public static final int SHOW_SHOW_EMOTION_DIALOG=0X101;
	
	public static final int  SHOW_DETAIL_CHATROOM = 0X102;
	public static final int  SHOW_DETAIL_LATEST_LICK = 0X103;
	
	public static final int  ON_BACK_BTN_CLICK = 0X104;
	public static final int  ON_LIKE_BTN_CLICK = 0X105;
	public static final int  ON_SHARE_BTN_CLICK = 0X106;
	
	public static final int  SHOW_DETAIL_EPOSIDE_LICK =0X107;
	
	public static final int  ON_COMMENT_UP_CLICK = 0X108;
	public static final int  ON_LIKE_UP_CLICK = 0X109;
	
	public static final int  ON_EPOSIDE_CLICK = 0X110;
	
	public static final int CONTENT_VIEW_ID = 15;
	private ArrayList<VideoDetailViewTool.ItemHolder> mData = new ArrayList<VideoDetailViewTool.ItemHolder>();
	
	private EmoticonInputDialog mEmoticonInputDialog;
	
	private GetDetailCommentListModel mGetDetailCommentListModel;
	
	/**
	 * Stored by refreshCommentListView so that loadCommentNextPage can request further pages for
	 * the same target.
	 */
	private String mId;
	private byte mCidType;
	
	private SendCommentModel mSendCommentModel;
	private DetailListViewFragment mDetailListViewFragment;
	/**
	 * The comment currently being acted on. produceFakeCommentInfo sets it to the placeholder and
	 * showCommentPopOperator sets it to the tapped comment. The popup click handler and onSend's
	 * new top-level item read it, and sendResult clears its up flag when an up fails.
	 */
	private CommentWrapper mCurCommentItemWrapper;
	private String mVid;
	private byte mType;
	private CommentUpPopWindow commentUpPopWindow;
	private DetailLatestLickModel mDetailLatestLickModel;
	private ShareCountModel mShareCountModel;
	private RecommSendModel mSendRecommModel; //推荐
	/**
	 * Passed to RecommSendModel.sendRequest when the user's own recommendation reason is sent from
	 * ON_LIKE_UP_CLICK.
	 */
	private String likeKey;  //推荐key
	
	/**
	 * Marks the locally built recommendation created in case 17. In ON_LIKE_UP_CLICK an empty
	 * strLikeKey means an unsent reason to post, and any non-empty key, this one included, means a
	 * like on an existing entry.
	 */
	public static final String SELF_LIKE_KEY = "self_like_key";
	
	public void setLikeKey(String key){
		this.likeKey = key;
	}
	
	private String mVideoCid;  
	/**
	 * The placeholder comment being composed. onSend reads its parent id to decide between a
	 * top-level comment and a reply, and sendResult writes the server's comment id into it.
	 */
	private CommentWrapper mCurrentFakeComment;
	private View mCurrentParentView;
	private VideoDetailPageModel mVideoDetailPageModel;
	/**
	 * Set by case 16 and cleared only in onDismiss, so every send made while the dialog stays open
	 * goes to the like-reason flow.
	 */
	private boolean isWriteLikeReason = false;//标志是在写推荐理由还是写的评论
	
	/**
	 * The emoticon dialog is built from the fragment's activity, so the fragment must be attached
	 * when this constructor runs. The send model is created with type byte 0 and calls back into
	 * sendResult.
	 */
	public DetailListviewController(DetailListViewFragment fragement,String vid , byte type){
		mDetailListViewFragment = fragement;
		mVid = vid;
		mType = type;
		mGetDetailCommentListModel= new GetDetailCommentListModel();
		mSendCommentModel = new SendCommentModel((byte)0);
		mSendCommentModel.setSendCommentCallback(this);
	
		mDetailLatestLickModel = new DetailLatestLickModel();
		
		mEmoticonInputDialog = new EmoticonInputDialog(mDetailListViewFragment.getActivity());
		mEmoticonInputDialog.setOnDismissLisener(this);
		mEmoticonInputDialog.setOnSendListener(this);
	}
	
	//所在的详情页面 切换视频
	public void updateData(String vid , byte type){
		mVid = vid;
		mType = type;
	}
	
	/**
	 * Registration comes before the request so that onLoadFinish receives the answer. The empty
	 * last-comment id asks for the first page.
	 */
	public void refreshCommentListView(String id , byte cidType){
		mGetDetailCommentListModel.register(this);
		this.mId = id;
		this.mCidType = cidType;
		mGetDetailCommentListModel.getCommentList(mId, mCidType,"");
	}
	
	/**
	 * Paging cursor. It is updated only when a successful page holds at least one comment, so an
	 * empty page keeps the previous cursor.
	 */
	private String mLastCommentId ;
	
	
	/**
	 * refreshCommentListView must have run first, because mId and mCidType come only from there.
	 */
	public void loadCommentNextPage(){
		mGetDetailCommentListModel.register(this);
		mGetDetailCommentListModel.getCommentList(mId, mCidType,mLastCommentId );
	}
	
	public GetDetailCommentListModel getDetailModel(){
		return mGetDetailCommentListModel;
	}

	/**
	 * Accumulates episodes across pages; onLoadFinish clears it only when a first page arrives.
	 */
	private ArrayList<RmdVideoItem> mEposideVideoItems = new ArrayList<RmdVideoItem>();

	public void clearEposideList(){
	    if(mEposideVideoItems != null){
		mEposideVideoItems.clear();
	    }
	}

	//重置分页

	public void resetEposidePage(){
	    if(mVideoDetailPageModel != null){
		mVideoDetailPageModel.resetPageNum();
	    }
	}

	// 获取选集信息
	public void getEposdieData(String cid , String vid){
	    mVideoCid = cid;
	    // Only mVid takes the caller's vid; the cursor picked below changes only the local
	    // variable.
	    mVid = vid;
	    if(mVideoDetailPageModel == null){
		mVideoDetailPageModel = new VideoDetailPageModel(cid,vid);
	    }
	    mVideoDetailPageModel.register(this);
	    if(VideoDetailActivityNew.channelType == 10){
		mVideoDetailPageModel.getEposideEntertaimentData(cid,vid);
	    }else{
		if(mEposideVideoItems != null && mEposideVideoItems.size() > 0){
		    int num = mEposideVideoItems.size();
		    for(int i = num -1 ; i >= 0 ; i--){
			RmdVideoItem item = mEposideVideoItems.get(i);
			if(item != null && item.vidItemExtInfo != null && item.vidItemExtInfo.istrailer == 0){
			    vid = item.id;
			    Log.d("===", "trun page vid is " +vid);
			    break;
			}
		    }
		    mVideoDetailPageModel.getEposideLongVideoData(vid);
		}else{
		    Log.d("===", "trun page vid is  null");
		    mVideoDetailPageModel.getEposideLongVideoData("");
		}
	    }
	}
	
	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage,
			boolean isHaveNextPage, Object params) {
		// Each requester registers again before its next request, so unregistering here gives one
		// delivery per request.
		model.unregister(this);
		if(model != null && model instanceof GetDetailCommentListModel){
			if(errCode == 0){
				// On success the fragment receives the whole response together with the first-page
				// and has-next flags.
				mDetailListViewFragment.updateUI(mGetDetailCommentListModel.getResponseData(),errCode ,isFirstPage,isHaveNextPage);
				if(mGetDetailCommentListModel.getResponseData()!= null && mGetDetailCommentListModel.getResponseData().getVecComments() != null ){
					int size =  mGetDetailCommentListModel.getResponseData().getVecComments().size();
					if(size > 0){
						mLastCommentId = mGetDetailCommentListModel.getResponseData().strLastCommentId;
					}
				}
			}else{
				// On failure the fragment gets null data along with the error code.
				mDetailListViewFragment.updateUI(null,errCode, isFirstPage, isHaveNextPage);
			}
		}else if(model instanceof DetailLatestLickModel){
			if(errCode == 0 ){
				// Latest likes are shown only on success; a failure leaves the view as it was.
				mDetailListViewFragment.updateLatestLickView(mDetailLatestLickModel.getLatestLikeResponse());
			}
		}else if(model instanceof ShareCountModel){
			// A share-count result is not used beyond unregistering the model.
			mShareCountModel.unregister(this);
		}else if(model instanceof RecommSendModel){
			try {
				int  errCode2 = mSendRecommModel.getRecommResponse().errCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(model instanceof VideoDetailPageModel){
			// Episode paging: a first page clears the list, and each page is appended before the
			// whole accumulated list goes to the fragment. Another page is requested while the
			// server reports more and the list holds under 1000 items. For example, at 980 items
			// with a next page, loading goes on; the size is checked after appending, so the last
			// page can push the total past 1000.
			mVideoDetailPageModel.unregister(this);
			if(errCode ==0 && mVideoDetailPageModel.getEpisodes() != null){
				 if(isFirstPage){
					 mEposideVideoItems.clear();
				 }
				 mEposideVideoItems.addAll(mVideoDetailPageModel.getEpisodes());
				 mDetailListViewFragment.updateEposideData(mEposideVideoItems);
				 if(isHaveNextPage && mEposideVideoItems.size() < 1000){
					 getEposdieData(mVideoCid,mVid);
				 }else{
					 Log.d("===", "update UI "+mEposideVideoItems.size());
				 }
			 }
		 }else if(model instanceof ShareCountModel){
			mShareCountModel.unregister(this);
		 }
	}
	
	
	public LatestLikeListResponse getLatestLikeResponse(){
		return mDetailLatestLickModel.getLatestLikeResponse();
		
	}
	
	@Override
	public void onViewActionClick(Action action, View parentView,Object data) {
		//关闭窗口
		dissMissPopUpWindows();
		switch (action.preReadType) {
			// Code 0 tells the activity that the like selection view has closed.
			case 0: //推荐选择页面关闭
				((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).likeViewDissmissCallback();
				break;
			// The dialog opens with the emotion button turned off, for writing a reason. The flag
			// is set even if the dialog was already showing.
			case 16: //写推荐理由
				if(mEmoticonInputDialog != null && !mEmoticonInputDialog.isShowing()){
					mEmoticonInputDialog.getEmoticonInputView().ctrlEmotionBtn(false);
					mEmoticonInputDialog.show();
				}
				isWriteLikeReason = true;
				break;
			// Here data must be the reason String. A local entry is built with message id 0, like
			// count 1 and the current user's id and avatar, then shown. action.url is parsed with
			// Boolean.parseBoolean, which is true only for "true" in any case and false for null,
			// and decides whether the up count is increased.
			case 17: { //显示自己的推荐理由
				String likeReason = (String)data;
				if(!TextUtils.isEmpty(likeReason)){
					RecLikeDetail detailLike = new RecLikeDetail();
					detailLike.ddwMsgId = 0L;
					detailLike.dwLikeNum = 1;
					detailLike.strContent = likeReason;
					detailLike.ddwUin = Long.valueOf(LoginManager.getInstance().getUserId());
					detailLike.strHead = LoginManager.getInstance().getUserHeadUrl();
					detailLike.strLikeKey = SELF_LIKE_KEY;
					mDetailListViewFragment.updateLikeRecommView(detailLike);
				}
				((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).showLikeTips();
				try {
					boolean addNum = Boolean.parseBoolean(action.url);
					if(addNum){
						mDetailListViewFragment.addUpNum();
					}
				} catch (Exception e) {
				}
				break;
			}
			// The pairs passed to updateUpOrShareView in this class are (0,1) when the like view
			// opens, (0,2) here, (2,1) when a share starts and (2,2) when a share does not
			// succeed.
			case 18:
				mDetailListViewFragment.updateUpOrShareView(0, 2);
				break;
			case ON_BACK_BTN_CLICK:
				if(mDetailListViewFragment != null && mDetailListViewFragment.getActivity() != null)
					mDetailListViewFragment.getActivity().getFragmentManager().popBackStack(); //出栈里边的数据
				break;
			case ON_LIKE_BTN_CLICK:
				if(mDetailListViewFragment != null && mDetailListViewFragment.getActivity() != null)
					((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).showLickSelectView(this);
				mDetailListViewFragment.updateUpOrShareView(0, 1);
				MTAReport.reportUserEvent("video_pioneer_click","click_type" ,"like","video_from",VideoDetailActivityNew.TAG,"page_id",VideoDetailActivityNew.TAG);//喜欢
				break;
			case ON_SHARE_BTN_CLICK:
				onShare();
				break;
			// The placeholder gets no parent, so onSend treats the text as a top-level comment
			// (commentType 0).
			case SHOW_SHOW_EMOTION_DIALOG: //写评论
				produceFakeCommentInfo(null);
				if(mEmoticonInputDialog != null && !mEmoticonInputDialog.isShowing()){
					mEmoticonInputDialog.getEmoticonInputView().ctrlEmotionBtn(true);
					mEmoticonInputDialog.show();
				}
				break;
			// data must be the tapped CommentWrapper. The popup is anchored to the row, and the
			// row's up layout is passed so the up count can be changed in place.
			case SHOW_POP_WINDOW: //顶踩
				if (data != null && parentView != null) {
					CommentWrapper itemWrapper = (CommentWrapper)data;
					showCommentPopOperator(itemWrapper,  parentView, parentView.findViewById(R.id.img_up_layout));
				}
				break;
			case SHOW_DETAIL_CHATROOM:
				if(mDetailListViewFragment != null){
					((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).showChatRoom();
					MTAReport.reportUserEvent("video_pioneer_click", "click_type" , "online_watching","page_id",VideoDetailActivityNew.TAG);//进入聊天室
				}
				break;
			case SHOW_DETAIL_LATEST_LICK:
				if(mDetailListViewFragment != null && mDetailListViewFragment.getActivity() != null){
					((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).initLikeFragment((ArrayList<RecLikeDetail>) data);
					MTAReport.reportUserEvent("video_pioneer_click", "click_type" , "all_recommend" ,"page_id",VideoDetailActivityNew.TAG);//全部推荐
				}
				break;
				
			// data must be the episode list; channel type 10 opens the entertainment fragment
			// instead of the episode fragment.
			case SHOW_DETAIL_EPOSIDE_LICK :
				if(mDetailListViewFragment != null && mDetailListViewFragment.getActivity() != null){
					((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).getDetailId();
					if(VideoDetailActivityNew.channelType == 10){
						((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).initEntertaimentFragment((ArrayList<RmdVideoItem>) data);
					}else{
						((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).initEposideFragment((ArrayList<RmdVideoItem>) data);
					}
				}
				MTAReport.reportUserEvent("video_pioneer_click", "click_type","selects","page_id",VideoDetailActivityNew.TAG);//选集
				break;
			// The target id defaults to mVid with type 1. When a detail response exists, channels
			// 1 and 10 use the cid with type 2 if it is non-empty, and every other case uses the
			// response vid with type 1. For example, channel 1 with cid "x" gives ("x", 2). The
			// wrapper is marked as up right away, before the server answers.
			case ON_COMMENT_UP_CLICK :
				if(data != null && data instanceof CommentWrapper){
					CommentWrapper commentWrapper = (CommentWrapper)data;
					if(commentWrapper != null){
						String id = mVid;
						byte type = 1;
						VideoDetailResponse response = mDetailListViewFragment.getDetailResponse();
						if( response != null && response.getVideoItem() != null){
							if(VideoDetailActivityNew.channelType == 1 || VideoDetailActivityNew.channelType == 10){
								if( !TextUtils.isEmpty(response.getVideoItem().cid)){
									id = response.getVideoItem().cid;
									type = 2;
								}else{
									id = response.getVideoItem().vid;
									type = 1;
								}
							}else{
								id = response.getVideoItem().vid;
								type = 1;
							}
						}
						mSendCommentModel.postUpForDetailComment(commentWrapper.getRootComment().strCommentId,id,type,commentWrapper.getRootComment().stUserInfo.strUidEx,commentWrapper.getRootComment().stUserInfo.ddwUin);
						commentWrapper.setUpHight(true);
					}
					
				}
				break;
				
			// An empty strLikeKey means the user's own reason has not been sent yet. It is wrapped
			// as a single AttributeTag (source 1, in use, text from the content) and sent with
			// likeKey, and the answer reaches onLoadFinish. Otherwise a RecommLikeRequest for that
			// key goes out through ProtocolManager, and its result is only logged.
			case ON_LIKE_UP_CLICK:
				if(data != null && data instanceof RecLikeDetail){
					final RecLikeDetail detailInfo = (RecLikeDetail)data;
					if(TextUtils.isEmpty(detailInfo.strLikeKey)){//写推荐理由
						if(mSendRecommModel == null){
							mSendRecommModel = new RecommSendModel();
						}
						mSendRecommModel.register(this);
						ArrayList<AttributeTag> list = new ArrayList<AttributeTag>();//标签对象
						AttributeTag tagItem = new AttributeTag();//标签
						tagItem.id="";
						tagItem.source = 1;
						tagItem.inUsed=true;
						IconTagText iconTagText= new IconTagText();

						iconTagText.text = detailInfo.strContent;

						tagItem.tag = iconTagText;
						list.add(tagItem);
						Log.d("===", "   &&&&&&&&&&&&&&&&  000000000000"+likeKey);
						mSendRecommModel.sendRequest(likeKey, list, iconTagText.text);
					}else{//给别人的理由点赞
						//发送点赞的接口
						RecommLikeRequest likeRequest = new RecommLikeRequest();
						likeRequest.strRecommKey = detailInfo.strLikeKey;
						// Each request gets a fresh id from ProtocolManager, and the anonymous
						// listener handles only that request's answer.
						int killeId = ProtocolManager.createRequestId(); 	//创建一个处理请求ID
						ProtocolManager.getInstance().sendRequest(killeId, likeRequest, 	//将创建的请求ID对象及指令传入
								new IProtocolListener() {
									@Override
									public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
										//接收到返回的数据，回调该方法
										RecommLikeResponse likeResponse = (RecommLikeResponse)response;
										if(errCode == 0 && likeResponse != null && likeResponse.errCode == 0){
											Log.d("===","like up  is 888888888888   retcode is "+likeResponse.errCode);
										}else{
											Log.d("===","like up  is 888888888888   retcode is "+errCode);
										}
									}
								});
					}
				}
				// This event is reported for every ON_LIKE_UP_CLICK, including when data is not a
				// RecLikeDetail.
				MTAReport.reportUserEvent("video_pioneer_click", "click_type","all_recommend_reason" ,"page_id",VideoDetailActivityNew.TAG);//全部推荐里边的赞
				break;
			case ON_EPOSIDE_CLICK: //点击某个选集
				// Clicking an episode asks the activity to play that item.
				if(data != null && data instanceof RmdVideoItem){
					RmdVideoItem item = (RmdVideoItem)data;
					((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).playVideo(item);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * onShare adds this listener each time the dialog opens, and every callback removes it, so
	 * each addition handles one share outcome. Every outcome except success resets the share view
	 * with (2,2); after a success the view keeps the (2,1) set when the share started.
	 */
	ShareManager.ShareListener isShareListener = new ShareManager.ShareListener() {
		@Override
		public void onShareSuccess(int shareType, ShareData shareData,ShareUIData shareUIData) {
			Log.d("======","share success");
			 ShareManager.getInstance().removeListener(isShareListener);
		}

		@Override
		public void onShareFailed(int reason, int shareType,ShareData shareData, ShareUIData shareUIData) {
			Log.d("======","share failed");
			mDetailListViewFragment.updateUpOrShareView(2, 2);
			 ShareManager.getInstance().removeListener(isShareListener);
		}

		@Override
		public void onShareCanceled(int shareType, ShareData shareData,ShareUIData shareUIData) {
			Log.d("======","share cancel");
			mDetailListViewFragment.updateUpOrShareView(2, 2);
			 ShareManager.getInstance().removeListener(isShareListener);
		}

		@Override
		public void onLoginFailed(int type, int shareType,ShareData shareData, ShareUIData shareUIData) {
			mDetailListViewFragment.updateUpOrShareView(2, 2);
			 ShareManager.getInstance().removeListener(isShareListener);
		}

		@Override
		public void onLoginCanceled(int shareType, ShareData shareData,ShareUIData shareUIData) {
			mDetailListViewFragment.updateUpOrShareView(2, 2);
			 ShareManager.getInstance().removeListener(isShareListener);
		}

		@Override
		public void onAuthenticationFailed(int reason, int shareType,ShareData shareData, ShareUIData shareUIData) {
			mDetailListViewFragment.updateUpOrShareView(2, 2);
			 ShareManager.getInstance().removeListener(isShareListener);
		}
	};

	/**
	 * Created lazily on the first share and reused afterwards.
	 */
	ShareIconDialog shareIconDialog = null;

	/**
	 * 分享按钮点击事件
	 */
	private void onShare() {
		if (shareIconDialog == null)
			shareIconDialog = new ShareIconDialog(mDetailListViewFragment.getActivity());
		if (!shareIconDialog.isShowing()){
			shareIconDialog.setDefaultIconVisible2(true, true, false, false);
			ShareManager.getInstance().addListener(isShareListener);
			shareIconDialog.setCallback(new ShareIconDialog.ShareIconClickListener() {
				public boolean onShareIconClick(int platformId, ShareIcon icon) {
					// If the activity has no share data, nothing is shared or counted, but the
					// event is still reported and the click still returns true.
					ShareItem shareItem = ((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).getShareData();
					if(shareItem !=  null){
						ShareData shareData = new ShareData(shareItem.shareTitle, shareItem.shareSubtitle, "||我在看＃", shareItem.shareImgUrl, shareItem.shareUrl);                            ShareUIData shareUIData = new ShareUIData(ShareUIData.UIType.ActivityEdit, false, true, true);
						ShareManager.getInstance().share(mDetailListViewFragment.getActivity(), platformId, shareData, shareUIData);
						mDetailListViewFragment.updateUpOrShareView(2, 1);
						//统计分享的次数
						if(mDetailListViewFragment.getActivity() != null){
							String video_id = ((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).getDetailId();
							// A new count model is made for each share and registered, so
							// onLoadFinish unregisters it.
							mShareCountModel = new ShareCountModel(video_id, mType, platformId);
							mShareCountModel.register(DetailListviewController.this);
							mShareCountModel.refreshData();
						}
					}

					String video_id = "";
					((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).getDetailId();
					// The reported video id is the cid for channels 1 and 10 and the vid for
					// channels 2, 3 and 9; any other channel reports an empty string.
					switch (VideoDetailActivityNew.channelType) {
						case 1:
						case 10:
							video_id = mVideoCid;
							break;

						case 2:
						case 3:
						case 9:
							video_id = mVid;
							break;
					}

					MTAReport.reportUserEvent("video_pioneer_share", "video_from" , "detail","platform",platformId+"","video_id" ,video_id,"page_id",VideoDetailActivityNew.TAG);
					return true;
				}
			});
			shareIconDialog.show();
		}
	}

	public void dissMissPopUpWindows(){
		if(commentUpPopWindow != null){
			commentUpPopWindow.dismissCommentPopWindow();
		}
	}
	
	public void dismissCommentDialog(){
		if(mEmoticonInputDialog != null){
			mEmoticonInputDialog.dismiss();
		}
	}

	
	
	/**
	 * The placeholder points at the tapped comment. The row view is kept so that onSend can insert
	 * the reply under it.
	 */
	private void onReplyBtnClick(CommentWrapper itemWrapper , View parentView){
		mCurrentFakeComment = null;
		produceFakeCommentInfo(itemWrapper);
		mCurrentParentView = parentView;
		if(mEmoticonInputDialog != null && !mEmoticonInputDialog.isShowing()){
			mEmoticonInputDialog.getEmoticonInputView().ctrlEmotionBtn(true);
			mEmoticonInputDialog.show();
		}
	}

	/**
	 * The result is handled in the DetailLatestLickModel branch of onLoadFinish, and only a
	 * success updates the view.
	 */
	public void getLatestLickList(){
		mDetailLatestLickModel.getLatestLikeList(mVid,mType, 0, (byte) 0);
		mDetailLatestLickModel.register(this);
	}
	
	// 构造一个假的commnet对象，仅仅是丰富构造数据用
	private void produceFakeCommentInfo(CommentWrapper itemWrapper){
		CommentWrapper fakeCommentWrapper = new CommentWrapper();
		fakeCommentWrapper.setUpHight(false);
		Comment fakeComent = new Comment();
		fakeComent.strCommentId = System.currentTimeMillis() / 1000 + "";
		fakeComent.ddwPostTime = System.currentTimeMillis() / 1000 ;//秒为单位
		fakeComent.dwReplyNum = 0;
		fakeComent.dwUpNum = 0;
		UserAccount accout = LoginManager.getInstance().getUserAccount();
		if (null != accout) {
			fakeComent.stUserInfo = new UserInfo("", "", accout.getNickName(), accout.getHeadImgUrl(), Long.valueOf(LoginManager.getInstance().getUserId()));
		}
		if(itemWrapper != null){
			// When replying to a top-level comment ("55", root "0"), the root and parent both
			// become "55". When replying to reply "77" under root "55", the root is "55" and the
			// parent is "77".
			if ("0".equals(itemWrapper.getRootComment().strRootId)) {
				fakeComent.strRootId = itemWrapper.getRootComment().strCommentId;
			} else {
				fakeComent.strRootId = itemWrapper.getRootComment().strRootId;
			}
			fakeComent.strParentId = itemWrapper.getRootComment().strCommentId ;
			fakeComent.strParentNick = itemWrapper.getRootComment().stUserInfo.strNick;
			fakeCommentWrapper.setReplyUserInfo(itemWrapper.getRootComment().stUserInfo);
		}else{
			fakeComent.strRootId =  "0";
			fakeComent.strParentId = "0" ;
			fakeComent.strParentNick = "";
		}
		fakeCommentWrapper.setRootComment(fakeComent);
		mCurCommentItemWrapper = fakeCommentWrapper;
		mCurrentFakeComment = fakeCommentWrapper;
	}

	/**
	 * Acts as a toggle: if the popup is already showing, the call only dismisses it. The click
	 * handler reads mCurCommentItemWrapper when the click happens, not the argument captured here.
	 */
	public void showCommentPopOperator(final CommentWrapper itemWrapper , final View parentView , final View upView) {
		mCurCommentItemWrapper = itemWrapper;
		if(commentUpPopWindow != null && commentUpPopWindow.isCommentPopWindowShowing()){
			commentUpPopWindow.dismissCommentPopWindow();
		}else{
			if (commentUpPopWindow == null) {
				commentUpPopWindow =new CommentUpPopWindow(mDetailListViewFragment.getActivity());
			}
			commentUpPopWindow.setParentView(parentView);
			commentUpPopWindow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(commentUpPopWindow != null ){
						commentUpPopWindow.dismissCommentPopWindow();
					}
					final CommentWrapper itemWrapper = DetailListviewController.this.mCurCommentItemWrapper;
					if(itemWrapper == null || parentView == null){
						return;
					}
					switch (v.getId()) {
						case R.id.tv_reply:
							onReplyBtnClick(itemWrapper,parentView);
							break;
						// The up action works only when the comment is not already up. It raises
						// the local count, recolors the row, plays the animation and posts the up
						// with mVid and mType. An already-up comment just closes the popup.
						case R.id.tv_up:
							mCurrentParentView = parentView;
							final Comment itemComment = itemWrapper.getRootComment() ;
							if(!itemWrapper.isUpHight() && itemComment != null){
								Log.d("videoid", "is not up");
								((TextView) v).setText(mDetailListViewFragment.getActivity().getResources().getString(R.string.has_up_comment));
								if(upView != null ){
									TextView upNumTxt = (TextView) upView.findViewById(R.id.praise_view);
									ImageView upImg = (ImageView)upView.findViewById(R.id.img_up);
									if(upNumTxt != null && upImg != null ){
										upView.setVisibility(View.VISIBLE);
										upNumTxt.setTextColor(mDetailListViewFragment.getActivity().getResources().getColor(R.color.red));
										upNumTxt.setTextColor(mDetailListViewFragment.getActivity().getResources().getColor(R.color.color_red));
										upImg.setImageResource(R.drawable.btn_details_zan_press);
										// The count is raised locally before the server confirms;
										// a failure in sendResult clears only the up flag, not
										// this count.
										itemWrapper.getRootComment().dwUpNum ++;
										upNumTxt.setText(StringFormatUtils.formatVideoView(itemWrapper.getRootComment().dwUpNum));
										if(upNumTxt.getVisibility() ==View.GONE){
											upNumTxt.setVisibility(View.VISIBLE);
										}
									}
									ActionAnimView actionAnimView = (ActionAnimView)parentView.findViewById(R.id.voice_animation);
									actionAnimView.setVisibility(View.VISIBLE);
									actionAnimView.start();
									itemWrapper.setUpHight(true);
									mDetailListViewFragment.updateUpStatus(mCurCommentItemWrapper);
									mSendCommentModel.postUpForDetailComment(itemComment.strCommentId,mVid,mType,itemComment.stUserInfo.strUidEx,itemComment.stUserInfo.ddwUin);
								}
								commentUpPopWindow.updatePopWindow();
							}else{
								if(commentUpPopWindow != null && commentUpPopWindow.isCommentPopWindowShowing()){
									commentUpPopWindow.dismissCommentPopWindow();
								}
							}
							break;
						default:
							break;
					}
				}
			});
			commentUpPopWindow.showCommentPopWindow(itemWrapper.isUpHight(),false);
		}
        
	}
		
	
	@Override
	public boolean onSend(View emoticonInputView, String message) {
		if(message != null && message.trim().length()==0){
			CommonToast.showToastLong(mDetailListViewFragment.getActivity(), R.string.suggest_text_empty);
			return false;
		}
		if(isWriteLikeReason){
			LikeSelectView view = ((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).getLikeSelectView();
			return view.sendLikeReason(message);
		}
		byte commentType = 0;
		// With no placeholder, a top-level one is built and commentType stays 0. Otherwise the
		// message is stored in the placeholder, and a parent id of "0" means a top-level comment
		// (0) while any other parent means a reply (1).
		if( mCurrentFakeComment == null ){
			produceFakeCommentInfo(null);
		}else{
			mCurrentFakeComment.getRootComment().strContent= message ;
			String  parentID = mCurrentFakeComment.getRootComment().strParentId;
			if(parentID != null && "0".equals(parentID)){
				commentType = 0;
			}else{
				commentType = 1;
			}
		}
		// Same id and type choice as ON_COMMENT_UP_CLICK: the cid with type 2 for channels 1 and
		// 10 when the cid is set, otherwise the vid with type 1.
		String id = mVid;
		byte type = 1;
		VideoDetailResponse response = mDetailListViewFragment.getDetailResponse();
		if( response != null && response.getVideoItem() != null){
			if(VideoDetailActivityNew.channelType == 1 || VideoDetailActivityNew.channelType == 10){
				if( !TextUtils.isEmpty(response.getVideoItem().cid)){
					id = response.getVideoItem().cid;
					type = 2;
				}else{
					id = response.getVideoItem().vid;
					type = 1;
				}
			}else{
				id = response.getVideoItem().vid;
				type = 1;
			}
		}
		// A reply carries the replied user's uid and uin; a top-level comment sends "" and 0.
		if(mCurrentFakeComment.getReplyUserInfo() != null){
			mSendCommentModel.postCommentForDetail(mCurrentFakeComment.getRootComment().strParentId, id, type,commentType, message, mCurrentFakeComment.getReplyUserInfo().strUidEx, mCurrentFakeComment.getReplyUserInfo().ddwUin);
		}else{
			mSendCommentModel.postCommentForDetail(mCurrentFakeComment.getRootComment().strParentId, id, type, commentType, message, "", 0);
		}
		// 如果回评论 ，直接contentViw替换之 
		
		if(commentType == 0){
			VideoDetailViewTool.ItemHolder itemHolder = new VideoDetailViewTool.ItemHolder(VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM,mCurCommentItemWrapper);
			mDetailListViewFragment.addNewItem(itemHolder);
		}else if(commentType == 1){
			mDetailListViewFragment.addFakeRepItem(mCurrentFakeComment,mCurrentParentView);
		}
		return true;
	}

	@Override
	public boolean onLBSClick(View view) {
		return false;
	}

	@Override
	public boolean onPicPickerClick(View view) {
		return false;
	}
	@Override
	public void sendResult( final int errorCode, final SendCommentResponse result, final int postType) {
		if(postType == 2){
			mDetailListViewFragment.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A failure is a non-zero transport code or a non-zero server errCode. Server
					// code 8 refreshes the login when logged in, through the WX manager if the
					// major login type is 1 and through the QQ manager otherwise.
					if (errorCode != 0 || ( result !=null && result.errCode != 0)){
						if(result != null){
							if(result.errCode == 12){
								CommonToast.showToastShort(mDetailListViewFragment.getActivity(), "操作太频繁");
							}else if(result.errCode == 8){
								if (LoginManager.getInstance().isLogined()) {
									if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
										WXLoginManager.getInstance().refreshLogin();
									} else {
										QQLoginManager.getInstance().refreshLogin();
									}
								}
								CommonToast.showToastShort(mDetailListViewFragment.getActivity(), "操作失败，请重试！");
							}else if(result.errCode == 7){
								CommonToast.showToastShort(mDetailListViewFragment.getActivity(), "出错");
							}
						}
						if(mCurCommentItemWrapper != null){
							mCurCommentItemWrapper.setUpHight(false);
						}
					}
				}
			});
		}else{

			if (errorCode == 0 && result.errCode == 0) {
				mDetailListViewFragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The placeholder takes the server's comment id, and the fragment receives
						// that id with the server time. Post types 0 and 1 are reported as a
						// comment and a reply respectively.
						mCurrentFakeComment.getRootComment().strCommentId=result.strCommentId;
						mDetailListViewFragment.updateFakeComment(result.strCommentId,result.getDdwTime(),mCurrentFakeComment.getRootComment().strCommentId);
						if(postType == 0){
						    ((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).showCommentTips();
						    MTAReport.reportUserEvent("video_pioneer_click", "click_type", "comment","video_from",VideoDetailActivityNew.TAG ,"page_id",VideoDetailActivityNew.TAG);//评论
						}else if(postType == 1){
							MTAReport.reportUserEvent("video_pioneer_click", "click_type", "replay","video_from",VideoDetailActivityNew.TAG ,"page_id",VideoDetailActivityNew.TAG); //回复
						}
					}
				});
			}else {
				// Server codes 12, 14, 8 and 7 each show their own toast, with 8 also refreshing
				// the login. Other codes, or a null result, only reach this log line.
				Log.d("===", "send  comment is"+errorCode+"       "+(result != null ? String.valueOf(result.errCode) : "null"));
				
				mDetailListViewFragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (null != result) {
							if (result.errCode == 12) {
								Log.d("===", "send  comment is"+errorCode+"       "+result.errCode);
								CommonToast.showToastShort(mDetailListViewFragment.getActivity(), "操作太频繁");
							}else if(result.errCode == 14){
								CommonToast.showToastShort(mDetailListViewFragment.getActivity(), "重复发贴");
							}else if(result.errCode == 8){
								if (LoginManager.getInstance().isLogined()) {
									if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
										WXLoginManager.getInstance().refreshLogin();
									} else {
										QQLoginManager.getInstance().refreshLogin();
									}
								}
								CommonToast.showToastShort(mDetailListViewFragment.getActivity(), "操作失败，请重试！");
							}else if(result.errCode == 7){
								CommonToast.showToastShort(mDetailListViewFragment.getActivity(), "出错");
							}
						}
					}
				});
			}
		}
	}


	@Override
	public void onDismiss() {
	   isWriteLikeReason = false;
		//隐藏推荐理由切换页面
		((VideoDetailActivityNew)mDetailListViewFragment.getActivity()).hiddenLickSelectView();
	}
	
}
