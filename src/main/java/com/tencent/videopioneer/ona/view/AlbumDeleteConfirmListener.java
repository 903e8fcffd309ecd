/*
 * Handles the positive button of the album delete dialog. It closes the dialog and, only when the
 * owning view's position is 1, sends a recommend request built from the item's likeKey and
 * reportRcmdKey and the byte 3.
 */
package com.tencent.videopioneer.ona.view;

import android.content.DialogInterface;

import com.tencent.videopioneer.ona.model.RecommendModel;

class AlbumDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PersonalAlbumItemView owner;
    AlbumDeleteConfirmListener(PersonalAlbumItemView Owner) {owner = Owner;}
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.position == 1){
            // The model is created on first use and registered so the owner's onLoadFinish gets
            // the result. onLoadFinish then unregisters it and sets it back to null.
            if (owner.dataModel==null) {
                owner.dataModel = new RecommendModel();
                owner.dataModel.register(owner);
            }
            if (owner.item!=null) {
                owner.dataModel.requestRecommend(owner.item.operateData.likeKey, owner.item.operateData.reportRcmdKey, (byte)3);
            }
        }
    }
}
