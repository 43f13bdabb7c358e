/*
 * Computes a per-thousand commission and the amount plus that commission; for example, amount 500
 * at Comission 15 gives 0.015 × 500 = 7.5, for a total of 507.5.
 */
package com.solravik.itechtopup.helper;

public class CommissionCalculator {

    public static double getTotalAfterCommission(double amount,double Comission)
    {
        double com=getCommission(amount,Comission);
        return amount+com;
    }

    public static double getCommission(double amount,double Comission)
    {
        return (Comission/1000)*amount;
    }
}
