/*
 * Shows the full list for one search category chosen by an integer type. A static launcher packs a
 * keyword and the type into the intent, and onCreate reads them back and sets up the layout. Each
 * onResume then sets the title and puts the matching fragment into one shared container. Types 0,
 * 1 and 2 map to three fragments kept under fixed tags, and any other value leaves the container
 * empty.
 */
package com.tencent.videopioneer.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;

/**
 * 影视，相关频道，热门专辑
 */
public class SearchCompetitiveproductsActivity extends CommonActivity {
    private FragmentManager fragmentManager;

    private SearchCompetitiveProductFragment competitiveProductAllFragment;
    private SearchResultAllFragment interestAllFragment;
    private SpecialTopicFragment interestSpecialFragment;

    private String keyword;
    private int type;

    /**
     * Extras go under "KEY" and "TYPE", the same names onCreate reads, and the slide animation
     * here is reversed in onBackPressed.
     */
    public static void start(Activity activity, String keyword, int type) {
        Intent intent = new Intent(activity, SearchCompetitiveproductsActivity.class);
        intent.putExtra("KEY", keyword);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_2_enter_right_in, R.anim.activity_2_back_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null)
            finish();
        else {
            Intent intent = getIntent();
            keyword = intent.getStringExtra("KEY");
            // A missing type extra falls back to 0, the first category.
            type = intent.getIntExtra("TYPE", 0);

            setContentView(R.layout.search_competitive_product_activity_layout);

            findViewById(R.id.top_bar_back).setOnClickListener(new BackClickListener(this));

            // Kept for the show methods, which run from onResume after onCreate.
            fragmentManager = getSupportFragmentManager();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TextView titleTextView = (TextView) findViewById(R.id.top_bar_title);
        if (titleTextView != null) {
            // This default covers a type outside 0 to 2, so such a value still gets the first
            // title even though no fragment is shown below.
            String title = "影视";
            switch (type) {
                case 0:
                    title = "影视";
                    break;

                case 1:
                    title = "相关频道";
                    break;

                case 2:
                    title = "热门专辑";
                    break;
            }

            titleTextView.setText(title);
        }

        CriticalPathLog.setPageId("SearchCompetitiveproductsActivity");

        // Runs on every resume, so each show method must tolerate being called again. For example,
        // with type 1 a second resume finds "interest_all" already added and does nothing.
        switch (type) {
            case 0:
                showCompetitiveProductAll();
                break;

            case 1:
                showInterestAll();
                break;

            case 2:
                showInterestSpecial();
                break;
        }
    }

    private void showCompetitiveProductAll() {
        // Looks up by tag first, so a fragment the manager already holds is reused rather than
        // duplicated.
        competitiveProductAllFragment = (SearchCompetitiveProductFragment) fragmentManager.findFragmentByTag("competitive_product_all");
        if (competitiveProductAllFragment == null) {
            competitiveProductAllFragment = new SearchCompetitiveProductFragment();
        }

        // The keyword is set before commit so the fragment has it once attached, and an already
        // added fragment is left untouched.
        if (competitiveProductAllFragment != null && !competitiveProductAllFragment.isAdded()) {
            competitiveProductAllFragment.setKeyword(keyword);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.search_result_all_container, competitiveProductAllFragment, "competitive_product_all");
            // Added to the back stack, yet onBackPressed finishes the activity instead of popping
            // this entry.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void showInterestAll() {
        interestAllFragment = (SearchResultAllFragment) fragmentManager.findFragmentByTag("interest_all");
        if (interestAllFragment == null) {
            interestAllFragment = new SearchResultAllFragment();
        }

        if (interestAllFragment != null && !interestAllFragment.isAdded()) {
            interestAllFragment.setKeyword(keyword);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.search_result_all_container, interestAllFragment, "interest_all");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void showInterestSpecial() {
        interestSpecialFragment = (SpecialTopicFragment) fragmentManager.findFragmentByTag("interest_special");
        if (interestSpecialFragment == null) {
            interestSpecialFragment = new SpecialTopicFragment();
        }

        // Unlike the other two fragments, this one gets no keyword.
        if (interestSpecialFragment != null && !interestSpecialFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.search_result_all_container, interestSpecialFragment, "interest_special");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The first press finishes the activity, and the default handling runs only if it is
        // already finishing.
        if (!isFinishing())
            finish();
        else
            super.onBackPressed();
        // These are the reverse of the animations used in start, so the screen slides back out the
        // way it came.
        overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true for every event, whatever the touch position.
     */
    protected boolean canRightReturn(MotionEvent ev) {
        return true;
    }
}
