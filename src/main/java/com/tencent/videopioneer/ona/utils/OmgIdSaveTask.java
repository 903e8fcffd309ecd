/*
 * Writes the manager's current omgId into the per-user preference file. The file is reopened from
 * userId when the task runs, so the write goes to whichever user is current at that time.
 */
package com.tencent.videopioneer.ona.utils;

import android.content.Context;
import android.content.SharedPreferences;

class OmgIdSaveTask implements Runnable {

     final OmgIdManager owner;

     OmgIdSaveTask(final OmgIdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.prefs = owner.context
                .getSharedPreferences(OmgIdManager.omgIdPrefix + owner.userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = owner.prefs.edit();
        editor.putString(OmgIdManager.omgIdKey, owner.omgId);
        editor.commit();
    }
}
