/*
 * Holds one mobile banking record with every value, amounts and balances included, kept as a
 * String, and nests a MobileBankingSetting object.
 */
package com.solravik.itechtopup.app.model;

public class MBanking {
    public String id;
    public String userId;
    public String userName;
    public String transitionId;
    public String simBalance;
    public String commission;
    public String requestType;
    public String transferStatus;
    public String simNumber;
    public String mobileAccountNumber;
    public String amount;
    public String totalAmount;
    public String dateTime;
    public MobileBankingSetting mobileBankingSetting;
    public String currentBalance;
    public String previousBalance;
}
