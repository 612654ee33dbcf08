package com.telvolia.android.luhe.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.android.luhe.LuheTestBase;
import com.telvolia.android.luhe.MyApplication;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.index.GenderActivity;
import com.telvolia.android.luhe.activity.index.HomePageActivity;
import com.telvolia.android.luhe.activity.index.ImagePrintscreenActivity;
import com.telvolia.android.luhe.activity.index.NameActivity;
import com.telvolia.android.luhe.activity.index.PasswordActivity;
import com.telvolia.android.luhe.activity.index.PersonalInforActivity;
import com.telvolia.android.luhe.activity.persion.AboutUsActivity;
import com.telvolia.android.luhe.activity.persion.ElseSetUpActivity;
import com.telvolia.android.luhe.activity.persion.ForgetPassActivity;
import com.telvolia.android.luhe.activity.persion.LoginActivity;
import com.telvolia.android.luhe.activity.persion.RegisterActivity;
import com.telvolia.android.luhe.activity.persion.ResetPassActivity;
import com.telvolia.android.luhe.activity.persion.SetupActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import backend.AccountMethods;
import backend.BackendServer;
import backend.User;

/** The account jobs of issue 3, each driven through the app's screens against the stand-in. */
public class AccountJobsTest extends LuheTestBase {

	/**
	 * Replaces the text of the field with this id, which must be an EditText.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads a saved value by key: "token" and "id" come straight from spBiz, and any other key,
	 * such as "username", returns the saved user's username.
	 */
	static String sp(String key) {
		return key.equals("token") ? MyApplication.spBiz.getToken() : key.equals("id") ? MyApplication.spBiz.getId()
				: MyApplication.spBiz.getUserMessage().getUsername();
	}

	static User user(String phone, String password) {
		return server.addUser(phone, BackendServer.md5(password));
	}

	@Test
	public void registerWithTheSmsCode() {
		waitFor(() -> !sp("token").isEmpty());
		RegisterActivity r = launch(RegisterActivity.class, null);
		type(r, R.id.edit, "16610000001");
		click(r, R.id.send_verification_code);
		waitFor(() -> "验证码发送成功".equals(toast()));
		// The send button must be disabled once a code has been sent.
		assertFalse(r.findViewById(R.id.send_verification_code).isEnabled());
		type(r, R.id.verification_code, server.area(AccountMethods.class).codes.get("16610000001/00"));
		type(r, R.id.passedit, "abcd12");
		type(r, R.id.repassword, "abcd12");
		click(r, R.id.btn_regisger);
		waitFor(r::isFinishing);
		assertEquals("注册成功", toast());
		assertEquals(BackendServer.md5("abcd12"), server.usersByPhone.get("16610000001").password);
	}

	@Test
	public void registerScreenChecksItsFields() {
		RegisterActivity r = launch(RegisterActivity.class, null);
		type(r, R.id.edit, "12345");
		click(r, R.id.btn_regisger);
		assertEquals("请输入正确的手机号！", toast());
		type(r, R.id.edit, "13510000002");
		// Each row holds a password, its repeat and the expected toast: both empty, 3 characters,
		// 21 characters, and two different values. All rows run in turn on the same screen.
		String[][] cases = { { "", "", "密码不能为空！" }, { "abc", "abc", "密码过短！" },
				{ "abcdefghijklmnopqrstu", "abcdefghijklmnopqrstu", "密码过长！" }, { "abcd", "abce", "两次的输入的密码不同！" } };
		for (String[] c : cases) {
			type(r, R.id.passedit, c[0]);
			type(r, R.id.repassword, c[1]);
			click(r, R.id.btn_regisger);
			assertEquals(c[2], toast());
		}
		// The checks stop before any request is sent, so even after idling no user with this
		// number may exist.
		pump();
		assertFalse(server.usersByPhone.containsKey("13510000002"));
	}

