/*
 * Delayed task from showTips that hides every bubble and sets quick-tips status to 2, ending tips
 * for this run.
 */
package com.tencent.qqlive.dlna;

class HideTipsTask implements Runnable {

    final DlnaQuickTipsManager manager;

    HideTipsTask(DlnaQuickTipsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.setTipsVisible(false);
        DlnaStateHelper.setQuickTipsStatus(2);
    }
}
