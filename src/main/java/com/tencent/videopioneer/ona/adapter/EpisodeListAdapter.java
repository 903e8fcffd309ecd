/*
 * Shows a list of RmdVideoItem episodes in one of two row styles, fixed by the type passed to the
 * constructor. Type 2 gives square EpisodeItemView cells whose side is computed once from the
 * screen width; any other value gives EpisodeWithImageItem rows. getView creates and lays out a
 * row only when no recycled view is supplied, then binds the item, and for type 2 it first
 * replaces the item's title with its 1-based position. The row at the index passed to the
 * constructor gets the selected background. updateList appends and notifies, while clearData
 * empties the list without notifying.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeWithImageItem;
import com.tencent.videopioneer.utils.MobileUtil;

import java.util.ArrayList;

/**
 * 分集列表的adapter
 */
public class EpisodeListAdapter extends BaseAdapter implements BaseModel.IModelListener {
    private ArrayList<RmdVideoItem> mDatArrayList;
    private Context mContext;
    private IActionListener mActionListener;
    private int currentEposide;
    private int mImageWidth = 0;
    private int mType;

    public EpisodeListAdapter(Context context, int type, int poside) {
        mContext = context;
        mType = type;
        currentEposide = poside;
        final int screenWidth = MobileUtil.getScreenWidthIntPx();
        // Math.ceil(5) is 5.0, so the side is a fifth of the screen width less 4dp, minus 10dp.
        // For example, a 1080px screen where 4dp is 12px and 10dp is 30px gives (1080 - 12) / 5 -
        // 30 = 183.6, which is truncated to 183.
        mImageWidth = (int)((screenWidth - MobileUtil.dip2px(mContext, 4.f)) / Math.ceil(5) - MobileUtil.dip2px(mContext, 10.f));

    }


    // 更新分集列表
    public void updateList(ArrayList<RmdVideoItem> data) {
        if (mDatArrayList == null) {
            mDatArrayList = new ArrayList<RmdVideoItem>();
        }
        mDatArrayList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatArrayList != null) {
            mDatArrayList.clear();
        }
    }

    public void setActionListener(IActionListener l) {
        mActionListener = l;
    }

    @Override
    public int getCount() {
        return mDatArrayList != null ? mDatArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatArrayList != null ? mDatArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The type is fixed per adapter, so every recycled view is already the class built
            // here and needs only rebinding.
            if (mType == 2) {
                view = new EpisodeItemView(mContext);
                // 默认分集样式，设置固定宽高
                if (mType == 2) {
                    ((EpisodeItemView)view).setImageWidth(mImageWidth,mImageWidth);
                    // 调整条目间距
                    setItemLayoutMargin(view);
                } else { // 旧版本分集样式
                    ((EpisodeItemView)view).setImageWidth(MobileUtil.dip2px(mContext,170),MobileUtil.dip2px(mContext,75));
                }

            } else {
                view = new EpisodeWithImageItem(mContext);
                // Margins are set only when a row is created; recycled rows keep the ones they
                // already have.
                setItemLayoutMargin(view);
            }
        }
        // 把序号放在title字段
        if (mType == 2){
            RmdVideoItem video = mDatArrayList.get(position);
            // Overwrites the shared item's title, so that position 0 becomes "1". The change stays
            // in the list and in any other holder of the same object.
            video.title = String.valueOf(position + 1);
        }
        ((IONAView) view).SetData(mDatArrayList.get(position));
        ((IONAView) view).setOnActionListener(mActionListener);
        // Both branches run on every bind because a recycled view may still show the previous
        // row's highlight.
        if (position == currentEposide) {
            Log.d("888888","position set current eposide");
            if (view instanceof EpisodeItemView) {
                ((EpisodeItemView)view).setSelectedBgColor(true);
            } else if (view instanceof EpisodeWithImageItem) {
                ((EpisodeWithImageItem)view).setSelectedBgColor(true);
            }
        } else {
            if (view instanceof EpisodeItemView) {
                ((EpisodeItemView)view).setSelectedBgColor(false);
            } else if (view instanceof EpisodeWithImageItem) {
                ((EpisodeWithImageItem)view).setSelectedBgColor(false);
            }
        }
        return view;
    }

    private void setItemLayoutMargin(View view) {

        if (view instanceof EpisodeItemView) {
            RelativeLayout topLayout = (RelativeLayout)((EpisodeItemView)view).findViewById(R.id.top_layout);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            // Sets the top margin to 10dp on the existing layout params object and keeps the other
            // three margins.
            param.setMargins(param.leftMargin,MobileUtil.dip2px(mContext,10),param.rightMargin,param.bottomMargin);

            ImageView image = (ImageView)((EpisodeItemView)view).findViewById(R.id.trailers_flag);
            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // Zeroes only the right margin of the trailers_flag image, then reapplies the params.
            p1.setMargins(p1.leftMargin,p1.topMargin,0,p1.bottomMargin);
            image.setLayoutParams(p1);

        } else if (view instanceof EpisodeWithImageItem) {
            // Splits what is left of a one-third column, (screen - 2dp) / 3, after 100dp, equally
            // between left and right. For example, 1080px with 1dp = 3px and 100dp = 300px gives
            // ((1080 - 6) / 3 - 300) / 2 = 29. The margin turns negative when (screen - 2dp) / 3
            // is under 100dp.
            int tLeftRightMargin = (int)(((MobileUtil.getScreenWidthIntPx() - (MobileUtil.dip2px(mContext,1)* 2))/3f - MobileUtil.dip2px(mContext,100f))/2f);

            RelativeLayout topLayout = (RelativeLayout)((EpisodeWithImageItem)view).findViewById(R.id.top_layout);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            param.setMargins(tLeftRightMargin,param.topMargin,tLeftRightMargin,param.bottomMargin);
            topLayout.setLayoutParams(param);

        }
    }

    public void refreshData() {

    }

    public void loadNextPage() {

    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object params) {

    }
}
