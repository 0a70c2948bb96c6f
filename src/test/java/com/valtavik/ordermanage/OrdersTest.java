/*
 * Runs the main order screen, order management, order detail, settlement and the loading dialog
 * against the test server. After each step it reads both the widgets and the server's stored
 * orders, partners and messages. mainScreen gives most tests a logged-in main list showing its
 * first 10 orders. acceptInDetail and transferTwice chain a list with a detail screen or a
 * provider dialog. This checks that a list reloaded after a detail result, or a dialog reopened by
 * a second tap, starts again from page one with no row shown twice. Pages hold 10 rows, and a
 * scroll far past the end pulls in the next one.
 */
package com.valtavik.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.view.customer.LoadingDialog;
import com.valtavik.ordermanage.view.ui.HouseserviceActivity;
import com.valtavik.ordermanage.view.ui.LoginActivity;
import com.valtavik.ordermanage.view.ui.OrderDetailActivity;
import com.valtavik.ordermanage.view.ui.OrderManageActivity;
import com.valtavik.ordermanage.view.ui.PartnerManageActivity;
import com.valtavik.ordermanage.view.ui.SettlementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6 main screen, J7 order management, J8 detail, J9 settlement, J16 loading indicator. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {

    /**
     * Reads one order's compStatus from the server's stored record. The accept, reject and home
     * steps below expect it to become 5, 3 and 6.
     */
    private int compStatus(String id) {
        return server.order(id).get("compStatus").getAsInt();
    }

    /**
     * Logs in and opens the main screen, returning only once its first page of 10 orders is laid
     * out, so every caller starts from the same list.
     */
    private HouseserviceActivity mainScreen() {
        logIn("1", "1");
        HouseserviceActivity main = open(HouseserviceActivity.class);
        RecyclerView orders = main.findViewById(R.id.rv_house_service_order);
        await(() -> orders.getChildCount() == 10);
        return main;
    }

    /** Opens the row's order in the detail screen, accepts it there and hands the detail's result back to the list. */
    private static void acceptInDetail(Activity list, View row) {
        row.performClick();
        OrderDetailActivity detail = (OrderDetailActivity) follow(list);
        click(detail, R.id.tv_order_detail_accept);
        confirm();
        await(detail::isFinishing);
        // Robolectric does not hand a finished activity's result back by itself. The detail's own
        // intent and result code are therefore delivered to the list by hand, and the callers then
        // expect the list to reload.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
    }

    /**
     * Sends one touch event with its down time and event time both set to now and no meta state.
     * The pull-to-refresh drag and the phone tap below are built from these.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void mainScreenListsTodaysOrdersPagesRefreshesAndCountsUnread() {
        HouseserviceActivity main = mainScreen();
        RecyclerView orders = main.findViewById(R.id.rv_house_service_order);
        // Today has 12 orders over two pages, and row 0 holds order 101.
        assertEquals("今日订单：12", text(main, R.id.tv_neworder_count));
        assertEquals("订单编号：HS20260101", text(orders.getChildAt(0), R.id.tv_house_service_order_no));
        // The unread badge lives in the action view of the news menu item and is filled in later,
        // so it is awaited rather than asserted at once.
        TextView unread = main.toolbar.getMenu().findItem(R.id.houseservice_menu_news).getActionView().findViewById(R.id.tv_menu_news_unread);
        await(() -> "8".equals(unread.getText().toString()) && unread.getVisibility() == View.VISIBLE);

        orders.scrollBy(0, 1000000);
        await(() -> orders.getChildCount() == 12);
        // Scrolling up a little and back to the bottom makes a second move to the end. With the
        // last page already loaded, this must not ask for another page, so the count stays at 12.
        orders.scrollBy(0, -10);
        orders.scrollBy(0, 1000000);
        await(() -> true);
        assertEquals("the last page is not asked for again", 12, orders.getChildCount());

        orders.scrollBy(0, -1000000);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_house_service);
        // A drag from near the top, down by 390 pixels in two moves and then released, starts the
        // pull-to-refresh. The refresh reloads page one only, so the list settles back at 10 rows.
        touch(swipe, MotionEvent.ACTION_DOWN, 100, 10);
        touch(swipe, MotionEvent.ACTION_MOVE, 100, 200);
        touch(swipe, MotionEvent.ACTION_MOVE, 100, 400);
        touch(swipe, MotionEvent.ACTION_UP, 100, 400);
        assertTrue(swipe.isRefreshing());
        await(() -> orders.getChildCount() == 10 && !swipe.isRefreshing());
    }

    @Test
    public void reloadsAfterADetailResultAndASecondTransferStartAtPageOne() {
        HouseserviceActivity main = mainScreen();
        RecyclerView orders = main.findViewById(R.id.rv_house_service_order);
        // Both pages are loaded before accepting. A reload that kept the old rows, or appended
        // page one after them, would leave 12 rows or show repeats, so the count must change and
        // each order number must appear once.
        orders.scrollBy(0, 1000000);
        await(() -> orders.getChildCount() == 12);
        orders.scrollBy(0, -1000000);
        acceptInDetail(main, orders.getChildAt(1));
        await(() -> orders.getChildCount() != 12);
        assertEachOnce(orders, R.id.tv_house_service_order_no);
        assertEquals("服务商接单状态：已接单", text(orders.getChildAt(1), R.id.tv_house_service_order_service_provider_state));

        OrderManageActivity manage = open(OrderManageActivity.class);
        RecyclerView managed = manage.findViewById(R.id.rv_order_manager_orders);
        await(() -> managed.getChildCount() == 10);
        managed.scrollBy(0, 1000000);
        // Order management holds 15 orders, with 10 on the first page.
        await(() -> managed.getChildCount() == 15);
        managed.scrollBy(0, -1000000);
        acceptInDetail(manage, managed.getChildAt(2));
        await(() -> managed.getChildCount() != 15);
        assertEachOnce(managed, R.id.tv_house_service_order_no);
        assertEquals("服务商接单状态：已接单", text(managed.getChildAt(2), R.id.tv_house_service_order_service_provider_state));

        // Ten more partners beside the bound one give the provider dialog a second page for
        // transferTwice to scroll into.
        server.bindNewPartners("1", 10);
        // The same check runs three times: from the main list, from order management, and from the
        // detail screen, where both taps hit one transfer button.
        transferTwice(orders.getChildAt(2).findViewById(R.id.tv_house_service_transfer),
                orders.getChildAt(3).findViewById(R.id.tv_house_service_transfer));
        transferTwice(managed.getChildAt(3).findViewById(R.id.tv_house_service_transfer),
                managed.getChildAt(4).findViewById(R.id.tv_house_service_transfer));
        managed.getChildAt(3).performClick();
        View transfer = follow(manage).findViewById(R.id.tv_order_detail_transfer);
        transferTwice(transfer, transfer);
    }

    /**
     * Taps first, scrolls the provider dialog to its second page (11 partners), closes it, taps
     * second and fails when the dialog then lists a partner twice.
     */
    private static void transferTwice(View first, View second) {
        first.performClick();
        await(() -> providerDialog() != null);
        Dialog dialog = providerDialog();
        RecyclerView partners = dialog.findViewById(R.id.rv_service_provider);
        await(() -> partners.getChildCount() == 10);
        partners.scrollBy(0, 1000000);
        await(() -> partners.getChildCount() == 11);
        // The dialog is dismissed, not dropped. The second tap must show this same instance again,
        // and its list must start over from page one rather than keep the 11 rows it holds.
        dialog.dismiss();
        second.performClick();
        // Reopened at the bottom of its list, the dialog asks for page 2 once more by itself.
        await(() -> dialog.isShowing() && partners.getChildCount() >= 11);
        assertEachOnce(partners, R.id.tv_service_provider_name);
        // Row 10, the only row from page two, is the partner with no company and must show the
        // noComp text.
        assertEquals("a partner without a company", app().getString(R.string.noComp), text(partners.getChildAt(10), R.id.tv_service_provider_comp));
        dialog.dismiss();
    }

    /** The showing dialog that holds the provider list; a loading dialog may show beside it. */
    private static Dialog providerDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.rv_service_provider) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void orderActionsAcceptDialForwardOpenDetailAndSettle() {
        HouseserviceActivity main = mainScreen();
        RecyclerView orders = main.findViewById(R.id.rv_house_service_order);
        // Accept first asks with the alertAccept text. Confirming then sets order 101's compStatus
        // to 5 on the server.
        orders.getChildAt(0).findViewById(R.id.tv_house_service_accept).performClick();
        assertEquals(app().getString(R.string.alertAccept), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        await(() -> compStatus("101") == 5);
        awaitToast(R.string.operationSuccess);

        TextView phone = orders.getChildAt(0).findViewById(R.id.tv_house_service_order_phone);
        // Only a release is sent, at x = getRight() - 1 within the phone field. That is the spot
        // the test expects to open the dialer with row 0's customer number.
        touch(phone, MotionEvent.ACTION_UP, phone.getRight() - 1, 5);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());

        // Transferring order 102 to the one partner listed moves it to company 2 under that
        // partner's account name. It also leaves one message for company 2 and hides row 1's
        // action bar.
        orders.getChildAt(1).findViewById(R.id.tv_house_service_transfer).performClick();
        await(() -> providerDialog() != null);
        Dialog dialog = providerDialog();
        RecyclerView partners = dialog.findViewById(R.id.rv_service_provider);
        await(() -> partners.getChildCount() == 1);
        partners.getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_service_provider_submit).performClick();
        await(() -> "2".equals(server.order("102").get("compId").getAsString()));
        assertEquals("家家乐保洁公司", server.order("102").get("accountName").getAsString());
        assertEquals(1, server.messagesOf("2").size());
        await(() -> orders.getChildAt(1).findViewById(R.id.ll_house_keeping_operation).getVisibility() == View.GONE);

        // Tapping row 2 passes order 103 whole, as a serializable extra, to the detail screen. Its
        // settle button passes only the order id.
        orders.getChildAt(2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", ((OrderPageBean.DatasBean) detail.getSerializableExtra("order")).getId());
        orders.getChildAt(2).findViewById(R.id.tv_house_service_settlement).performClick();
        Intent settle = shadowOf(main).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("103", settle.getStringExtra("orderId"));
    }

    @Test
    public void sideMenuChecksForUpdateAndLogsOutAndEntriesOpenTheirScreens() {
        HouseserviceActivity main = mainScreen();
        click(main, R.id.ll_house_keeping_order_manager);
        assertEquals(OrderManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.ll_house_keeping_partner_manager);
        assertEquals(PartnerManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The navigation button is found by type among the toolbar's children. If several were
        // ImageButtons, the last one would be used.
        ImageButton navigation = null;
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) {
                navigation = (ImageButton) main.toolbar.getChildAt(i);
            }
        }
        // The phone is stored just before the menu opens, and the menu header must show it.
        PrefsUtils.putString(app(), "phone", "13800000001");
        navigation.performClick();
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        assertEquals("13800000001", text(menu.getContentView(), R.id.tv_main_menu_phone));
        // Earlier toasts are cleared so that the latest-version toast can only come from the
        // update check.
        ShadowToast.reset();
        menu.getContentView().findViewById(R.id.ll_main_menu_check_update).performClick();
        awaitToast(R.string.latestVersion);

        navigation.performClick();
        menu.getContentView().findViewById(R.id.ll_main_menu_exit).performClick();
        // Confirming the exit opens login and clears the stored compId.
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(PrefsUtils.getString(app(), "compId"));
    }

    @Test
    public void orderManagementFiltersByServiceTypeAndTimeAndRejectHidesActions() {
        logIn("1", "1");
        OrderManageActivity manage = open(OrderManageActivity.class);
        await(() -> text(manage, R.id.tv_order_manage_total_orders_num).equals("订单总数：15"));
        // The tap sits inside the awaited condition, so it is repeated until a popup is showing.
        await(() -> {
            click(manage, R.id.ll_service_type);
            return shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing();
        });
        RecyclerView menu = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_drop_down);
        // Four service types are offered. The third narrows the 15 orders to 5 and names the
        // chosen type in the header.
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(2).performClick();
        await(() -> text(manage, R.id.tv_order_manage_total_orders_num).equals("订单总数：5"));
        assertEquals("搬家服务", text(manage, R.id.tv_order_manage_service_type));

        click(manage, R.id.ll_time_scope);
        // menu still points at the list of the first popup. This step relies on both dropdowns
        // sharing one popup list, now filled with time scopes, and index 1 narrows the 5 orders to
        // 4.
        menu.getChildAt(1).performClick();
        await(() -> text(manage, R.id.tv_order_manage_total_orders_num).equals("订单总数：4"));
        assertEquals("今天", text(manage, R.id.tv_order_manage_time_scope));

        RecyclerView orders = manage.findViewById(R.id.rv_order_manager_orders);
        View first = orders.getChildAt(0);
        // Rejecting row 0, which is order 102 under these filters, sets its compStatus to 3 and
        // hides the actions. The order's own status stays pending acceptance.
        first.findViewById(R.id.tv_house_service_reject).performClick();
        confirm();
        await(() -> first.findViewById(R.id.ll_house_keeping_operation).getVisibility() == View.GONE);
        assertEquals(3, compStatus("102"));
        assertEquals("服务商接单状态：已拒绝", text(first, R.id.tv_house_service_order_service_provider_state));
        assertEquals("订单状态：待接单", text(first, R.id.tv_house_service_order_state));
    }

    @Test
    public void orderDetailShowsEveryFieldAndItsActionCloses() {
        logIn("1", "1");
        Gson gson = new Gson();
        // The detail screen takes the whole order as an extra, so the server's stored JSON for
        // order 101 is turned into a DatasBean with Gson.
        Intent intent = new Intent(app(), OrderDetailActivity.class)
                .putExtra("order", gson.fromJson(server.order("101"), OrderPageBean.DatasBean.class));
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        assertEquals("客户姓名：刘洋", text(detail, R.id.tv_orderDetail_custNmae));
        assertEquals("订单编号：HS20260101", text(detail, R.id.tv_orderDetail_orderNo));
        assertEquals("服务类型：日常保洁", text(detail, R.id.tv_orderDetail_serviceType));
        assertEquals("订单来自平台派单", text(detail, R.id.tv_orderDetail_orderTransFrom));
        assertTrue(text(detail, R.id.tv_orderDetail_hopeTime).startsWith("客户期望上门时间：20"));
        // The home action asks first. After confirming, order 101's compStatus is 6 and the screen
        // finishes with RESULT_OK.
        click(detail, R.id.tv_order_detail_home);
        confirm();
        await(detail::isFinishing);
        assertEquals(6, compStatus("101"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The same intent is reused with rated order 107, for which the action bar is hidden and
        // the status reads as rated.
        intent.putExtra("order", gson.fromJson(server.order("107"), OrderPageBean.DatasBean.class));
        OrderDetailActivity rated = open(OrderDetailActivity.class, intent);
        assertEquals(View.GONE, rated.findViewById(R.id.ll_orderDetail_operation).getVisibility());
        assertEquals("订单状态：已评价", text(rated, R.id.tv_orderDetail_orderStatus));
    }

    @Test
    public void settlementRefusesAnEmptyAmountAndSettlesWithTheTotal() {
        // No login happens in this test; the screen is given only the order id.
        SettlementActivity settle = open(SettlementActivity.class, new Intent(app(), SettlementActivity.class).putExtra("orderId", "101"));
        click(settle, R.id.btn_settlement_submit);
        assertEquals(app().getString(R.string.settlementMoneyIsNull), ShadowToast.getTextOfLatestToast());
        ((EditText) settle.findViewById(R.id.edt_settlement_money)).setText(".");
        ShadowToast.reset();
        click(settle, R.id.btn_settlement_submit);
        assertEquals("not a number", app().getString(R.string.settlementMoneyIsNull), ShadowToast.getTextOfLatestToast());
        ((EditText) settle.findViewById(R.id.edt_settlement_money)).setText("150");
        click(settle, R.id.btn_settlement_submit);
        await(settle::isFinishing);
        // Settling sets order 101's order status to 7 and its total to the entered 150.
        assertEquals(7, server.order("101").get("orderStatus").getAsInt());
        assertEquals(150.0, server.order("101").get("orderTotal").getAsDouble(), 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(settle).getResultCode());
    }

    @Test
    public void loadingDialogWithTheGifShowsWhileARequestRuns() {
        SettlementActivity settle = open(SettlementActivity.class, new Intent(app(), SettlementActivity.class).putExtra("orderId", "101"));
        ((EditText) settle.findViewById(R.id.edt_settlement_money)).setText("99");
        // The button is pressed and the dialog is checked at once, before any wait lets the
        // request finish. The dialog must also hold the loading image view.
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(loading.findViewById(R.id.iv_loading_img) != null);
        await(() -> !loading.isShowing());
    }
}
