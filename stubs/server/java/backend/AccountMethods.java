/*
 * Part of the back-end stand-in (see BackendServer): stands in for the account methods (SMS auth codes,
 * register, forget/change password, the personal centre's and personal info's user data, avatar upload).
 * It also stands in for the SMS service: each code is kept per phone and type, printed, and handed back in
 * the reply's message.
 */
package backend;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountMethods {
	static final String REGISTER = "00", FORGET = "01";
	/** The last code sent, keyed by phone + "/" + type. */
	public final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Random random = new Random();
	private int photos;

	public AccountMethods(BackendServer s) {
		s.register("model.mhealth.service.info.send_auth_code", false, c -> {
			String phone = c.str(0), type = c.str(1);
			boolean known = s.usersByPhone.containsKey(phone);
			if (REGISTER.equals(type) && known) return reply("false", "该手机号已注册");
			if (FORGET.equals(type) && !known) return reply("false", "该手机号未注册");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone + "/" + type, code);
			System.out.println("SMS to " + phone + " (type " + type + "): " + code);
			return reply("true", code);
		});
		s.register("model.mhealth.service.info.register", false, c -> {
			String phone = c.str(0);
			if (s.usersByPhone.containsKey(phone)) return reply("false", "该手机号已注册");
			if (!codes.remove(phone + "/" + REGISTER, c.str(2))) return reply("false", "验证码错误");
			s.addUser(phone, c.str(1));
			return reply("true", "注册成功");
		});
		s.register("model.mhealth.service.info.forget_password", false, c -> {
			User u = s.usersByPhone.get(c.str(2));
			if (u == null) return reply("false", "该手机号未注册");
			if (!codes.remove(u.phone + "/" + FORGET, c.str(0))) return reply("false", "验证码错误");
			u.password = c.str(1);
			return reply("true", "密码重置成功");
		});
		// Two args: the old password is checked. One arg: a reset for the session user.
		s.register("model.mhealth.service.info.change_password", true, c -> {
			if (c.args.size() > 1 && !c.user.password.equals(c.str(0))) return reply("false", "原密码错误");
			c.user.password = c.str(c.args.size() - 1);
			return reply("true", "修改密码成功");
		});
		s.register("model.ehealth.service.user.get_center_user_info", true, c -> {
			Map<String, Object> user = new LinkedHashMap<>();
			user.put("UserName", c.user.name);
			user.put("PhoneNumber", c.user.phone);
			user.put("UserPhoto", c.user.photo);
			user.put("order", String.valueOf(s.area(OrderMethods.class).countFor(c.user.uid)));
			user.put("about", String.valueOf(s.area(AppointmentMethods.class).countFor(c.user.uid)));
			return success(user);
		});
		s.register("model.ehealth.service.user.get_user_detail_info", true, c -> {
			Map<String, Object> user = new LinkedHashMap<>();
			user.put("UserName", c.user.name);
			user.put("Sex", c.user.sex);
			user.put("UserPhoto", c.user.photo);
			return success(new Object[] { user });
		});
		// args: [unused, name, sex]; a field sent as "" or "-1" is kept.
		s.register("model.ehealth.service.user.modify_user_detail_info", true, c -> {
			if (given(c.str(1))) c.user.name = c.str(1);
			if (given(c.str(2))) c.user.sex = c.num(2);
			return success(null);
		});
		// args: [base64 JPEG]; the picture is served by the stand-in at a new URL each time.
		s.register("model.ehealth.service.user.save_user_photo", true, c -> {
			String path;
			synchronized (this) {
				path = "account/photo/" + c.user.uid + "_" + (++photos) + ".jpg";
			}
			s.serve(path, "image/jpeg", Base64.getMimeDecoder().decode(c.str(0)));
			c.user.photo = s.url(path);
			return reply("true", "头像上传成功");
		});
	}

	private static boolean given(String v) {
		return v != null && !v.isEmpty() && !v.equals("-1");
	}

	private static Map<String, Object> reply(String resultCode, String message) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("resultCode", resultCode);
		r.put("message", message);
		return r;
	}

	private static Map<String, Object> success(Object user) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("success", "true");
		if (user != null) r.put("user", user);
		return r;
	}
}
