/*
 * Shows the interest tags under one first-level class, taking the class id and title from the
 * query parameters of the "actionUrl" intent extra. onCreate parses the intent first. Without a
 * URL the activity finishes at once. Otherwise initViews puts the tag name in the header, hides
 * the add-interest control and hosts an InterestTagFragment for the class id.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.view.guest.InterestTagFragment;

import java.util.HashMap;

public class InterestTagsSecondClassActivity extends CommonActivity {


    public static final String TAG = InterestTagsSecondClassActivity.class.getSimpleName();

    private InterestTagFragment hotTagsFragment;

    private String tagName;

    private String firstClassTagId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_class_interest_tags);

        if(parseIntent(getIntent())){
            initViews();

        }else{
            finish();
            return;
        }


    }

    /**
     * Success depends only on a non-empty URL, so missing parameters leave firstClassTagId or
     * tagName null and the page still opens. The id is URI-decoded, so %20 becomes a space, while
     * tagName is used as parsed.
     */
    private boolean parseIntent(Intent intent){
        boolean success = false;
        String url = intent.getStringExtra("actionUrl");
        if(!TextUtils.isEmpty(url)){
            HashMap<String, String> params = JumpUrlUtils.parseUrlParams(url);
            String tagId = params.get("firstClassTagId");
            if(!TextUtils.isEmpty(tagId)){
                tagId = Uri.decode(tagId);
            }

            String tagName = params.get("tagName");
            if(!TextUtils.isEmpty(tagId)){
                this.firstClassTagId = tagId;
            }
            if(!TextUtils.isEmpty(tagName)){
                this.tagName = tagName;
            }

            success = true;
        }
        return success;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page id and display event are reported on every resume, not only the first.
        CriticalPathLog.setPageId("InterestTagsSecondClassActivity");
        MTAReport.reportUserEvent("video_pioneer_page_display");

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initViews(){
        findViewById(R.id.closeView).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        findViewById(R.id.addInterest).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.select_interest_tags_mine_indicator)).setText(tagName);
        hotTagsFragment = (InterestTagFragment) InterestTagFragment.newInstance(firstClassTagId);
        // replace puts the fragment into the container; it is created after parseIntent, so it
        // receives the parsed id.
        getSupportFragmentManager().beginTransaction().replace(R.id.interest_tags_fragment_container, hotTagsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Finishes first, then overrides the transition so the screen slides out to the right.
     */
    final void exitPage(){
        finish();
        overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
    }

}
