/*
 * Holds a player error as three numeric codes and a message, plus the texts and PlayerTipsView
 * state used to show it. The codes and message are fixed at construction; the display texts and
 * state are set afterwards.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.qqlive.ona.player.view.PlayerTipsView;

public class PlayerError {

	private final int code;
	private final int subCode;
	private final int extraCode;
	private final String message;

	private String title;
	private String subtitle;
	private String buttonText;
	private String tipText;
	private String tipSubText;

	private PlayerTipsView.State state;

	/**
	 * The default instance has all codes at 0, so isEmpty is true, an empty message, and the Error
	 * state.
	 */
	public PlayerError() {
		this.code = 0;
		this.subCode = 0;
		this.extraCode = 0;
		this.message = "";
		this.state = PlayerTipsView.State.Error;
	}

	/**
	 * This constructor leaves state null until setState is called.
	 */
	public PlayerError(int code, int subCode, int extraCode, String message) {
		this.code = code;
		this.subCode = subCode;
		this.extraCode = extraCode;
		this.message = message;
	}

	/**
	 * 内部非法数据判断，按code判断
	 */
	public boolean isEmpty() {
		// The message is ignored: an error with zero codes but a message still counts as empty.
		return code == 0 && subCode == 0 && extraCode == 0;
	}

	public int getCode() {
		return code;
	}

	public int getSubCode() {
		return subCode;
	}

	public int getExtraCode() {
		return extraCode;
	}

	/**
	 * 具体的错误信息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 更新状态
	 * @param state
	 */
	public void setState(PlayerTipsView.State state) {
		this.state = state;
	}

	public PlayerTipsView.State getState() {
		return state;
	}

	public String getTipText() {
		return tipText;
	}

	public void setTipText(String tipText) {
		this.tipText = tipText;
	}

	public String getTipSubText() {
		return tipSubText;
	}

	public void setTipSubText(String tipSubText) {
		this.tipSubText = tipSubText;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

}
