/*
 * Shows one video row of a person list, with its picture, title and page-specific widgets. SetData
 * fills the row, choosing the star rating and like button for the watch page or a quoted reason
 * for the recommend page, so setPageIndex has to run before it. On the watch page, tapping the
 * like button registers this view with the shared CollectModel, shows a loading dialog and sends a
 * cancel request for the item's bookKey. onLoadFinish then reports either an error toast or the
 * cancelled item to the ICancelVideoAttentListener, dismisses the dialog and unregisters the view
 * shortly afterwards.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.CollectModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.qqlive.ona.utils.CommonToast;

import java.util.ArrayList;

public class PersonListItemView extends RelativeLayout implements IONAView, View.OnClickListener, BaseModel.IModelListener {

    private Context mContext;
    private ImageView mLeftImageView;
    private TextView mTitleView;
    private ProgressBar mProgressBar;
    private RmdVideoItem mItem;
    private TextView mWatchEnd;
    private StarView mStarView;
    private RelativeLayout mWatchProgressContainerView;
    private TextView mWatchProgressText;
    private ImageView mQuotes;
    private TextView mRecommendText;
    private ImageView mLickView;
    private int mFragmentPageIndex;
    /**
     * Built once in initView and reused for every image this row loads.
     */
    private DisplayImageOptions options;
    private ViewActionListener mIActionListener;
    /**
     * Told about the item only after the collect model confirms a cancel request.
     */
    private ICancelVideoAttentListener mICancelVideoAttent;
    public interface ICancelVideoAttentListener {
        void onCancelVideoAttent(RmdVideoItem item);
    }

    public PersonListItemView(Context context) {
        super(context);
        initView(context);
    }
    
    public PersonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public PersonListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void initView(Context context){
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.person_list_item_layout, this);
        mLeftImageView = (ImageView)view.findViewById(R.id.picView);
        mTitleView = (TextView)view.findViewById(R.id.titleView);
        mStarView = (StarView)view.findViewById(R.id.starView);
        mWatchEnd = (TextView)view.findViewById(R.id.watchEnd);
        mWatchProgressContainerView = (RelativeLayout)view.findViewById(R.id.watchProgressLayout);
        mWatchProgressText = (TextView)view.findViewById(R.id.watchProgrssText);
        mProgressBar = (ProgressBar)view.findViewById(R.id.watchProgressBar);
        mQuotes = (ImageView)view.findViewById(R.id.quotes);
        mRecommendText = (TextView)view.findViewById(R.id.recommentText);
        mLickView = (ImageView)view.findViewById(R.id.lickView);
        mLickView.setOnClickListener(this);
        // The same placeholder is used for an empty URL, a failed load and the load in progress.
        // Images are cached in memory and on disk and decoded as RGB_565 (2 bytes per pixel
        // instead of 4 for ARGB_8888).
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_profile_video_none)
                .showImageOnFail(R.drawable.bg_profile_video_none).resetViewBeforeLoading(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.bg_profile_video_none).cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void setOnActionListener(ViewActionListener l) {
        mIActionListener = l;
    }

    public void setListener(ICancelVideoAttentListener i) {
        mICancelVideoAttent = i;
    }

    /**
     * Must be called before SetData; an index matching neither page constant leaves the layout
     * switch in SetData unused.
     */
    public void setPageIndex(int pageIndex){
        mFragmentPageIndex = pageIndex ;
    }
    
    @Override
    public void SetData(Object struct) {
        // A null struct leaves the row showing whatever it showed before.
        if(struct != null){
            mItem = (RmdVideoItem)struct;
            // Puts the placeholder in at once, so a reused row does not show the previous item's
            // picture before the new load begins.
            mLeftImageView.setImageResource(R.drawable.bg_profile_video_none);
            ImageLoader.getInstance().displayImage(mItem.imageUrl, mLeftImageView, options);
            mTitleView.setText(mItem.title);
            // Only the image and title are set for other index values; all visibility changes
            // happen in the two branches below.
            if (mFragmentPageIndex == PersonListFragment.FRAGMENT_PAGE_WATCH) {
                mWatchEnd.setVisibility(View.INVISIBLE); //看单是作为隐藏，保持title的宽度不变
                mStarView.setStar(mItem.score);
                mWatchProgressContainerView.setVisibility(View.GONE);
                mQuotes.setVisibility(View.GONE);
                mRecommendText.setVisibility(View.GONE);
                mLickView.setVisibility(View.VISIBLE);
            } else if (mFragmentPageIndex == PersonListFragment.FRAGMENT_PAGE_RECOMMEND) {
                mWatchEnd.setVisibility(View.GONE);
                mStarView.setVisibility(View.GONE);
                mWatchProgressContainerView.setVisibility(View.GONE);
                mQuotes.setVisibility(View.VISIBLE);
                mRecommendText.setVisibility(View.VISIBLE);
                // Only the first rich reason is shown, wrapped in double quotes, so content ab is
                // shown as "ab". An empty list or empty content clears the text.
                if (mItem.richReasonList.size() > 0) {
                    if (TextUtils.isEmpty(mItem.richReasonList.get(0).content)) {
                        mRecommendText.setText("");
                    } else {
                        mRecommendText.setText("\"" + mItem.richReasonList.get(0).content + "\"");
                    }
                } else {
                    mRecommendText.setText("");
                }
                mLickView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle style) {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lickView:
                if (mItem != null) {
                    // Registers before sending the request so the result reaches onLoadFinish; the
                    // model is a shared instance.
                    CollectModel.getInstance().register(this);
                    LoginDialog.showLoading();
                    // 2: cancel the attention on this video
                    CollectModel.getInstance().refreshData(2,
                            mItem.operateData.bookKey);
                }
            default:
                break;
        }
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object params) {
        // A null model skips the result handling but still reaches the dialog dismissal below.
        if (model != null) {
            if (errCode != 0) {
                CommonToast.showToast(mContext, errCode + "", 1);
            } else {
                VideoAttentOptionResponse response = ((CollectModel)model).getAttentOrderResponse();
                if (response != null && response.errCode == 0 &&
                        ((CollectModel)model).getCurrentOption() == 2) {
                    if (mICancelVideoAttent != null) {
                        mICancelVideoAttent.onCancelVideoAttent(mItem);
                    }
                }
            }
        }
        // Runs on every result, success or failure, closing the dialog opened in onClick.
        LoginDialog.dismiss();
        // Unregisters 100 ms later on the view's own queue rather than inside this callback, so
        // the view stays registered until then.
        postDelayed(new Runnable(){
            @Override
            public void run() {
                CollectModel.getInstance().unregister(PersonListItemView.this);
            }
        }, 100);
    }

}
