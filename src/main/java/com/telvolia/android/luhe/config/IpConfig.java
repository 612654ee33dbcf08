/*
 * Builds three base HTTP addresses at class load from host and port system properties, falling
 * back to built-in defaults; setting a property after the class loads changes nothing.
 */
package com.telvolia.android.luhe.config;

/**
 * IP配置文件
 */
public class IpConfig {
	private static String IP = System.getProperty("luhe.host", "app.example");
	private static String PORT = System.getProperty("luhe.port", "8000");
	private static String NAME = "appdb";
	/**
	 * Static initializers run in text order, so this must stay below IP, PORT and NAME, or it
	 * would read them as null.
	 */
	public static String URL = "http://" + IP+":"+PORT+"/"+NAME;
	private static String WEB_IP = System.getProperty("luhe.web.host", "hospital-app.example");
	private static String WEB_PORT = System.getProperty("luhe.web.port", "8000");
	public static String WEB_URL = "http://" + WEB_IP+":"+WEB_PORT;
	private static String SERVICE_IP = System.getProperty("luhe.service.host", "203.0.113.10");
	private static String SERVICE_PORT = System.getProperty("luhe.service.port", "9001");
	public static String SERVICE_URL = "http://" + SERVICE_IP+":"+SERVICE_PORT;
}
