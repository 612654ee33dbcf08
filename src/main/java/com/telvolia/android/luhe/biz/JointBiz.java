/*
 * Builds request strings of the form params, id, method for account actions and sends them to
 * IpConfig.URL through GetNetworkData, which hands each reply to the caller's MyRequestCallBack.
 * Passwords pass through getMD5password before going into a request, so the server receives a
 * 32-character lowercase hex digest. The request-building methods other than the two login
 * overloads build their JSON through JointJson, while the three-argument login assembles its JSON
 * by hand. hexDigits is the only instance field and is only read.
 */
package com.telvolia.android.luhe.biz;

import com.telvolia.android.luhe.config.IpConfig;
import com.telvolia.android.luhe.utils.httpUtils.GetNetworkData;
import com.telvolia.android.luhe.utils.httpUtils.MyRequestCallBack;
import com.telvolia.android.luhe.utils.jsonutils.JointJson;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class JointBiz {
	public static String DEFAULT_USERNAME = "tourist";// 登录名
	public static String DEFAULT_PASSWORD = "123456"; // 登录密码

	private char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };// 16进制字符表，做字节转换成16进制

	/**
	 * 应用首次入口的登录 param：MyRequestCallBack
	 * */
	public void login(MyRequestCallBack callback) {
		// Guest login hashes the default password first, so it runs the same path as a real user's
		// login.
		login(DEFAULT_USERNAME, getMD5password(DEFAULT_PASSWORD), callback);
	}

	/**
	 * 忘记密码 param：newpassword, MyRequestCallBack
	 * */
	public void forgetPassword(String newpassword, MyRequestCallBack callback) {
		// Only the hashed new password is sent; the request carries no user name.
		String md5Password = getMD5password(newpassword);
		List<String> listArray = new ArrayList<String>();
		listArray.add(md5Password);

		String json = JointJson.getJson(listArray, "13",
				"model.mhealth.service.info.change_password");
		GetNetworkData.getJsonData(IpConfig.URL, json, callback);
	}

	/**
	 * 用户登录的方法 param：userName, md5Password (getMD5password of the password), MyRequestCallBack
	 * */
	public void login(String userName, String md5Password,
			MyRequestCallBack callback) {
		// Produces {"params":[userName, md5Password, {}], "id":1, "method":"common.db.login"}.
		String json = "{\"params\":[\"" + userName + "\",\"" + md5Password
				+ "\",{}],\"id\":1,\"method\":\"common.db.login\"}";
		GetNetworkData.getJsonData(IpConfig.URL, json, callback);
	}

	/**
	 * 用户注册方法 param：username,password,auto_code,MyRequestCallBack
	 * */
	public void regist(String username, String password, String autoCode,
			MyRequestCallBack callback) {
		String md5Password = getMD5password(password);
		// Parameter order must stay: username, hashed password, then the code.
		List<String> listArray = new ArrayList<String>();
		listArray.add(username);
		listArray.add(md5Password);
		listArray.add(autoCode);
		String json = JointJson.getJson(listArray, "13",
				"model.mhealth.service.info.register");
		GetNetworkData.getJsonData(IpConfig.URL, json, callback);
	}

	/**
	 * param:phoneNumber,MyRequestCallBack
	 * */
	public void sendAutoCode(String phoneNumber, MyRequestCallBack callback) {
		List<String> listArray = new ArrayList<String>();
		listArray.add(phoneNumber);
		listArray.add("00");
		String json = JointJson.getJson(listArray, "13",
				"model.mhealth.service.info.send_auth_code");
		GetNetworkData.getJsonData(IpConfig.URL, json, callback);
	}

	/**
	 * param:MyRequestCallBack
	 * */
	public void logout(MyRequestCallBack callback) {
		List<String> listArray = new ArrayList<String>();
		// Sends an empty parameter list.
		String json = JointJson.getJson(listArray, "9", "common.db.logout");
		GetNetworkData.getJsonData(IpConfig.URL, json, callback);
	}

	/**
	 * param:password，return:md5Password
	 * */
	public String getMD5password(String password) {
		// Stays empty if the MD5 lookup or UTF-8 encoding throws, and callers then send an empty
		// string as the password.
		String md5Password = "";
		try {
			MessageDigest MD5 = MessageDigest.getInstance("MD5");
			// 将该字节数组转换成16进制
			md5Password = toHex(MD5.digest(password.getBytes("UTF8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5Password;
	}

	/**
	 * 将指定的字节数组转化为16进制字符串
	 * 
	 * @param data
	 *            需要转换的字节数组
	 * @return 转换结果
	 */
	private String toHex(byte[] data) {
		// 定义一个存放数据的stringBuffer对象
		StringBuffer strBuffer = new StringBuffer();
		String hexStr = "";
		// MD5摘要固定为16字节
		for (int i = 0; i < 16; i++) {
			// data[i]&0xff)与0xf0做与运算得到的是0~15的数，最后再同hexDigits中映射获取字符转存入
			strBuffer.append(hexDigits[(data[i] & 0xf0) >>> 4]);
			// Appends the high nibble, then the low one. Byte 0xAB gives indexes 10 and 11 and
			// appends "ab". Masking with 0xf0 before the unsigned shift keeps negative bytes
			// within 0–15. Sixteen bytes yield 32 characters.
			strBuffer.append(hexDigits[data[i] & 0xf]);
		}
		if (strBuffer != null && strBuffer.length() > 0) {
			hexStr = strBuffer.toString();
		}
		return hexStr;

	}

}
