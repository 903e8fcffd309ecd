/*
 * Runs the pull-to-refresh list of a video detail screen. It reads vid and ctype from the
 * arguments and builds a DetailListviewController with them. The hosting VideoDetailActivityNew
 * loads the data, and the results come back through updateUI. A VideoDetailResponse rebuilds the
 * fixed rows as ItemHolder entries in a DetailListViewAdapter, then a posted task asks the
 * controller for comments and episode pages. A GetCommentResponse is turned into nested
 * CommentWrapper trees and added as comment rows. The other public methods patch one row's data or
 * view in place, keep the floating DetailToolbarView in step with the in-list toolbar row, and
 * share static state on VideoDetailActivityNew such as channelType and currentEposide.
 */
package com.tencent.videopioneer.ona.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.qqlive.ona.utils.QQLiveLog;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.adapter.DetailListViewAdapter;
import com.tencent.videopioneer.ona.bullet.MyComment;
import com.tencent.videopioneer.ona.error.ErrorCodeHelper;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentResponse;
import com.tencent.videopioneer.ona.protocol.comment.Parent;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.DetailSameWatchView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.DetailToolbarView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewTool.ItemHolder;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 视频详情listview Fragment
 */
public class DetailListViewFragment extends Fragment implements AbsListView.OnScrollListener
{

    /**
     * The pull-to-refresh wrapper. mListView is its inner refreshable ListView, fetched in
     * initView and scanned by several methods for visible child views of a given class.
     */
    private PullToRefreshListView2 mPullToRefreshListView;
    private ListView mListView;
    /**
     * Created in onCreate before any view exists. It also serves as the action listener for both
     * the floating toolbar and the adapter, so its id and ctype must be kept current through
     * updateData.
     */
    private DetailListviewController mDetailListviewController;
    private DetailListViewAdapter mDetailListViewAdapter;
    /**
     * Floating toolbar placed over the list. onScroll shows it only once the list has scrolled
     * past the header rows. It is a different object from the toolbar row inside the list, which
     * methods find by scanning children.
     */
    private DetailToolbarView mDetailToolbarView;
    private CommonTipsView mTipsView;
    /**
     * Last successful detail response, set in updateUI. addUpNum, updateUpOrShareView,
     * updateEposideData and updateLikeRecommView read it directly, so they expect at least one
     * detail load to have succeeded.
     */
    private VideoDetailResponse mDetailResponse;
    /**
     * Cached same-watch row view. It is assigned only in updateWatchingView; the other bullet
     * methods scan the visible children themselves while it is still null.
     */
    private DetailSameWatchView mDetailSameWatchView;
    /**
     * Set to true only when the non-movie layout puts the episode row at the top, and to false in
     * the movie layout. onScroll uses it to move its row thresholds by one.
     */
    private boolean isShowEposideModule = false;  // 是否显示正片或者选集模块
    /**
     * Stays -1 until a comment response stores the server total in it. The value is carried into
     * the COMMENT_EDIT row when rows are rebuilt, and addNewItem adds one per locally posted
     * comment.
     */
    private int commentCnt = -1;

    private View mFooterView;
    /**
     * Current vid, or the item id when the vid is empty. It is written by onCreate and
     * updateData(RmdVideoItem). It tags like responses as strVid and is passed to the chat room's
     * first user list request.
     */
    String id = "";
    /**
     * Id type byte that always travels with id to the controller. The String overload of
     * updateData reuses it unchanged.
     */
    byte ctype = 0;

    /**
     * Handler() binds to the looper of the thread that builds the fragment. updateUI posts its
     * follow-up requests here, so they run after the current row update has returned.
     */
    Handler mHandler = new Handler();


