/*
 * Serializable menu entry with a name, an int id and an int serviceID.
 */
package com.solravik.itechtopup.app.model;

import java.io.Serializable;

public class UserMenu implements Serializable {
    public String name;
    public int id;
    public int serviceID;

}
