package com.solravik.itechtopup.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Reads the server's JSON replies. A body that holds none (an empty body, an error page) reads as a
 * refusal: status 0 with UNREADABLE as its message, or an empty array where a list is read.
 */
public class ResponseReader {

    public static final String UNREADABLE = "Unreadable server reply. Try Again!!!";

    public static <T> T read(String body, Class<T> type) {
        Gson gson = new Gson();
        try {
            T value = gson.fromJson(body, type);
            if (value != null) {
                return value;
            }
        } catch (JsonParseException e) {
            Log.e("ResponseReader", "Unreadable reply: " + e.getMessage());
        }
        JsonObject refusal = new JsonObject();
        refusal.addProperty("status", 0);
        refusal.addProperty("message", UNREADABLE);
        refusal.addProperty("msg", UNREADABLE);
        return type.isArray() ? gson.fromJson(new JsonArray(), type) : gson.fromJson(refusal, type);
    }
}
