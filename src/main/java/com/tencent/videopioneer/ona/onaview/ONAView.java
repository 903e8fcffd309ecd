/*
 * Placeholder view built when no concrete view exists for a view type. When Logger.isLogEnabled()
 * is true, it shows a centered 15dp text naming the view type. Otherwise it logs an error with the
 * type and context and stays empty. Every interface method is a no-op, and getActionList returns
 * null.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.utils.Logger;

import java.util.ArrayList;

public class ONAView extends LinearLayout implements IONAView {

    public ONAView(Context context, int viewType) {
        super(context);
        setGravity(Gravity.CENTER);
        if (Logger.isLogEnabled()) {
            TextView mTextView = new TextView(context);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mTextView.setText("创建失败：(viewType=" + viewType + ")");
            addView(mTextView);
        } else {
            Logger.error("ONAView", "创建失败：(viewType=" + viewType + ")" + "context=" + context);
        }
    }

    @Override
    public void setThemeStyle(UIStyle style) {

    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {

    }

    @Override
    public void SetData(Object data) {

    }

    @Override
    public ArrayList getActionList() {
        return null;
    }
}
