/*
 * Each test gets a MainActivity that has run through create, start and resume, reached through its
 * sgcard type. After each test the static views are cleared. engineLog turns calls logged under
 * the "engine" tag into strings, and idle runs whatever has been posted to the main looper.
 */
package com.welbezo.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.tmgp.zjlsg.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** MainActivity launched as the app's host starts it, and the engine stand-in's log. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected ActivityController<MainActivity> controller;
	protected sgcard activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * The sgcard views are static and outlive the activity, so without this a test would start
	 * holding the previous test's views.
	 */
	@After
	public void clearViews() {
		sgcard.webLayout = null;
		sgcard.progressLayout = null;
		sgcard.layout = null;
	}

	/** What the engine received, one call a line. */
	protected static List<String> engineLog() {
		return ShadowLog.getLogsForTag("engine").stream().map(entry -> entry.msg).collect(Collectors.toList());
	}

	protected static void idle() {
		// Posted UI work runs only when the paused main looper is idled, so tests call this before
		// checking its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected ViewGroup decor() {
		return (ViewGroup) activity.getWindow().getDecorView();
	}
}
