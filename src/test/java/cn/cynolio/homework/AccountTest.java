/*
 * Drives the me tab and its four withdrawal channels through the UI, checking the screens, toasts
 * and figures the app shows after the server replies. Each channel keeps its view ids in an int
 * array with the same slot order, so open, withdraw and convert serve any channel by index. Every
 * step waits on the main looper for the asynchronous reply before asserting, and each test starts
 * the app for a fresh user.
 */
package cn.cynolio.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab (account), and the withdrawals and credit conversions from its four entries. */
public class AccountTest extends AppTestCase {
	// entry, money, credits, number, number again, withdraw button, convert button, input of the convert dialog
	static final int[] MOBILE = {R.id.layout_balance, R.id.balancevalue, R.id.balancevalue1, R.id.withdraw_amount_input,
			R.id.withdraw_account_input, R.id.withdraw, R.id.convertbutton, R.id.xuefenzhuanhuan_input};
	/**
	 * Keeps the same slot order as MOBILE, because every helper reads these arrays by position.
	 */
	static final int[] UNICOM = {R.id.layout_wallet, R.id.balance_textview, R.id.score_textview, R.id.withdraw_phone_edit,
			R.id.withdraw_confirm_edit, R.id.withdraw_button, R.id.convert_button, R.id.credit_input};
	static final int[] TELECOM = {R.id.layout_phonecredit, R.id.momeyNumberText, R.id.creditNumberText, R.id.phoneNumberEditText,
			R.id.confirmPhoneNumberEditText, R.id.exchangeButton, R.id.button12, R.id.exchange_edittext};
	/**
	 * Shares its convert-dialog input id with TELECOM in the last slot.
	 */
	static final int[] QQ = {R.id.layout_qqcoin, R.id.qqMomeyNumberText, R.id.qqCreditNumberText, R.id.qqNumberEditText,
			R.id.qqNumberConfirmEditText, R.id.qqWithdrawButton, R.id.qqExchangeButton, R.id.exchange_edittext};

