/*
 * On click, hides the float video fragment's hint view and mask view; each is checked for null
 * separately, so either may be missing.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;

class FloatCloseClickListener implements View.OnClickListener {
    FloatCloseClickListener(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void onClick(View v) {
        if(fragment.hintView != null) {
            fragment.hintView.setVisibility(View.GONE);
        }
        if(fragment.maskView != null){
            fragment.maskView.setVisibility(View.GONE);
        }
    }
}
