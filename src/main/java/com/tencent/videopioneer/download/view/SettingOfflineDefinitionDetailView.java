/*
 * A settings view for the offline download definition, with three choices stored through
 * UpdateManager as "sd", "HD" and "shd". On inflation it marks the item that matches the stored
 * value. Each click saves the new value and moves the single selection mark to the item that was
 * clicked.
 */
package com.tencent.videopioneer.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.view.SettingItemView;
import com.tencent.videopioneer.views.CommonTopBar;

public class SettingOfflineDefinitionDetailView extends LinearLayout implements View.OnClickListener {
    private CommonTopBar topBar;

    private SettingItemView standardItem, highItem, superItem;

    public SettingOfflineDefinitionDetailView(Context context) {
        super(context);
    }

    public SettingOfflineDefinitionDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingOfflineDefinitionDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topBar = (CommonTopBar)findViewById(R.id.offline_definition_top_bar);
        topBar.setListener(new OfflineDefinitionTopBarListener(this), "缓冲清晰度", "");

        standardItem = (SettingItemView) findViewById(R.id.standard_definition);
        highItem = (SettingItemView)findViewById(R.id.high_definition);
        superItem = (SettingItemView)findViewById(R.id.super_definition);
        standardItem.setOnClickListener(this);
        highItem.setOnClickListener(this);
        superItem.setOnClickListener(this);
        // The comparison is case-sensitive, so a stored value that matches none of the three codes
        // leaves every item unmarked.
        String currentDefinition = UpdateManager.getInstance(getContext()).getOfflineDefinition();
        standardItem.setRightIconSelect("sd".equals(currentDefinition));
        highItem.setRightIconSelect("HD".equals(currentDefinition));
        superItem.setRightIconSelect("shd".equals(currentDefinition));
    }

    @Override
    public void onClick(View v) {
        // Each case writes the value first, then sets all three marks so exactly one ends up
        // selected; only these three views register this listener.
        switch (v.getId()){
            case R.id.standard_definition:{
                UpdateManager.getInstance(getContext()).setOfflineDefinition("sd");
                standardItem.setRightIconSelect(true);
                highItem.setRightIconSelect(false);
                superItem.setRightIconSelect(false);
            }
            break;
            case R.id.high_definition:{
                UpdateManager.getInstance(getContext()).setOfflineDefinition("HD");
                standardItem.setRightIconSelect(false);
                highItem.setRightIconSelect(true);
                superItem.setRightIconSelect(false);
            }
            break;
            case R.id.super_definition:{
                UpdateManager.getInstance(getContext()).setOfflineDefinition("shd");
                standardItem.setRightIconSelect(false);
                highItem.setRightIconSelect(false);
                superItem.setRightIconSelect(true);
            }
            break;
        }
    }
}
