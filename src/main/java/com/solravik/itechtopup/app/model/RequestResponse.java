/*
 * Serializable holder for a username, message, token, success string, int status and int otp.
 */
package com.solravik.itechtopup.app.model;

import java.io.Serializable;

public class RequestResponse implements Serializable {
   public String username;
    public String message;
    public String token;
    public String success;
    public int status;
    public int otp;

}
