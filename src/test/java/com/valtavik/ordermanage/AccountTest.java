package com.valtavik.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.valtavik.ordermanage.view.ui.CompRegisterActivity;
import com.valtavik.ordermanage.view.ui.HouseserviceActivity;
import com.valtavik.ordermanage.view.ui.LoginActivity;
import com.valtavik.ordermanage.view.ui.PersonRegisterActivity;
import com.valtavik.ordermanage.view.ui.RegisterActivity;
import com.valtavik.ordermanage.view.ui.RegisterChoiceActivity;
import com.valtavik.ordermanage.view.ui.RetrievepwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** J3 sign up, J4 edit the account, J5 reset the password, J15 the older company form. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Sets the text directly on the EditText, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a private field by reflection, and only one declared on the object's runtime class
     * itself, not an inherited one. Any failure becomes an AssertionError, so the test fails.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String requestCode(Activity activity, int getCodeId, String mobile, int type) {
        // Clearing toasts first stops awaitToast from matching a success toast left over from an
        // earlier request.
        ShadowToast.reset();
        click(activity, getCodeId);
        awaitToast(R.string.codeSuccess);
        return server.smsCode(mobile, type);
    }

    @Test
    public void companySignUpSendsCodeFillsAddressFromLocationAndRegisters() {
        // The permission is granted and a last GPS fix is set before the form opens, so the form
        // finds a location without asking.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.26);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setAddressLine(0, "广州市越秀区北京路1号");

        RegisterChoiceActivity choice = open(RegisterChoiceActivity.class);
        click(choice, R.id.tv_register_choice_comp);
        CompRegisterActivity form = (CompRegisterActivity) follow(choice);
        // The geocoder is reached through the form's locationClient, so its results can only be
        // set after the form exists; the await then waits for the lookup to fill the field.
        shadowOf((Geocoder) field(field(form, "locationClient"), "geocoder")).setFromLocation(Collections.singletonList(address));
        await(() -> text(form, R.id.edt_comp_register_compAddr).equals("广州市越秀区北京路1号"));

        type(form, R.id.edt_comp_register_phone, "13800000009");
        String code = requestCode(form, R.id.tv_comp_register_get_code, "13800000009", 2);
        // Waits until the code button shows only digits, that is until the countdown is running;
        // the second tap must then leave the stored code as it was.
        await(() -> text(form, R.id.tv_comp_register_get_code).matches("\\d+"));
        click(form, R.id.tv_comp_register_get_code);
        assertEquals("a second tap during the countdown sends no new code", code, server.smsCode("13800000009", 2));

        type(form, R.id.edt_comp_register_code, code);
        type(form, R.id.edt_comp_register_pwd, "secret");
        type(form, R.id.edt_comp_register_realName, "赵六");
        type(form, R.id.edt_comp_register_compName, "洁美家政");
        type(form, R.id.edt_comp_register_compTel, "02088889999");
        type(form, R.id.edt_comp_register_scope, "保洁");
        click(form, R.id.btn_comp_register_submit);
        // Success shows up as a started activity, which has to be the login screen.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The company form stores compType "1" and the address taken from the location.
        assertEquals("1", server.userByMobile("13800000009").get("compType").getAsString());
        assertEquals("广州市越秀区北京路1号", server.userByMobile("13800000009").get("address").getAsString());
    }

    @Test
    public void personSignUpRefusesAWrongCodeAndMissingFields() throws InterruptedException {
        RegisterChoiceActivity choice = open(RegisterChoiceActivity.class);
        click(choice, R.id.tv_register_choice_person);
        PersonRegisterActivity form = (PersonRegisterActivity) follow(choice);
        type(form, R.id.edt_person_register_phone, "13800000001");
        click(form, R.id.tv_person_register_get_code);
        awaitToast("该手机号已注册");
        // The user backs out: the countdown stops as onDestroy stops it, and its last tick is
        // handled before the next screen clears the lock the screens share.
        Thread countdown = (Thread) field(form, "countDownThread");
        // join waits for the thread to end, and idle then runs the last tick it posted.
        countdown.interrupt();
        countdown.join();
        shadowOf(Looper.getMainLooper()).idle();

        PersonRegisterActivity fresh = open(PersonRegisterActivity.class);
        type(fresh, R.id.edt_person_register_phone, "13800000008");
        String code = requestCode(fresh, R.id.tv_person_register_get_code, "13800000008", 2);
        type(fresh, R.id.edt_person_register_pwd, "secret");
        // Clearing toasts means the assertion below sees only this click's toast; these checks
        // happen on the device, so no await is needed.
        ShadowToast.reset();
        click(fresh, R.id.btn_person_register_submit);
        // The empty code field is reported before the missing real name.
        assertEquals(app().getString(R.string.codeIsNull), ShadowToast.getTextOfLatestToast());
        // A six-digit code that is sure to be wrong: "111111" if the real one is "000000", else
        // "000000".
        type(fresh, R.id.edt_person_register_code, code.equals("000000") ? "111111" : "000000");
        click(fresh, R.id.btn_person_register_submit);
        // The missing real name is caught on the device before the code is ever sent, so the wrong
        // code is only reported once the name is filled in.
        assertEquals(app().getString(R.string.realNameIsnull), ShadowToast.getTextOfLatestToast());
        type(fresh, R.id.edt_person_register_realName, "孙七");
        click(fresh, R.id.btn_person_register_submit);
        awaitToast("验证码错误");
        type(fresh, R.id.edt_person_register_code, code);
        click(fresh, R.id.btn_person_register_submit);
        await(() -> shadowOf(fresh).peekNextStartedActivity() != null);
        // The person form stores compType "2".
        assertEquals("2", server.userByMobile("13800000008").get("compType").getAsString());
    }

    @Test
    public void accountEntryOpensTheCompanyFormInUpdateModeAndSavesIt() {
        // Stores compId "1" and account type "1", so the main screen's account entry opens the
        // company form in update mode, titled compManager.
        logIn("1", "1");
        HouseserviceActivity main = open(HouseserviceActivity.class);
        click(main, R.id.ll_house_keeping_mine_manager);
        CompRegisterActivity form = (CompRegisterActivity) follow(main);
        assertEquals(app().getString(R.string.compManager), form.tvTitle.getText().toString());
        // Waits for the stored company name to be loaded into the form before editing it.
        await(() -> text(form, R.id.edt_comp_register_compName).equals("家家乐保洁公司"));
        type(form, R.id.edt_comp_register_compName, "家家乐家政");
        click(form, R.id.btn_comp_register_submit);
        await(form::isFinishing);
        // The loading dialog must be hidden once the save has finished.
        assertFalse("loading hidden", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app().getString(R.string.updateUserSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("家家乐家政", server.userByMobile("13800000001").get("compName").getAsString());
        // Saving the edit keeps the stored password.
        assertEquals("123456", server.userByMobile("13800000001").get("password").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_forget_pwd);
        RetrievepwdActivity reset = (RetrievepwdActivity) follow(login);
        type(reset, R.id.edt_retrieve_phone, "13800000002");
        String code = requestCode(reset, R.id.tv_retrieve_get_code, "13800000002", 3);
        type(reset, R.id.edt_retrieve_code, code);
        type(reset, R.id.edt_retrieve_pwd, "newpass");
        // Mismatched passwords are caught on the device, so the toast is checked right after the
        // click.
        type(reset, R.id.edt_retrieve_pwd_confirm, "other");
        click(reset, R.id.btn_retrieve_submit);
        assertEquals(app().getString(R.string.confirmPwdIsWrong), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt_retrieve_pwd_confirm, "newpass");
        click(reset, R.id.btn_retrieve_submit);
        await(reset::isFinishing);
        assertEquals(app().getString(R.string.updatePasswordSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", server.userByMobile("13800000002").get("password").getAsString());
    }

    @Test
    public void olderCompanyFormStillSignsUp() {
        // Signs up through the older form with code, password, real name and company name, then
        // expects login to start and the form to finish.
        RegisterActivity form = open(RegisterActivity.class);
        type(form, R.id.edt_register_phone, "13800000007");
        String code = requestCode(form, R.id.tv_register_get_code, "13800000007", 2);
        type(form, R.id.edt_register_code, code);
        type(form, R.id.edt_register_pwd, "secret");
        type(form, R.id.edt_register_realName, "周八");
        type(form, R.id.edt_register_compName, "周到家政");
        click(form, R.id.btn_registerer_submit);
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.userByMobile("13800000007"));
        assertTrue(form.isFinishing());
    }
}
