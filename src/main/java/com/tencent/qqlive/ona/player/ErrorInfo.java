/*
 * Error record for the player: three numeric codes and a detail string fixed at construction, plus
 * display texts and a tips-view state set later through setters. The no-argument form gives
 * all-zero codes, which isForDisplay treats as a display-only error.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.qqlive.ona.player.view.PlayerTipsView;

/**
 * 错误信息
 */
public class ErrorInfo {
	
	private final int model;
	private final int what;
	private final int extra;
	private final String detailInfo;
	private String tips;
	private String reason;
	private String error;
	private String errorButton;
	private String copyRight;
	private PlayerTipsView.State errorState;
	
	public ErrorInfo() {
		super();
		this.model = 0;
		this.what = 0;
		this.extra = 0;
		this.detailInfo = "";
		this.errorState = PlayerTipsView.State.Error;
	}

	/**
	 * This form leaves errorState unset, so it stays null until setErrorState is called.
	 */
	public ErrorInfo(int model, int what, int extra, String detailInfo) {
		super();
		this.model = model;
		this.what = what;
		this.extra = extra;
		this.detailInfo = detailInfo;
	}

	/**
	 * True only when model, what and extra are all zero: (0, 0, 0) gives true, (0, 1, 0) gives
	 * false.
	 */
	public boolean isForDisplay() {
		
		return (model == 0) && (what == 0) && (extra == 0);
	}

	public int getModel() {
		return model;
	}

	public int getWhat() {
		return what;
	}

	public int getExtra() {
		return extra;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public PlayerTipsView.State getErrorState() {
		return errorState;
	}

	public void setErrorState(PlayerTipsView.State errorState) {
		this.errorState = errorState;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorButton() {
		return errorButton;
	}

	public void setErrorButton(String errorButton) {
		this.errorButton = errorButton;
	}

	public String getCopyRight() {
		return copyRight;
	}

	public void setCopyRight(String copyRight) {
		this.copyRight = copyRight;
	}

}
