/*
 * Drives a Loader subclass on Robolectric's main looper, moving the paused clock forward to check
 * that listeners hear only changed data, that polling ends once the loader is finished, and that
 * stop() ends it early.
 */
package com.fenlenix.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodicUpdaterTest {
	/** Loads the given values one per poll and finishes after the last. */
	static class ValuesLoader extends Loader {
		final int[] values;
		int loads;

		ValuesLoader(int... values) {
			super(new Handler(Looper.getMainLooper()), 1000);
			this.values = values;
		}

		@Override
		protected boolean load() {
			// Each poll takes the next value; a poll past the last one would throw, so the test
			// needs polling to end at finished.
			currentN = values[loads++];
			data = currentN;
			finished = loads == values.length;
			return true;
		}
	}

	private static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void listenersHearOnlyChangesAndPollingEndsWhenFinished() {
		List<Object> heard = new ArrayList<Object>();
		ValuesLoader loader = new ValuesLoader(1, 1, 2, 2, 3);
		loader.addListener(heard::add);
		loader.start();
		wait(20);
		// The loads 1, 1, 2, 2, 3 change only three times, so listeners hear 1, 2, 3.
		assertEquals(Arrays.asList(1, 2, 3), heard);
		assertEquals(5, loader.loads);
		assertEquals(3, loader.savedN);
	}

	@Test
	public void stoppingEndsThePolling() {
		ValuesLoader loader = new ValuesLoader(1, 2, 3, 4, 5, 6);
		loader.start();
		wait(1);
		loader.stop();
		wait(10);
		// One poll runs at start and one after the first 1000 ms, giving 2; none follow stop().
		assertEquals(2, loader.loads);
	}
}