	@Test
	public void logInSavesTheUserAndOpensHome_aWrongPasswordFails() {
		User u = user("19810000003", "pass1234"); // 19x: every second digit 3-9 is a mobile number
		waitFor(() -> !sp("token").isEmpty());
		LoginActivity a = launch(LoginActivity.class, null);
		type(a, R.id.edit, u.phone);
		type(a, R.id.edit_password, "wrong1");
		click(a, R.id.btn_login);
		waitFor(() -> "登录失败".equals(toast()));
		// A failed login must leave no saved user name.
		assertEquals("", sp("username"));

		type(a, R.id.edit_password, "pass1234");
		click(a, R.id.btn_login);
		waitFor(() -> u.phone.equals(sp("username")));
		assertEquals(u.uid, sp("id"));
		assertEquals(BackendServer.md5("pass1234"), MyApplication.spBiz.getUserMessage().getPassword()); // not the password
		// A successful login closes the login screen and opens the home screen.
		assertTrue(a.isFinishing());
		assertEquals(HomePageActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void forgetPasswordSetsANewOne() {
		User u = user("19910000004", "old1234");
		waitFor(() -> !sp("token").isEmpty());
		ForgetPassActivity f = launch(ForgetPassActivity.class, null);
		type(f, R.id.edit_phone_number, u.phone);
		click(f, R.id.send_verification_code);
		waitFor(() -> "验证码获取成功".equals(toast()));
		type(f, R.id.forget_code, server.area(AccountMethods.class).codes.get(u.phone + "/01"));
		type(f, R.id.new_passedit, "new1234");
		type(f, R.id.edit_second_password, "new1234");
		click(f, R.id.btn_forget);
		waitFor(f::isFinishing);
		logIn(u.phone, "new1234");
	}

	@Test
	public void personalCentreShowsTheLoginPanel_thenTheUserAndCounts() throws Exception {
		User u = user("13510000005", "pass1234");
		u.name = "李四";
		HomePageActivity home = launch(HomePageActivity.class, null);
		click(home, R.id.ll_home_page_person);
		pump();
		// Before login, the personal centre shows the login panel and hides the user panel.
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_default_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.rl_success_login).getVisibility());

		logIn(u.phone, "pass1234");
		for (int i = 0; i < 2; i++)
			post("{\"params\":[" + u.uid + ",\"" + sp("token") + "\",\"" + u.phone + "\",\"false\",\"某路1号\","
					+ "[{\"goodsId\":1,\"count\":1}],{}],\"id\":13,\"method\":\"model.ehealth.service.order.create_order\"}");
		// A new home screen is launched so the personal centre loads again, this time as the
		// logged-in user.
		home = launch(HomePageActivity.class, null);
		click(home, R.id.ll_home_page_person);
		// home is assigned twice above, so the lambdas need this final copy.
		HomePageActivity h = home;
		waitFor(() -> h.findViewById(R.id.rl_success_login).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, h.findViewById(R.id.rl_default_login).getVisibility());
		assertEquals("李四", text(h, R.id.tv_person_name));
		assertEquals(u.phone, text(h, R.id.tv_phone));
		assertEquals("2个", text(h, R.id.tv_order_number));
		assertEquals(server.area(backend.AppointmentMethods.class).countFor(u.uid) + "个", text(h, R.id.tv_time_number));
	}

