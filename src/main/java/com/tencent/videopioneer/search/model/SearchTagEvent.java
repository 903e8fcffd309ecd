package com.tencent.videopioneer.search.model;

/**
 * EventBus event: the user followed (addedByUser) or unfollowed the tag tagId from a search page.
 */
public class SearchTagEvent {
    public final String tagId;
    public final boolean addedByUser;

    public SearchTagEvent(String tagId, boolean addedByUser) {
        this.tagId = tagId;
        this.addedByUser = addedByUser;
    }
}
