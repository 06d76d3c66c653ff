/*
 * Tests the profile tab and the screens, dialogs and actions reached from it through the UI. A
 * counting executor installed before each test wraps every AsyncTask, so settle can tell when
 * loading is done; other waits poll texts, toasts or dialogs instead. Helpers open rows, type into
 * or pick from their dialogs, and find the update dialog by its title. Tests that set the
 * update-version system property rely on the After method to clear it, so it does not reach later
 * tests.
 */
package cn.cynolio.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The profile tab, the profile editor, the QR code, settings, notices, clearing APK files and the update check. */
public class ProfileTest extends AppTestCase {
	/**
	 * Counts AsyncTasks that are queued or running. It rises when a task is handed over and falls
	 * in finally, so a task that throws still counts down.
	 */
	private static final AtomicInteger tasks = new AtomicInteger();

	@Before
	public void countTasks() {
		// AsyncTasks run as ever, one after another; counted so that settle() sees when a screen has loaded
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			tasks.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					r.run();
				} finally {
					tasks.decrementAndGet();
				}
			});
		});
	}

	@After
	public void noUpdateOffered() {
		// Clearing the property a test set means later tests see no newer version.
		System.clearProperty("umeng.update.version");
	}

	/** Waits as a user does until a screen has loaded: no AsyncTask at work, their results shown. */
	private static void settle() {
		waitFor(() -> {
			if (tasks.get() > 0) return false;
			// A finished task may post results that start another task, so the count is read again
			// after idling; the wait ends only when it is zero after the idle as well.
			idle();
			return tasks.get() == 0;
		});
	}

	private int avatar() {
		// The avatar is told apart by the drawable resource it was created from, male or female.
		return shadowOf(((ImageView) main.findViewById(R.id.user_material_sex)).getDrawable()).getCreatedFromResId();
	}

	/** Opens the profile tab afresh (from another tab) and waits for UserProfile/mine's figures. */
	private void openProfile() {
		// Going to another tab first makes the profile tab reload when it is clicked.
		click(main, R.id.tab_take_photo);
		click(main, R.id.tab_profile);
		waitFor(() -> text(R.id.user_material_name).length() > 0);
	}

	/** Clicks a row and checks the screen it opens in the content frame (an empty list gives way to a no-data
	 *  page once loaded); Back returns to the profile. */
	private void opens(int row, Class<? extends Fragment> screen) {
		final List<Fragment> shown = new ArrayList<Fragment>();
		FragmentManager.FragmentLifecycleCallbacks watch = new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
				shown.add(f);
			}
		};
		// Records every fragment whose view is created during the click, so the first screen shown
		// is known even if a no-data page replaces it later.
		main.getFragmentManager().registerFragmentLifecycleCallbacks(watch, false);
		Fragment profile = content();
		click(main, row);
		settle();
		main.getFragmentManager().unregisterFragmentLifecycleCallbacks(watch);
		// Only the first fragment counts, and it must sit in home_content_frame; later ones may be
		// the no-data page.
		assertTrue(screen.getSimpleName(), screen.isInstance(shown.get(0)) && shown.get(0).getId() == R.id.home_content_frame);
		backTo(profile);
	}

	/** Types into the dialog a row opens and confirms it. */
	private void enter(int row, int field, String value) {
		click(main, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(field)).setText(value);
		// Idling lets the click's handler run before the caller reads the toast or text.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void pick(int row, int item) {
		click(main, row);
		// item is the index in the dialog's list: 1 gives 女生 for sex and 10 gives 高二 for grade, as
		// the tests assert.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The profile's 设置 button (the page commits one transaction a visit: one entry opens, then Back shows it afresh). */
	private void openSettings() {
		openProfile();
		click(main, R.id.btn_setting);
		assertTrue(content() instanceof CacheCleanFragment);
	}

	/** Taps 学校 and waits for the list of nearby schools. */
	private AlertDialog schoolList() {
		click(main, R.id.school_layout);
		return waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Only a showing dialog with the school title counts, so an older or different dialog
			// does not end the wait.
			return d != null && d.isShowing() && "请选择您的学校".equals(shadowOf(d).getTitle().toString()) ? d : null;
		});
	}

	private static AlertDialog updateDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Scans all shown dialogs, not just the latest, since another dialog may open after
			// the offer; String.valueOf keeps a null title from throwing.
			if (d.isShowing() && d instanceof AlertDialog && "发现新版本".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private static void choose(int button) {
		// Needs a showing update dialog, because updateDialog gives null when there is none.
		updateDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void profileShowsTheServersFiguresAndEachRowOpensItsScreen() {
		startApp();
		click(main, R.id.tab_profile);
		waitFor(() -> text(R.id.user_material_name).length() > 0);
		// A freshly registered user starts with 100 credits and 10 in balance, and zero in every
		// other count.
		assertTrue(text(R.id.user_material_name).startsWith("同学"));
		assertEquals("未填写", text(R.id.user_material_school));
		assertEquals("初二", text(R.id.user_material_grade));
		assertEquals("100", text(R.id.user_my_answer_num));
		assertEquals("100\u5B66\u5206", text(R.id.wodexuefentxt));
		assertEquals("10", text(R.id.user_my_post_num));
		assertEquals("10\u5143", text(R.id.wodeyuetxt));
		assertEquals("0", text(R.id.user_my_repost_num));
		assertEquals("0\u5143", text(R.id.wodetixiantxt));
		assertEquals("0\u5143", text(R.id.xiaoshoushouru));
		assertEquals("0", text(R.id.user_my_ask_num));
		assertEquals("0\u4EFD", text(R.id.wodezuoyetxt));
		assertEquals("0\u4EFD", text(R.id.wodegoumaitxt));
		assertEquals(R.drawable.male, avatar());

		// Each pair of rows opens the same screen, so both paths are checked.
		opens(R.id.user_av_portrait, ProfileFragment2.class);
		opens(R.id.user_material_layout, ProfileFragment2.class);
		opens(R.id.btn_setting, CacheCleanFragment.class);
		opens(R.id.wodezuoye, HomeworkListFragment2.class);
		opens(R.id.user_my_ask, HomeworkListFragment2.class);
		opens(R.id.wodegoumai, PurchaseFragment.class);
		opens(R.id.wodexuefen, CreditFragment.class);
		opens(R.id.user_my_answer, CreditFragment.class);
		opens(R.id.wodeyue, BalanceFragment.class);
		opens(R.id.user_my_post, BalanceFragment.class);
		opens(R.id.wodetixian, WithdrawFragment.class);
		opens(R.id.user_my_repost, WithdrawFragment.class);
		opens(R.id.erweima, QrCodeFragment.class);
	}

	@Test
	public void editorSavesNicknamePhoneAndQqAsTheServerReturnsThemAndRefusesShortOnes() {
		startApp();
		click(main, R.id.tab_profile);
		click(main, R.id.user_material_layout);
		// user_id being filled marks that the editor has loaded.
		waitFor(() -> text(R.id.user_id).length() > 0);
		assertTrue(text(R.id.name).startsWith("同学"));
		assertEquals("男生", text(R.id.sex));
		assertEquals("初二", text(R.id.grade));
		assertEquals("未填写", text(R.id.school));
		assertEquals("未填写", text(R.id.phone));
		assertEquals("未填写", text(R.id.qq));

		// One character is too short for each field, so each one is refused with its own toast.
		enter(R.id.nick, R.id.name_text, "王");
		assertEquals("昵称需在两个字符以上！", ShadowToast.getTextOfLatestToast());
		enter(R.id.phone_layout, R.id.phone_text, "1");
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		enter(R.id.qq_layout, R.id.qq_text, "1");
		assertEquals("请输入正确的QQ号码", ShadowToast.getTextOfLatestToast());

		// the server trims what it saves; the page shows its reply
		enter(R.id.nick, R.id.name_text, " 王小五 ");
		waitFor(() -> text(R.id.name).equals("王小五"));
		enter(R.id.phone_layout, R.id.phone_text, "13912345678");
		waitFor(() -> text(R.id.phone).equals("13912345678"));
		enter(R.id.qq_layout, R.id.qq_text, "654321");
		waitFor(() -> text(R.id.qq).equals("654321"));

		back();
		click(main, R.id.user_material_layout);
		// After Back and reopening, the saved values come back.
		waitFor(() -> text(R.id.name).equals("王小五"));
		assertEquals("13912345678", text(R.id.phone));
		assertEquals("654321", text(R.id.qq));
	}

	@Test
	public void editorSavesSexGradeAndANearbySchoolShownOnTheProfile() {
		startApp();
		click(main, R.id.tab_profile);
		click(main, R.id.user_material_layout);
		waitFor(() -> text(R.id.user_id).length() > 0);

		pick(R.id.sex_layout, 1);
		waitFor(() -> text(R.id.sex).equals("女生"));
		pick(R.id.grade_layout, 10);
		waitFor(() -> text(R.id.grade).equals("高二"));

		// offline the search fails: the user is told, and the search ends
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// Without an active network the phone counts as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		main.findViewById(R.id.school_layout).performClick();
		String failed = "搜索周边学校失败，请检查网络后重试！";
		// Steps the looper one task at a time, at most 100 tasks, stopping as soon as the failure
		// toast appears.
		for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		// The search's dialog must be closed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(connectivity).setActiveNetworkInfo(online);

		// located in Nanjing (the stand-in's default), the nearby 中学 fill the list
		AlertDialog schools = schoolList();
		CharSequence[] names = shadowOf(schools).getItems();
		assertTrue(names.length > 8);
		for (CharSequence name : names) {
			assertTrue(name.toString().contains("中学"));
		}
		// The toast gives a radius and a count in this shape; both numbers may vary.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("周边\\d+米内共有\\d+所中学"));
		shadowOf(schools).clickOnItem(2);
		waitFor(() -> text(R.id.school).equals(names[2].toString()));
		// pick % 2 alternates between items 0 and 1 over fifteen picks, 2 through 16; the last
		// pick, 16, chooses item 0.
		for (int pick = 2; pick <= 16; pick++) { // the user changes their mind again and again: each pick is saved
			int item = pick % 2;
			shadowOf(schoolList()).clickOnItem(item);
			waitFor(() -> text(R.id.school).equals(names[item].toString()));
		}

		openProfile();
		// So names[0] from the final pick, 高二 and the female avatar from the sex pick all carry
		// over to the profile.
		assertEquals(names[0].toString(), text(R.id.user_material_school));
		assertEquals("高二", text(R.id.user_material_grade));
		assertEquals(R.drawable.female, avatar());
	}

	@Test
	public void qrCodeOfTheDownloadAddressIsDrawn() {
		startApp();
		click(main, R.id.tab_profile);
		click(main, R.id.erweima);
		// The code is read straight after the click, with no wait, so it must already be drawn.
		Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.qrcode_view)).getDrawable()).getBitmap();
		assertEquals(200, qr.getWidth());
		assertEquals(200, qr.getHeight());
		// Every pixel must be opaque black or white, and each colour must cover more than 5000 of
		// the 40000 pixels, so the code is neither blank nor solid.
		int black = 0, white = 0;
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				int pixel = qr.getPixel(x, y);
				if (pixel == 0xff000000) black++;
				else if (pixel == 0xffffffff) white++;
			}
		}
		assertEquals(200 * 200, black + white);
		assertTrue(black > 5000 && white > 5000);
	}

	@Test
	public void settingsEntriesOpenTheirScreensAndDialogs() {
		startApp();
		openSettings();
		Fragment settings = content();
		click(main, R.id.userInfo);
		// userInfo opens the same profile editor that the profile's own row opens.
		assertTrue(content() instanceof ProfileFragment2);
		settle();
		backTo(settings);
		click(main, R.id.gonggao);
		assertTrue(content() instanceof HomeworkListFragment);
		settle();
		backTo(settings);
		click(main, R.id.kefu);
		assertTrue(content() instanceof EmptyFragment);
		backTo(settings);
		click(main, R.id.guanyu);
		assertTrue(content() instanceof PlaceholderFragment);
		backTo(settings);

		// The update-version property is unset here, so the check offers nothing.
		click(main, R.id.gengxin); // no newer version: nothing is offered
		assertNull(updateDialog());
		click(main, R.id.fankui);
		assertEquals("意见反馈", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void noticesListPagesToTheEndAndAnItemShowsItsDetail() {
		startApp();
		openSettings();
		click(main, R.id.gonggao);
		ListView list = (ListView) main.findViewById(R.id.homework_list);
		// The seed's seven notices arrive as a page of five and then a page of two.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7); // 5 a page, 7 in the seed
		waitFor(() -> "~~~~(>_<)~~~~\n    不要再拉了！".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("新功能上线", ((TextView) list.getChildAt(0).findViewById(R.id.notice_title_1)).getText().toString());

		// Tapping the first notice opens a detail dialog with its title, date and content.
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新功能上线", ((TextView) detail.findViewById(R.id.notice_title)).getText().toString());
		assertEquals("2024-10-08", ((TextView) detail.findViewById(R.id.notice_date)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.notice_content)).getText().toString().startsWith("个人资料中可以通过定位选择附近的学校"));
	}

	@Test
	public void clearingDeletesEveryApkUnderExternalStorageAndCountsThem() throws IOException {
		startApp();
		openSettings();
		File root = Environment.getExternalStorageDirectory();
		// Deleting in reverse path order empties each folder before the folder itself is deleted,
		// so the storage root goes too.
		try (Stream<Path> tree = Files.walk(root.toPath())) { // mounted, its folder gone: nothing to delete
			tree.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		assertFalse(root.exists());
		// With the root folder missing, the app must still report zero deletions.
		clearApks(0);

		File deep = new File(root, "Download/old/deeper");
		assertTrue(deep.mkdirs());
		// Mixed-case .apk endings count at any depth, while names such as a.apk.txt do not.
		File[] apks = {new File(root, "a.apk"), new File(root, "Download/b.APK"), new File(deep, "c.apk"), new File(deep, "d.Apk")};
		File[] others = {new File(root, "notes.txt"), new File(deep, "photo.jpg"), new File(root, "a.apk.txt")};
		for (File f : apks) assertTrue(f.createNewFile());
		for (File f : others) assertTrue(f.createNewFile());
		clearApks(4);
		for (File f : apks) assertFalse(f.exists());
		for (File f : others) assertTrue(f.exists());
	}

	private void clearApks(int count) {
		ShadowToast.reset();
		click(main, R.id.delete);
		// Waits for the count in the success toast, and the earlier reset keeps an older toast
		// from matching.
		waitFor(() -> ShadowToast.showedToast("\u606D\u559C\uFF0C\u60A8\u5DF2\u6210\u529F\u5220\u9664" + count + "\u4E2A\u5B89\u88C5\u5305"));
	}

	@Test
	public void aNewerVersionIsOfferedAndIgnoringOrPuttingItOffClosesTheApp() {
		startApp();
		click(main, R.id.tab_profile);
		assertNull(updateDialog()); // none set: nothing offered

		// A version set here makes the next tab switch find a newer version.
		System.setProperty("umeng.update.version", "2.0");
		click(main, R.id.tab_take_photo); // every tab switch checks
		choose(DialogInterface.BUTTON_POSITIVE); // 立即更新
		// Choosing to update keeps the app running.
		assertFalse(main.isFinishing());
		click(main, R.id.tab_profile);
		choose(DialogInterface.BUTTON_POSITIVE);
		click(main, R.id.btn_setting);
		click(main, R.id.gengxin); // settings 检查更新: the last tab switch's listener answers
		// Ignoring the version makes the app finish with a toast.
		choose(DialogInterface.BUTTON_NEGATIVE); // 忽略此版本
		assertEquals("您必须更新才能继续使用本软件!", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());

		ShadowToast.reset();
		// A new Main is started, and its onCreate offers the update again because the property is
		// still set.
		startApp(); // Main.onCreate checks too
		assertNotNull(updateDialog());
		choose(DialogInterface.BUTTON_NEUTRAL); // 以后再说
		assertEquals("您必须更新才能继续使用本软件!", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}
}
