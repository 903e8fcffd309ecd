/*
 * Click handler for a tag cell in the InterestTagsGroupAdapter list that opens the tag's
 * second-level page.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class TagCellClickListener implements View.OnClickListener{
	final TagDiscoverItem tagItem;
	final InterestTagGroupView.InterestTagsGroupAdapter adapter;
	
	TagCellClickListener(InterestTagGroupView.InterestTagsGroupAdapter adapter, TagDiscoverItem tagItem) {
		this.adapter = adapter;
		this.tagItem = tagItem;
	}

	@Override
	public void onClick(View v) {
		// Clicks from the attent_btn view are left alone. Otherwise a non-null item is reported as
		// a "cellView" click, and types "3" to "7" open "secondclassification" in the adapter's
		// context with the tag id, name and type; other types are only reported.
		if(v.getId() != R.id.attent_btn){
			if(tagItem != null){
				ReportUtils.reportClick("tagModule", "cellView");
				if(tagItem.type.equals("3") || tagItem.type.equals("4") || tagItem.type.equals("5") || tagItem.type.equals("6"))
					JumpUrlUtils.startAction("secondclassification", adapter.context, new String[]{tagItem.strTagId, tagItem.strTagName, tagItem.type});
				else if(tagItem.type.equals("7"))
					JumpUrlUtils.startAction("secondclassification", adapter.context, new String[]{tagItem.strTagId, tagItem.strTagName, tagItem.type});
			}
		}
	}
}
