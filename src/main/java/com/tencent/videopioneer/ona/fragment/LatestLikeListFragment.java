/*
 * Shows a pull-to-refresh list of like reasons (RecLikeDetail items) for one video and lets the
 * user up-vote a reason by tapping it. onCreate reads the video id, type, seed list and recommend
 * key from the arguments. onCreateView builds the views and adapter. onActivityCreated hands the
 * seed list and video to the adapter and schedules a refresh. A tap sends an increase request,
 * either through RecommSendModel (answered in onLoadFinish) or through ProtocolManager, and marks
 * the item selected. The back view hands the adapter's list to the hosting VideoDetailActivityNew
 * and hides this fragment.
 */
package com.tencent.videopioneer.ona.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.adapter.LatestLickListAdapter;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.model.RecommSendModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.IconTagText;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.DetailLikeUtils;
import com.tencent.videopioneer.ona.videodetail.view.newversion.DetailRecommendItemView;
import com.tencent.videopioneer.views.PullToRefreshBase;
import com.tencent.videopioneer.views.PullToRefreshSimpleListView;

import java.util.ArrayList;

public class LatestLikeListFragment extends Fragment implements PullToRefreshBase.IRefreshingListener,
        AbsListView.OnScrollListener, BaseModel.IModelListener {
    private LatestLickListAdapter mAdapter;
    private PullToRefreshSimpleListView mPullToRefreshSimpleListView;
    private ListView mListView;
    private String vid;
    private byte ctype;
    /**
     * Seed list from the "latest_lick_list" argument; stays null when the fragment has no
     * arguments.
     */
    private ArrayList<RecLikeDetail> dataList;
    private ArrayList<RmdVideoItem> mEposideList;
    private TextView backView;
    /**
     * Recommend key passed to RecommSendModel when a custom reason is up-voted.
     */
    private String recommenKey;
    private int channelType;

    public LatestLikeListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.vid = bundle.getString("vid");
            this.ctype = bundle.getByte("ctype");
            // Unchecked cast of the serialized list; without a bundle, vid stays null, ctype 0 and
            // dataList null.
            this.dataList = (ArrayList<RecLikeDetail>) bundle.getSerializable("latest_lick_list");
            recommenKey = (String) bundle.getSerializable("two_lastest_recommend_key");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_latest_like_list_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mAdapter is non-null here because onCreateView, which calls initView, runs before
        // onActivityCreated.
        mAdapter.updateList(dataList);
        mAdapter.initModel(this.vid, this.ctype);
        // A Handler built on the main thread posts to its looper, so the delayed refreshData runs
        // on the UI thread.
        Handler mHandler = new Handler();
        //300毫秒后刷新列表
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.refreshData();
            }
        }, 300);
    }

    private void initView(View containerView) {
        // Returning true consumes every touch on the root layout, so taps on empty areas stop here
        // instead of reaching views behind the fragment.
        containerView.findViewById(R.id.fragment_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mPullToRefreshSimpleListView = (PullToRefreshSimpleListView) containerView.findViewById(R.id.latest_lick_view);
        mPullToRefreshSimpleListView.setOnRefreshingListener(this);
        mPullToRefreshSimpleListView.setOnScrollListener(this);
        mListView = mPullToRefreshSimpleListView.getRefreshableView();
        mListView.setDividerHeight(30);
        mAdapter = new LatestLickListAdapter(getActivity(), mPullToRefreshSimpleListView);
        mListView.setAdapter(mAdapter);

        backView = (TextView) containerView.findViewById(R.id.backView);
        backView.setText("全部喜欢理由");
        backView.setOnClickListener(new View.OnClickListener() {
            // Assumes the host is VideoDetailActivityNew and throws ClassCastException otherwise.
            // The list is synced before hiding so the activity receives the latest selections.
            @Override
            public void onClick(View v) {
                ((VideoDetailActivityNew) getActivity()).syncLikeData(mAdapter.getDataList());
                ((VideoDetailActivityNew) getActivity()).hiddenLickFragment();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // List positions are one ahead of adapter items, so position 1 maps to item 0.
                    // Any cast or index failure in this handler lands in the catch below.
                    RecLikeDetail itemDetail = (RecLikeDetail) mAdapter.getItem(position - 1);
                    if (itemDetail != null) {
                        String likeKey;
                        // Items with no message id and no like key are matched by their text plus
                        // the "_self_like_key" suffix; all others are matched by the message id as
                        // a string.
                        if (itemDetail.ddwMsgId == 0 && TextUtils.isEmpty(itemDetail.strLikeKey)) {
                            // Example: content "funny" with msgId 0 and an empty key gives
                            // "funny_self_like_key"; msgId 123 gives "123".
                            likeKey = itemDetail.strContent + "_self_like_key";
                        } else {
                            likeKey = itemDetail.ddwMsgId + "";
                        }

                        // A reason already up-voted for this video returns early, so a repeat tap
                        // neither animates nor sends another request.
                        boolean isHasUp = DetailLikeUtils.isHasUpLikeTag(vid, likeKey);
                        if (isHasUp) {
                            return;
                        }
                    }

                    // A null itemDetail still reaches this branch; sendIncreaseRequest then does
                    // nothing for it.
                    if (view != null) {
                        // 动画
                        ((DetailRecommendItemView) view).startPraiseAnimation();
                        // Sent before setSelectedStatus, which sets the item's strLikeKey to
                        // "self_like_key" and so would turn every reason into a custom tag.
                        sendIncreaseRequest(itemDetail);
                        boolean isSelected = ((DetailRecommendItemView) (view)).setSelectedStatus();
                        if (isSelected) {
                            // Static field shared with the activity, recording the adapter index
                            // of the latest up-vote.
                            VideoDetailActivityNew.currentLikeIndex = position - 1;//记录最后点赞位置
                            mAdapter.notifyDataSetChanged();// 更新

                            // mtaReport
                            MTAReport.reportUserEvent("video_pioneer_click", "click_type", "all_recommend_reason", "page_id", VideoDetailActivityNew.TAG);
                        }
                    }
                } catch (Exception e) {
                    // Any exception is printed and swallowed, so a failed tap leaves the list as
                    // it was.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 对喜欢标签的点击增量请求
     */
    private void sendIncreaseRequest(RecLikeDetail mData) {

        if (null != mData) {

            // 自定义喜欢标签的点击增量上报
            String customName = "self_like_key";
            // An empty key or "self_like_key" marks a user-written reason, sent as a custom tag
            // identified by its text. Any other key goes out as a RecommLikeRequest carrying
            // strLikeKey.
            if (TextUtils.isEmpty(mData.strLikeKey) || mData.strLikeKey.equals(customName)) { // like_key为空，识别自定义标签的唯一标识
                RecommSendModel mSendRecommModel = new RecommSendModel();
                // Registering routes the result to onLoadFinish, which unregisters again; each tap
                // creates its own model.
                mSendRecommModel.register(this);
                ArrayList<AttributeTag> mRecommItems = new ArrayList<AttributeTag>();
                AttributeTag mItem = new AttributeTag();
                mItem.id = "";
                // Source 1 flags the tag as custom, and its id stays empty because only the text
                // identifies it.
                mItem.source = 1; // 自定义标签
                mItem.inUsed = true;

                IconTagText iconTagText = new IconTagText();

                iconTagText.text = mData.strContent;

                mItem.tag = iconTagText;

                mRecommItems.add(mItem);

                // The text is passed both inside the tag and as a separate argument.
                mSendRecommModel.sendRequest(recommenKey, mRecommItems, iconTagText.text);

            } else {
                RecommLikeRequest mLikeRequest = new RecommLikeRequest();
                mLikeRequest.strRecommKey = mData.strLikeKey;

                // Each request gets a fresh id from ProtocolManager to tie the response to this
                // send.
                int likeSeqno = ProtocolManager.createRequestId();
                ProtocolManager.getInstance().sendRequest(likeSeqno, mLikeRequest,
                        new IProtocolListener() {

                            @Override
                            public void onProtocolRequestFinish(int seq, int errorCode,
                                                               JceStruct request, JceStruct response) {
                                RecommLikeResponse mResponse = (RecommLikeResponse) response;
                                // Success needs transport errorCode 0, a non-null response and
                                // response errCode 0. Either outcome is only logged, so a failed
                                // up-vote does not roll back the selected state.
                                if (errorCode == 0 && mResponse != null && mResponse.errCode == 0) {
                                    Log.d("===", "like up  is 888888888888   retcode is " + mResponse.errCode);
                                } else {
                                    Log.d("===", "like up  is 888888888888   retcode is " + errorCode);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onHeaderRefreshing() {
        // Pulling the header reloads the list from its first page through the adapter.
        mAdapter.refreshData();
    }

    @Override
    public void onFooterRefreshing() {
        // Pulling the footer asks the adapter for the next page.
        mAdapter.loadNextPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object params) {
        // Unregistering first means each model delivers at most one callback here. The cast holds
        // because only RecommSendModel instances register this fragment.
        model.unregister(this);
        if (errCode == 0 && model != null) {
            RecommSendModel mRecommendModel = (RecommSendModel) model;
            Log.d("===", "like is is  is is is " + mRecommendModel.getRecommResponse().errCode);
        }
    }
}
