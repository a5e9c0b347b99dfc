/*
 * Plays asset videos through the engine's playVideo entry point while Robolectric's shadow media
 * player stands in for real decoding. Each video is made to report a length of 5 seconds, and the
 * main looper's clock is advanced to move play forward. The tests check when the layout leaves the
 * decor and what MovieOvered reports.
 */
package com.welbezo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.tmgp.zjlsg.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class VideoViewTest extends AppTestCase {

	@Before
	public void videosLastFiveSeconds() {
		// Every source reports 5000 ms, so moving the clock past that point ends play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/**
	 * Advancing the looper clock is what moves the shadow player's position forward.
	 */
	private static void play(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void playedThroughTheViewGoesAndTheEngineLearnsIt() {
		JniHelperTransferStation.playVideo("intro.mp4", 10, 20, true);
		View layout = activity.videoViewLayout;
		assertSame(decor(), layout.getParent());
		// At 3000 ms of 5000 play has not ended; the next 2500 ms take it to 5500, past the end.
		play(3000);
		assertEquals(Collections.emptyList(), engineLog());
		play(2500);
		assertNull(layout.getParent());
		assertNull(activity.videoView);
		// A full play reports false, unlike a skip.
		assertEquals(Arrays.asList("MovieOvered(false)"), engineLog());
	}

	@Test
	public void theSkipButtonEndsItAtOnce() {
		JniHelperTransferStation.playVideo("intro.mp4", 0, 0, true);
		View layout = activity.videoViewLayout;
		View jump = layout.findViewById(R.id.ImageViewJump);
		assertEquals(View.VISIBLE, jump.getVisibility());
		play(1000);
		jump.performClick();
		idle();
		assertNull(layout.getParent());
		assertEquals(Arrays.asList("MovieOvered(true)"), engineLog());
	}

	@Test
	public void withoutJumpOrAssetTheButtonOrViewStaysAway() {
		JniHelperTransferStation.playVideo("intro.mp4", 0, 0, false);
		assertEquals(View.GONE, activity.videoViewLayout.findViewById(R.id.ImageViewJump).getVisibility());
		// Stops the first video so that the next call starts with nothing playing.
		activity.videoView.stop();
		int children = decor().getChildCount();
		JniHelperTransferStation.playVideo("missing.mp4", 0, 0, true);
		assertEquals(children, decor().getChildCount());
		// A missing asset adds nothing: the decor keeps its child count and the layout stays
		// detached.
		assertNull(activity.videoViewLayout.getParent());
	}

	@Test
	public void pausingTheActivityPlaysOnFromTheSamePosition() {
		JniHelperTransferStation.playVideo("intro.mp4", 0, 0, true);
		VideoView video = activity.videoView;
		play(2000);
		// While the activity is paused, 10 seconds of clock pass without ending play; after resume
		// the position differs by under 50 ms. Then 2000 ms plus 3500 ms passes 5000 ms, so play
		// ends once.
		controller.pause();
		int paused = video.getPosition();
		play(10000);
		assertEquals(Collections.emptyList(), engineLog());
		controller.resume();
		assertTrue(video.getPosition() - paused < 50);
		play(3500);
		assertEquals(Arrays.asList("MovieOvered(false)"), engineLog());
	}
}
