/*
 * Re-enables clicks on the owner's trigger view; SlideOutListener posts it 800 ms after the last
 * slide ends.
 */
package com.tencent.videopioneer.ona.videodetail.view;

class EnableClickRunnable implements Runnable {
    final SlideOutListener listener;
    
    EnableClickRunnable(SlideOutListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.owner.triggerView.setClickable(true);
    }
}
