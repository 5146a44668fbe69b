package com.norbeto.ydw.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.ui.LoginActivity;
import com.norbeto.ydw.ui.MeActivity;
import com.norbeto.ydw.ui.RegisterActivity;
import com.norbeto.ydw.ui.RegisterChooseActivity;
import com.norbeto.ydw.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register and log in. */
public class AccountTest extends StubServerTest {

    private LoginActivity logIn(String id, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    private RegisterActivity registerScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register_login).performClick();
        Intent choose = shadowOf(login).getNextStartedActivity();
        RegisterChooseActivity chooser = Robolectric.buildActivity(RegisterChooseActivity.class, choose).setup().get();
        chooser.findViewById(R.id.bt_provision_choose).performClick();
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
    }

    private String register(RegisterActivity register, String phone, String invite) {
        ((EditText) register.findViewById(R.id.et_phone_register)).setText(phone);
        ((EditText) register.findViewById(R.id.et_invite_register)).setText(invite);
        ShadowToast.reset();
        register.findViewById(R.id.bt_reg_register).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeredProviderLogsInAndReachesTheMainScreen() {
        RegisterActivity register = registerScreen();
        assertEquals("注册成功", register(register, "13911112222", "SP10001"));
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        LoginActivity login = logIn("13911112222", "112222");
        waitFor(login::isFinishing);
        assertEquals(MeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        App app = App.getInstance();
        assertEquals("13911112222", SPUtils.get(app, "userLoginId", ""));
        assertEquals("SERVICE_PROVIDER", SPUtils.get(app, "partyType", ""));
        assertEquals("P13911112222", SPUtils.get(app, "partyId", ""));
        assertEquals(32, ((String) SPUtils.get(app, "sessionId", "")).length());
    }

    @Test
    public void registerRefusesMissingFieldsUnknownInviteAndTakenPhone() {
        RegisterActivity register = registerScreen();
        assertEquals("请输入手机号和邀请码", register(register, "13911113333", ""));
        assertEquals("注册失败 :邀请码无效", register(register, "13911113333", "NOPE"));
        assertEquals("注册失败 :该手机号已注册", register(register, "13800000002", "SP10001"));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(server.user("13911113333"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        ShadowToast.reset();
        Activity login = logIn("13800000001", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUtils.get(App.getInstance(), "sessionId", ""));
    }
}
