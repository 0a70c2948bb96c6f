/*
 * Exercises the messages screen, the partner list and the partner binding screen for one logged-in
 * account. Each step checks both the rows shown and the records the test server holds after each
 * tap or confirmation. Lists are awaited by their child count, and a scroll far past the end pulls
 * in the next page.
 */
package com.valtavik.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valtavik.ordermanage.view.ui.BindPartnerActivity;
import com.valtavik.ordermanage.view.ui.NewsActivity;
import com.valtavik.ordermanage.view.ui.PartnerManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10 messages, J11 partner management, J12 binding partners. */
@RunWith(RobolectricTestRunner.class)
public class NewsPartnerTest extends AppTest {

    @Test
    public void messagesPageMarkReadOnTapAndDeleteAfterConfirm() {
        logIn("1", "1");
        NewsActivity news = open(NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.rv_news_list);
        // Messages come 10 to a page. This account has 12, so the scroll below pulls in the second
        // page and the list grows to 12 rows.
        await(() -> list.getChildCount() == 10);
        list.scrollBy(0, 1000000);
        await(() -> list.getChildCount() == 12);

        list.getChildAt(0).performClick();
        awaitToast(R.string.newsReaded);
        // A tap on row 0 must mark message 301 read on the server, where it is stored as status 6.
        assertEquals(6, server.messagesOf("1").stream().filter(m -> m.get("id").getAsString().equals("301")).findFirst().get().get("status").getAsInt());

        // A long press only asks first. After confirming, the server and the list both drop from
        // 12 to 11 messages.
        list.getChildAt(1).performLongClick();
        confirm();
        awaitToast(R.string.deleteSuccess);
        assertEquals(11, server.messagesOf("1").size());
        assertEquals(11, list.getChildCount());
    }

    @Test
    public void partnerManagementListsUnbindsAfterConfirmAndOpensBinding() {
        logIn("1", "1");
        PartnerManageActivity manage = open(PartnerManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rv_partners);
        await(() -> list.getChildCount() == 1);
        assertEquals("合作商总数：1", text(manage, R.id.tv_order_manage_total_partner_num));
        assertEquals("李芳\t\t13800000002", text(list.getChildAt(0), R.id.tv_partner_manage_partner_info));

        list.getChildAt(0).findViewById(R.id.tv_partner_manage_delete).performClick();
        // On this prompt the negative button is the one that goes ahead: the success toast, an
        // empty server list and the no-data view all follow it.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        awaitToast(R.string.deleteSuccess);
        assertTrue(server.partnersOf("1").isEmpty());
        assertEquals("合作商总数：0", text(manage, R.id.tv_order_manage_total_partner_num));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_partner_manage_nodata).getVisibility());

        click(manage, R.id.btn_partner_manage_add);
        assertEquals(BindPartnerActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScrollToTheBottomWhileTheListReloadsAsksForNoPage() {
        logIn("1", "1");
        // Ten new partners on top of the one already bound make 11, which is two pages at 10 a
        // page.
        server.bindNewPartners("1", 10);
        ActivityController<PartnerManageActivity> manage = Robolectric.buildActivity(PartnerManageActivity.class).setup();
        RecyclerView list = manage.get().findViewById(R.id.rv_partners);
        await(() -> list.getChildCount() == 10);
        list.scrollBy(0, 1000000);
        await(() -> list.getChildCount() == 11);

        // Pausing and resuming reloads the list behind a loading dialog. A scroll to the bottom
        // while that dialog shows must not fetch a page of its own, or the rows it appends would
        // repeat.
        manage.pause().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The small upward scroll first makes the next scroll a fresh move to the bottom.
        list.scrollBy(0, -10);
        list.scrollBy(0, 1000000);
        await(() -> !loading.isShowing());
        assertEachOnce(list, R.id.tv_partner_manage_partner_info);
    }

    @Test
    public void bindingRefusesNoneTickedSearchesAndBindsTheTickedOnes() {
        logIn("1", "1");
        BindPartnerActivity bind = open(BindPartnerActivity.class);
        RecyclerView list = bind.findViewById(R.id.rv_bind_partners);
        await(() -> list.getChildCount() == 2);
        // With nothing ticked, bind only shows the alertBindPartner toast.
        click(bind, R.id.btn_bind_partner_bind);
        assertEquals(app().getString(R.string.alertBindPartner), ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.edt_bind_partner_search)).setText("好帮手");
        click(bind, R.id.fl_bind_partner_search);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        click(bind, R.id.btn_bind_partner_bind);
        awaitToast(R.string.bindSuccess);
        // Partner 3 is now bound on the server, and bound partners drop out of the offer list,
        // leaving it empty.
        assertTrue(server.partnersOf("1").contains("3"));
        assertEquals(0, list.getChildCount());
    }
}
