/*
 * Defines four notifier names as public string constants, one field for each name.
 */
package com.midedex.sqsg;

public class Constants {
	public static final String LOGINNOTIFIER = "loginNotifier";
	public static final String LOGOUTNOTIFIER = "logoutNotifier";
	public static final String SWITCHACCOUNTNOTIFIER = "switchAccountNotifier";
	public static final String PAYNOTIFIER = "payNotifier";
}
