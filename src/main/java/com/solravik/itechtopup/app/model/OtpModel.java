/*
 * Holds an int status code and a msg text.
 */
package com.solravik.itechtopup.app.model;

public class OtpModel {
    public int status;
    public String msg;
}
