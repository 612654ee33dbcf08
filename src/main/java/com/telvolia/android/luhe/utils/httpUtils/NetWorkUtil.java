package com.telvolia.android.luhe.utils.httpUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 工具类 只 检查 本地网络
 *
 */
public class NetWorkUtil {

	/**
	 * 得到是否存在网络 ：true 存在  false  不存在
	 * 注意  网络可用 和 网络运行数据是 两个 概念
	 * @param context
	 * @return
	 */
	public static boolean getNetWorkInfo(Context context) {
		// Stays false when there is no active network.
		boolean isdata=false;
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = mConnectivity.getActiveNetworkInfo();
		if (activeInfo == null) {
			
		}else{
			
			// Even with an active network, the result follows the system background data setting.
			isdata=mConnectivity.getBackgroundDataSetting();//系统是否能访问网络流量
		}
		return isdata;
		
	}
	
}
