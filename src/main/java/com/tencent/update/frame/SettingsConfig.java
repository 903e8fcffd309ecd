package com.tencent.update.frame;

import android.content.Context;

/**
 * The settings screen's name for the settings store: the same values as UpdateManager.
 */
public class SettingsConfig extends UpdateManager {
	private SettingsConfig(Context context) {
		super(context);
	}
}
