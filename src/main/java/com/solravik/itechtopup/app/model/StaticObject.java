/*
 * Keeps process-wide static state: the loaded mobile bank list and names, plus a map from each
 * number to the time it was last recorded. Calling addToRecDic and later isDuplicateNumber flags a
 * number recorded within the last ten minutes.
 */
package com.solravik.itechtopup.app.model;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaticObject {

    public static MobileBankList mobileBankList;
    public static List<MobileBank> mobileBanks;
    public static List<String> mobileBanksName;

    /**
     * Shared by all callers and grows until addToRecDic clears it.
     */
    static Map<String, Date> rechargeMobileBankList = new HashMap<>();


    public static MobileBank getSelectedMobileBank(String mobileBankName) {
        MobileBank selectedMobileBank = null;
        // Linear scan comparing lowercased names that returns the first match or null; mobileBanks
        // and the argument must be non-null.
        for (MobileBank tmp : mobileBanks) {
            if (tmp.mobileBankName.toLowerCase().equals(mobileBankName.toLowerCase())) {
                selectedMobileBank = tmp;
                break;
            }
        }
        return selectedMobileBank;
    }

    public static void addToRecDic(String number) {

        // Above 500 entries the whole map is emptied, so the entry made here then starts it
        // afresh.
        if (rechargeMobileBankList.size() > 500) rechargeMobileBankList.clear();
        if (rechargeMobileBankList.get(number) != null) rechargeMobileBankList.remove(number);
        rechargeMobileBankList.put(number, new Date());
    }

    public static boolean isDuplicateNumber(String number) {
        boolean isDuplicate = false;
        if (rechargeMobileBankList.get(number) != null) {
            Date date = rechargeMobileBankList.get(number);
            // 10 * 60 * 1000 = 600000 ms, so a number recorded five minutes ago (300000) is a
            // duplicate and one recorded twelve minutes ago is not.
            if ((new Date().getTime() - date.getTime()) <= 10 * 60 * 1000) isDuplicate = true;
        }
        return isDuplicate;
    }

}
