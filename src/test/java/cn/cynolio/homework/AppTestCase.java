/*
 * Sets up every UI test: each test gets a new IMEI, mounted external storage and a started
 * backend. startApp runs the launcher activity and opens Main with the intent that activity
 * starts. All waiting pumps the main looper in a loop, so results that background threads post are
 * delivered while the test polls. The view helpers read from main, so startApp must run, or main
 * be set, before they are used.
 */
package cn.cynolio.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The phone's part in every test: an IMEI, mounted storage, the backend stand-in, the app started as the launcher does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
	/**
	 * Seeded from the clock so that IMEIs differ between runs; the modulo keeps the seed below
	 * 10^12, so "86" plus the value has at most 14 characters, and each test takes the next value.
	 */
	private static final AtomicLong NEXT_IMEI = new AtomicLong(System.currentTimeMillis() % 1000000000L * 1000);

	protected String imei;
	protected MainActivity launcher;
	protected Main main;

	@Before
	public void setUpPhone() {
		backend.Backend.start();
		imei = "86" + NEXT_IMEI.incrementAndGet();
		useImei(imei);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	protected static void useImei(String imei) {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
	}

	/** Launches MainActivity, waits for registration and opens Main as it does. */
	protected Main startApp() {
		launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The launcher registers and then starts Main. Robolectric does not build started
		// activities, so the intent is replayed into a Main built here.
		Intent next = waitFor(() -> shadowOf(launcher).getNextStartedActivity());
		main = Robolectric.buildActivity(Main.class, next).setup().get();
		idle();
		return main;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition gives a value (background threads and tasks answer meanwhile). */
	protected static <T> T waitFor(Supplier<T> condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			T value = condition.get();
			// Both null and Boolean.FALSE mean keep waiting; any other value, TRUE included, ends
			// the wait and is returned.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The short sleep lets background threads post their results between idle passes;
				// the wait gives up after 20 seconds in all.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void idleFor(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
	}

	protected Fragment content() {
		return main.getFragmentManager().findFragmentById(R.id.home_content_frame);
	}

	protected String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** What Activity.onBackPressed does on a phone (Robolectric's shadow of it only finishes the activity). */
	protected void back() {
		main.getFragmentManager().popBackStackImmediate();
		idle();
	}

	/** Back: Main's frame then holds one screen again, the one that was there before. */
	protected void backTo(Fragment before) {
		back();
		// assertSame proves the earlier instance came back rather than a new one, and the child
		// count catches a screen left stacked in the frame.
		assertSame(before, content());
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.home_content_frame)).getChildCount());
	}

	/** Waits for the page the lists show when loading fails (LayoutFragment) over the list now in the frame. */
	protected void noDataPageOver(int frame) {
		Fragment list = main.getFragmentManager().findFragmentById(frame);
		// Matching on the view's parent means only a LayoutFragment placed over this very list
		// counts.
		waitFor(() -> main.getFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof LayoutFragment && f.getView() != null && f.getView().getParent() == list.getView()));
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		idle();
	}
}
