/*
 * Drives the older wallet's screens end to end under Robolectric. Each test logs in, follows a
 * skip model JSON to reach a screen, then clicks, types and taps rows through HostTestSupport.
 * settle() lets queued work and server replies finish before the test reads any view. A screen
 * opened by a click is taken with next(), or with nextIntent() and then open() when the test must
 * return a result by hand. After a submission, the test reads the server's store to check what was
 * written. Lists sit inside PullToRefreshBase wrappers, so listOf unwraps them, and the row
 * helpers skip header rows.
 */
package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.settle;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.taldabex.guanjia.business.mine.account.activity.CashDrawActivity;
import com.taldabex.guanjia.business.mine.account.activity.CashDrawSuccessActivity;
import com.taldabex.guanjia.business.mine.account.activity.CashDrawnDetailActivity;
import com.taldabex.guanjia.business.mine.account.activity.MineAddAccountActivity;
import com.taldabex.guanjia.business.mine.account.activity.MineSelectBankActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineIncomeActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineIncomeDetailActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyBillDetailActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyClearBillActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyHomeActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyScoreProfitActivity;
import com.taldabex.guanjia.business.mine.money.bean.HelpBean;
import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.taldabex.guanjia.global.business.pay.GJCheckStandActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import server.BackendServer;

