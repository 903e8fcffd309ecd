package com.tencent.videopioneer.ona.utils;

/**
 * How much the device can give the image caches: its heap and its processors.
 */
public class DeviceUtils {

	/** The most heap this process may use, in MB. */
	public static long getMaxHeapSize() {
		return Runtime.getRuntime().maxMemory() / (1024 * 1024);
	}

	/**
	 * How many times the default cache sizes this device's heap allows: 1 up to a 64 MB heap,
	 * 1.5 up to 128 MB, 2 above.
	 */
	public static float getHeapModulus() {
		long heap = getMaxHeapSize();
		if (heap <= 64) {
			return 1f;
		}
		return heap <= 128 ? 1.5f : 2f;
	}

	/** Download threads per processor: 1 on a device with one or two processors, else 2. */
	public static int getProcessExcutorSizeByDevice() {
		return Runtime.getRuntime().availableProcessors() <= 2 ? 1 : 2;
	}
}
