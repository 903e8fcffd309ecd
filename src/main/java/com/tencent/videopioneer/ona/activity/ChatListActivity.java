/*
 * Opens a chat screen for one person named by the launch intent. onCreate sets the layout, and
 * parseIntent then reads the "actionUrl" extra, splits it into parameters with ActionManager and
 * stores personId and personName. Only when a numeric id is found does initFragment pass these to
 * the chat fragment declared in the layout; otherwise the activity finishes at once.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.fragment.ChatFragment;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ActionManager;

import java.util.HashMap;

public class ChatListActivity extends CommonActivity {

    private ChatFragment chatFragment;

    /**
     * -1 means no id, so a URL that carries personId=-1 is treated as missing.
     */
    private long personId = -1;

    private String personName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_list_activity_layout);
        if (parseIntent(getIntent())) {
            initFragment();
        } else {
            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("ChatListActivity");
        MTAReport.reportUserEvent("video_pioneer_display", "display_type", "ChatListActivity");
    }

    /**
     * Returns true only for a non-empty actionUrl whose parameters hold a parseable personId other
     * than -1. For example, personId=123 stores 123 and returns true, while personId=abc prints
     * the exception, leaves -1 and returns false. personName may stay null.
     */
    private boolean parseIntent(Intent intent) {
        String actionUrl = intent.getStringExtra("actionUrl");
        if (!TextUtils.isEmpty(actionUrl)) {
            HashMap<String, String> params = ActionManager.getActionParams(actionUrl);
            if (params != null) {
                String personSrc = params.get("personId");
                personName=params.get("personName");
                if (!TextUtils.isEmpty(personSrc)) {
                    try {
                        personId = Long.valueOf(personSrc);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (personId != -1) { return true; }
            }
        }
        return false;
    }

    private void initFragment() {
        // The fragment comes from the layout inflated by setContentView, so this must run after
        // that call. The cast assumes the layout holds a ChatFragment under this id.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.chat_fragment);
        Bundle bundle = new Bundle();
        bundle.putString("str_data_key", "");
        bundle.putLong("msg_uin", personId);
        bundle.putString("person_name", personName);
        chatFragment.setParams(bundle);
    }
}
