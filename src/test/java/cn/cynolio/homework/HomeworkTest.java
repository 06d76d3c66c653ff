/*
 * Tests the homework lists, purchases and the large picture through the UI. Lists are found by id,
 * scrolled with setSelection to load further pages of five, and items are located by the
 * description key of the adapter's map rows. Buying taps an item and accepts its dialog. Opening a
 * bought item records a large_pic intent, and the test builds that activity itself. The XIAOMING
 * IMEI belongs to a seeded user that the tests only read.
 */
package cn.cynolio.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The homework lists and my purchases, buying, the large picture; my homework (uploading is in UploadTest). */
public class HomeworkTest extends AppTestCase {
	private static final String XIAOMING = "860000000000001";

	@Test
	public void allHomeworkShowsTurnedThumbnailsPagesBuysInPlaceAndOpensTheUprightPicture() {
		startApp();
		ListView list = shownList(R.id.listView);
		View first = list.getChildAt(0);
		for (int id : new int[] {R.id.name_textview_s, R.id.school_textview_s, R.id.grade_textview_s, R.id.time_textview_s}) {
			assertFalse(text(first, id).isEmpty());
		}
		assertTrue(text(first, R.id.price_textview_s).endsWith("学分"));
		assertTrue(text(first, R.id.purchase_no_textview_s).endsWith("人购买"));
		thumbnailsLieWide(list, R.id.imageView1_s);

		pageOnce(list);
		// find pages on until the item appears, so its position is known only at run time; a
		// position of 5 or more means it came with the second page.
		int pos = find(list, "化学 物质的量 计算题"); // a landscape photo for 12 学分, on the second page
		assertTrue(pos >= 5);
		View row = buyInPlace(list, pos, R.id.purchase_status_textview, R.id.purchase_no_textview_s);
		large_pic pic = openLargePicture(list, row, pos);
		Bitmap big = ((BitmapDrawable) shownImage(pic.imageView)).getBitmap();
		assertEquals(480, big.getWidth()); // the 640x480 photo turned upright
		assertEquals(640, big.getHeight());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void gradeHomeworkPagesBuysInPlaceAndRefusesWhenCreditsAreShort() {
		startApp();
		click(main, R.id.grade_label);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.normal_holder) instanceof GradedHomeworkFragment);
		ListView list = shownList(R.id.listView);
		assertEquals("初二", text(list.getChildAt(0), R.id.grade));
		thumbnailsLieWide(list, R.id.pic);
		pageOnce(list);

		int pos = find(list, "数学期中复习卷 全部解答"); // 120 学分, the new user has 100
		// This purchase is expected to fail, so buy is used instead of buyInPlace, and the row is
		// fetched again before reading its status.
		buy(list, row(list, pos), pos);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals("立即购买", text(row(list, pos), R.id.purchase));

