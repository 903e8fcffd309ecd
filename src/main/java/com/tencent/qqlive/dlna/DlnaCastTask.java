/*
 * A Runnable that, when run, calls refresh() on the owner held by the given controller.
 */
package com.tencent.qqlive.dlna;

class DlnaCastTask implements Runnable {

    final DlnaCastController controller;

    DlnaCastTask(DlnaCastController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.owner.refresh();
    }
}