	@Test
	public void personalInfoSavesNameGenderAndAvatar() throws Exception {
		User u = user("13510000006", "pass1234");
		logIn(u.phone, "pass1234");
		PersonalInforActivity info = launch(PersonalInforActivity.class, null);
		click(info, R.id.ll_personal_infomation_use_name);
		// started skips any other activity the click opened and returns the intent for
		// NameActivity.
		NameActivity name = launch(NameActivity.class, started(NameActivity.class));
		type(name, R.id.name_et, "张三");
		click(name, R.id.name_keep);
		waitFor(name::isFinishing);
		click(info, R.id.ll_personal_infomation_use_grade);
		GenderActivity gender = launch(GenderActivity.class, started(GenderActivity.class));
		click(gender, R.id.rl_gender_women);
		waitFor(gender::isFinishing);
		assertEquals("修改成功", toast());
		// A fresh PersonalInforActivity loads the user again, so the shown name and gender reflect
		// both saves.
		info = launch(PersonalInforActivity.class, null);
		PersonalInforActivity i = info;
		waitFor(() -> "张三".equals(text(i, R.id.personalinfo_username)));
		assertEquals("女", text(i, R.id.personalinfo_usergender));

		// A 40 by 20 PNG in the cache directory stands for the picture picked from the gallery.
		File picture = new File(info.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(info, R.id.personalinfo_userphoto);
		// Chooses the gallery row by its label in the latest dialog.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		// The pick is sent with startActivityForResult. Returning its result with the file's URI
		// makes the info screen start the crop screen next.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent cropStart = shadowOf(info).getNextStartedActivityForResult().intent;
		ImagePrintscreenActivity crop = launch(ImagePrintscreenActivity.class, cropStart);
		click(crop, R.id.btn_printscreen_ok);
		// The crop screen must have set RESULT_OK, and its result intent is passed back to the
		// info screen as the crop result.
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		shadowOf(info).receiveResult(cropStart, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		waitFor(() -> "修改头像成功".equals(toast()));
		try (InputStream in = new URL(u.photo).openStream()) {
			Bitmap served = BitmapFactory.decodeStream(in);
			assertEquals(20, served.getWidth());
			assertEquals(20, served.getHeight());
		}
	}

	/**
	 * Searches depth first and clicks every TextView whose text equals text exactly, not only the
	 * first match.
	 */
	static void clickText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
	}

	@Test
	public void changePasswordLogsOutToTheLoginScreen() {
		User u = user("13510000007", "old1234");
		logIn(u.phone, "old1234");
		PersonalInforActivity info = launch(PersonalInforActivity.class, null);
		// PersonalInforActivity is left open so the test can check that the password change closes
		// it.
		PasswordActivity p = launch(PasswordActivity.class, null);
		type(p, R.id.password_old, "old1234");
		type(p, R.id.password_new1, "new1234");
		type(p, R.id.password_new2, "new1234");
		((CheckBox) p.findViewById(R.id.cb_checkbox1)).setChecked(true); // shows the passwords as text
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				((EditText) p.findViewById(R.id.password_new1)).getInputType());
		click(p, R.id.password_keep);
		waitFor(p::isFinishing);
		assertTrue(info.isFinishing()); // the app's own broadcast closes the personal info screen
		assertEquals(BackendServer.md5("new1234"), u.password);
		// The change logs the user out: no user name stays saved, and LoginActivity must be among
		// the activities started.
		assertEquals("", sp("username"));
		started(LoginActivity.class);
	}

	@Test
	public void resetPasswordSetsTheNewOneForTheSessionUser() {
		User u = user("13510000008", "old1234");
		logIn(u.phone, "old1234");
		ResetPassActivity r = launch(ResetPassActivity.class, null);
		type(r, R.id.edit_ole_password, "old1234");
		type(r, R.id.edit_new_password, "new1234");
		type(r, R.id.edit_new_password_affirm, "new1234");
		click(r, R.id.btn_submit);
		waitFor(r::isFinishing);
		assertEquals("修改密码成功", toast());
		assertEquals(BackendServer.md5("new1234"), u.password);
		assertEquals(u.password, MyApplication.spBiz.getUserMessage().getPassword()); // for the next automatic login
	}

	@Test
	public void logOutEndsTheSessionAndFallsBackToTourist() throws Exception {
		User u = user("13510000009", "pass1234");
		logIn(u.phone, "pass1234");
		String token = sp("token");
		PersonalInforActivity info = launch(PersonalInforActivity.class, null);
		// Logging out must end the session on both sides: the saved user falls back to the tourist
		// id with a new token.
		click(info, R.id.personinfo_exit_login);
		waitFor(info::isFinishing);
		assertEquals("", sp("username"));
		assertEquals(server.usersByPhone.get("tourist").uid, sp("id"));
		assertNotEquals(token, sp("token"));
		assertEquals("{\"id\": 1, \"error\": [\"NotLogged\"]}", post("{\"params\":[" + u.uid + ",\"" + token
				+ "\",{}],\"id\":13,\"method\":\"model.ehealth.service.user.get_user_detail_info\"}"));
		// A new home screen must show the login panel again.
		HomePageActivity home = launch(HomePageActivity.class, null);
		click(home, R.id.ll_home_page_person);
		pump();
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_default_login).getVisibility());
	}

	@Test
	public void settingsOpenAboutUsWithTheQrPictureFromTheStandIn_elseSetUpShowsItsTitle() {
		SetupActivity s = launch(SetupActivity.class, null);
		assertEquals("设置", text(s, R.id.common_title_name));
		click(s, R.id.rl_about_us);
		Intent about = nextStarted();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		AboutUsActivity us = launch(AboutUsActivity.class, about);
		assertEquals("关于我们", text(us, R.id.common_title_name));
		ImageView qr = us.findViewById(R.id.icon_two_code); // the stand-in's 48 px picture, not the 64 px placeholder
		// The width check waits for the loaded picture itself, not just any bitmap in the view.
		waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 48);
		assertEquals("其他设置", text(launch(ElseSetUpActivity.class, null), R.id.common_title_name));
	}
}
