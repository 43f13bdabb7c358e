/*
 * Pairs an MBanking array with page count, start id and item count, all three kept as strings.
 */
package com.solravik.itechtopup.app.model;

public class MBankingHistory {
    public String totalPages;
    public String startId;
    public String totalItems;
    public MBanking[] mBankings;
}
