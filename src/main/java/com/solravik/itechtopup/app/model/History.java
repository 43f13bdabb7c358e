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
}
