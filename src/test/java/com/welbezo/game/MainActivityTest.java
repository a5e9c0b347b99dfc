package com.welbezo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.security.Permission;
import java.util.UUID;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

	@Test
	public void runsItsWholeLifecycle() {
		controller.pause().stop().restart().start().resume();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		controller.newIntent(intent);
		assertEquals(intent, activity.getIntent());
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void getUuidKeepsOneIdAcrossCalls() {
		String uuid = JniHelperTransferStation.getUuid();
		assertEquals(uuid, UUID.fromString(uuid).toString());
		assertEquals(uuid, JniHelperTransferStation.getUuid());
		controller.recreate();
		assertEquals(uuid, JniHelperTransferStation.getUuid());
	}

	@Test
	public void restartSchedulesTheLaunchIntentThenExits() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			MyApplication.restartApplication();
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 2", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		PendingIntent restart = shadowOf(alarms).getNextScheduledAlarm().operation;
		assertTrue(restart.isImmutable());
		assertEquals(activity.getIntent().getComponent(), shadowOf(restart).getSavedIntent().getComponent());
	}
}