    /**
     * Set by a pull-down header refresh. In updateUI it stops the current episode from being
     * located again and playback from being restarted, and it is cleared there after one use.
     */
    private boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, id stays "" and ctype stays 0, and the controller is still built with
        // those values.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            id = mBundle.getString("vid");
            ctype = mBundle.getByte("ctype");
        }
        // Built here rather than in onActivityCreated because initView already hands it to the
        // toolbar as a listener.
        mDetailListviewController = new DetailListviewController(this, id, ctype);
    }


    /**
     * Example: vid "" with id "x" gives id "x". A non-empty vid wins over id. The controller is
     * only told when onCreate has already created it.
     */
    public void updateData(RmdVideoItem mRmdVideoItem)
    {
        if (TextUtils.isEmpty(mRmdVideoItem.vid)) //如果有vid则不使用id
            id = mRmdVideoItem.id;
        else
            id = mRmdVideoItem.vid;

        ctype = mRmdVideoItem.cIdType;
        if (mDetailListviewController != null)
            mDetailListviewController.updateData(id, ctype);
    }

    /**
     * Sends the given vid with the current ctype but leaves the id field unchanged, so later uses
     * of id still see the older value.
     */
    public void updateData(String vid)
    {
        if (mDetailListviewController != null)
            mDetailListviewController.updateData(vid, ctype);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, which the framework adds itself. initView
        // must run before returning because onActivityCreated uses the views it binds.
        View view = inflater.inflate(R.layout.detail_listview_layout, container, false);
        initView(view);
        return view;
    }


    /**
     * Tips view setup comes first, so the retry listener exists before any load can fail.
     */
    private void initView(View containerView)
    {
        initTipsViews(containerView);
        mPullToRefreshListView = (PullToRefreshListView2) containerView.findViewById(R.id.detail_listview);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase2.OnRefreshListener()
        {
            @Override
            public void onHeaderRefresh()
            {
                // Marks the load as a refresh so updateUI skips restarting playback, and resets
                // the static like index before the activity reloads.
                isRefresh = true;
                VideoDetailActivityNew.currentLikeIndex = -1;
                ((VideoDetailActivityNew) getActivity()).loadData();
            }

            @Override
            public void onFooterRefresh()
            {
                if (mDetailListviewController != null) {
                    // Asks for the next comment page. The result comes back to updateUI as a
                    // GetCommentResponse and is added as comment rows.
                    mDetailListviewController.loadCommentNextPage();
                }

            }

            @Override
            public void onTipsAnimationStart()
            {
            }

            @Override
            public void onTipsAnimationFinish()
            {
            }
        });
        // The fragment itself handles scrolling, to switch the floating toolbar and to close
        // popups on drag or fling.
        mPullToRefreshListView.setOnScrollListener(this);
        mListView = (ListView) mPullToRefreshListView.getRefreshableView();


        mDetailToolbarView = (DetailToolbarView) containerView.findViewById(R.id.top_tool);
        // Toolbar actions such as like or share go to the same controller the adapter uses.
        mDetailToolbarView.setOnActionListener(mDetailListviewController);

        // Tapping the floating toolbar jumps the list back to position 0.
        mDetailToolbarView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListView != null)
                    mListView.setSelection(0);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The adapter needs the activity as context, so it is created here once the activity
        // exists. loadData runs last, so the adapter and views are ready when updateUI is called.
        mDetailListViewAdapter = new DetailListViewAdapter(getActivity());
        mDetailListViewAdapter.setIActionListner(mDetailListviewController);
        mPullToRefreshListView.setAdapter(mDetailListViewAdapter);
        ((VideoDetailActivityNew) getActivity()).loadData();
    }

    private void initTipsViews(View mView)
    {
        // On retry the list is hidden and a loading view is shown. A later successful updateUI
        // makes the list visible again and hides the loading view.
        mTipsView = (CommonTipsView) mView.findViewById(R.id.tip_view);
        mTipsView.setOnRefreshListenser(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPullToRefreshListView.setVisibility(View.GONE);
                mTipsView.showLoadingView(true);

                ((VideoDetailActivityNew) getActivity()).loadData();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        //滚动时关闭弹出窗口
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // Touch-scroll and fling both close the controller's popups. The idle state leaves
            // them alone.
            mDetailListviewController.dissMissPopUpWindows();
        }
    }

    /**
     * Only the cached same-watch view supplies a result. While the cache is empty the method
     * returns null.
     */
    public ArrayList<MyComment> getBulletData()
    {
        if (mDetailSameWatchView == null) {
            int count = mListView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mListView.getChildAt(i);
                if (view != null && view instanceof DetailSameWatchView) {
                    ((DetailSameWatchView) view).getWatchBulletData();
                    break;
                }
            }
        } else {
            return mDetailSameWatchView.getWatchBulletData();
        }
        return null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Bullet playback in the same-watch row stops once firstVisibleItem passes 2 when the
        // episode row is shown, or 1 otherwise. For example, with episodes shown a value of 3
        // stops it and 2 does not.
        if (isShowEposideModule) {
            if (firstVisibleItem > 2 && mDetailSameWatchView != null)
                mDetailSameWatchView.stopListBulletRunnable();
        } else {
            if (firstVisibleItem > 1 && mDetailSameWatchView != null)
                mDetailSameWatchView.stopListBulletRunnable();
        }

        // The floating toolbar appears once firstVisibleItem exceeds 0, or 1 with the episode row.
        // For example, without episodes, first item 1 shows it and 0 hides it. Its title is
        // refreshed from the static channelType and currentEposide on each qualifying scroll.
        int index = 0;
        if (isShowEposideModule)
            index = 1;
        if (firstVisibleItem > index) {
            mDetailToolbarView.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                VideoDetailActivityNew activity = (VideoDetailActivityNew) getActivity();
                mDetailToolbarView.updateTitle(true, VideoDetailActivityNew.channelType, VideoDetailActivityNew.currentEposide);
            }
        } else {
            mDetailToolbarView.setVisibility(View.GONE);
        }
    }

    public DetailToolbarView getDetailToolBarView()
    {
        return mDetailToolbarView;
    }

    public DetailListviewController getController()
    {
        return mDetailListviewController;
    }


    /**
     * 更新正在看View用户
     *
     * @param data
     * @param count
     */
    public void updateWatchingView(OnlineWatcherComingInfo data, long count)
    {
        // New watcher events are applied only while the first visible position is below 4.
        // Otherwise, or when no same-watch row is on screen, the event is dropped. The first
        // visible match is cached for later calls.
        if (mListView.getFirstVisiblePosition() < 4)
        {
            if (mDetailSameWatchView == null) {
                for (int i = 0; i < mListView.getChildCount(); i++) {
                    View view = mListView.getChildAt(i);
                    if (view != null && view instanceof DetailSameWatchView) {
                        mDetailSameWatchView = (DetailSameWatchView) view;
                        break;
                    }
                }
            }
            if (mDetailSameWatchView != null) {
                mDetailSameWatchView.addNewUser(data, count);
            }
        }


    }


    /**
     * With no cache, the first visible same-watch row gets the bullets, without being cached. If
     * none is visible the data is not applied.
     */
    public void updateBullet(ArrayList<MyComment> data)
    {
        if (mDetailSameWatchView == null) {
            int size = mListView.getChildCount();
            for (int i = 0; i < size; i++) {

                View view = mListView.getChildAt(i);
                if (view instanceof DetailSameWatchView) {
                    ((DetailSameWatchView) view).updateBullet(data);
                    break;
                }
            }
        } else {
            mDetailSameWatchView.updateBullet(data);
        }

    }

    /**
     * Clears the bullet list the same way: through the cached view, or else through the first
     * visible same-watch child.
     */
    public void resetWatchingView()
    {
        if (mDetailSameWatchView == null) {
            int size = mListView.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = mListView.getChildAt(i);
                if (view instanceof DetailSameWatchView) {
                    ((DetailSameWatchView) view).clearBulletList();
                    break;
                }
            }
        } else {
            mDetailSameWatchView.clearBulletList();
        }

    }

    /**
     * 更新正在看具体的信息
     *
     * @param userList
     */
    public void updateWatchingAtSame(ArrayList<PersonalInfo> userList)
    {

        // Replaces the user list of the first WATCHING row, which the detail rebuild creates with
        // null data. The adapter is notified even when no such row exists.
        for (int j = 0; j < mDetailListViewAdapter.getCount(); j++) {
            ItemHolder itemHolder = (ItemHolder) mDetailListViewAdapter.getItem(j);
            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_WATCHING) {
                itemHolder.data = userList;
                break;
            }
        }
        mDetailListViewAdapter.notifyDataSetChanged();
    }


    public void dismissCommentBorad()
    {
        // The comment dialog belongs to the controller. This only forwards the dismiss request.
        if (mDetailListviewController != null)
            mDetailListviewController.dismissCommentDialog();
    }

    /*
     * 更新toolbar
     */
    public void updateToolbar()
    {
        // Does nothing until a detail response with a video item has been stored, so an early call
        // is harmless.
        if (mDetailResponse != null && mDetailResponse.getVideoItem() != null) {
            mDetailToolbarView.SetData(mDetailResponse);
        }
    }

    public RmdVideoItem getFinalData()
    {
        // Null before the first successful detail load, otherwise the stored response's videoItem.
        return (mDetailResponse == null) ? null : mDetailResponse.videoItem;
    }

    public void updateEposideData(ArrayList<RmdVideoItem> dataLists)
    {
        // The episode list is written into the shared response first, so every row that points at
        // mDetailResponse sees it on its next bind.
        mDetailResponse.setEpisode(dataLists);
        // Only the first four rows are searched, because the fixed rows come before the comments.
        // For example, an adapter count of 2 limits the search to rows 0 and 1.
        int size = 4;
        int childSize = mDetailListViewAdapter.getCount();
        if (childSize <= 4) {
            size = childSize;
        }

        for (int i = 0; i < size; i++) {
            ItemHolder itemHolder = (ItemHolder) mDetailListViewAdapter.getItem(i);
            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_ECPIPSITION) {
                itemHolder.data = mDetailResponse;
                break;
            }
        }
        mDetailListViewAdapter.notifyDataSetChanged();
    }


    public void addUpNum()
    {
        // Counts are changed only when the item is already marked as recommended.
        if (mDetailResponse.videoItem.vidItemExtInfo.recommend) {
            mDetailResponse.videoItem.vidItemExtInfo.recommendnum++;

            // A hidden floating toolbar means the in-list toolbar row is on screen, so the first
            // visible DetailToolbarView child is updated, and the floating one too.
            if (mDetailToolbarView.getVisibility() != View.VISIBLE) {
                for (int i = 0; i < mListView.getChildCount(); i++) {
                    View view = mListView.getChildAt(i);
                    if (view instanceof DetailToolbarView) {
                        ((DetailToolbarView) view).addUpNum();
                        break;
                    }
                }
                mDetailToolbarView.addUpNum();
            } else {
                mDetailToolbarView.addUpNum();
                // With the floating toolbar visible, the in-list row may be off screen. If no
                // itemDetailToolbarView is set, the TOOLBAR row is pointed back at mDetailResponse
                // so its next bind reads the new recommendnum.
                if (itemDetailToolbarView != null)
                    itemDetailToolbarView.addUpNum();
                else {
                    if (mDetailListViewAdapter.getCount() > 0) {
                        for (int i = 0; i < mDetailListViewAdapter.getCount(); i++) {
                            ItemHolder itemHolder = (ItemHolder) mDetailListViewAdapter.getItem(i);
                            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_TOOLBAR) {
                                itemHolder.data = mDetailResponse;
                                break;
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * type 0  zan  1 share
     *
     * @param type
     * @param isIncrease
     */
    public void updateUpOrShareView(int type, int isIncrease)
    {
        if (type == 0) //赞
        {
            // A like update is dropped whenever the item is already marked recommended, whatever
            // value isIncrease has.
            if (mDetailResponse.videoItem.vidItemExtInfo.recommend)
                return;
        }


        // When the floating toolbar is hidden, the in-list toolbar row is on screen. That row gets
        // the primary update, and the floating toolbar gets the secondary codes 3 or 4. The
        // recommend flag and the like count are stored in mDetailResponse, so later rebinds stay consistent.
        if (mDetailToolbarView.getVisibility() != View.VISIBLE) {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View view = mListView.getChildAt(i);
                if (view instanceof DetailToolbarView) {
                    ((DetailToolbarView) view).updateCount(type, isIncrease, true);
                    break;
                }
            }

            // Only the codes 1 and 2 change the stored like state and push code 3 or 4 to the
            // floating toolbar. Any other value updates the in-list row only, and share counts are
            // not stored on this path.
            if (isIncrease == 1) {

                if (type == 0) {
                    mDetailResponse.videoItem.vidItemExtInfo.recommendnum++;
                    mDetailResponse.videoItem.vidItemExtInfo.recommend = true;
                }

                mDetailToolbarView.updateCount(type, 3, false);
            } else if (isIncrease == 2) {
                if (type == 0) {

                    mDetailResponse.videoItem.vidItemExtInfo.recommendnum--;
                    mDetailResponse.videoItem.vidItemExtInfo.recommend = false;
                }


                mDetailToolbarView.updateCount(type, 4, false);
            }

        } else {
            // The floating toolbar is on screen and gets the primary update with the raw
            // isIncrease code.
            mDetailToolbarView.updateCount(type, isIncrease, true);
            if (itemDetailToolbarView != null) {
                // With a known in-list toolbar, an increase updates the like fields or both share
                // counters. A decrease updates the like fields or only the static shareNum.
                if (isIncrease == 1) {
                    itemDetailToolbarView.updateCount(type, 3, false);

                    if (type == 0) {
                        mDetailResponse.videoItem.vidItemExtInfo.recommendnum++;
                        mDetailResponse.videoItem.vidItemExtInfo.recommend = true;
                    } else {
                        VideoDetailActivityNew.shareNum++;
                        mDetailResponse.videoItem.vidItemExtInfo.sharenum++;
                    }
                } else if (isIncrease == 2) {
                    itemDetailToolbarView.updateCount(type, 4, false);

                    if (type == 0) {
                        mDetailResponse.videoItem.vidItemExtInfo.recommendnum--;
                        mDetailResponse.videoItem.vidItemExtInfo.recommend = false;
                    } else {
                        VideoDetailActivityNew.shareNum--;
                    }
                }
            } else {
                // Without an in-list toolbar reference, the TOOLBAR row is pointed at
                // mDetailResponse, with recommend set for likes, so its next bind shows the stored
                // state.
                if (mDetailListViewAdapter.getCount() > 0) {
                    for (int i = 0; i < mDetailListViewAdapter.getCount(); i++) {
                        ItemHolder itemHolder = (ItemHolder) mDetailListViewAdapter.getItem(i);
                        if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_TOOLBAR) {

                            if (type == 0)
                                mDetailResponse.videoItem.vidItemExtInfo.recommend = true;

                            itemHolder.data = mDetailResponse;
                            break;
                        }
                    }
                }
            }
        }


    }


    public void addNewItem(ItemHolder itemHolder)
    {
        // Nothing is inserted before the adapter exists and holds at least one row.
        if (mDetailListViewAdapter != null) {
            ArrayList<ItemHolder> dataItemHolders = mDetailListViewAdapter.getData();
            if (dataItemHolders != null && dataItemHolders.size() > 0) {
                // The new item goes right after the COMMENT_EDIT row, at the top of the comments.
                // If there is no such row, insertPos stays 0 and it lands at the very top of the
                // list.
                int insertPos = 0;
                for (int i = 0; i < mDetailListViewAdapter.getCount(); i++) {
                    ItemHolder holder = (ItemHolder) mDetailListViewAdapter.getItem(i);
                    if (holder.viewType == VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT) {
                        insertPos = i + 1;
                        break;
                    }

                }
                // Counts the locally added comment. The COMMENT_EDIT row is not rebound here.
                commentCnt++;
                dataItemHolders.add(insertPos, itemHolder);
                mDetailListViewAdapter.notifyDataSetChanged();
            }
        }
    }

    public void addFakeRepItem(CommentWrapper newRepComment, View parentView)
    {
        // parentView is only checked for null. The position in the tree is found from the reply's
        // parent and root ids.
        if (parentView == null || newRepComment == null)
            return;
        String newRepParentId = newRepComment.getRootComment().strParentId;
        String newRepRootId = newRepComment.getRootComment().strRootId;

        CommentWrapper wrapper = null;
        ArrayList<ItemHolder> dArrayList = mDetailListViewAdapter.getData();
        for (int i = 0; i < mDetailListViewAdapter.getCount(); i++) {
            ItemHolder itemHolder = dArrayList.get(i);
            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM) {
                if (itemHolder.data instanceof CommentWrapper)
                    wrapper = (CommentWrapper) itemHolder.data;
                if (wrapper == null || (wrapper == null || wrapper.getRootComment() == null))
                    continue;


                String itemCommenId = wrapper.getRootComment().strCommentId;
                String strRootId = wrapper.getRootComment().strRootId;


                // A reply whose parent and root both equal this top-level comment becomes its
                // direct child, and the reply takes that comment's nick as its parent nick.
                if (itemCommenId.equals(newRepParentId) && itemCommenId.equals(newRepRootId))  //比较父亲的id是不是跟自己的父亲id相等
                {
                    if (wrapper.getChildCommentLists() == null) {
                        ArrayList<CommentWrapper> childList = new ArrayList<CommentWrapper>();
                        wrapper.setChildCommentLists(childList);
                    }
                    newRepComment.setParentNick(wrapper.getRootComment().stUserInfo.strNick);
                    wrapper.getChildCommentLists().add(newRepComment);
                    break;
                } else {

                    // Otherwise the parent is searched among the direct children, then among the
                    // grandchildren, so replies can attach at most three levels below a top-level
                    // comment.
                    ArrayList<CommentWrapper> childLists = wrapper.getChildCommentLists();
                    if (childLists != null) {
                        for (int j = 0; j < childLists.size(); j++) {
                            CommentWrapper childCmt = childLists.get(j);
                            if (childCmt.getRootComment().strCommentId.equals(newRepParentId)) {
                                if (childCmt.getChildCommentLists() == null) {
                                    ArrayList<CommentWrapper> childChildItem = new ArrayList<CommentWrapper>();
                                    childCmt.setChildCommentLists(childChildItem);
                                }

                                newRepComment.setParentNick(childCmt.getRootComment().stUserInfo.strNick);
                                childCmt.getChildCommentLists().add(newRepComment);
                                break;
                            } else {
                                if (childCmt.getChildCommentLists() != null) {
                                    int childChildSize = childCmt.getChildCommentLists().size();
                                    ArrayList<CommentWrapper> childChidlArrayList = childCmt.getChildCommentLists();
                                    // The grandchild search runs only for children that do not
                                    // match the parent id. A matching grandchild gets a child list
                                    // created if it has none or an empty one.
                                    for (int m = 0; m < childChildSize; m++) { //如果在找不到,则在追回到孙子层
                                        CommentWrapper childChildWrapper = childChidlArrayList.get(m);
                                        if (childChildWrapper.getRootComment().strCommentId.equals(newRepParentId)) {
                                            if (childChildWrapper.getChildCommentLists() == null || childChildWrapper.getChildCommentLists().size() == 0) {
                                                ArrayList<CommentWrapper> wrappers = new ArrayList<CommentWrapper>();
                                                childChildWrapper.setChildCommentLists(wrappers);

                                            }
                                            newRepComment.setParentNick(childChildWrapper.getRootComment().stUserInfo.strNick);
                                            childChildWrapper.getChildCommentLists().add(newRepComment);
                                            break;
                                        }

                                    }

                                }

                            }
                        }
                    }
                }

            }
        }

        // Notifies once after the search, whether or not a parent was found.
        mDetailListViewAdapter.notifyDataSetChanged();
    }


    /**
     * 更新评论数据,当评论发布成功后
     *
     * @param commentId
     * @param cmtTime
     * @param fakeCommentId
     */
    public void updateFakeComment(String commentId, long cmtTime, String fakeCommentId)
    {

        // Looks up the comment whose id equals fakeCommentId and gives it the server commentId and
        // post time. fakeCommentId must not be null, since equals is called on it.
        ArrayList<ItemHolder> dArrayList = mDetailListViewAdapter.getData();
        for (int i = 0; i < mDetailListViewAdapter.getCount(); i++) {
            ItemHolder itemHolder = dArrayList.get(i);
            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM) {
                if (!(itemHolder.data instanceof CommentWrapper))
                    continue;
                CommentWrapper wrapper = (CommentWrapper) itemHolder.data;
                if (wrapper == null || (wrapper == null || wrapper.getRootComment() == null))
                    continue;

                // A top-level match ends the method. A child match only leaves the inner loop, and
                // only direct children are searched. The adapter is not notified, so the new
                // values show on the next bind.
                if (fakeCommentId.equals(wrapper.getRootComment().strCommentId)) {
                    wrapper.getRootComment().strCommentId = commentId;
                    wrapper.getRootComment().ddwPostTime = cmtTime;
                    return;
                } else {
                    if (wrapper.getChildCommentLists() != null) {
                        ArrayList<CommentWrapper> childs = wrapper.getChildCommentLists();
                        for (int j = 0; j < childs.size(); j++) {
                            if (fakeCommentId.equals(childs.get(j).getRootComment().strCommentId)) {
                                childs.get(j).getRootComment().strCommentId = commentId;
                                childs.get(j).getRootComment().ddwPostTime = cmtTime;
                                break;
                            }
                        }
                    }
                }
            }
        }


    }

    public void updateUpStatus(CommentWrapper upWrapper)
    {
        if (upWrapper == null)
            return;
        // Root comment of upWrapper must be non-null. Its id is matched against top-level comments
        // and their direct children.
        String upCommentId = upWrapper.getRootComment().strCommentId;

        ArrayList<ItemHolder> dArrayList = mDetailListViewAdapter.getData();
        for (int i = 0; i < mDetailListViewAdapter.getCount(); i++) {
            ItemHolder itemHolder = dArrayList.get(i);
            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM) {
                if (!(itemHolder.data instanceof CommentWrapper))
                    continue;
                CommentWrapper wrapper = (CommentWrapper) itemHolder.data;
                if (wrapper == null || (wrapper == null || wrapper.getRootComment() == null))
                    continue;

                // Only the highlight flag is set. No notify is issued here.
                if (upCommentId.equals(wrapper.getRootComment().strCommentId)) {
                    wrapper.setUpHight(true);
                    return;
                } else {
                    if (wrapper.getChildCommentLists() != null) {
                        ArrayList<CommentWrapper> childs = wrapper.getChildCommentLists();
                        for (int j = 0; j < childs.size(); j++) {
                            if (upCommentId.equals(childs.get(j).getRootComment().strCommentId)) {
                                childs.get(j).setUpHight(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public void updateLatestLickView(LatestLikeListResponse response)
    {
        // Responses with a non-zero errCode are ignored, so the current like row stays as it is.
        if (response.errCode != 0)
            return;

        int count = mDetailListViewAdapter.getCount();
        ArrayList<ItemHolder> detailList = mDetailListViewAdapter.getData();

        for (int i = 0; i < count; i++) {
            ItemHolder itemHolder = detailList.get(i);
            // The response is tagged with the current id before it replaces the first RECOMMEND
            // row's data. If there is no such row, nothing changes and the adapter is not
            // notified.
            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_RECOMMEND) {
                response.strVid = id;
                itemHolder.data = response;
                mDetailListViewAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    public void syncLikeModuleData(ArrayList<RecLikeDetail> lists)
    {

        // Null or empty lists are ignored, so the like row is never emptied from here.
        if (lists == null || lists.size() == 0)
            return;

        int size = mDetailListViewAdapter.getCount();
        for (int i = 0; i < size; i++) {

            ItemHolder itemHolder = (ItemHolder) mDetailListViewAdapter.getItem(i);
            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_RECOMMEND) {
                LatestLikeListResponse response;
                // The controller's last like response is reused, keeping its dwTotalNum, and only
                // its detail list is replaced. Otherwise a new response is built whose total is
                // the list size, e.g. 3 entries give dwTotalNum 3. The adapter is not notified.
                if (mDetailListviewController.getLatestLikeResponse() != null) {
                    response = mDetailListviewController.getLatestLikeResponse();
                    response.setVecRecDetail(lists);
                } else {
                    response = new LatestLikeListResponse();
                    response.setVecRecDetail(lists);
                    response.dwTotalNum = lists.size();
                }
                itemHolder.data = response;
                break;
            }
        }
    }

    public VideoDetailResponse getDetailResponse()
    {
        return mDetailResponse;
    }

    private void locatedEposideModule(VideoDetailResponse responseData)
    {

        if (responseData == null || responseData.getEpisode() == null)
            return;
        String idStr = "";
        // Movie and variety channels match episodes by cid, other channels by vid.
        if (VideoDetailActivityNew.channelType == VideoDetailActivityNew.MOVIE_TYPE || VideoDetailActivityNew.channelType == VideoDetailActivityNew.ZONGYI) {
            idStr = responseData.getVideoItem().cid;
        } else {
            idStr = responseData.getVideoItem().vid;
        }
        int size = responseData.getEpisode().size();
        Log.d("===", "****** id *****" + idStr + "   cidtype is" + responseData.getVideoItem().cIdType);
        ArrayList<RmdVideoItem> itemLists = responseData.getEpisode();
        for (int i = 0; i < size; i++) {
            RmdVideoItem item = itemLists.get(i);
            if (item == null)
                continue;

            // The first non-null episode whose id, vid or cid equals that value becomes
            // currentEposide. For example, a match on the third item gives 2. If nothing matches,
            // the index is left unchanged.
            if (idStr.equals(item.id) || idStr.equals(item.vid) || idStr.equals(item.cid)) {
                Log.d("===", "****** i *****" + i);
                VideoDetailActivityNew.currentEposide = i;
                break;
            }
        }
    }

    public void resetEposidePage()
    {
        if (mDetailListviewController != null)
            mDetailListviewController.resetEposidePage();

    }

    public void updateUI(Object responseData, int errorCode, boolean isFirstPage, boolean isHave)
    {
        // On error the refresh spinner stops. If rows are already shown they stay, and the code is
        // toasted only in debug builds. Otherwise the list is hidden and an error view is shown,
        // with a network message for internal codes and a data-failure message for the rest.
        if (errorCode != 0) {
            mPullToRefreshListView.onRefreshComplete(true, errorCode);
            if (getActivity() != null) {
                if (mDetailListViewAdapter != null && mDetailListViewAdapter.getCount() > 0) {
                    if (QQLiveLog.isDebug())
                        CommonToast.showToastShort(getActivity(), errorCode + "");
                } else {
                    if (ErrorCodeHelper.isInternalError(errorCode)) {
                        mTipsView.showErrorView("网络不给力(" + errorCode + ")", R.drawable.ic_blankpage_nowifi);
                    } else {
                        mTipsView.showErrorView("数据获取失败(" + errorCode + ")", R.drawable.ic_blankpage_error);
                    }
                    mPullToRefreshListView.setVisibility(View.GONE);
                }

            }
        } else {

            // Successful detail response: the list is made visible and the loading view is removed
            // before any row work.
            if (responseData instanceof VideoDetailResponse) {
                Log.d("999", "updateUI error = VideoDetailResponse ");
                if (mPullToRefreshListView.getVisibility() == View.GONE)
                    mPullToRefreshListView.setVisibility(View.VISIBLE);

                mPullToRefreshListView.onRefreshComplete(true, errorCode);
                mTipsView.showLoadingView(false);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                VideoDetailResponse res = (VideoDetailResponse) responseData;

                if (res != null) {
                    int channelType1 = VideoDetailActivityNew.channelType;

                    // For channels other than movie and variety, a refresh keeps the episode list
                    // already held instead of the one in the new response.
                    if (mDetailResponse != null && VideoDetailActivityNew.channelType != VideoDetailActivityNew.ZONGYI && VideoDetailActivityNew.channelType != VideoDetailActivityNew.MOVIE_TYPE)
                        res.setEpisode(mDetailResponse.getEpisode());
                    else if (VideoDetailActivityNew.channelType == VideoDetailActivityNew.MOVIE_TYPE) //如果是电影频道，则将当前数据插入到选集数据中
                    {
                        if (res.getEpisode() != null && res.getEpisode().size() > 0) //正片的contanint做判断
                        {
                            // For movies, the current item is put in front of a non-empty episode
                            // list when the list does not contain it (by RmdVideoItem equality),
                            // and it becomes episode 0.
                            if (!res.getEpisode().contains(res.getVideoItem())) {
                                res.getEpisode().add(0, res.getVideoItem());
                                VideoDetailActivityNew.currentEposide = 0;
                            }
                        }
                    }
                    mDetailResponse = res;

                    // The controller's likeKey and the activity's static recommend status are
                    // taken from the new response before any row is built.
                    mDetailListviewController.setLikeKey(mDetailResponse.operateData.likeKey);

                    if (mDetailResponse.getVideoItem().vidItemExtInfo != null)
                        VideoDetailActivityNew.isRecommStatus = mDetailResponse.getVideoItem().vidItemExtInfo.recommend;

                    // The current episode is located only on a first-page load that is not a
                    // refresh.
                    if (!isRefresh && isFirstPage) //第一次进入的时候
                    {
                        locatedEposideModule(mDetailResponse);
                    }


                    // Playback starts only for loads that are not refreshes. A refresh load
                    // instead uses up the isRefresh flag here.
                    if (!isRefresh) {//如果不是刷新，而是第一次

                        if (getActivity() != null) {
                            ((VideoDetailActivityNew) getActivity()).startPlayWhenDataReady();//数据加载完毕开始播放
                        }
                    } else {
                        isRefresh = false;
                    }


                    // When isFirstPage is false the screen switches to another video in place. The
                    // controller gets the new id, comment rows are dropped, and the fixed rows are
                    // pointed at the new response instead of being rebuilt.
                    if (!isFirstPage)
                    {
                        updateData(((VideoDetailResponse) responseData).getVideoItem());

                        mDetailListViewAdapter.clearCommentItems();
                        mDetailToolbarView.SetData(responseData);

                        int count = mDetailListViewAdapter.getCount();
                        for (int i = 0; i < count; i++) {
                            ItemHolder itemHolder = (ItemHolder) mDetailListViewAdapter.getItem(i);
                            if (itemHolder != null)
                                if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_ECPIPSITION) {

                                    itemHolder.data = mDetailResponse;
                                } else if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_TOOLBAR) {
                                    itemHolder.data = mDetailResponse;

                                }else if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_RECOMMEND) {
                                    // The RECOMMEND row gets the new like list. It is removed from
                                    // the adapter's data when that list has no entries.
                                    itemHolder.data = mDetailResponse.lasterLikeList;

                                    //点赞为空则将此元素删除
                                    if(mDetailResponse.getLasterLikeList()!=null&&mDetailResponse.getLasterLikeList().vecRecDetail.size()==0)
                                    {
                                        mDetailListViewAdapter.getData().remove(i);
                                    }

                                }

                        }

                        refreshUI();
                    } else {

                        // When isFirstPage is true all rows are rebuilt from scratch.
                        mDetailListViewAdapter.clearData();

                        if (mDetailResponse != null) {
                            // The static channelType is taken from the new response before the row
                            // layout is chosen, and the posted task below also reads it.
                            VideoDetailActivityNew.channelType = ((VideoDetailResponse) responseData).getVideoItem().channelType;

                            mDetailToolbarView.SetData(responseData);
                            mDetailToolbarView.showLine();

                            ArrayList<ItemHolder> itemHolders = new ArrayList<ItemHolder>();

                            // Movie order: TOOLBAR, RECOMMEND if likes exist, WATCHING, then the
                            // episode row if there are episodes, with the episode flag false.
                            // Other channels put the episode row first and set the flag, then
                            // TOOLBAR, RECOMMEND and WATCHING.
                            if (VideoDetailActivityNew.channelType == VideoDetailActivityNew.MOVIE_TYPE) {
                                ItemHolder itemHolder = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_TOOLBAR, mDetailResponse);
                                itemHolders.add(itemHolder);

                                if (mDetailResponse.getLasterLikeList() != null && mDetailResponse.getLasterLikeList().vecRecDetail.size() > 0) {
                                    ItemHolder itemHolder1 = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_RECOMMEND, mDetailResponse.getLasterLikeList());
                                    itemHolders.add(itemHolder1);
                                }

                                ItemHolder itemHolder1 = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_WATCHING, null);
                                itemHolders.add(itemHolder1);


                                if (mDetailResponse.getEpisode() != null && mDetailResponse.getEpisode().size() > 0) {
                                    ItemHolder itemHolder2 = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_ECPIPSITION, mDetailResponse);
                                    itemHolders.add(itemHolder2);
                                    isShowEposideModule = false;
                                }


                            } else {

                                if (mDetailResponse.getEpisode() != null && mDetailResponse.getEpisode().size() > 0) {
                                    ItemHolder itemHolder = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_ECPIPSITION, mDetailResponse);
                                    itemHolders.add(itemHolder);
                                    isShowEposideModule = true;

                                }


                                ItemHolder itemHolder = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_TOOLBAR, mDetailResponse);
                                itemHolders.add(itemHolder);


                                if (mDetailResponse.getLasterLikeList() != null && mDetailResponse.getLasterLikeList().vecRecDetail.size() > 0) {
                                    ItemHolder itemHolder1 = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_RECOMMEND, mDetailResponse.getLasterLikeList());
                                    itemHolders.add(itemHolder1);
                                }

                                ItemHolder itemHolder1 = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_WATCHING, null);
                                itemHolders.add(itemHolder1);

                            }

                            // Every layout ends with COMMENT_EDIT carrying the current commentCnt,
                            // which is -1 before any comment response. addNewItem inserts after
                            // this row.
                            ItemHolder itemHolder = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT, commentCnt);
                            itemHolders.add(itemHolder);

                            // The rows are handed to the adapter after clearData emptied it.
                            mDetailListViewAdapter.updateListData(itemHolders);


                        }
                    }

                    // The comment request, chat room users and episode paging run later on the
                    // handler. Any exception in this block is caught and printed, so a failure
                    // here does not undo the row update.
                    mHandler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            try {
                                int channelType = VideoDetailActivityNew.channelType;
                                Log.d("videoid", "channel type " + channelType);
                                // Movie and variety channels load comments by cid with type byte
                                // 2, or by vid with type byte 1 when cid is empty. Other channels
                                // always use vid with the item's cIdType.
                                if (channelType == VideoDetailActivityNew.MOVIE_TYPE || channelType == VideoDetailActivityNew.ZONGYI) //电影或者综艺用cid
                                {
                                    if ((TextUtils.isEmpty(mDetailResponse.getVideoItem().cid))) //cid为空时用vid
                                    {
                                        mDetailListviewController.refreshCommentListView(mDetailResponse.getVideoItem().vid, (byte) 1);
                                        Log.d("videoid", "channel type " + channelType + "   vid " + mDetailResponse.getVideoItem().vid);
                                    } else {
                                        mDetailListviewController.refreshCommentListView(mDetailResponse.getVideoItem().cid, (byte) 2);
                                        Log.d("videoid", "channel type " + channelType + "   cid " + mDetailResponse.getVideoItem().cid);
                                    }
                                } else {
                                    Log.d("videoid", "channel type not movie" + channelType + "   vid " + mDetailResponse.getVideoItem().vid);
                                    String vidString = mDetailResponse.getVideoItem().vid;
                                    if (TextUtils.isEmpty(mDetailResponse.getVideoItem().vid)) {
                                        Log.d("videoid", "id is null");
                                    }
                                    mDetailListviewController.refreshCommentListView(vidString, mDetailResponse.getVideoItem().cIdType);
                                }


                                // The chat room is asked for its first users with the id field,
                                // which updateData may have changed above.
                                if (getActivity() != null) {
                                    VideoDetailActivityNew activity = ((VideoDetailActivityNew) getActivity());
                                    activity.getDetailChatRoomController().getFirstUserList(id);
                                }

                                // For channels other than movie and variety, the first entry of
                                // update_all is read as the total episode count. A parse failure
                                // leaves count at 0, which requests nothing.
                                if (mDetailResponse.getUpdate_all() != null && (VideoDetailActivityNew.channelType != VideoDetailActivityNew.ZONGYI && VideoDetailActivityNew.channelType != VideoDetailActivityNew.MOVIE_TYPE))
                                {

                                    ArrayList<String> updateAll = mDetailResponse.getUpdate_all();

                                    if (updateAll.size() > 0 && !TextUtils.isEmpty(updateAll.get(0))) {
                                        int count = 0;
                                        try {
                                            count = Integer.valueOf(updateAll.get(0));

                                            Log.d("===", "eposide count is" + count);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        int size = mDetailResponse.getEpisode().size();
                                        boolean lastItemIsTailer = false;
                                        if (size > 0) {
                                            RmdVideoItem item = mDetailResponse.getEpisode().get(size - 1);
                                            // A trailer as the last loaded episode means no
                                            // further page is requested.
                                            if (item != null && item.vidItemExtInfo != null && item.vidItemExtInfo.istrailer > 0) //如果最后一个是预告片,则不再请求
                                            {
                                                lastItemIsTailer = true;
                                            }
                                        }

                                        // Example: update_all ["40"] with 20 loaded episodes, the
                                        // last not a trailer, triggers another page. 20 of 20 does
                                        // not.
                                        if (mDetailResponse.getEpisode() != null)
                                            if (count > size && !lastItemIsTailer) {
                                                Log.d("===", "need page " + mDetailResponse.getEpisode().size());
                                                mDetailListviewController.getEposdieData(mDetailResponse.getVideoItem().cid, mDetailResponse.getVideoItem().vid);
                                            }
                                    }
                                } else //如果综艺或者电影,数库没有返回则第一次就主动请求
                                {
                                    // Movie and variety channels, or a missing update_all, always
                                    // request episodes once after each detail load.
                                    Log.d("===", "request eposide");
                                    mDetailListviewController.getEposdieData(mDetailResponse.getVideoItem().cid, mDetailResponse.getVideoItem().vid);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            } else if (responseData instanceof GetCommentResponse) {
                // Comment page: the refresh ends with the isHave flag, the tips view is hidden and
                // the list is shown.
                mPullToRefreshListView.onRefreshComplete(isHave, errorCode);
                mTipsView.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                GetCommentResponse response = (GetCommentResponse) responseData;

                if (response != null && response.errCode == 0) {
                    ArrayList<CommentWrapper> wrapperList = changeResponseToUICommentData(response);
                    int count = mDetailListViewAdapter.getCount();
                    // commentCnt holds the server's dwTotal. It is written into the COMMENT_EDIT
                    // row built above.
                    commentCnt = response.dwTotal;
                    // The COMMENT_EDIT row is only updated when the adapter holds more than one
                    // row. Its data becomes the server's comment total.
                    if (count > 1) {
                        for (int i = 0; i < count; i++) {
                            ItemHolder itemHolder = (ItemHolder) mDetailListViewAdapter.getItem(i);
                            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT) {
                                itemHolder.data = commentCnt;
                                break;
                            }
                        }
                    }
                    // Each top-level wrapper becomes one COMMENT_ITEM row. A page with no comments
                    // adds nothing.
                    if (wrapperList != null && wrapperList.size() > 0) {

                        ArrayList<ItemHolder> itemHolders = new ArrayList<ItemHolder>();
                        for (int i = 0; i < wrapperList.size(); i++) {
                            ItemHolder itemHolder = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM, wrapperList.get(i));
                            itemHolders.add(itemHolder);
                        }

                        mDetailListViewAdapter.updateListData(itemHolders);
                    }
                } else {
                    // A failed comment response shows its errCode in a toast, and no rows change.
                    CommonToast.showToastShort(getActivity(), "get comment list error is" + response.errCode);
                    return;
                }
            }

        }
    }

    private void commentFindChild(CommentWrapper wrapper,
                                  CommentWrapper itemWrapper)
    {

        // Puts itemWrapper under the wrapper's child whose id equals the item's parent id,
        // creating that child's list when needed.
        if (wrapper == null || itemWrapper == null)
            return;

        Comment item = itemWrapper.getRootComment();
        if (wrapper.getChildCommentLists() != null) {
            int size = wrapper.getChildCommentLists().size();
            if (size > 0) {
                for (int t = 0; t < size; t++) {

                    CommentWrapper childWrapper = wrapper.getChildCommentLists().get(t);
                    if (childWrapper.getRootComment() != null && item.strParentId.equals(childWrapper.getRootComment().strCommentId)) { //如果找到了父亲
                        if (childWrapper.getChildCommentLists() == null) {
                            ArrayList<CommentWrapper> childchildList = new ArrayList<CommentWrapper>();
                            childWrapper.setChildCommentLists(childchildList);
                        }
                        itemWrapper.setParentNick(childWrapper.getRootComment().stUserInfo.strNick);
                        childWrapper.getChildCommentLists().add(itemWrapper);
                        break;

                    } else {//如果没找到则在继续往下找
                        // If a child does not match, its own children are checked. On a match, the
                        // item is added to that same grandchild list, beside its parent, and given
                        // the parent's nick.
                        if (childWrapper.getChildCommentLists() != null) {
                            int childSize = childWrapper.getChildCommentLists().size();
                            ArrayList<CommentWrapper> childWrappers = childWrapper.getChildCommentLists();
                            for (int j = 0; j < childSize; j++) {
                                CommentWrapper childChildWrapper = childWrappers.get(j);
                                if (item.strParentId.equals(childChildWrapper.getRootComment().strCommentId)) {
                                    itemWrapper.setParentNick(childChildWrapper.getRootComment().stUserInfo.strNick);
                                    childWrappers.add(itemWrapper);
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * The server sends a flat vecComments list. strParentId "0" marks a top-level comment, which
     * is stored by its id and recorded in arrival order. Replies are attached to their thread. The
     * result lists the top-level wrappers in server order, or is null when the page has no
     * comments.
     */
    private ArrayList<CommentWrapper> changeResponseToUICommentData(GetCommentResponse response)
    {
        Map<String, Parent> mapParents = response.mapParents;
        ArrayList<Comment> commentList = response.vecComments;
        ArrayList<String> orderCommentList = new ArrayList<String>();
        HashMap<String, CommentWrapper> uiCommentMap = new HashMap<String, CommentWrapper>();
        if (commentList != null && commentList.size() > 0) {
            for (int i = 0; i < commentList.size(); i++) {
                Comment item = commentList.get(i);
                CommentWrapper itemWrapper = new CommentWrapper();
                itemWrapper.setRootComment(item);

                // Replies seen before any top-level comment on this page belong to the last
                // comment already in the adapter, which continues a thread from the previous page.
                if (!"0".equals(item.strParentId)) {
                    CommentWrapper wrapper = mDetailListViewAdapter.getLastCommentData();
                    if (wrapper != null && (wrapper != null && wrapper.getRootComment() != null) && uiCommentMap.isEmpty()) {
                        // A reply whose root and parent are both that comment becomes its direct
                        // child. Deeper replies go through commentFindChild.
                        if (item.strRootId.equals(wrapper.getRootComment().strCommentId) && item.strParentId.equals(wrapper.getRootComment().strCommentId)) {
                            if (wrapper.getChildCommentLists() == null) {
                                ArrayList<CommentWrapper> childList = new ArrayList<CommentWrapper>();
                                wrapper.setChildCommentLists(childList);
                            }
                            wrapper.getChildCommentLists().add(itemWrapper);
                        } else
                        {
                            commentFindChild(wrapper, itemWrapper);
                        }
                    } else if (uiCommentMap.containsKey(item.strRootId)) {
                        CommentWrapper tmp = uiCommentMap.get(item.strRootId);
                        if (tmp != null) {
                            if (item.strRootId.equals(tmp.getRootComment().strCommentId) && item.strParentId.equals(tmp.getRootComment().strCommentId)) {
                                if (tmp.getChildCommentLists() == null) {
                                    ArrayList<CommentWrapper> childList = new ArrayList<CommentWrapper>();
                                    tmp.setChildCommentLists(childList);
                                }
                                tmp.getChildCommentLists().add(itemWrapper);
                            } else
                            {
                                commentFindChild(tmp, itemWrapper);
                            }
                        }
                    }
                } else {
                    // Example: [A parent "0", B root A parent A, C root A parent B] gives A with
                    // child B, and C under B, and the returned list is [A].
                    CommentWrapper tmpwrapper = new CommentWrapper();
                    tmpwrapper.setRootComment(item);
                    uiCommentMap.put(item.strCommentId, tmpwrapper);
                    orderCommentList.add(item.strCommentId);
                }
            }
            ArrayList<CommentWrapper> list = new ArrayList<CommentWrapper>();
            for (int m = 0; m < orderCommentList.size(); m++) {
                String key = orderCommentList.get(m);
                if (uiCommentMap.containsKey(key)) {
                    list.add(uiCommentMap.get(key));
                }
            }
            return list;
        } else {
            return null;
        }
    }

    public void updateLikeRecommView(RecLikeDetail rectdetail)
    {
        int count = mDetailListViewAdapter.getCount();
        ArrayList<ItemHolder> detailList = mDetailListViewAdapter.getData();

        // A like row is needed when the response has no like details. Finding a RECOMMEND row
        // later clears the flag, and reaching COMMENT_EDIT first sets it.
        boolean isNeedShowLike = false;
        if (mDetailResponse.getLasterLikeList() == null || mDetailResponse.getLasterLikeList().getVecRecDetail() == null || mDetailResponse.getLasterLikeList().getVecRecDetail().size() == 0)
            isNeedShowLike = true;

        int pos = -1;
        for (int i = 0; i < count; i++) {
            ItemHolder itemHolder = detailList.get(i);
            // pos keeps the index of the TOOLBAR row met before the loop breaks. A new like row is
            // inserted right after it.
            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_TOOLBAR)
                pos = i;

            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_RECOMMEND) {

                isNeedShowLike = false;
                LatestLikeListResponse response = (LatestLikeListResponse) itemHolder.data;
                response.strVid = id;

                // A RECOMMEND row without a list gets an empty one and its total goes up. If a
                // list exists, the current user's older entries, matched by uin, are removed first
                // and the total is left as is.
                if (response.getVecRecDetail() == null) {
                    ArrayList<RecLikeDetail> list = new ArrayList<RecLikeDetail>();
                    response.setVecRecDetail(list);
                    response.dwTotalNum++;
                } else {

                    ArrayList<RecLikeDetail> likeDetails = response.getVecRecDetail();
                    // The logged-in user id must parse as a long, otherwise valueOf throws.
                    long uid = Long.valueOf(LoginManager.getInstance().getUserId());
                    Iterator<RecLikeDetail> iterator = likeDetails.iterator();
                    while (iterator.hasNext()) {
                        RecLikeDetail detail = iterator.next();
                        if (detail.ddwUin == uid)
                            iterator.remove();
                    }
                }


                // The new like detail always goes to the front of the row's list.
                response.getVecRecDetail().add(0, rectdetail);
                break;
            }

            if (itemHolder.viewType == VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT) {

                isNeedShowLike = true;
                break;
            }
        }

        // Example: rows [ECPIPSITION, TOOLBAR, WATCHING, COMMENT_EDIT] give pos 1, so a new
        // RECOMMEND row holding only this detail is inserted at index 2.
        if (isNeedShowLike && pos > -1) {
            LatestLikeListResponse response = new LatestLikeListResponse();
            response.strVid = id;

            if (response.getVecRecDetail() == null) {
                ArrayList<RecLikeDetail> list = new ArrayList<RecLikeDetail>();
                response.setVecRecDetail(list);
            }
            response.dwTotalNum++;
            response.getVecRecDetail().add(0, rectdetail);
            ItemHolder itemHolder2 = new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_RECOMMEND, response);
            mDetailListViewAdapter.getData().add(pos + 1, itemHolder2);
        }

        // The static like index points at the just-added front entry before the adapter is
        // notified.
        VideoDetailActivityNew.currentLikeIndex = 0;

        mDetailListViewAdapter.notifyDataSetChanged();
    }


    public void refreshUI()
    {
        // Rebinds every row from its ItemHolder data. The patch methods that only change data rely
        // on this or a later notify.
        mDetailListViewAdapter.notifyDataSetChanged();
    }

    /**
     * In-list toolbar reference checked by addUpNum and updateUpOrShareView before they fall back
     * to rebinding the TOOLBAR row.
     */
    private DetailToolbarView itemDetailToolbarView;

    public void setLikeLayout(LikeSelectView likeSelectView)
    {
        // The like popup is anchored to the in-list toolbar row when it is on screen, and
        // otherwise to the floating toolbar.
        DetailToolbarView toolbarView = mDetailToolbarView;
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View view = mListView.getChildAt(i);
            if (view instanceof DetailToolbarView) {
                Log.d("===", "DetailToolbarView ");
                toolbarView = ((DetailToolbarView) view);
                break;
            }
        }

        if (likeSelectView != null && toolbarView != null) {
            View likeView = toolbarView.findViewById(R.id.save_view);

            int[] location = new int[2];

            likeView.getLocationOnScreen(location);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup goes above save_view. Its height is the measured height plus 32dp, or
            // 148dp when it has not been measured yet (height 0).
            int height = likeSelectView.getHeight();
            if (height == 0) {
                height = AppUtils.dip2px(getActivity(), 148);
            } else {
                height = height + AppUtils.dip2px(getActivity(), 32);
            }
            // Example: save_view at screen y 900px with a measured height of 300px and 32dp = 64px
            // gives a topMargin of 536.
            params.topMargin = location[1] - height;
            likeSelectView.setLayoutParams(params);

        }
    }
}
