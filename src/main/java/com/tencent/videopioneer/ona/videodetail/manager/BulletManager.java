package com.tencent.videopioneer.ona.videodetail.manager;

import android.content.Context;

import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool;

import java.util.ArrayList;

/**
 * Holds the detail page's bullet rows (ItemHolders whose data is a BulletComment) until the page
 * is released.
 */
public class BulletManager {
    private final ArrayList<FakeBulletViewTool.ItemHolder> items = new ArrayList<FakeBulletViewTool.ItemHolder>();

    public BulletManager(Context context) {
    }

    public ArrayList<FakeBulletViewTool.ItemHolder> getItems() {
        return items;
    }

    public void release() {
        items.clear();
    }
}