/**
 * The older wallet's jobs: income, withdrawals with an SMS
 * code, their history, payout accounts, the points wallet and settling collected fees, from the
 * skip models (skno 4000-4006) the program follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderWalletJobsTest {
    /**
     * Set fresh for every test by setUp; its store() gives the records the screens load and the
     * records that submissions write.
     */
    private BackendServer server;

    /**
     * Runs before each test and is paired with tearDown's stop, so each test starts its own server
     * through HostTestSupport.start.
     */
    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** Skip 4006 shows the income overview, whose rows read what they open; its list filters by audit state and a row opens its detail, whose order list opens on the first tap. */
    @Test
    public void incomeOverviewListAndDetail() throws Exception {
        // logIn returns the logged-in activity, and followSkip with skno 4006 lands on the income
        // overview.
        Activity income = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":4006}");
        settle();
        // These values are read only after settle, because the overview fills them from the
        // server's reply.
        assertEquals("120.50", text(income, R.id.not_withdraw_cash_tv));
        assertEquals("待审核: ¥2.00", text(income, R.id.unaudited_income_tv));
        // the overview's rows carry their words (they were empty, 0 px tap targets)
        assertTrue(HostTestSupport.shows(income.findViewById(R.id.withdraw_cash_rl), "收入明细"));
        assertTrue(HostTestSupport.shows(income.findViewById(R.id.already_withdraw_deposit_layout), "提现记录"));

        click(income, R.id.withdraw_cash_rl);
        Activity list = next();
        settle();
        ListView rows = listOf(list, R.id.income_lv);
        // The adapter's count includes any header and footer rows, so subtracting them leaves the
        // data rows, which is 1 here.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // After settle, the unaudited tab's reload is done, so row 0 is the unaudited entry that
        // the detail asserts below.
        click(list, R.id.unaudited_tab);
        settle();
        tapRow(list, R.id.income_lv, 0);

        Activity detail = next();
        assertTrue(detail instanceof MineIncomeDetailActivity);
        assertEquals("¥2.00", text(detail, R.id.money_tv));
        assertEquals("未审核", text(detail, R.id.money_desc_tv));
        assertEquals("代收快递", text(detail, R.id.task_desc_tv));
        // its order list starts collapsed, as the code's flag says, and the header's first tap opens it
        assertEquals("订单明细(1)", text(detail, R.id.sku_order_total_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.sku_list_view).getVisibility());
        // The collapsed list is shown as GONE, and a single click on the header is enough to make
        // it VISIBLE.
        click(detail, R.id.check_sku_order_rl);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sku_list_view).getVisibility());
    }

    /** From the income overview: the whole balance is withdrawn to the bound account with the SMS code sent, and the overview shows it gone. */
    @Test
    public void withdrawCashWithAnSmsCode() throws Exception {
        MineIncomeActivity income = (MineIncomeActivity) HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":4006}");
        // The CashDrawActivity is taken from next() before settle, then settled, so its account
        // and balance load before draw_all is clicked.
        click(income, R.id.apply_for_money_tv);
        Activity draw = next();
        assertTrue(draw instanceof CashDrawActivity);
        settle();
        // This fills the amount with the whole balance, 120.50, which is the figure the success
        // screen shows after submission.
        click(draw, R.id.draw_all_tv);
        submitWithSmsCode(draw, R.id.send_code_tv, R.id.vali_code_et, R.id.cash_draw_btn);

        Activity success = next();
        assertTrue(success instanceof CashDrawSuccessActivity);
        assertEquals("¥120.50", text(success, R.id.cash_draw_money_tv));
        assertEquals("提现方式：支付宝", text(success, R.id.cash_draw_way_tv));
        // This checks the server side: the first oldMoneyAccounts record's money drops from 120.50
        // to 0.00.
        assertEquals("0.00", server.store().list("oldMoneyAccounts").get(0).getString("money"));
        // settle lets the overview reload, so the 0.00 comes from the server again and was not
        // carried over from the draw screen.
        settle();
        assertEquals("0.00", text(income, R.id.not_withdraw_cash_tv));
    }

    /** From the income overview: the withdrawals done are listed, and a row opens its detail. */
    @Test
    public void withdrawalHistoryAndDetail() throws Exception {
        Activity income = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":4006}");
        click(income, R.id.already_withdraw_deposit_layout);
        Activity list = next();
        settle(); // the list's loading sign goes once it has loaded
        // The tab's list lives in a fragment, so shown() gives the visible fragment's view and
        // tapRow searches only inside it.
        click(list, R.id.tab_cashed);
        settle();
        tapRow(shown((FragmentActivity) list), R.id.cash_drawn_lv, 0);

        Activity detail = next();
        assertTrue(detail instanceof CashDrawnDetailActivity);
        settle();
        assertEquals("¥50.00", text(detail, R.id.cash_money_tv));
        assertEquals("提现方式：支付宝", text(detail, R.id.pay_type_tv));
        assertEquals("提现成功", text(detail, R.id.status_bottom_tv));
    }

    /** From the income overview's payout accounts: a bank card is added with the bank picked from the served list and the SMS code. */
    @Test
    public void addABankAccount() throws Exception {
        Activity income = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":4006}");
        settle(); // the overview's loading sign goes once it has loaded
        // right_tv on the overview opens the accounts screen, and the accounts screen's own
        // right_tv opens the add screen.
        click(income, R.id.right_tv);
        Activity accounts = next();
        settle();
        click(accounts, R.id.right_tv);
        Activity add = next();
        assertTrue(add instanceof MineAddAccountActivity);
        settle();
        click(add, R.id.bank_tab);
        type(add, R.id.bank_account_name, "张管家");
        type(add, R.id.bank_num_name, "6222000011112222");
        // The bank picker is started for a result. nextIntent takes its intent, open builds the
        // picker, and tapping data row 1 sets its result. receiveResult hands that back to the add
        // screen, the same way a finished picker would.
        click(add, R.id.bank_local_rl);
        Intent pick = HostTestSupport.nextIntent();
        Activity banks = HostTestSupport.open(pick);
        assertTrue(banks instanceof MineSelectBankActivity);
        settle();
        tapRow(banks, R.id.bank_list_view, 1);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("示例农村信用社", text(add, R.id.bank_local_name));

        submitWithSmsCode(add, R.id.send_code_tv, R.id.check_code_num_et, R.id.confirm_btn);

        // Confirming the dialog finishes the add screen, so isFinishing shows the submission went
        // through.
        assertTrue(add.isFinishing());
        // The new card is stored as the first entry of the "list" array inside the first
        // oldMoneyAccounts record.
        JSONObject bank = server.store().list("oldMoneyAccounts").get(0).getJSONArray("list").getJSONObject(0);
        assertEquals("SAMPLECU", bank.getString("cnaps"));
        assertEquals("6222000011112222", bank.getString("bankNo"));
        // The accounts screen, still open behind the add screen, now shows 2 data rows once its
        // header and footer rows are left out.
        assertEquals(2, listOf(accounts, R.id.money_account_list_view).getAdapter().getCount()
                - listOf(accounts, R.id.money_account_list_view).getHeaderViewsCount() - listOf(accounts, R.id.money_account_list_view).getFooterViewsCount());
    }

    /** Skip 4000 opens the wallet with today's points and balance; its history opens a day's bill; skip 4001 sums the points cash-back; skip 4005 lists the wallet's help. */
    @Test
    public void walletPointsBillsAndCashBack() throws Exception {
        Activity home = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":4000}");
        assertTrue(home instanceof GJMoneyHomeActivity);
        settle();
        // The points (25) and balance (120.50) come from the wallet's load, so they are read only
        // after settle.
        assertEquals("25", text(home, R.id.money_bill_today_profit));
        assertEquals("120.50", text(home, R.id.money_bill_balance));

        click(home, R.id.money_bill_histroyBill_layout);
        Activity history = next();
        settle();
        tapRow(history, R.id.history_listview, 0);
        Activity day = next();
        assertTrue(day instanceof GJMoneyBillDetailActivity);
        settle();
        assertEquals("30", text(day, R.id.money_bill_detail_score));
        assertEquals("3.00", text(day, R.id.money_bill_detail_money));

        // followSkip works from any activity, so the day's bill screen is used here as the
        // starting point for skip 4001.
        Activity cashBack = HostTestSupport.followSkip(day, "{\"skno\":4001}");
        assertTrue(cashBack instanceof GJMoneyScoreProfitActivity);
        settle();
        assertEquals("8.00", text(cashBack, R.id.money_score_or_bill_text));

        Activity help = HostTestSupport.followSkip(cashBack, "{\"skno\":4005}");
        settle();
        ListView helpList = listOf(help, R.id.money_help_listview);
        // Position getHeaderViewsCount() is the first data item, and its HelpBean title is
        // checked.
        assertEquals("积分如何返现", ((HelpBean) helpList.getAdapter().getItem(helpList.getHeaderViewsCount())).getTitle());
    }

    /** The wallet's bill history shows its first page of days; pulling up past the last row loads the days after it, each day once. */
    @Test
    public void billHistoryLoadsTheNextPageOnPullUp() throws Exception {
        Activity home = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":4000}");
        settle();
        click(home, R.id.money_bill_histroyBill_layout);
        Activity history = next();
        settle();
        ListView list = listOf(history, R.id.history_listview);
        // The first page holds 10 days. Any count other than 10 would also stop the loop below at
        // once.
        assertEquals(10, billDays(list).size());

        // Each pass drags the list up by 400 px and settles. It stops as soon as more than 10 days
        // show, or after 6 pulls, so a list that never loads fails the size check instead of
        // looping.
        for (int pull = 0; pull < 6 && billDays(list).size() == 10; pull++) {
            HostTestSupport.swipe(history.findViewById(R.id.history_listview), 0, -400);
            settle();
        }
        List<String> days = billDays(list);
        assertEquals(11, days.size());
        // Putting the days into a set and finding all 11 still there shows that no day was added
        // twice by repeated pulls.
        assertEquals(11, new HashSet<>(days).size());
        assertEquals("2026-12-02", days.get(10));
    }

    /** Skip 4002 lists the collected fees still to settle; settling opens the checkout for their payment number and total, where the served channels leave them unpaid. */
    @Test
    public void settleCollectedFeesThroughTheCheckout() throws Exception {
        Activity bills = HostTestSupport.followSkip(HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD), "{\"skno\":4002}");
        assertTrue(bills instanceof GJMoneyClearBillActivity);
        settle();
        // This list is cast straight to ListView with no PullToRefresh wrapper, so its adapter
        // count of 2 is taken without removing headers.
        assertEquals("300.00", text(bills, R.id.money_score_or_bill_text));
        assertEquals(2, ((ListView) bills.findViewById(R.id.money_score_or_bill_listview)).getAdapter().getCount());

        click(bills, R.id.money_bill_button);
        // The intent is taken without opening it, so its class and extras (total, orderCode) can
        // be checked first.
        Intent checkout = HostTestSupport.nextIntent();
        assertEquals(GJCheckStandActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("300.00", checkout.getStringExtra("total"));
        assertEquals("Pm1001-2", checkout.getStringExtra("orderCode"));

        Activity stand = HostTestSupport.open(checkout);
        settle();
        ArrayList<View> found = new ArrayList<>();
        // The channel list is found by layout position: the view that shows the confirm text, its
        // parent, and the child just before it. A change in that order breaks the cast.
        stand.getWindow().getDecorView().findViewsWithText(found, "确认支付", View.FIND_VIEWS_WITH_TEXT);
        ViewGroup column = (ViewGroup) found.get(0).getParent();
        ListView channels = (ListView) column.getChildAt(column.indexOfChild(found.get(0)) - 1);
        assertEquals(2, channels.getAdapter().getCount());
        // Picks the first channel and confirms, which starts an activity for a result. That
        // activity is opened, awaited until it finishes, and its result is handed back to the
        // checkout.
        HostTestSupport.tapItem(channels, 0);
        HostTestSupport.tap(found.get(0));
        settle();
        Intent alipay = shadowOf(stand).getNextStartedActivityForResult().intent;
        Activity wallet = HostTestSupport.open(alipay);
        HostTestSupport.await(wallet::isFinishing);
        shadowOf(stand).receiveResult(alipay, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        // A failed payment leaves the checkout open and the first oldCollectedFees record's status
        // at "0".
        assertEquals("支付失败", HostTestSupport.lastToast());
        assertFalse(stand.isFinishing());
        assertEquals("0", server.store().list("oldCollectedFees").get(0).getString("status"));
    }

    /** Sends the SMS code, types the one the stand-in sent, submits and confirms the dialog that follows. */
    private void submitWithSmsCode(Activity screen, int send, int codeField, int submit) throws Exception {
        // settle after sending lets the server record the code. The code is then read from the
        // hostSmsCodes record for USER_PHONE and typed in. After submitting, the positive button
        // of the latest dialog is tapped, and settle lets that request complete.
        click(screen, send);
        settle();
        type(screen, codeField, server.store().find("hostSmsCodes", "mobile", HostTestSupport.USER_PHONE).getString("code"));
        click(screen, submit);
        settle();
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        settle();
    }

    /** The days the history list shows, in order. */
    private static List<String> billDays(ListView list) {
        List<String> days = new ArrayList<>();
        // Walks only data positions, from the header count up to the count minus the footers, and
        // reads each HistoryBillBean's day.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            days.add(((HistoryBillBean) list.getAdapter().getItem(i)).getBillDay());
        }
        return days;
    }

    /**
     * Reads the view's text as a String. It throws if the id does not name a TextView on this
     * screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window through the decor view, then delegates to the View overload.
     */
    @SuppressWarnings("unchecked")
    private static ListView listOf(Activity screen, int id) {
        return listOf(screen.getWindow().getDecorView(), id);
    }

    /**
     * Casts to the PullToRefreshBase wrapper and returns the ListView inside it, whose adapter
     * holds the rows.
     */
    @SuppressWarnings("unchecked")
    private static ListView listOf(View page, int id) {
        return ((PullToRefreshBase<ListView>) page.findViewById(id)).getRefreshableView();
    }

    /** The page of the tab on show. */
    private static View shown(FragmentActivity screen) {
        // Returns the view of the first fragment that isVisible reports, or null when none is
        // visible, in which case tapRow fails on the null page.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Searches from the decor view, so any list in the activity's window can be found by id.
     */
    private static void tapRow(Activity screen, int id, int row) {
        tapRow(screen.getWindow().getDecorView(), id, row);
    }

    /** Taps a list's data row (past its header rows), as the user does. */
    private static void tapRow(View page, int id, int row) {
        ListView list = listOf(page, id);
        // Adds the header count so that row 0 is the first data row. idle afterwards runs the
        // queued click work, so next() can see any activity it started.
        int position = list.getHeaderViewsCount() + row;
        HostTestSupport.tapItem(list, position);
        HostTestSupport.idle();
    }
}
