/*
 * Covers the launcher when registration fails and Main's periodic status check. After 5 s of
 * main-looper time, the check either closes Main and plays the coin sound when the user's money
 * has grown, or opens nonetwork when no active network is reported. nonetwork then polls every
 * second and finishes once the network is back. post changes the server-side balance between two
 * checks, outside the app.
 */
package cn.cynolio.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Starting when registering fails, the status check every 5 s, the no-network screen. */
public class StatusCheckTest extends AppTestCase {

	@Test
	public void failedRegistrationShowsNetworkErrorAndStillOpensMain() {
		// a phone without a device id: the server refuses the request (HTTP 400)
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("");
		MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polled, because the next activity is known only after the registration attempt has
		// answered.
		Intent next = waitFor(() -> shadowOf(launcher).getNextStartedActivity());
		// Even on failure the launcher goes on to Main and finishes itself.
		assertEquals("网络异常，请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void firstCheckClosesTheAppAndPlaysTheCoinSoundWhenMoneyGrew() throws Exception {
		// Gives every data source empty media info, so the shadow player can prepare and start
		// without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		startApp();
		// meanwhile the user's money grows: the phone converts 60 学分 to 0.5 元
		String reply = post("tixian/xuefenzhuanhuan", "IMEI=" + imei + "&xuefen=60");
		// The reply is passed as the assertion message, so a failure shows the server's own text.
		assertTrue(reply, reply.contains("成功"));
		// Main is still open here, so a later finish can only come from the status check.
		assertFalse(main.isFinishing());

		// Advances looper time by 5 s so the scheduled check runs once; its outcome arrives later,
		// hence the waitFor below.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		MediaPlayer player = waitFor(() -> main.mediaPlayer != null
				&& shadowOf(main.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED ? main.mediaPlayer : null);
		assertEquals(R.raw.cash, shadowOf(player).getSourceResId());
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutNetworkTheCheckOpensNonetworkWhichOffersWifiSettingsAndClosesWhenTheNetworkIsBack() {
		startApp();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that it can be restored at the end to simulate the network coming back.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);

		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		Intent intent = waitFor(() -> shadowOf(main).getNextStartedActivity());
		assertEquals(nonetwork.class.getName(), intent.getComponent().getClassName());
		assertFalse(main.isFinishing());

		nonetwork screen = Robolectric.buildActivity(nonetwork.class, intent).setup().get();
		click(screen, R.id.btnWifi);
		assertEquals("android.settings.WIFI_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
		// One poll with the network still absent must leave the screen open after the settings
		// intent.
		pollOnce();
		assertFalse(screen.isFinishing());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Looper time lets the next 1 s poll run; waitFor then allows its answer to arrive and
		// finish the screen.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		waitFor(screen::isFinishing);
	}

	/** Lets nonetwork's 1 s poll run and its thread answer. */
	private static void pollOnce() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		try {
			// Looper time alone does not advance the poll's other thread; the real 300 ms sleep
			// gives it time before idle() runs what it posted.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			// An interrupt becomes a test failure rather than being swallowed.
			throw new AssertionError(e);
		}
		idle();
	}

	/** Another request from the same phone, straight to the backend. */
	private static String post(String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://www.homework.example/index.php/" + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			// Sent as UTF-8 form data, the content type a plain POST from HttpURLConnection
			// carries by default.
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole body as one token.
			return in.useDelimiter("\\A").next();
		}
	}
}
