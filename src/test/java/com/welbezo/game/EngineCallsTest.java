/*
 * Calls the static entry points that the engine uses, as the native side would. Each test then
 * checks the result on the window, the dialogs, the alarm manager and the engine log.
 */
package com.welbezo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class EngineCallsTest extends AppTestCase {

	/**
	 * Showing twice must add the overlay once: after closing it, the decor has exactly one child
	 * fewer and the overlay has no parent.
	 */
	@Test
	public void theLoadingOverlayIsAddedOnceThenRemoved() {
		JniHelperTransferStation.feedBackPrepareLoading();
		JniHelperTransferStation.feedBackShowLoading();
		JniHelperTransferStation.feedBackShowLoading();
		idle();
		View overlay = sgcard.layout;
		assertSame(decor(), overlay.getParent());
		int children = decor().getChildCount();
		JniHelperTransferStation.feedBackCloseLoading();
		idle();
		assertNull(overlay.getParent());
		assertEquals(children - 1, decor().getChildCount());
	}

	@Test
	public void keepScreenOnIsClearedAndSet() {
		JniHelperTransferStation.clearKeepScreenOn();
		idle();
		// Masks the window flags so that only the keep-screen-on bit is compared.
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		JniHelperTransferStation.addKeepScreenOn();
		idle();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void versionAndTitleComeFromTheManifestAndResources() {
		assertEquals("1.0", JniHelperTransferStation.getAppVersionName());
		assertEquals("Card Game", SDKLoginJniHelperTransferStation.getGameTittle());
	}

	private static AlertDialog showDialog() {
		JniHelperTransferStation.showDialog("title", "message");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Positive reports 1 and negative reports 0, and dismissDialog reports its callback. The log
	 * holding exactly three entries shows that showDialog after init(null) reports nothing more.
	 */
	@Test
	public void theDialogsButtonsReachTheEngine() {
		showDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		showDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		AlertDialog dialog = showDialog();
		JniHelperTransferStation.dismissDialog();
		assertFalse(dialog.isShowing());
		JniHelperTransferStation.init(null);
		JniHelperTransferStation.showDialog("title", "message");
		assertEquals(Arrays.asList("dialogButtonClicked(1)", "dialogButtonClicked(0)", "dialogDismissCallback()"), engineLog());
	}

	@Test
	public void restartSchedulesTheActivityThenExits() {
		SecurityManager previous = System.getSecurityManager();
		// Turns System.exit into an exception so the test JVM survives; the empty checkPermission
		// still allows installing and restoring managers.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		// The alarm must fire 50 ms after the call: with before at 1000, the trigger must lie
		// between 1050 and the current time plus 50.
		long before = System.currentTimeMillis();
		String exit = null;
		try {
			MyApplication.restartApplication();
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals("exit 2", exit);
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		assertTrue(alarm.operation.isImmutable());
		assertTrue(alarm.triggerAtTime >= before + 50 && alarm.triggerAtTime <= System.currentTimeMillis() + 50);
		// The alarm's intent must relaunch the same component that started this activity.
		assertEquals(activity.getIntent().getComponent(), shadowOf(alarm.operation).getSavedIntent().getComponent());
	}
}
