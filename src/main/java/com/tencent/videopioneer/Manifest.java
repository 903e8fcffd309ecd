/*
 * Declares the permission string used when sending the app's broadcasts.
 */
package com.tencent.videopioneer;

public final class Manifest {
	public static final class permission {
		/**
		 * 发送广播的权限
		 */
		public static final String SEND_ACTION = "com.tencent.videopioneer.permisson.SEND_ACTION";
	}
}
