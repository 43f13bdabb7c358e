/*
 * Holds one country record as three mutable strings (an ID, a name and a status), set together by
 * the constructor and read or replaced one at a time through the getters and setters.
 */
package com.solravik.itechtopup.model;

public class Country {

    private String coutryID;
    private String coutryName;
    /**
     * Status is free text; nothing here checks or limits its value.
     */
    private String status;

    public Country(String coutryID, String coutryName, String status) {
        this.coutryID = coutryID;
        this.coutryName = coutryName;
        this.status = status;
    }

    public String getCoutryID() {
        return coutryID;
    }

    public void setCoutryID(String coutryID) {
        this.coutryID = coutryID;
    }

    public String getCoutryName() {
        return coutryName;
    }

    public void setCoutryName(String coutryName) {
        this.coutryName = coutryName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
