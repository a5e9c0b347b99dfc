/*
 * Builds the two MSDK-based activities on their own rather than through AppTestCase. It checks
 * that the push relay opens the game and finishes, and that the WeChat entry finishes at once.
 */
package com.welbezo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.tmgp.zjlsg.MainActivity;
import com.tencent.tmgp.zjlsg.push.ForwardActivity;
import com.tencent.tmgp.zjlsg.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsdkActivitiesTest {

	@Test
	public void forwardStartsTheGameAndWxEntryFinishes() {
		ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class).setup().get();
		// The relay starts the package's launch activity, which must be MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(forward).getNextStartedActivity().getComponent().getClassName());
		assertTrue(forward.isFinishing());
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
