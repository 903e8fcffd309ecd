/*
 * Top-bar handler for SettingOfflineDefinitionDetailView: back hides the view by setting it to
 * GONE, and the right button does nothing.
 */
package com.tencent.videopioneer.download.view;

import android.view.View;

import com.tencent.videopioneer.views.CommonTopBar;

class OfflineDefinitionTopBarListener implements CommonTopBar.TopBarClickListener {
	
	final SettingOfflineDefinitionDetailView owner;
	
	OfflineDefinitionTopBarListener(SettingOfflineDefinitionDetailView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBack() {
		this.owner.setVisibility(View.GONE);
	}

	@Override
	public void onRightClick(CommonTopBar topbar) {
		
	}

}
