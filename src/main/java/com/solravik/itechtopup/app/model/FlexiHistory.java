/*
 * Pairs an array of History records with an int TotalPage count.
 */
package com.solravik.itechtopup.app.model;

public class FlexiHistory {
    public int TotalPage;
    public History[] history;
}
