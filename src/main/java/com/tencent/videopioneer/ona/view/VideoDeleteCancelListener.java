/*
 * Closes the video delete confirmation dialog when the negative button is pressed, and does
 * nothing else.
 */
package com.tencent.videopioneer.ona.view;

import android.content.DialogInterface;

class VideoDeleteCancelListener implements DialogInterface.OnClickListener {
    final PersonalVideoItemView owner;
    VideoDeleteCancelListener(PersonalVideoItemView Owner) {owner = Owner;}
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
