/*
 * Backs the search landing page with two data sources. One is a ranked list of search items
 * fetched through a SearchRankModel; the other is the saved search history, read from FsCache on a
 * worker thread. The adapter's own rows are the rank items only, while history is exposed through
 * getHistoryList for the caller to render. Each source sets its own done flag and reports through
 * IListAdapterListener, passing the other source's flag, so the caller can tell when both have
 * finished. mUIType picks a compact grid of at most four titles or a full list with rank badges,
 * trend arrows and mark labels.
 */
package com.tencent.videopioneer.ona.adapter.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.fragment.search.SeachListViewUtils;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.search.SearchRankModel;
import com.tencent.videopioneer.ona.protocol.jce.MarkLabel;
import com.tencent.videopioneer.ona.protocol.jce.RankItem;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.FsCache;
import com.tencent.videopioneer.ona.view.MarkLabelView;
import com.tencent.qqlive.ona.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class SearchPagerAdapter extends BaseAdapter implements BaseModel.IModelListener{

    public static final int SEARCH_PAGER_UI_LIST = 0;
    public static final int SEARCH_PAGER_UI_GRID = 1;
    /**
     * Fixed at construction; both getView and onLoadFinish branch on it.
     */
    private final int mUIType;

    private Context mContext;
    private SearchRankModel mSearchRankModel;

    private ArrayList<RankItem> rankList = new ArrayList<RankItem>();
    private ArrayList<String> historyList = new ArrayList<String>();

    private SeachListViewUtils.IListAdapterListener mAdapterListener;
    private String mChannelId;

    private String mGroupTxT;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Maximum number of history lines to read. It stays zero until setHistoryShowNum is called,
     * and with zero no history lines are read.
     */
    private int showHistoryNum;

    /**
     * Completion flags of the two loads. Each callback reports the other source's flag, so the
     * listener knows whether both are done.
     */
    private boolean isHistoryLoadOver = false, isRankLoadOver = false;


    public SearchPagerAdapter(Context context, String channleId, int uiType) {
        mContext = context;
        mUIType = uiType;
        mChannelId = channleId;

        mSearchRankModel = new SearchRankModel(mChannelId);
        if (mSearchRankModel != null) {
            mSearchRankModel.register(this);
        }
    }

    public SearchPagerAdapter(Context context, int uiType) {
        this(context, null, uiType);
    }

    public void setSearchListAdapterListener(SeachListViewUtils.IListAdapterListener myAdapterListener) {
        mAdapterListener = myAdapterListener;
    }

    public void setHistoryShowNum(int num) {
        // Clamped to at least 4. For example, setHistoryShowNum(2) stores 4 and
        // setHistoryShowNum(10) stores 10.
        showHistoryNum = num < 4 ? 4 : num;
    }

    /**
     * Starts the history read and the rank request together. isRankLoadOver is reset first, so a
     * history callback that arrives before the rank result reports the rank as still pending.
     */
    public void loadData() {
        fetchHistroySearchKey();
        isRankLoadOver = false;
        if (mSearchRankModel != null) {
            mSearchRankModel.loadData();
        }
    }

    /**
     * Same sequence as loadData, but asks the model to refresh instead of load.
     */
    public void refreshData() {
        fetchHistroySearchKey();
        isRankLoadOver = false;
        if (mSearchRankModel != null) {
            mSearchRankModel.refreshData();
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        return Utils.isEmpty(rankList) ? 0 : rankList.size();
    }

    @Override
    public RankItem getItem(int position) {
        // Only an empty list is guarded, so position is expected to lie within getCount.
        return Utils.isEmpty(rankList) ? null : rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final RankItem item = getItem(position);


        // Grid rows show only the title and use their own layout, so the list-mode binding below
        // is skipped.
        if(mUIType == SEARCH_PAGER_UI_GRID){

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, null);
                viewHolder = new ViewHolder();
                viewHolder.mTextView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A recycled view gets its text and click state reset, so an item without a title
            // never keeps a previous row's listener.
            if (!TextUtils.isEmpty(item.title)) {
                viewHolder.mTextView.setText(Html.fromHtml(item.title));
                convertView.setOnClickListener(getCliclListener(item));
                convertView.setClickable(true);
            }else {
                viewHolder.mTextView.setText("");
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
            return  convertView;
        }


        ViewHolder viewHolder;

        // A recycled view without a holder tag is inflated again, since every field below is read
        // from the holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ona_search_rank_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.mRankView = (TextView) convertView.findViewById(R.id.rank_index);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.rank_key);
            viewHolder.mIconLeft = (ImageView) convertView.findViewById(R.id.icon_left);
            viewHolder.mTagLeft = (TextView) convertView.findViewById(R.id.tag_left);
            viewHolder.mIconRight = (ImageView) convertView.findViewById(R.id.icon_right);
            viewHolder.mTagRight = (TextView) convertView.findViewById(R.id.tag_right);
            viewHolder.mOrderView = (ImageView) convertView.findViewById(R.id.rank_order);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every part is reset before binding because views are recycled. Without this, a row whose
        // item has no title or labels would show the previous row's content.
        viewHolder.mTextView.setVisibility(View.GONE);
        viewHolder.mIconLeft.setVisibility(View.GONE);
        viewHolder.mTagLeft.setVisibility(View.GONE);
        viewHolder.mIconRight.setVisibility(View.GONE);
        viewHolder.mTagRight.setVisibility(View.GONE);
        viewHolder.mRankView.setText("");
        viewHolder.mRankView.setBackgroundResource(0);
        viewHolder.mOrderView.setImageResource(0);
        if (item != null) {
            // The rank text comes from the item's own position field, while the badge and colour
            // below use the adapter position.
            viewHolder.mRankView.setText(item.position);
            if (!TextUtils.isEmpty(item.title)) {
                final Map<Integer, MarkLabel> lineTag = MarkLabelView.toMarkLabelMap(item.markLabelList);
                if (null != lineTag && !lineTag.isEmpty()) {

                    // Labels keyed 5 and 6 in the mark-label map fill the left and right tag
                    // slots. A missing key passes null to setLineLabel.
                    MarkLabelView.setLineLabel(lineTag.get(Integer.valueOf(5)), viewHolder.mTagLeft, viewHolder.mIconLeft);
                    MarkLabelView.setLineLabel(lineTag.get(Integer.valueOf(6)), viewHolder.mTagRight, viewHolder.mIconRight);
                }

                viewHolder.mTextView.setVisibility(View.VISIBLE);
                viewHolder.mTextView.setText(Html.fromHtml(item.title));
            }

            //排行
            int positionDrawableId = mIndexDrawable[3];
            // The first three positions get their own badge drawables and white text, and every
            // later row shares the fourth badge with grey text. For example, position 1 uses
            // mIndexDrawable[1] and position 7 uses mIndexDrawable[3].
            switch (position) {
                case 0:
                    positionDrawableId = mIndexDrawable[0];
                    break;
                case 1:
                    positionDrawableId = mIndexDrawable[1];
                    break;
                case 2:
                    positionDrawableId = mIndexDrawable[2];
                    break;
                default:
                    break;
            }

            viewHolder.mRankView.setBackgroundResource(positionDrawableId);
            if (position < 3) {
                viewHolder.mRankView.setTextColor(0xffffffff);
            } else {
                viewHolder.mRankView.setTextColor(0xff888888);
            }

            //涨跌
            int orderDrawableId = mOrderDrawable[1];
            // The sign of changeOrder picks the arrow: positive shows up, negative shows down, and
            // zero keeps the equal icon.
            if (item.changeOrder > 0) {
                orderDrawableId = mOrderDrawable[2];
            } else if (item.changeOrder < 0) {
                orderDrawableId = mOrderDrawable[0];
            }
            viewHolder.mOrderView.setImageResource(orderDrawableId);


            convertView.setOnClickListener(getCliclListener(item));
            convertView.setClickable(true);
        }
        return convertView;
    }

    /**
     * A click passes the item's title to the listener. Nothing happens when there is no listener
     * or the title is empty.
     */
    private View.OnClickListener getCliclListener(final RankItem data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (mAdapterListener != null && data != null && !TextUtils.isEmpty(data.title)) {
                    mAdapterListener.onItemClick(data.title);
                }
            }
        };
    }


    private String getHistoryKey() {

        // History is stored per channel. With channel id 12 the key is search_his_12; with no
        // channel id it is plain search_his.
        String historySearchKey = "search_his" + (TextUtils.isEmpty(mChannelId) ? "" : "_" + mChannelId);
        return historySearchKey;
    }
    private void fetchHistroySearchKey() {

        TempThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // Runs on a worker thread. A new list is filled here and handed to historyList
                // on the main thread, where getHistoryList reads it.
                isHistoryLoadOver = false;
                // The cached value holds one entry per line, and within a line the parts separated
                // by # are joined with spaces. For example, a#b becomes "a b", and with
                // showHistoryNum 4 only the first four lines are kept.
                String mHistorySearchkey = FsCache.getInstance().get(getHistoryKey());
                final ArrayList<String> newList = new ArrayList<String>();
                if (!Utils.isEmpty(mHistorySearchkey)) {

                    String[] temp = mHistorySearchkey.split("\n");
                    int size;
                    // Reads the smaller of the line count and showHistoryNum.
                    if (temp.length >= showHistoryNum) {
                        size = showHistoryNum;
                    } else {
                        size = temp.length;
                    }
                    for (int i = 0; i < size; i++) {
                        String[] arr = temp[i].split("#");
                        // A line made only of # characters splits to an empty array and is
                        // skipped.
                        if (arr.length > 0) {
                            StringBuilder sbuilder = new StringBuilder();
                            for (int j = 0; j < arr.length - 1; j++) {
                                sbuilder.append(arr[j]).append(" ");
                            }
                            sbuilder.append(arr[arr.length - 1]);
                            newList.add(sbuilder.toString());
                        }
                    }
                }

                // The listener hears about history only after the swap, and it is told whether the
                // rank load has already finished.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        historyList = newList;
                        isHistoryLoadOver = true;
                        if (null != mAdapterListener) {
                            mAdapterListener.onLocalLoadFinish(isRankLoadOver);
                        }
                    }
                });
            }
        });

    }

    /**
     * Deletes the stored history and empties the current list on the calling thread. It then
     * reports history as loaded, together with the current rank state.
     */
    public void clearHistorySearchKey() {
        isHistoryLoadOver = false;
        FsCache.getInstance().deleteFile(getHistoryKey());
        historyList.clear();
        isHistoryLoadOver = true;
        if (null != mAdapterListener) {
            mAdapterListener.onLocalLoadFinish(isRankLoadOver);
        }
    }

    /**
     * Returns the live list, not a copy. A history read replaces the field with a new list, so a
     * caller holding an old reference won't see the new entries.
     */
    public ArrayList<String> getHistoryList() {
        return historyList;
    }

    public String getRankTitle() {
        // Null until a successful rank load that returns items sets it.
        return mGroupTxT;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object params) {

        // The old rank rows are dropped on every callback, so an error leaves the list empty
        // rather than showing earlier ranks.
        if (rankList != null) {
            rankList.clear();
        } else {
            rankList = new ArrayList<RankItem>();
        }
        if (errCode == 0) {

            if (!Utils.isEmpty(mSearchRankModel.getData())) {
                if(mUIType == SEARCH_PAGER_UI_GRID){
                    // Grid mode copies at most the first four items. For example, ten ranks give
                    // four rows and two ranks give two.
                    for (int i = 0, j = 0, count = mSearchRankModel.getData().size(); i < 4 && j < count; i++, j++) {
                        rankList.add(mSearchRankModel.getData().get(j));
                    }
                }else{
                    rankList.addAll(mSearchRankModel.getData());
                }
                // The group title changes only when the load returned items, so an empty or failed
                // load keeps the earlier title.
                mGroupTxT = mSearchRankModel.getGroupTitle();
            }
        }

        notifyDataSetChanged();
        if (null != mAdapterListener) {
            mAdapterListener.onRemoteLoadFinish(errCode, isHistoryLoadOver);
        }
    }

    /**
     * Holds a row's child views. Grid rows fill only mTextView, while list rows fill every field.
     */
    static class ViewHolder {
        TextView mTextView;
        TextView mTagLeft, mTagRight;
        ImageView mIconLeft, mIconRight;
        TextView mRankView;
        ImageView mOrderView;
    }


    /**
     * Badges for the first three positions and one shared badge for the rest; getView indexes 0 to
     * 3.
     */
    private static int[] mIndexDrawable = {R.drawable.search_rank01, R.drawable.search_rank02, R.drawable.search_rank03, R.drawable.search_rank04};
    /**
     * Indexed by trend: 0 is down, 1 is equal and 2 is up.
     */
    private static int[] mOrderDrawable = {R.drawable.search_rank_down, R.drawable.search_rank_equal, R.drawable.search_rank_up};


    /**
     * Stops model callbacks to this adapter, so no further onLoadFinish reaches it.
     */
    public void unRegisterModel() {

        if (mSearchRankModel != null) {
            mSearchRankModel.unregister(this);
        }

    }

}
