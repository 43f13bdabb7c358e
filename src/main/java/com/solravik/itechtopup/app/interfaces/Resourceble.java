/*
 * Declares what an item supplies: a name, an int image resource and a menu position.
 */
package com.solravik.itechtopup.app.interfaces;

public interface Resourceble {
    public String getName();
    public int getImageRes();
    public int getMenuPosition();
}
