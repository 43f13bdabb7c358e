/*
 * Serializable holder for site display settings: news, phone, heading, skype, and font, fontSize
 * and color as text.
 */
package com.solravik.itechtopup.app.model;

import java.io.Serializable;

public class WebSiteSetting implements Serializable {
    public String news;
    public String phone;
    public String heading;

    public String skype;
    public String font;
    public String fontSize;
    public String color;
}
