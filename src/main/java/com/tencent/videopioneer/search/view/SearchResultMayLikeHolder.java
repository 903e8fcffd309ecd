/*
 * Builds the search-result row that groups related suggestions. createView inflates the layout,
 * sets the group header text, hides the right-hand and top spacer views, and keeps the nested
 * SearchResultMayLikeParent in a field. bindData later hands a SearchItemWrapper's data to that
 * parent, so createView must run before bindData on the same holder.
 */
package com.tencent.videopioneer.search.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.search.model.SearchItemWrapper;

public class SearchResultMayLikeHolder extends SearchResultBaseHolder {
    /**
     * Assigned only in createView, so it stays null until the row view has been built.
     */
    private SearchResultMayLikeParent mayLikeParent;

    public SearchResultMayLikeHolder(Context mcontext) {
        super(mcontext);
    }

    @Override
    public View createView(int position, int totalSize, boolean isLeft, boolean isShowRightPic, ViewGroup parent) {
        View view = getInflater().inflate(R.layout.search_result_may_be_like_layout, parent, false);
        View head = view.findViewById(R.id.search_result_may_head);

        TextView headLabel = (TextView) head.findViewById(R.id.search_result_group_title);
        headLabel.setText("你可能感兴趣");

        View rightView = view.findViewById(R.id.search_result_right_parent);
        rightView.setVisibility(View.GONE);
        View topView = view.findViewById(R.id.search_result_top_occupy);
        topView.setVisibility(View.GONE);

        mayLikeParent = (SearchResultMayLikeParent) view.findViewById(R.id.search_result_may_parent);

        return view;
    }

    @Override
    public void bindData(Object rawData, Object data, int position, int totalSize, boolean isLeft, boolean isShowRightPic) {
        // Data that is not a SearchItemWrapper, or a wrapper whose data is null, leaves the
        // previously bound content in place rather than clearing it.
        if (data instanceof SearchItemWrapper) {
            SearchItemWrapper wrapper = (SearchItemWrapper) data;
            if (wrapper.data != null) {
                mayLikeParent.setData(wrapper.data);
            }
        }
    }
}
