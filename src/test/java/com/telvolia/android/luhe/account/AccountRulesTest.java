/*
 * Drives the registration, password-change, password-reset and name-edit screens against the
 * backend held in server, and checks both the toast each screen shows and the user record the
 * backend keeps. The helpers user and type come from AccountJobsTest, and register fills the
 * registration form after waiting for a token. Each refusal test asserts that the screen stays
 * open and that the stored password hash or user set is unchanged. The last test makes the saved
 * token stale before each request, so the backend answers NotLogged and the app must resend the
 * request with a fresh token.
 */
package com.telvolia.android.luhe.account;

import static com.telvolia.android.luhe.account.AccountJobsTest.type;
import static com.telvolia.android.luhe.account.AccountJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.telvolia.android.luhe.LuheTestBase;
import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.NameActivity;
import com.telvolia.android.luhe.activity.index.PasswordActivity;
import com.telvolia.android.luhe.activity.persion.RegisterActivity;
import com.telvolia.android.luhe.activity.persion.ResetPassActivity;

import org.junit.Test;

import backend.AccountMethods;
import backend.BackendServer;
import backend.User;

/** The rules of issue 3: refusals the screens show, and the NotLogged retry. */
public class AccountRulesTest extends LuheTestBase {

	private RegisterActivity register(String phone, String code) {
		// Waits until the app's stored token is non-empty before opening the screen, so the form's
		// requests go out with a token.
		waitFor(() -> !MyApplication.spBiz.getToken().isEmpty());
		RegisterActivity r = launch(RegisterActivity.class, null);
		type(r, R.id.edit, phone);
		type(r, R.id.verification_code, code);
		// Password and confirmation match, so a refusal can only come from the phone or the code.
		type(r, R.id.passedit, "abcd12");
		type(r, R.id.repassword, "abcd12");
		return r;
	}

	@Test
	public void aWrongCodeIsRefused() {
		// Starts with an empty code, because the real one is only known after the backend has
		// issued it.
		RegisterActivity r = register("13510000011", "");
		click(r, R.id.send_verification_code);
		waitFor(() -> "验证码发送成功".equals(toast()));
		// Reads the code the backend issued for this phone, under the key the backend stores it
		// by.
		String code = server.area(AccountMethods.class).codes.get("13510000011/00");
		// Types a code that is sure to differ from the issued one: 000001 if the issued code is
		// 000000, otherwise 000000.
		type(r, R.id.verification_code, code.equals("000000") ? "000001" : "000000");
		click(r, R.id.btn_regisger);
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(r.isFinishing());
		assertFalse(server.usersByPhone.containsKey("13510000011"));
	}

	@Test
	public void aRegisteredPhoneGetsNoCodeAndIsRefused() {
		User u = user("13510000012", "old1234");
		// Any code serves here, because no code is ever sent for a phone that is already
		// registered.
		RegisterActivity r = register(u.phone, "123456");
		click(r, R.id.send_verification_code);
		waitFor(() -> "验证码发送失败".equals(toast()));
		click(r, R.id.btn_regisger);
		waitFor(() -> "该手机号已注册".equals(toast()));
		// The stored hash is still that of the old password, so the refused registration did not
		// overwrite the existing user.
		assertEquals(BackendServer.md5("old1234"), u.password);
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		User u = user("13510000013", "old1234");
		logIn(u.phone, "old1234");
		PasswordActivity p = launch(PasswordActivity.class, null);
		type(p, R.id.password_old, "bad1234");
		type(p, R.id.password_new1, "new1234");
		type(p, R.id.password_new2, "new1234");
		click(p, R.id.password_keep);
		waitFor(() -> "原密码错误".equals(toast()));
		assertFalse(p.isFinishing());
		assertEquals(BackendServer.md5("old1234"), u.password);
		// The app is still logged in as the same user, whose username is the phone number.
		assertEquals(u.phone, MyApplication.spBiz.getUserMessage().getUsername());
	}

	@Test
	public void aResetTheServerRefusesKeepsTheScreenAndTheOldPassword() {
		User u = user("13510000015", "old1234");
		logIn(u.phone, "old1234");
		// Overwrites the saved token with a value the backend does not know; commit writes
		// synchronously, so the next request reads it.
		app.getSharedPreferences("userSp", Context.MODE_PRIVATE).edit().putString("token", "stale").commit();
		ResetPassActivity r = launch(ResetPassActivity.class, null);
		type(r, R.id.edit_ole_password, "old1234");
		type(r, R.id.edit_new_password, "new1234");
		type(r, R.id.edit_new_password_affirm, "new1234");
		click(r, R.id.btn_submit);
		waitFor(() -> "服务器异常".equals(toast())); // answered NotLogged
		assertFalse(r.isFinishing());
		// The hash is unchanged, so the reset was not resent with a new token the way the name
		// edit is.
		assertEquals(BackendServer.md5("old1234"), u.password);
	}

	/** Four times in a row, so a retry counter that is never reset would give up on the fourth. */
	@Test
	public void aStaleTokenIsAnsweredNotLoggedAndTheRequestResentWithTheNewToken() {
		User u = user("13510000014", "pass1234");
		logIn(u.phone, "pass1234");
		for (int i = 1; i <= 4; i++) {
			app.getSharedPreferences("userSp", Context.MODE_PRIVATE).edit().putString("token", "stale").commit();
			// NameActivity needs the usergender extra and is given 0.
			NameActivity name = launch(NameActivity.class, new Intent().putExtra("usergender", 0));
			type(name, R.id.name_et, "name" + i);
			click(name, R.id.name_keep);
			// The screen finishes only once the save has succeeded, so this wait covers the
			// NotLogged answer and the resend.
			waitFor(name::isFinishing);
			assertEquals("name" + i, u.name);
		}
	}
}
