/*
 * Holds an int status plus two text fields, msg and message.
 */
package com.solravik.itechtopup.app.model;

public class PasswordChangeResponse {
    public int status;
    public String msg;
    public String message;

}
