/*
 * Handles the confirm button of the video delete dialog. It closes the dialog and, only for rows
 * in mode 1, sends a recommend request with the item's likeKey and reportRcmdKey and the byte 3.
 */
package com.tencent.videopioneer.ona.view;

import android.content.DialogInterface;

import com.tencent.videopioneer.ona.model.RecommendModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PersonalVideoItemView owner;
    VideoDeleteConfirmListener(PersonalVideoItemView Owner) {owner = Owner;}
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.mode == 1){
            // The model is created once and registered to the row, whose onLoadFinish unregisters
            // and clears it. holder.data must be an RmdVideoItem.
            if (owner.dataModel==null) {
                owner.dataModel = new RecommendModel();
                owner.dataModel.register(owner);
            }
            if (owner.holder!=null) {
                RmdVideoItem item = (RmdVideoItem)owner.holder.data;
                owner.dataModel.requestRecommend(item.operateData.likeKey, item.operateData.reportRcmdKey, (byte)3);
            }
        }
    }
}
