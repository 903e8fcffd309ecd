/*
 * Opens the video detail page for a tapped row of the competitive-product results. The row's
 * search result id becomes a recommended-video item whose id type is chosen from the id's length,
 * and the detail activity is launched from the fragment's activity with this page's name as the
 * source.
 */
package com.tencent.videopioneer.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResult;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.search.model.SearchItemWrapper;

class CompetitiveItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCompetitiveProductFragment fragment;

    CompetitiveItemClickListener(SearchCompetitiveProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not wrappers, have no search result or carry an empty id do nothing.
        Object o = fragment.adapter.getSearchItem(position);
        if (o instanceof SearchItemWrapper) {
            NewSearchResult result = ((SearchItemWrapper) o).searchResult;
            if (result != null) {
                RmdVideoItem rmdVideoItem = new RmdVideoItem();
                String cid = result.vid;
                if (!TextUtils.isEmpty(cid)) {
                    // an 11-character id is a video id, anything else a cover id
                    if(cid.length() == 11){
                        rmdVideoItem.vid = cid;
                        rmdVideoItem.cIdType = 1;
                    }else{
                        rmdVideoItem.cid = cid;
                        rmdVideoItem.cIdType = 2;
                    }
                    // The raw id is always copied into id, whichever branch ran; for example a
                    // 15-character id lands in cid with cIdType 2, and an 11-character one in vid
                    // with cIdType 1.
                    rmdVideoItem.id = cid;
                    VideoDetailActivity.launch(fragment.getActivity(), rmdVideoItem, "", "SearchResultCompetitiveProductFragment", -1);
                }
            }
        }
    }
}
