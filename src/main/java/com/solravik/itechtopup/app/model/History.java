/*
 * Holds one history record with every value kept as a String, and offers getters only for number
 * and prebalance.
 */
package com.solravik.itechtopup.app.model;

public  class History {
    public String trxID;
    public String number;
    public String type;
    public String cost;
    public String prebalance;
    public String balance;
    public String status;
    public String userid;
    public String username;
    public String serviceName;
    public String time;

    /**
     * Parameters come in a different order from the field declarations, starting with prebalance,
     * balance and time. Since all eleven are Strings, a swapped argument still compiles, so
     * callers must follow this order exactly.
     */
    public History(String prebalance, String balance, String time, String userid, String status, String trxID,
                   String username, String number, String type, String cost, String serviceName) {
        this.prebalance = prebalance;
        this.balance = balance;
        this.time = time;
        this.userid = userid;
        this.status = status;
        this.trxID = trxID;
        this.username = username;
        this.number = number;
        this.type = type;
        this.cost = cost;
        this.serviceName = serviceName;
    }

    public String getNumber() {
        return number;
    }

    public String getPrebalance() {
        return prebalance;
    }
}
