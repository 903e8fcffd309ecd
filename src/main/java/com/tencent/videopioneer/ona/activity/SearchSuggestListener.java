package com.tencent.videopioneer.ona.activity;

/**
 * The smart box's choice: a picked suggestion is searched as if it had been typed and sent.
 */
public class SearchSuggestListener implements SearchActivity.SuggestCallback {

    private final SearchActivity activity;

    public SearchSuggestListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestSelected(String suggest) {
        activity.showResultFragment(suggest, false, false, true, 0);
    }
}
