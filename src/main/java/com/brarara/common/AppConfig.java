package com.brarara.common;

public class AppConfig {

	public static boolean defaultTrafficTips = false;

	/** The recommend server: its files are read relative to this. */
	public static String recommendServer = "http://127.0.0.1:8000/";
}
