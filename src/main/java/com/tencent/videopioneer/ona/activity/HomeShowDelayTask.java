package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.ona.manager.UserTagManager;

/**
 * Posted once the home views are built: tags chosen before the home page opened (the interest
 * onboarding) are announced with the interest hint.
 */
class HomeShowDelayTask implements Runnable {
    final HomeActivity activity;

    HomeShowDelayTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        int count = UserTagManager.getInstance().getCount();
        if (count > 0) {
            this.activity.showInterestTipDelayed(count);
            UserTagManager.getInstance().setCount(0);
        }
    }
}
