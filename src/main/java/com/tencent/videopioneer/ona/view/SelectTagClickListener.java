/*
 * On a click, toggles the owning tag view's selected state and reports the new state with its tag.
 * The click is ignored while no tag is set.
 */
package com.tencent.videopioneer.ona.view;

import android.view.View;

class SelectTagClickListener implements View.OnClickListener {
    final SelectTagView owner;
    SelectTagClickListener(SelectTagView Owner) {owner = Owner;}

    public void onClick(View v) {
        if (owner.tag != null) {
            if (owner.isSelected()) {
                owner.setSelected(false);
            } else {
                owner.setSelected(true);
            }
            if (owner.listener != null)
                owner.listener.onTagSelected(owner.isSelected(), owner.tag);
        }
    }
}
