/*
 * Has the same fields as MobileBank, but every value, commission and status included, is a String.
 */
package com.solravik.itechtopup.app.model;

public class MobileBankingSetting {
    public String id;
    public String mobileBankName;
    public String number;
    public String commission;
    public String status;
    public String lastUpdatedBy;
}
