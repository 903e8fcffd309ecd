package com.tencent.videopioneer;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
