/*
 * Static helpers that build a device identifier from telephony values, send a user with no stored
 * login to LoginActivity, and report the SDK level. They also read or write whole files under a
 * directory, save a Bitmap as a JPEG and show short toasts. The file helpers catch their own
 * exceptions. A failed read returns null or an unfilled buffer, a failed write only prints the
 * stack trace, and a failed bitmap save returns false.
 */
package com.telvolia.android.luhe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.telvolia.android.luhe.activity.persion.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tools 
{
	/**
	 * Holds the value last built by getUUID; each call overwrites it.
	 */
	public static String MyUUID = "";
	/* 获取手机唯一的识别码 */
	public static String getUUID(Context context)
	{
		TelephonyManager  telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";      //唯一标识
		String simSerialNumber = "";  
		String telNumber= "";    //电话号码
		
	   try{
		   // Reading these values can throw, for example a SecurityException without phone-state
		   // permission; values read before the failure are kept and the SIM serial gets a fixed
		   // fallback.
		   deviceId = telephonyManager.getDeviceId();
		   simSerialNumber = telephonyManager.getSimSerialNumber();
		   telNumber = telephonyManager.getLine1Number();
		   
	   }catch(Exception e)
	   {
		   Log.i("devuser", e.toString());
		   simSerialNumber="jalksdjfljflsadjlf75";
	   }
	   
	   // Plain string concatenation, so any null returned above appears as the text "null" in the
	   // identifier.
	   MyUUID = deviceId+telNumber+simSerialNumber;
	   return MyUUID;
	}
	
	
	/**
	 * Returns true when LoginLogic reports a stored username; otherwise it opens LoginActivity and
	 * returns false, so the caller should stop the action that needed a login.
	 */
	public static boolean ToDoLoginOrRegist(Activity activity) {
		boolean loggedIn = false;

		if (LoginLogic.isLogin()) {

			loggedIn = true;
		} else {

			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);

		}

		return loggedIn;
	}
	
	
	/**
	 * 获取当前手机系统版本号
	 * 
	 * @return 系统版本号
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion = 0;

		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {

		}
		return sdkVersion;
	}
	
	/**
	 * 读取sd卡中文件
	 * 
	 * @param path
	 *            文件路径
	 * @param name
	 *            文件名字
	 * @return byte[] 文件内容
	 */
	public static byte[] readSdcardFile(String path, String name) {
		FileInputStream fis = null;
		byte[] buffer = null;
		try {
			File file = new File(path, name);
			fis = new FileInputStream(file);
			// Sizes the buffer from available() and fills it with a single read call; a missing
			// file throws before allocation, so null is returned.
			int length = fis.available();
			buffer = new byte[length];
			fis.read(buffer);
		} catch (Exception e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}
	
	/**
	 * 向sd卡中写文件
	 * 
	 * @param path
	 *            文件路径
	 * @param fileName
	 *            文件名字
	 * @param content
	 *            文件内容
	 */
	public static void writeToSdcard(Context mContext, String path,
			String fileName, byte[] content) {
		// 如果SD卡不存在或无法使用，则返回
		FileOutputStream fos = null;
		try {
			// Returns before touching any file when external storage is not mounted; the finally
			// block still runs but finds fos null.
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				return;
			}
			File filePath = new File(path);

			if (!filePath.exists()) {
				// mkdirs also creates any missing parent directories of the path.
				filePath.mkdirs();
			}
			File file = new File(path, fileName);
			// 如果文件存在则删除
			if (file.exists()) {
				// The old file is deleted first, so the new content replaces it entirely rather
				// than being appended.
				file.delete();
			}
			fos = new FileOutputStream(file);
			fos.write(content);
			fos.flush();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 保存bitmap到sdcard上
	 * 
	 */
	public static boolean saveBitmapToSDcard(Bitmap bitmap, String filePath,
			String fileName) {
		boolean saveFlag = false;
		// 如果SD卡不存在或无法使用，则返回
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// Returns false without creating directories or files when external storage is not
			// mounted.
			return saveFlag;
		}

		FileOutputStream fos = null;
		try {
			File filePathDir = new File(filePath);
			// 目录不存在则创建
			if (!filePathDir.exists()) {
				filePathDir.mkdirs();
			}
			File file = new File(filePath, fileName);
			// 如果文件存在则删除
			if (file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(file);
			// Writes at JPEG quality 100; the result of compress becomes the return value, and any
			// exception leaves it false.
			saveFlag = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return saveFlag;
	}
	
	/**
	 * Shows str as a short-duration toast.
	 */
	public static void toast(Context mContext, String str)
	{
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
}
