package com.tencent.videopioneer.views;

/**
 * Creates the hidden menu of a swipe view.
 */
public interface SwipeMenuCreator {

    /**
     * Fills the given swipe menu.
     * 
     * @param rightMenu
     */
    public void create(SwipeMenu rightMenu);

}
