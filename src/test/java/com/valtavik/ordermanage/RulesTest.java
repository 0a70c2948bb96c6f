/*
 * Checks rules that run without the test server. It covers how JsonUtils.parseResponse turns
 * answer text into a ResponseBean, and which parts of an OrderAdapter row show for each order
 * status, company status and company. It also covers how DropdownMenu moves its tick and reports a
 * choice. Each test builds its input by hand and reads the outcome straight off the bean, the item
 * list or the laid-out views.
 */
package com.valtavik.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valtavik.ordermanage.module.adapter.OrderAdapter;
import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.util.JsonUtils;
import com.valtavik.ordermanage.view.customer.DropdownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the jobs rest on that need no server: answer parsing, order status rules, dropdown choice. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The generic type of a paged order answer, captured once through an anonymous TypeToken
     * subclass so that Gson sees type arguments that would otherwise be erased at runtime.
     */
    private static final Type PAGE = new TypeToken<ResponseBean<OrderPageBean>>() { }.getType();

    @Test
    public void parseResponseTurnsFailuresMissingDataAndBadTextIntoErrors() {
        // A failure code keeps its code and message but hands out no data, even though the text
        // carries a data object.
        ResponseBean<OrderPageBean> failed = JsonUtils.parseResponse("{\"code\":3,\"message\":\"订单不存在\",\"data\":{\"totalPages\":2}}", PAGE);
        assertEquals(3, failed.getCode());
        assertEquals("订单不存在", failed.getMessage());
        assertNull(failed.getData());

        // A success without a data field yields null data rather than an empty page.
        ResponseBean<OrderPageBean> empty = JsonUtils.parseResponse("{\"code\":0,\"message\":\"成功\"}", PAGE);
        assertEquals(0, empty.getCode());
        assertNull(empty.getData());

        // Text that is not JSON comes back as code -1 with the data-error message instead of
        // throwing.
        ResponseBean<OrderPageBean> garbled = JsonUtils.parseResponse("<html>bad gateway</html>", PAGE);
        assertEquals(-1, garbled.getCode());
        assertEquals("数据异常", garbled.getMessage());

        ResponseBean<OrderPageBean> ok = JsonUtils.parseResponse("{\"code\":0,\"message\":\"成功\",\"data\":{\"totalPages\":2,\"totalRecords\":12,\"datas\":[]}}", PAGE);
        assertEquals(12, ok.getData().getTotalRecords());
    }

    /**
     * Builds an order with a fixed id, number, source and a total of 120, varying only the two
     * statuses and the assigned company. Row 5's money text of 120.0 comes from this total.
     */
    private static OrderPageBean.DatasBean order(int orderStatus, int compStatus, String compId) {
        OrderPageBean.DatasBean bean = new OrderPageBean.DatasBean();
        bean.setId("1");
        bean.setOrderNo("HS1");
        bean.setAccountName("平台派单");
        bean.setCompId(compId);
        bean.setOrderStatus(orderStatus);
        bean.setCompStatus(compStatus);
        bean.setOrderTotal(120);
        return bean;
    }

    @Test
    public void orderAdapterShowsActionsMoneyAndScoreByStatus() {
        // Rows 1 and 2 differ only in compId yet expect opposite action visibility. The compId
        // stored here is therefore what tells them apart.
        com.valtavik.ordermanage.util.PrefsUtils.putString(RuntimeEnvironment.getApplication(), "compId", "1");
        ArrayList<OrderPageBean.DatasBean> items = new ArrayList<>(Arrays.asList(
                order(2, 1, "1"), order(4, 4, "2"), order(4, 4, "1"), order(3, 3, "1"), order(7, 7, "1"), order(9, 8, "1")));
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        list.setAdapter(new OrderAdapter(items, activity));
        // Only row 0 (order status 2, compStatus 1) and row 2 (4 and 4, company 1) show actions.
        // Row 1 has the same statuses as row 2 but belongs to company 2.
        boolean[] actions = {true, false, true, false, false, false};
        for (int i = 0; i < items.size(); i++) {
            View row = list.getChildAt(i);
            assertEquals("actions of row " + i, actions[i], row.findViewById(R.id.ll_house_keeping_operation).getVisibility() == View.VISIBLE);
            // Money shows only for rows 4 and 5, order statuses 7 and 9. The score shows only for
            // row 5, order status 9 with compStatus 8, and it reads 5.
            assertEquals("money of row " + i, i >= 4, row.findViewById(R.id.tv_house_service_order_money).getVisibility() == View.VISIBLE);
            assertEquals("score of row " + i, i == 5, row.findViewById(R.id.ll_house_keeping_score).getVisibility() == View.VISIBLE);
        }
        View rated = list.getChildAt(5);
        assertEquals("金额：120.0元", ((TextView) rated.findViewById(R.id.tv_house_service_order_money)).getText().toString());
        assertEquals(5f, ((RatingBar) rated.findViewById(R.id.rb_house_keeping_service_score)).getRating(), 0f);
        assertEquals("订单状态：已评价", ((TextView) rated.findViewById(R.id.tv_house_service_order_state)).getText().toString());
    }

    @Test
    public void dropdownMenuKeepsExactlyTheTappedItemCheckedAndReportsWhichMenu() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        List<int[]> chosen = new ArrayList<>();
        // The listener records each choice as a pair: which menu, then which position.
        DropdownMenu menu = new DropdownMenu(activity, anchor, (which, position) -> chosen.add(new int[]{which, position}));
        ArrayList<DropdownMenu.DropdownItem> items = new ArrayList<>();
        for (String name : new String[]{"全部", "今天", "本周"}) {
            DropdownMenu.DropdownItem item = new DropdownMenu.DropdownItem();
            item.setName(name);
            items.add(item);
        }
        ImageView arrow = new ImageView(activity);
        // Tapping index 2, reopening and tapping index 1 must leave only index 1 ticked, so each
        // tap clears the earlier tick. Both opens pass 1, and the second report must name menu 1
        // and position 1.
        menu.showDropdown(items, 1, arrow);
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_drop_down);
        // rows belongs to the first popup, so the second tap relies on the reopened dropdown
        // reusing that same list.
        rows.getChildAt(2).performClick();
        menu.showDropdown(items, 1, arrow);
        rows.getChildAt(1).performClick();
        assertFalse(items.get(0).isChecked());
        assertTrue(items.get(1).isChecked());
        assertFalse(items.get(2).isChecked());
        assertEquals(2, chosen.size());
        assertEquals(1, chosen.get(1)[0]);
        assertEquals(1, chosen.get(1)[1]);
        // Making a choice also closes the popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