		pos = find(list, "地理 等高线判读");
		openLargePicture(list, buyInPlace(list, pos, R.id.purchase, R.id.purchaseNO), pos);
	}

	@Test
	public void anUnregisteredPhoneIsToldNoSuchUserWhenBuying() {
		// Main is built directly, skipping MainActivity and its registration, so the server has no
		// user for this IMEI.
		main = Robolectric.buildActivity(Main.class).setup().get(); // this IMEI never registered
		ListView list = shownList(R.id.listView);
		buy(list, list.getChildAt(0), 0);
		assertEquals("查无此人", ShadowToast.getTextOfLatestToast());
		assertEquals("立即购买", text(list.getChildAt(0), R.id.purchase_status_textview));

		click(main, R.id.grade_label); // no grade without a user: the list fails and its no-data page shows
		noDataPageOver(R.id.normal_holder);
	}

	@Test
	public void purchasedHomeworkListsJustWhatThisUserBoughtAndPages() {
		boughtListShowsWhatWasBought(() -> {
			click(main, R.id.tab_homework);
			click(main, R.id.purchased_label);
		}, R.id.normal_holder, R.id.lv_homework, R.id.txt_homework_purchase, R.id.img_homework_poster);
	}

	@Test
	public void myPurchasesListJustWhatThisUserBoughtAndPages() {
		boughtListShowsWhatWasBought(() -> {
			click(main, R.id.tab_homework);
			click(main, R.id.tab_profile);
			click(main, R.id.wodegoumai);
			assertTrue(content() instanceof PurchaseFragment);
		}, R.id.home_content_frame, R.id.listPurchase, R.id.isPurchase, R.id.homeworkImg);
	}

	@Test
	public void myHomeworkShowsTheNoDataPageWhenEmptyElsePagesAndOpensPictures() {
		startApp();
		click(main, R.id.tab_profile);
		click(main, R.id.wodezuoye);
		noDataPageOver(R.id.home_content_frame);

		// From here on the device id belongs to the seeded user; the empty check above ran as the
		// new user.
		useImei(XIAOMING); // read only: six uploads
		click(main, R.id.tab_homework);
		click(main, R.id.tab_profile);
		click(main, R.id.user_my_ask);
		assertTrue(content() instanceof HomeworkListFragment2);
		ListView list = shownList(R.id.listView2);
		assertEquals("我的作业", text(list.getChildAt(0), R.id.isPurchase));
		assertEquals("小明", text(list.getChildAt(0), R.id.homeworkAuthor));
		thumbnailsLieWide(list, R.id.homeworkImg);
		pageOnce(list);
		// Row 5 exists only after pageOnce, since a page holds five rows.
		openLargePicture(list, row(list, 5), 5);
	}

	/** 已购作业 and 我的购买 for a new user: the no-data page; after buying one homework in 全部作业 and one in 本级作业, the
	 *  profile counts two and the list holds just those two, newest first, 已购买, each opening its picture; for
	 *  小明, who bought six, thumbnails lie wide and the next page comes on reaching the end. */
	private void boughtListShowsWhatWasBought(Runnable open, int frame, int listId, int statusId, int imageId) {
		startApp();
		open.run();
		// A new user has bought nothing, so the list gives way to the no-data page.
		noDataPageOver(frame);

		click(main, R.id.tab_homework);
		click(main, R.id.all_label);
		ListView list = shownList(R.id.listView);
		buyInPlace(list, find(list, "化学 物质的量 计算题"), R.id.purchase_status_textview, R.id.purchase_no_textview_s);
		click(main, R.id.grade_label);
		list = shownList(R.id.listView);
		buyInPlace(list, find(list, "地理 等高线判读"), R.id.purchase, R.id.purchaseNO);
		click(main, R.id.tab_profile);
		waitFor(() -> text(R.id.user_material_name).length() > 0);
		assertEquals("2份", text(R.id.wodegoumaitxt));

		open.run();
		list = shownList(listId);
		assertEquals(2, list.getCount());
		// Newest first: the 本级作业 purchase was made second, so it heads the list.
		String[] bought = {"地理 等高线判读", "化学 物质的量 计算题"};
		for (int pos = 0; pos < bought.length; pos++) {
			assertEquals(bought[pos], ((Map) list.getAdapter().getItem(pos)).get("description"));
			assertEquals("已购买", text(row(list, pos), statusId));
			openLargePicture(list, row(list, pos), pos);
		}

		useImei(XIAOMING); // read only: he bought six
		open.run();
		list = shownList(listId);
		thumbnailsLieWide(list, imageId);
		lateThumbnailStaysOffAReusedRow(list, imageId);
		pageOnce(list);
	}

	/** A row scrolled off before its thumbnail came and reused for another homework shows that one's thumbnail only. */
	static void lateThumbnailStaysOffAReusedRow(ListView list, int imageId) {
		// Waits until no thread is inside TaskRunnable, so no earlier download can post while the
		// race below is set up.
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().equals(TaskRunnable.class.getName())));
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// A row for position 0 is built outside the list; its thumbnail is expected to arrive
		// later as a message on the main looper.
		View row = list.getAdapter().getView(0, null, list);
		ImageView image = (ImageView) row.findViewById(imageId);
		// Waits without running the looper, parking 10 ms a round, until a message is queued for
		// the row-0 thumbnail; it fails after 20 seconds.
		for (long end = System.currentTimeMillis() + 20000; looper.isIdle(); LockSupport.parkNanos(10000000)) {
			assertTrue(System.currentTimeMillis() < end); // until the first homework's thumbnail has come, not yet shown
		}
		// The same row view is rebound to position 1 before that message runs, which creates the
		// reused-row case.
		list.getAdapter().getView(1, row, list);
		// Runs only the queued row-0 result; the image must stay empty because the row now belongs
		// to position 1.
		looper.runOneTask();
		assertNull(image.getDrawable());
		// Position 1's own thumbnail still arrives afterwards.
		shownImage(image);
	}

	ListView shownList(int id) {
		return waitFor(() -> {
			ListView list = (ListView) main.findViewById(id);
			// The list counts as ready only once it has an adapter and laid-out children; until
			// then null keeps waitFor going.
			return list != null && list.getAdapter() != null && list.getChildCount() > 0 ? list : null;
		});
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The seed has portrait and landscape photos; the portrait thumbnails are turned, so every one lies wide. */
	static void thumbnailsLieWide(ListView list, int imageId) {
		for (int i = 0; i < list.getChildCount(); i++) {
			Drawable thumb = shownImage((ImageView) list.getChildAt(i).findViewById(imageId));
			assertTrue(thumb.getIntrinsicWidth() > thumb.getIntrinsicHeight());
		}
	}

	static Drawable shownImage(ImageView view) {
		return waitFor(view::getDrawable);
	}

	/** Scrolls to the end of the list and waits for the next page. */
	static void pageOnce(ListView list) {
		int count = list.getCount();
		// Fails unless exactly one page of five is loaded, so callers use it straight after the
		// first page.
		assertEquals(5, count);
		list.setSelection(count - 1);
		waitFor(() -> list.getCount() > count);
	}

	/** The position of the homework with this description, paging on until it shows. */
	static int find(ListView list, String description) {
		for (int i = 0; ; i++) {
			// At the current end, selecting the last row loads the next page before getItem reads
			// past it; if no page comes, waitFor times out.
			if (i == list.getCount()) {
				int count = i;
				list.setSelection(count - 1);
				waitFor(() -> list.getCount() > count);
			}
			if (description.equals(((Map) list.getAdapter().getItem(i)).get("description"))) {
				return i;
			}
		}
	}

	static View row(ListView list, int pos) {
		// Scrolls the item into view and returns its child, indexed from the first visible
		// position: pos 6 with the first visible at 4 gives child 2.
		list.setSelection(pos);
		return waitFor(() -> pos >= list.getFirstVisiblePosition() && pos <= list.getLastVisiblePosition()
				? list.getChildAt(pos - list.getFirstVisiblePosition()) : null);
	}

	/** Taps the item, then 购买 in its dialog, and waits for the purchase dialog to close. */
	static void buy(ListView list, View row, int pos) {
		list.performItemClick(row, pos, pos);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用学分购买后方可查看大图", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The wait ends once the latest dialog has closed, after which callers read the toast or
		// the refreshed row.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Buys the item at pos, which shows 立即购买, and checks that its row turns 已购买 with one buyer more. */
	static View buyInPlace(ListView list, int pos, int statusId, int buyersId) {
		View row = row(list, pos);
		assertEquals("立即购买", text(row, statusId));
		// A buyer text of 12人购买 parses to 12, and after the purchase the row must read 13人购买.
		int buyers = Integer.parseInt(text(row, buyersId).replace("人购买", ""));
		buy(list, row, pos);
		// Fetched again so that the checks read the row as it is now shown.
		row = row(list, pos);
		assertEquals("已购买", text(row, statusId));
		assertEquals((buyers + 1) + "人购买", text(row, buyersId));
		return row;
	}

	large_pic openLargePicture(ListView list, View row, int pos) {
		list.performItemClick(row, pos, pos);
		// The item click only records the intent, which must target large_pic and carry the row's
		// imageName.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(large_pic.class.getName(), intent.getComponent().getClassName());
		assertEquals(((Map) list.getAdapter().getItem(pos)).get("imageName"), intent.getStringExtra("imageName"));
		// Robolectric does not launch started activities, so large_pic is built here from the
		// intent.
		large_pic pic = Robolectric.buildActivity(large_pic.class, intent).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return pic;
	}
}
