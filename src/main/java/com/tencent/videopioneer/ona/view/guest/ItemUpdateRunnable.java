/*
 * Runnable that removes a PersonalListItemView from the VideoAttentModel singleton's listeners;
 * the item view posts it 100 ms after an attention reply.
 */
package com.tencent.videopioneer.ona.view.guest;

import com.tencent.videopioneer.ona.model.VideoAttentModel;

class ItemUpdateRunnable implements Runnable
{
    final PersonalListItemView itemView;

    ItemUpdateRunnable(PersonalListItemView personallistitemview)
    {
        itemView = personallistitemview;
    }

    public void run()
    {
        VideoAttentModel.getInstance().unregister(itemView);
    }
}
