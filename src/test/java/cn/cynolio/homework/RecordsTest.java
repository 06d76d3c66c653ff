/*
 * Checks three record screens reached from the profile tab (credits, balance and withdrawals) for
 * the seeded phone 860000000000001. Each test scrolls its list to the end-of-list toast and then
 * checks rows rebuilt from the item views' texts. recordsOfXiaoMing sets the IMEI before starting
 * the app, so the records belong to that user. A fourth test runs Main for a phone that never
 * registered and expects the no-data page behind three other profile rows.
 */
package cn.cynolio.homework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My credit records, my balance records and my withdrawals: read-only on the seed user 小明, who has many. */
public class RecordsTest extends AppTestCase {
	/**
	 * The toast text the list shows once nothing older is left; recordsOfXiaoMing polls for it to
	 * know the last page has arrived.
	 */
	static final String END = "~~~~(>_<)~~~~\n    不要再拉了！";

	@Test
	public void myCreditsListSignedCreditsPageByPageToTheEnd() {
		// Label and money are joined by a space, so one string checks both the channel and its
		// signed amount.
		List<String> rows = recordsOfXiaoMing(R.id.wodexuefen, CreditFragment.class, R.id.label, R.id.money);
		assertTrue(rows.contains("注册赠送 +100学分"));
		assertTrue(rows.contains("购买作业 -12学分"));
	}

	@Test
	public void myBalanceListsSignedMoneyPageByPageToTheEnd() {
		List<String> rows = recordsOfXiaoMing(R.id.wodeyue, BalanceFragment.class, R.id.label, R.id.money);
		assertTrue(rows.contains("注册赠送 +10元"));
		assertTrue(rows.contains("Q 币提现 -1.1元"));
	}

	@Test
	public void myWithdrawalsListAccountMoneyAndAuditPageByPageToTheEnd() {
		// Three ids give three-part rows: account, amount and audit status. The two expected rows
		// differ only in status.
		List<String> rows = recordsOfXiaoMing(R.id.wodetixian, WithdrawFragment.class, R.id.label, R.id.money, R.id.shenhe);
		assertTrue(rows.contains("100001 1.1元 已到账"));
		assertTrue(rows.contains("100001 1.1元 审核中"));
	}

	@Test
	public void eachRecordListShowsTheNoDataPageForAUserWithNoRecords() {
		// an IMEI that never registered: Main started directly, without the launcher's registration
		main = Robolectric.buildActivity(Main.class).setup().get();
		int[] rows = {R.id.user_my_answer, R.id.user_my_post, R.id.user_my_repost};
		for (int row : rows) {
			// Each pass goes back to the homework tab and reopens the profile, so every row is
			// clicked from a freshly shown profile fragment.
			click(main, R.id.tab_homework);
			click(main, R.id.tab_profile);
			Fragment profile = content();
			click(main, row);
			noDataPageOver(R.id.home_content_frame);
			backTo(profile);
		}
	}

	/** Opens the profile row as 小明 and scrolls until the end-of-list toast; gives each row's texts joined by spaces. */
	private List<String> recordsOfXiaoMing(int row, Class<?> screen, int... ids) {
		useImei("860000000000001");
		startApp();
		click(main, R.id.tab_profile);
		click(main, row);
		assertTrue(screen.isInstance(content()));
		ListView list = (ListView) content().getView().findViewById(R.id.list);
		// Waits for one full page of five rows before scrolling, so the later check for more than
		// 5 rows proves a further page was appended.
		waitFor(() -> list.getAdapter() != null && list.getCount() >= 5);
		// Clears earlier toasts so that showedToast(END) can only match a toast raised by this
		// list's scrolling.
		ShadowToast.reset();
		waitFor(() -> {
			// Jumping to the last item on every poll is what scrolls the list; the loop ends only
			// when the END toast has been shown.
			list.setSelection(list.getCount() - 1);
			return ShadowToast.showedToast(END);
		});
		assertTrue(list.getCount() > 5);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Builds each row through the adapter with no recycled view, so rows that are off
			// screen are read too.
			View item = list.getAdapter().getView(i, null, list);
			String text = "";
			for (int id : ids) {
				// There is no leading space: labels then money give "购买作业 -12学分", not " 购买作业
				// -12学分".
				text += (text.isEmpty() ? "" : " ") + ((TextView) item.findViewById(id)).getText();
			}
			rows.add(text);
		}
		return rows;
	}
}
