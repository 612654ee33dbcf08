package com.telvolia.android.luhe.utils.toolsUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvolia.android.luhe.biz.JointBiz;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class ToolsUtil {

	/**
	 * 网络是否可用 (the active network is connected)
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * MD5 as lowercase hex of the UTF-8 bytes: JointBiz.getMD5password, so that a password set here matches the login.
	 */
	public static String getMD5(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return new JointBiz().getMD5password(s);
	}
}
