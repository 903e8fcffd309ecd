package com.tencent.videopioneer.views;

import java.util.ArrayList;
import java.util.List;

/**
 * The hidden menu of one row of a SwipeMenuListView: its items, in the order they were added.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
