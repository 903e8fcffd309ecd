/*
 * Hosts one full-screen page under a shared top bar. Each time the activity resumes, it chooses
 * the page from the launching Intent: the "TYPE" extra picks one of four fragments and the bar
 * title, and the "KEY" extra is handed to the two search-result fragments as their keyword. Each
 * show method reuses a fragment the FragmentManager already holds under its tag, or creates one.
 * It swaps the fragment into the single container, then records it as currentFragment and
 * currentTag. Top bar callbacks come back here: back finishes the activity, and the right-hand
 * button is forwarded to currentFragment.
 */
package com.tencent.videopioneer.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.DownloadManagerFragment;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.views.CommonTopBar;

/**
 * 带通用顶栏的页面，按类型展示对应的fragment
 */
@SuppressWarnings("deprecation")
public class CommonTopBarActivity extends CommonActivity implements CommonTopBar.TopBarClickListener {

    private FragmentManager fragmentManager;
    private SearchCompetitiveProductFragment competitiveProductFragment;
    private SearchResultAllFragment interestFragment;
    private SpecialTopicFragment specialTopicFragment;
    private DownloadManagerFragment downloadFragment;
    private BaseFragment currentFragment;// 显示的fragment
    /**
     * Null until a show method runs; canRightReturn treats null or empty the same as any tag other
     * than the download page.
     */
    private String currentTag = null;
    private String searchKey;
    private int pageType;
    private CommonTopBar topBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
        } else {
            setContentView(R.layout.search_competitive_product_activity_layout);
            topBar = (CommonTopBar) findViewById(R.id.search_competitive_product_top_bar);
            // The show methods called from onResume rely on this having been set here.
            fragmentManager = this.getSupportFragmentManager();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The extras are read on every resume, not just once, so the page selection below runs
        // again whenever the activity comes back to the front; a missing "TYPE" extra defaults to
        // 0.
        Intent intent = getIntent();
        searchKey = intent.getStringExtra("KEY");
        pageType = intent.getIntExtra("TYPE", 0);

        String title = "\u5f71\u89c6";
        String titleRight = "";
        // Example: TYPE 3 shows the download page and is the only case with right-hand text. Any
        // value outside 0 to 3 keeps the default title, shows no fragment and leaves
        // currentFragment as it was.
        switch (pageType) {
            case 0:
                title = "\u5f71\u89c6";
                showCompetitiveProducts();
                break;
            case 1:
                title = "\u76f8\u5173\u9891\u9053";
                showInterestPage();
                break;
            case 2:
                title = "\u70ed\u95e8\u4e13\u8f91";
                showSpecialTopicPage();
                break;
            case 3:
                title = "\u79bb\u7ebf\u4e0b\u8f7d";
                titleRight = "\u7f16\u8f91";
                showDownloadPage();
                break;
            default:
                break;
        }
        topBar.setListener(this, title, titleRight);
    }

    /**
     * On a second resume the tagged fragment is found and already added, so no transaction is made
     * and setKeyword is not called again; only the bookkeeping and logging below repeat.
     */
    private void showCompetitiveProducts() {
        competitiveProductFragment = (SearchCompetitiveProductFragment) fragmentManager.findFragmentByTag("competitive_product_all");
        if (competitiveProductFragment == null)
            competitiveProductFragment = new SearchCompetitiveProductFragment();
        if (competitiveProductFragment != null && !competitiveProductFragment.isAdded()) {
            competitiveProductFragment.setKeyword(searchKey);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.search_result_all_container, competitiveProductFragment, "competitive_product_all");
            transaction.addToBackStack(null);
            transaction.commit();
        }
        currentFragment = competitiveProductFragment;
        currentTag = "competitive_product_all";
        // Sets the page id for the critical-path log; the display event is reported on every
        // resume that lands here, not only the first.
        CriticalPathLog.setPageId("movieListPage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    private void showInterestPage() {
        interestFragment = (SearchResultAllFragment) fragmentManager.findFragmentByTag("interest_all");
        if (interestFragment == null)
            interestFragment = new SearchResultAllFragment();
        if (interestFragment != null && !interestFragment.isAdded()) {
            interestFragment.setKeyword(searchKey);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.search_result_all_container, interestFragment, "interest_all");
            transaction.addToBackStack(null);
            transaction.commit();
        }
        currentFragment = interestFragment;
        currentTag = "interest_all";
        CriticalPathLog.setPageId("allChannelPage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    /**
     * Unlike the two search pages, this fragment receives no keyword.
     */
    private void showSpecialTopicPage() {
        specialTopicFragment = (SpecialTopicFragment) fragmentManager.findFragmentByTag("interest_special");
        if (specialTopicFragment == null)
            specialTopicFragment = new SpecialTopicFragment();
        if (specialTopicFragment != null && !specialTopicFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.search_result_all_container, specialTopicFragment, "interest_special");
            transaction.addToBackStack(null);
            transaction.commit();
        }
        currentFragment = specialTopicFragment;
        currentTag = "interest_special";
        CriticalPathLog.setPageId("hotAlbumPage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    /**
     * The download page sets a page id but, unlike the other three pages, reports no display
     * event.
     */
    private void showDownloadPage() {
        downloadFragment = (DownloadManagerFragment) fragmentManager.findFragmentByTag("download_manager");
        if (downloadFragment == null)
            downloadFragment = new DownloadManagerFragment();
        if (downloadFragment != null && !downloadFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.search_result_all_container, downloadFragment, "download_manager");
            transaction.addToBackStack(null);
            transaction.commit();
        }
        currentFragment = downloadFragment;
        currentTag = "download_manager";
        CriticalPathLog.setPageId("personalDownloadPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finishes the activity rather than popping the fragment back stack, so back leaves the whole
     * page; the exit animation is applied in both branches.
     */
    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            finish();
        } else {
            super.onBackPressed();
        }
        overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns false only while the download page is current; with no page shown yet (null tag) it
     * returns true.
     */
    protected boolean canRightReturn(MotionEvent e) {
        return TextUtils.isEmpty(currentTag) || !currentTag.equals("download_manager");
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * Before any page has been shown, currentFragment is null and the click is dropped.
     */
    @Override
    public void onRightClick(CommonTopBar topBar) {
        if (currentFragment != null) {
            currentFragment.onRightClick(topBar);
        }
    }

    /**
     * Both setters go through the top bar's right TextView and do nothing when it is absent;
     * topBar is only set once onCreate has run with an intent.
     */
    public void setRightVisibility(int visibility) {
        TextView sureText = topBar.getRightTextView();
        if (sureText != null) {
            sureText.setVisibility(visibility);
        }
    }

    public void setRightText(String text) {
        TextView sureText = topBar.getRightTextView();
        if (sureText != null) {
            sureText.setText(text);
        }
    }
}
