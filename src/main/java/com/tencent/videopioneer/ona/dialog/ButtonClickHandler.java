/*
 * Routes clicks from a CommonDialog's buttons to that dialog's ButtonClickListener, with the
 * single button as type 2, negative as 1 and positive as 0. It then dismisses the dialog unless
 * the listener returned false.
 */
package com.tencent.videopioneer.ona.dialog;

import android.view.View;

import com.tencent.videopioneer.R;

class ButtonClickHandler implements View.OnClickListener {
	
    final CommonDialog dialog;
    
    ButtonClickHandler(CommonDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Starts as true, so a click with no listener set, or on an unmatched view id, still
        // closes the dialog.
        boolean doDismiss = true;
        switch (v.getId()) {
            case R.id.single_button:
                if (dialog.buttonClickListener != null) {
                	doDismiss = dialog.buttonClickListener.onButtonClick(dialog, 2);                
                }
                break;
            case R.id.negative_button:
                if (dialog.buttonClickListener != null) {
                	doDismiss = dialog.buttonClickListener.onButtonClick(dialog, 1);
                }
                break;
            case R.id.positive_button:
                if (dialog.buttonClickListener != null) {
                	doDismiss = dialog.buttonClickListener.onButtonClick(dialog, 0);
                }
                break;
        }

        // The dialog is closed only when it has an owner activity that is not finishing and it is
        // showing. A dialog built without an Activity context has no owner, so it is never closed
        // here.
        if (doDismiss && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
