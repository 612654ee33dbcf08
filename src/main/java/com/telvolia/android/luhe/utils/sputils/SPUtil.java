/*
 * Stores, clears and reads string values in SharedPreferences, either the app's default file or a
 * named private one. Every method resolves preferences through the application context, and each
 * write or clear is committed synchronously before returning.
 */
package com.telvolia.android.luhe.utils.sputils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * SharedPreferences 的 工具类 关于数据处理的
 */
public class SPUtil {

	//***********************保存数据*****************************************************
	public static void saveSp(Context context,List<BasicNameValuePair> maps){
		// Passing null as the name makes the overload below pick the default preferences file.
		SPUtil.saveSp(context.getApplicationContext(), null, maps);
	}

	/**
	 * 指定文件名称
	 * @param spName 如果spName为空 -》获取默认的SP
	 */
	public static void saveSp(Context context,String spName,List<BasicNameValuePair> maps) {
		Context applicationContext = context.getApplicationContext();
		SharedPreferences sp = null;
		// Both null and "" select the default file here.
		if (TextUtils.isEmpty(spName)) {
			sp = PreferenceManager.getDefaultSharedPreferences(applicationContext);
		} else {
			sp = applicationContext.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = sp.edit();
		// Pairs are written in list order, so if two share a name the later value is the one
		// stored.
		for(BasicNameValuePair nvp : maps){
			edit.putString(nvp.getName(), nvp.getValue());
		}
		// commit writes to disk synchronously before returning.
		edit.commit();
	}

	//******************************清除数据****************************************************

	/**
	 * 清除默认文件中的数据
	 * @param context
	 */
	public static void deleteSp(Context context){
		SharedPreferences  sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor edit =sp.edit();
		edit.clear();
		edit.commit();
	}

	/**
	 * 根据名称清理SP
	 * @param context
	 * @param spName
	 */
	public static void deleteSp(Context context,String spName){
		Context applicationContext = context.getApplicationContext();
		// Unlike saveSp, an empty name is not mapped to the default file; the name is used as
		// given.
		SharedPreferences sp= applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit =sp.edit();
		edit.clear();
		edit.commit();
	}

	//***********************************获取数据****************************

	/**
	 * 通过默认SP文件  获得   特定 关键字  的  值
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getSpForName(Context context,String key){

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// A missing key returns "", so callers cannot tell it apart from an empty stored value.
		return sp.getString(key, "");
	}


	/**
	 * 指定文件名称  获得  特定关键字 存储的值
	 * @param context 上下文
	 * @param spName 文件名称
	 * @param key 键值
	 * @return
	 */
	public static String getSpForName(Context context, String spName, String key) {

		Context applicationContext = context.getApplicationContext();
		SharedPreferences sp = applicationContext.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

}
