/*
 * Serializable wrapper around a list of mobile bank names.
 */
package com.solravik.itechtopup.app.model;

import java.io.Serializable;
import java.util.List;

public class MobileBankList implements Serializable{
    public List<String> mobileBanksName;
}
