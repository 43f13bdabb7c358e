/*
 * Serializable entry for one service permission.
 */
package com.solravik.itechtopup.app.model;

import java.io.Serializable;

public class UserPermission implements Serializable {
    public int status;
    public String username;
    public String msg;
    public String id;
    public int serviceID;
    public String serviceName;
    public int image;

    /**
     * Sets only serviceID, serviceName and image; status, username, msg and id keep their Java
     * defaults, null or zero.
     */
    public UserPermission(int serviceID, String serviceName,int image) {
        this.serviceID = serviceID;
        this.serviceName = serviceName;
        this.image=image;
    }
}
