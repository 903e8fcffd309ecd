package com.tencent.ads.view;

import android.view.View;

class AdPage$8 implements View.OnClickListener {
    final AdPage val$adPage;
    private final String val$clickUrl;

    AdPage$8(AdPage adPage, String str) {
        this.val$adPage = adPage;
        this.val$clickUrl = str;
    }

    @Override
    public void onClick(View v) {
        // Each tap passes the click URL captured at construction to doMindClick.
        this.val$adPage.doMindClick(this.val$clickUrl);
    }
}
