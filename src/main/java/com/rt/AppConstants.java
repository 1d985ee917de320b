/*
 * Holds constant app ID, secret and key strings for the WeChat open platform and QQ Connect
 * setups.
 */
package com.rt;

/**
 * 微信开放平台与QQ互联平台的应用配置
 */
public class AppConstants {
	
	public static final String WEIXIN_APP_ID="YOUR_WEIXIN_APP_ID";
	public static final String WEIXIN_APP_SECRET="YOUR_WEIXIN_APP_SECRET";
	
	public static final String QQ_APP_ID="YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY="YOUR_QQ_APP_KEY";


}
