/*
 * Plain holder for a user name, password and domain name, plus a boxed Boolean rememberMe that may
 * be null.
 */
package com.solravik.itechtopup.app.model;

public class  Credential {
    public String userName;
    public String password;
    public String domainName;
    public Boolean rememberMe;
}
