/*
 * Runs the search flow as fragments in two containers: a title bar tagged "search_head" and a
 * content area that holds the interest, suggestion or result fragment. Each show method reuses a
 * fragment found by its tag or creates a new one. It then configures the title bar through
 * showHeadFragment, replaces the containers in a back-stacked transaction, and records currentTag.
 * onBackPressed chooses where to go from currentTag rather than popping the back stack. Each
 * result search is saved to FileCache under a per-user key, and currentKeyword carries the last
 * query into the title bar.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.utils.FileCache;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.search.SearchInterestFragment;
import com.tencent.videopioneer.search.SearchResultFragment;
import com.tencent.videopioneer.search.SearchSmartBoxFragment;
import com.tencent.videopioneer.search.SearchTitleBarFragment;

import java.util.ArrayList;

public class SearchActivity extends CommonActivity {
    public static final String TAG = "SearchActivity";

    private SearchTitleBarFragment headFragment;
    private SearchInterestFragment interestFragment;
    private SearchSmartBoxFragment smartFragment;

    /**
     * Tag of the content fragment most recently shown; canRightReturn and onBackPressed both
     * branch on it.
     */
    private String currentTag = null;
    private String currentKeyword = null;
    private SearchResultFragment resultFragment;
    /**
     * Supplied through setHistoryList and passed to the suggestion fragment; it is null if the
     * setter was never called.
     */
    ArrayList historyList;

    private FragmentManager fragmentManager;

    public interface SuggestCallback {
        /**
         * 悬浮框选择之后的回调事件
         *
         * @param suggest 悬浮中选中的项
         */
        void onSuggestSelected(String suggest);
    }

    private String keyword;
    /**
     * Created in the field initializer, so it exists before any show method hands it to the
     * suggestion fragment.
     */
    private SuggestCallback suggestListener = new SearchSuggestListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        fragmentManager = getSupportFragmentManager();
        // Starts on the interest page with no animation, the title bar exposed, and isStart true,
        // which sets the fragment's refresh flag.
        showInterestFragment(false, false, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setHistoryList(ArrayList hl) {
        historyList = hl;
    }

    protected boolean canRightReturn(MotionEvent event) {
        // The return gesture is blocked only on the interest page, and only for touches inside
        // that fragment's header; every other case returns true.
        boolean canReturn = true;
        if ("search_interest".equals(currentTag)) {
            SearchInterestFragment fragment = (SearchInterestFragment) fragmentManager.findFragmentByTag("search_interest");
            if (null != fragment) {
                canReturn = !fragment.isTouchInsideHeader(event);
            }
        }
        return canReturn;
    }

    public void toggleKeyboard(boolean hide) {

        // Passes the hide flag to the title bar's setCursorFocus, then hides or shows the keyboard
        // for the focused view. With no focused view, the keyboard is left as it is.
        if (headFragment != null && headFragment.isAdded()) {
            headFragment.setCursorFocus(hide);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            if (hide) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }

        }
    }

    /**
     * 获取并配置顶部搜索栏
     */
    public SearchTitleBarFragment showHeadFragment(String eventType, boolean isExpose) {
        // Only finds or creates and configures the title bar; callers must place it in
        // search_title_fragment_container in their own transaction. showSmartFragment only
        // reconfigures it and never adds it.
        headFragment = (SearchTitleBarFragment) fragmentManager.findFragmentByTag("search_head");
        if (null == headFragment) {
            headFragment = new SearchTitleBarFragment();
        }
        headFragment.configure(eventType, isExpose, currentKeyword);
        return headFragment;
    }

    private void showInterestFragment(boolean animate, boolean right, boolean isStart, boolean isSlide) {
        interestFragment = (SearchInterestFragment) fragmentManager.findFragmentByTag("search_interest");
        if (interestFragment == null) {
            interestFragment = new SearchInterestFragment();
        }
        if (interestFragment != null) {
            // Does nothing when the interest fragment is already added, and currentTag is left
            // unchanged in that case. When animated, right selects the push_left pair and false
            // selects push_right; isSlide false exposes the title bar.
            if (!interestFragment.isAdded()) {
                interestFragment.setNeedsRefresh(isStart);
                showHeadFragment("search_interest", !isSlide);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (animate) {
                    //设置传入动画
                    if (right) {
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, 0, 0);
                    } else {
                        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, 0, 0);
                    }
                }
                transaction.replace(R.id.search_fragment_container, interestFragment, "search_interest");
                transaction.replace(R.id.search_title_fragment_container, headFragment, "search_head");
                transaction.addToBackStack(null);
                transaction.commit();
                currentTag = "search_interest";
            }
        }

    }


    public void showSmartFragment(String query) {
        // Updates the keyword and search data on every call. When the fragment is already shown it
        // only refreshes, and otherwise it is swapped in with the keyboard shown.
        currentKeyword = query;
        smartFragment = (SearchSmartBoxFragment) fragmentManager.findFragmentByTag("search_smart");
        if (null == smartFragment) {
            smartFragment = new SearchSmartBoxFragment();
        }
        // Also set on an instance found by tag, which after the activity is recreated has none.
        smartFragment.setCallback(suggestListener);
        if (smartFragment != null) {
            smartFragment.setSearchData(query, historyList);
            if (!smartFragment.isAdded()) {
                showHeadFragment("search_smart", true);
                toggleKeyboard(false);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.search_fragment_container, smartFragment, "search_smart");
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                smartFragment.refreshView();
            }
            currentTag = "search_smart";
        }
    }

    public void showResultFragment(String query, boolean animate, Boolean left, boolean slide, int mSearchType) {

        // An empty or null query is ignored entirely. Each other call saves history with the "new"
        // marker, even when results are already shown. It then either swaps in the result fragment
        // or makes the one already shown reload its data.
        if (!TextUtils.isEmpty(query)) {
            currentKeyword = query;
            resultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag("search_result_pionner");
            if (null == resultFragment) {
                resultFragment = new SearchResultFragment();
            }
            if (resultFragment != null) {
                saveHistory(query, "new");
                resultFragment.setSearchParams(keyword, query, mSearchType);
                if (!resultFragment.isAdded()) {
                    if (!TextUtils.isEmpty(query)) {
                        query.trim();
                    }
                    showHeadFragment("search_result_pionner", !slide);
                    toggleKeyboard(true);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (animate) {
                        //设置传入动画
                        if (left) {
                            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, 0, 0);
                        } else {
                            transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, 0, 0);
                        }

                    }
                    transaction.replace(R.id.search_fragment_container, resultFragment, "search_result_pionner");
                    transaction.replace(R.id.search_title_fragment_container, headFragment, "search_head");
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    resultFragment.loadData();
                }

                currentTag = "search_result_pionner";
            }
        }
    }

    public static String historyKey() {
        // For example, user id "42" gives "search_his_42"; by Java string concatenation, a null id
        // gives "search_his_null".
        String user_id = LoginConfig.getInstance().getUserId();
        String history_key = "search_his_" + user_id;
        return history_key;
    }

    private void saveHistory(String query, String key) {

        String history_key = historyKey();
        // Saves when the trimmed query or the key is non-empty; the only caller passes "new", so
        // every call saves. The entry is stored as query + "#" + key, for example "cats#new".
        if ((!TextFormatUtils.isEmptyString(query.trim())) ||
                !TextFormatUtils.isEmptyString(key)) {

            FileCache.getInstance().saveSearchKey(history_key, query + "#" + key);
        }
        // Shows the saved query as the title bar's hint once the bar is attached.
        if (headFragment != null && headFragment.isAdded()) {
            headFragment.setHintText(query);
        }


    }

    @Override
    public void onBackPressed() {
        // Suggestions go back to the interest page without animation, after hiding the keyboard.
        // Results and "interest_special" go to interest with the push_right animation. The two
        // list tags re-run the current keyword with search type 1. Any other tag, including the
        // interest page itself, leaves the activity.
        if ("search_smart".equals(currentTag)) {
            toggleKeyboard(true);
            showInterestFragment(false, true, false, true);
        } else if ("interest_special".equals(currentTag)) {//兴趣页

            showInterestFragment(true, false, false, true);

        } else if ("competitive_product_all".equals(currentTag) || "interest_all".equals(currentTag)) {
            showResultFragment(currentKeyword, true, false, true, 1);
        } else if ("search_result_pionner".equals(currentTag)) {
            showInterestFragment(true, false, false, true);

        } else {
            // Calls finish() unless the activity is already finishing, in which case it defers to
            // the default back handling; the exit animation is applied in both cases.
            if (!isFinishing()) {
                finish();
            } else {
                super.onBackPressed();
            }
            this.overridePendingTransition(R.anim.activity_2_enter_left_in,
                    R.anim.activity_2_back_right_out);
        }
    }

    public void setHeadKeyword(String keyword) {
        // Has no effect until showHeadFragment has run at least once.
        if (null != headFragment)
            headFragment.setSearchText(keyword);
    }

}
