/*
 * Handles the send action of the emoticon input panel. Non-empty text is passed, together with the
 * logged-in user's id, to the player's media player as danmu. The panel is then hidden and its
 * reference dropped. The picture-picker and location callbacks return false.
 */
package com.tencent.qqlive.ona.player;

import android.view.View;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.ona.utils.Logger;

class DanmuSendListener implements EmoticonInputView.EmoticonSendListener {
	
	final SimplePlayer.PlayerEventHandler owner;

	DanmuSendListener(SimplePlayer.PlayerEventHandler eventHandler) {
		owner = eventHandler;
	}

	@Override
	public boolean onSend(View view, String text) {
		Logger.info("SimplePlayer", "sendDanmu: onSend");
		if(owner.player.currentVideo!=null)Logger.info("SimplePlayer", "sendDanmu: videoInfo.getBulletid() = "+owner.player.currentVideo.getPlayUrl()+"videoInfo.hasBullet = "+owner.player.currentVideo.hasPlayUrl());
		// Null or empty text is not sent, and a missing media player also drops the text, but the
		// panel below is closed in every case.
		if(text!=null&&text.length()>0){
			if(owner.player.mediaPlayer!=null){
				Logger.info("SimplePlayer", "sendDanmu: onSend addDanmuContent: "+ LoginManager.getInstance().getUserId()+";  text = "+text);
				owner.player.mediaPlayer.addDanmuContent(LoginManager.getInstance().getUserId(), text);
			}
		}
		if(owner.player.emoticonPanel!=null){ //用完之后，记得隐藏
			owner.player.emoticonPanel.hide();
			// Clearing the reference means a later send finds no panel and skips the hide step.
			owner.player.emoticonPanel = null;
		}
		// Returns true even when nothing was sent.
		return true;
	}

	@Override
	public boolean onPicPickerClick(View view) {
		return false;
	}

	@Override
	public boolean onLBSClick(View view) {
		return false;
	}
}
