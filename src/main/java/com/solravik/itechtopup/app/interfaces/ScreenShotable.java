/*
 * Declares a capture step, takeScreenShot, and getBitmap, which returns an Android Bitmap.
 */
package com.solravik.itechtopup.app.interfaces;

import android.graphics.Bitmap;

public interface ScreenShotable {
    public void takeScreenShot();
    public Bitmap getBitmap();
}
