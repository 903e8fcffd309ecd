package com.tencent.ads.view;

import android.view.View;
import android.widget.ImageView;

class AdPage$7 implements View.OnClickListener {
    final AdPage val$adPage;
    private final ImageView val$imgView;
    private final String val$content;

    AdPage$7(AdPage adPage, ImageView imageView, String str) {
        this.val$adPage = adPage;
        this.val$imgView = imageView;
        this.val$content = str;
    }

    @Override
    public void onClick(View v) {
        // A tap loads the image from val$content. Once it arrives, AdPage$10$1 makes this view
        // unclickable.
        this.val$adPage.loadImage(this.val$imgView, this.val$content);
    }
}
