/*
 * On a click, reports a cell click for the video module and then opens the detail screen for the
 * owner's videoItem, passing an empty string, "MovieLibActivity" and -1.
 */
package com.tencent.videopioneer.ona.view;

import android.view.View;

import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class MovieLibClickListener implements View.OnClickListener {
    final MovieLibItemView owner;
    MovieLibClickListener(MovieLibItemView Owner) {owner = Owner;}

    @Override
    public void onClick(View v) {
        ReportUtils.reportClick("videoModule","cellView");
        VideoDetailActivity.launch(owner.context, owner.videoItem, "", "MovieLibActivity", -1);
    }
}
