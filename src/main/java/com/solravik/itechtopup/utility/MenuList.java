/*
 * Each value is a distinct power of two, so any set of them can be combined with bitwise OR
 * without overlapping.
 */
package com.solravik.itechtopup.utility;

public class MenuList {

    public static int Flexiload = 64;
    public static int bkash = 128;
    public static int DBBL = 256;
    public static int GlobalFlxi = 512;
    public static int mCash = 1024;
    public static int uCash = 2048;
    public static int TeleCash = 8192;
    public static int SureCash = 32768;
}
