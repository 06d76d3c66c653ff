/*
 * Starts and registers the default phone, expects the registration toast and the homework tab, and
 * checks that the launcher's button starts Main. It then clicks each bottom tab in turn and checks
 * which fragment fills the content frame.
 */
package cn.cynolio.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Start and register, then the main screen's tabs. */
public class StartTest extends AppTestCase {

	@Test
	public void registersThenEachTabShowsItsScreenInTheContentFrame() {
		startApp();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("注册成功"));
		assertTrue(content() instanceof HomeworkTabFragment);
		click(launcher, R.id.phoneCreditQQCoinReturnButton);
		// The launcher's started intent must name Main, whatever else the button does.
		assertEquals(Main.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.tab_take_photo);
		assertTrue(content() instanceof HomeworkPhotoFragment);
		click(main, R.id.tab_open_class);
		assertTrue(content() instanceof HomeworkTabFragment);
		// The open-class tab leaves the homework fragment in place and only raises this toast,
		// which is why the check just above still sees HomeworkTabFragment.
		assertEquals("学分专区正在加紧将建设中。。。", ShadowToast.getTextOfLatestToast());
		click(main, R.id.tab_profile);
		assertTrue(content() instanceof ProfileFragment);
		click(main, R.id.tab_me);
		assertTrue(content() instanceof AccountFragment);
		click(main, R.id.tab_homework);
		assertTrue(content() instanceof HomeworkTabFragment);
	}
}
