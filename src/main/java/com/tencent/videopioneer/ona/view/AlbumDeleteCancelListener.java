/*
 * Closes the album delete confirmation dialog when the negative button is pressed, and does
 * nothing else.
 */
package com.tencent.videopioneer.ona.view;

import android.content.DialogInterface;

class AlbumDeleteCancelListener implements DialogInterface.OnClickListener {
    final PersonalAlbumItemView owner;
    AlbumDeleteCancelListener(PersonalAlbumItemView Owner) {owner = Owner;}
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
