package com.telvolia.android.luhe.config;

/**
 * IP配置文件
 */
public class IpConfig {
	private static String IP = "app.example";
	private static String PORT = "8000";
	private static String NAME = "appdb";
	public static String URL = "http://" + IP+":"+PORT+"/"+NAME;
}