	@Test
	public void meTabListsWithdrawalsPagesAndEachEntryReturnsByBack() {
		startApp();
		click(main, R.id.tab_me);
		assertTrue(content() instanceof AccountFragment);
		// The summaries arrive asynchronously, and the QQ text becoming non-empty is taken as the
		// sign that they have loaded.
		waitFor(() -> text(R.id.text_qq).length() > 0);
		assertEquals("您已提取移动话费0元", text(R.id.text_yingdong));
		assertEquals("您已提取联通话费0元", text(R.id.text_liantong));
		assertEquals("您已提取电信话费0元", text(R.id.text_dianxin));
		assertEquals("您已通过QQ币提现0元", text(R.id.text_qq));

		ListView list = (ListView) main.findViewById(R.id.list_view_account);
		// At least one full page of five rows must be there before scrolling can ask for more.
		waitFor(() -> list.getAdapter() != null && list.getCount() >= 5);
		// The last row is selected again on every poll, which keeps asking for the next page until
		// a sixth row appears.
		waitFor(() -> { // the user scrolls to the end: the next page comes
			list.setSelection(list.getCount() - 1);
			return list.getCount() > 5;
		});
		// Index 5 is the first row of the second page.
		TextView money = (TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.money_textview);
		assertTrue(money.getText().toString().matches("[0-9.]+元"));

		Fragment account = content();
		Class<?>[] screens = {BalanceFragment2.class, WalletFragment.class, PhoneCreditWithdrawFragment.class, QQCoinWithdrawFragment.class};
		int[] entries = {MOBILE[0], UNICOM[0], TELECOM[0], QQ[0]};
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			assertTrue(screens[i].isInstance(content()));
			// backTo checks that each entry's screen was stacked over the account fragment and
			// that this same instance comes back.
			backTo(account);
		}
	}

	@Test
	public void mobileWithdrawsTenThenHasTooLittleAndConvertsCredits() {
		withdrawTenThenConvert(MOBILE, R.id.text_yingdong, "您已提取移动话费10元");
	}

	@Test
	public void unicomWithdrawsTenThenHasTooLittleAndConvertsCredits() {
		withdrawTenThenConvert(UNICOM, R.id.text_liantong, "您已提取联通话费10元");
	}

	@Test
	public void telecomWithdrawsTenThenHasTooLittleAndConvertsCredits() {
		withdrawTenThenConvert(TELECOM, R.id.text_dianxin, "您已提取电信话费10元");
	}

	@Test
	public void qqCoinWithdrawsTheAmountOfTheChosenButtonAndConvertsCredits() {
		startApp();
		open(QQ, "10元", "100学分");
		withdraw(QQ, "", "", "您输入的号码不能为空！");
		withdraw(QQ, "123456", "654321", "您两次输入的号码不一致！");
		// The amount comes from a coin button, not from a typed figure, and each successful
		// withdrawal takes whatever the label shows.
		click(main, R.id.qqCoin1);
		assertEquals("1.1元", text(R.id.amountLabel));
		Fragment entry = content();
		withdraw(QQ, "123456", "123456", "恭喜您，提现成功！");
		assertEquals("1.1元", firstWithdrawal(R.id.money));
		backTo(entry);

		// 10 − 1.1 leaves 8.9元, and before any button is chosen the label reads 5元.
		open(QQ, "8.9元", "100学分");
		assertEquals("5元", text(R.id.amountLabel));
		withdraw(QQ, "123456", "123456", "恭喜您，提现成功！");
		assertEquals("5元", firstWithdrawal(R.id.money));
		meTab();
		// 1.1 + 5 gives the 6.1 total, and 8.9 − 5 leaves the 3.9元 that the next open waits for;
		// with only that much left, the withdrawal is refused.
		assertEquals("您已通过QQ币提现6.1元", text(R.id.text_qq));
		open(QQ, "3.9元", "100学分");
		withdraw(QQ, "123456", "123456", "余额不足，无法提现！");
		// 60 学分 at 120 per 元 make 0.5元, so money goes from 3.9 to 4.4 and credits from 100 to 40.
		// Asking for 120 then exceeds the 40 left and changes nothing.
		convert(QQ, "60", "成功将60学分转换为0.5元！", "4.4元", "40学分");
		convert(QQ, "120", "学分不足！", "4.4元", "40学分");

		// the user goes Back while a withdrawal is on its way: it is made all the same, and the app goes on
		click(main, R.id.qqCoin1);
		((EditText) main.findViewById(QQ[3])).setText("123456");
		((EditText) main.findViewById(QQ[4])).setText("123456");
		main.findViewById(QQ[5]).performClick();
		// The latest dialog is cancelled and Back is pressed while the withdrawal thread may still
		// be running.
		ShadowDialog.getLatestDialog().cancel();
		back();
		// Waits until no QQWithdrawThread is alive, so the next idle can run whatever that thread
		// posted.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof QQWithdrawThread));
		idle();
		assertTrue(content() instanceof AccountFragment);
		meTab();
		// 6.1 + 1.1 = 7.2: the withdrawal left behind by Back still counted.
		assertEquals("您已通过QQ币提现7.2元", text(R.id.text_qq));
	}

	/** A whole withdraw-and-convert screen for one 10 元 channel, for a fresh user with 100 学分 and 10 元. */
	private void withdrawTenThenConvert(int[] v, int summary, String withdrawn) {
		startApp();
		open(v, "10元", "100学分");
		withdraw(v, "", "", "您输入的号码不能为空！");
		withdraw(v, "13800001111", "13800002222", "您两次输入的号码不一致！");
		// Taken before the successful withdrawal, which opens my withdrawals over this entry;
		// backTo later expects this instance back.
		Fragment entry = content();
		withdraw(v, "13800001111", "13800001111", "恭喜您，提现成功！");
		assertEquals("13800001111", firstWithdrawal(R.id.label));
		assertEquals("10元", firstWithdrawal(R.id.money));
		assertEquals("审核中", firstWithdrawal(R.id.shenhe));
		backTo(entry);

		meTab();
		assertEquals(withdrawn, text(summary));
		// All 10元 was withdrawn, so the entry now shows 0元 with the 100学分 untouched, and any
		// further withdrawal is refused.
		open(v, "0元", "100学分");
		withdraw(v, "13800001111", "13800001111", "余额不足，无法提现！");
		convert(v, "60", "成功将60学分转换为0.5元！", "0.5元", "40学分");
		convert(v, "120", "学分不足！", "0.5元", "40学分");
	}

	/** From any tab to the me tab; waits for its withdrawn-per-channel texts. */
	private void meTab() {
		// Switching to another tab first makes tab_me show afresh, so its texts are reloaded.
		click(main, R.id.tab_homework);
		click(main, R.id.tab_me);
		waitFor(() -> text(R.id.text_qq).length() > 0);
	}

	/** From any tab through the me tab into the entry; waits for its money and credits. */
	private void open(int[] v, String money, String credits) {
		meTab();
		click(main, v[0]);
		waitFor(() -> text(v[1]).equals(money));
		assertEquals(credits, text(v[2]));
	}

	private void withdraw(int[] v, String number, String again, String toast) {
		((EditText) main.findViewById(v[3])).setText(number);
		((EditText) main.findViewById(v[4])).setText(again);
		// Resetting first keeps an identical toast from an earlier step from ending the wait.
		ShadowToast.reset();
		click(main, v[5]);
		waitFor(() -> ShadowToast.showedToast(toast));
	}

	private void convert(int[] v, String credits, String toast, String money, String creditsLeft) {
		click(main, v[6]);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("120学分=1元钱", shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(v[7])).setText(credits);
		ShadowToast.reset();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.showedToast(toast));
		assertEquals(money, text(v[1]));
		assertEquals(creditsLeft, text(v[2]));
	}

	/** A text of the newest row of my withdrawals, which a successful withdrawal opens, once loaded to its end. */
	private String firstWithdrawal(int id) {
		Fragment mine = waitFor(() -> content() instanceof WithdrawFragment ? content() : null);
		ListView list = (ListView) mine.getView().findViewById(R.id.list);
		// Also waits for the RecordsTest.END toast, the sign that the list has loaded to its end.
		waitFor(() -> list.getAdapter() != null && list.getCount() > 0 && ShadowToast.showedToast(RecordsTest.END));
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
	}

}
