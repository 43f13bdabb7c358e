/*
 * Holds the server endpoint URLs as mutable public static strings that callers read directly. Each
 * URL field is built once at class load from the static domain strings. SetDomainName later
 * rebuilds most of them on an https host with restful paths, and changeMainDomain reloads
 * domainName from stored preferences, so readers see whatever the last such call left.
 */
package com.solravik.itechtopup.config;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    static  String domainName = "";
    static  String domain = "";

    /**
     * URL_LOGIN alone is built from domainName, the others from domain; changing either string
     * afterwards does not alter these values.
     */
    public static String URL_LOGIN = domainName + "apiapp/index";
    public static String URL_USERINFO = domain + "apiapp/balance";
    public static String URL_PERMISSION = domain + "/apiapp/role";
    public static String URL_DO_RECHARGE =domain+"apiapp/NewRequest";
    public static String URL_HISTORY =domain+"apiapp/RechargeHistory";
    public static String URL_LOGOUT =domain+ "restful/logout";
    public static String URL_OTP =domain+ "apiapp/otp";
    public static String URL_PASSWORD_CHNAGE =domain+ "apiapp/password";
    public static String URL_PIN_CHANGE =domain+ "apiapp/pin";
    public static String URL_GLOBAL_COUNTRY =domain+ "restful/country";
    public static String URL_GLOBAL_Operator =domain+ "restful/countryOparetor?cuntryid=";
    public static String URL_GLOBAL_FLXI_POST =domain+ "restful/request";

    public static String PAYMENT_HISTORY =domain+ "restful/payment";
    public static String BILL_PAY =domain+ "restful/billpay";


    public static String LOGIN_AUTH =domain+ "/apiapp/Userchk";

    Context context;


    /**
     * PAYMENT_HISTORY, BILL_PAY and LOGIN_AUTH are not reassigned here, so they keep their
     * load-time values.
     */
    public static void SetDomainName(String domainName) {
        domain = "https://" + domainName.trim() + "/";
        URL_LOGIN = domain + "restful/login";
        URL_USERINFO = domain+"restful/home";
        URL_PERMISSION = domain+"/restful/permission";
        URL_DO_RECHARGE =domain+"restful/request";
        URL_HISTORY =domain+"restful/history";
        URL_LOGOUT =domain+ "restful/logout";
        URL_OTP =domain+ "restful/otp";
        URL_PASSWORD_CHNAGE =domain+ "restful/password";
        URL_PIN_CHANGE =domain+ "restful/pin";
        URL_GLOBAL_COUNTRY =domain+ "restful/country";
        URL_GLOBAL_Operator =domain+ "restful/countryOparetor?cuntryid=";
        URL_GLOBAL_FLXI_POST =domain+ "restful/request";

    }
	
	//reloads the main domain name from shared preferences
    public static void changeMainDomain(Context context) {

        // Reads the key domainName from the private preferences file of the same name; only the
        // domainName field changes, and the URL fields stay as they were.
        SharedPreferences shared = context.getSharedPreferences("domainName", Context.MODE_PRIVATE);
        domainName = shared.getString("domainName", "");
    }

    public static String companyName="http://portal.example/controll/index";

}
