package com.telvolia.android.luhe.config;

/**
 * IP配置文件
 */
public class IpConfig {
	private static String IP = System.getProperty("luhe.host", "app.example");
	private static String PORT = System.getProperty("luhe.port", "8000");
	private static String NAME = "appdb";
	public static String URL = "http://" + IP+":"+PORT+"/"+NAME;
}
