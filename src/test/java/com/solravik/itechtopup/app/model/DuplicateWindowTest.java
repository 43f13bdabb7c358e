package com.solravik.itechtopup.app.model;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A number sent again within the window counts as a duplicate: ten minutes here, three for recharges. */
public class DuplicateWindowTest {

    private static Date minutesAgo(int minutes) {
        return new Date(System.currentTimeMillis() - minutes * 60 * 1000L);
    }

    @Test
    public void aNumberIsADuplicateOnlyWithinItsWindow() {
        StaticObject.addToRecDic("01711000000");
        assertTrue(StaticObject.isDuplicateNumber("01711000000"));
        assertFalse(StaticObject.isDuplicateNumber("01811000000"));
        StaticObject.rechargeMobileBankList.put("01711000001", minutesAgo(9));
        StaticObject.rechargeMobileBankList.put("01711000002", minutesAgo(11));
        assertTrue(StaticObject.isDuplicateNumber("01711000001"));
        assertFalse(StaticObject.isDuplicateNumber("01711000002"));

        RecgargeStaticObject.rechargeMobileBankList.put("01711000001", minutesAgo(2));
        RecgargeStaticObject.rechargeMobileBankList.put("01711000002", minutesAgo(4));
        assertTrue(RecgargeStaticObject.isDuplicateNumber("01711000001"));
        assertFalse(RecgargeStaticObject.isDuplicateNumber("01711000002"));
        RecgargeStaticObject.addToRecDic("01711000002");
        assertTrue(RecgargeStaticObject.isDuplicateNumber("01711000002"));
    }

    @Test
    public void theListEmptiesPastFiveHundredNumbers() {
        for (int i = 0; i <= 500; i++) StaticObject.addToRecDic("number" + i);
        StaticObject.addToRecDic("01911000000");
        assertFalse(StaticObject.isDuplicateNumber("number0"));
        assertTrue(StaticObject.isDuplicateNumber("01911000000"));
    }
}
