/*
 * Serializable holder of a user's username, balance, message, customerType, id and int status.
 */
package com.solravik.itechtopup.app.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String username;
    public String balance;
    public String message;
    public String customerType;
    public int status;
    public String id;

}
