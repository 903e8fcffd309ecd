package com.tencent.videopioneer.ona.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QQLiveApplicationTest {

	@Test
	public void manifestApplicationRunsItsSetupToTheEnd() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof QQLiveApplication);
		assertSame(RuntimeEnvironment.getApplication(), QQLiveApplication.getAppContext());
		// initLogging sets its flag as its last step, after initApp's main-process branch began
		assertTrue(AppBootstrap.isLogInitialized());
	}
}
