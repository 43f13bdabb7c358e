/*
 * Serializable mobile bank entry whose commission is a double and whose status is an int.
 */
package com.solravik.itechtopup.app.model;

import java.io.Serializable;

public class MobileBank implements Serializable {
    public String id;
    public String mobileBankName;
    public String number;
    public double commission;
    public int status;
    public String lastUpdatedBy;
}
