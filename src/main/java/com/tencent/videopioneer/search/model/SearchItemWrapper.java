package com.tencent.videopioneer.search.model;

import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResult;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.List;

/**
 * One row of the search result lists: a tag row (tagItem), a video row (searchResult) or a block
 * of rows (data). status 1 marks a follow request in progress, 0 a settled row.
 */
public class SearchItemWrapper {
    public TagDiscoverItem tagItem;
    public NewSearchResult searchResult;
    public List data;
    public int status;

    public SearchItemWrapper(TagDiscoverItem tagItem, NewSearchResult searchResult, int status) {
        this.tagItem = tagItem;
        this.searchResult = searchResult;
        this.status = status;
    }
}
