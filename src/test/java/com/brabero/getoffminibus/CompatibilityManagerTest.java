/*
 * Checks that CompatibilityManager.isKindleFire is true only for the exact model string "Kindle
 * Fire", set through ShadowBuild, and that a longer name such as "Kindle Fire HD" gives false.
 */
package com.brabero.getoffminibus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityManagerTest {

	@Test
	public void isKindleFireOnlyOnTheExactModel() {
		ShadowBuild.setModel("Kindle Fire");
		assertTrue(CompatibilityManager.isKindleFire());
		ShadowBuild.setModel("Kindle Fire HD");
		assertFalse(CompatibilityManager.isKindleFire());
	}
}
