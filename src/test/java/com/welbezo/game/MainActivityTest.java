/*
 * Drives MainActivity through the whole lifecycle, and checks that the uuid exposed to the engine
 * stays the same across calls and across recreation.
 */
package com.welbezo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
		// Parsing and printing again gives the same string only if the id is in canonical UUID
		// form.
		assertEquals(uuid, UUID.fromString(uuid).toString());
		assertEquals(uuid, JniHelperTransferStation.getUuid());
		// Recreation builds a new activity instance, so the same id can only come from stored
		// preferences.
		controller.recreate();
		assertEquals(uuid, JniHelperTransferStation.getUuid());
	}
}
