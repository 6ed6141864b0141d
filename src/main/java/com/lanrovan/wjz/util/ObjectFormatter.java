package com.lanrovan.wjz.util;

import com.google.gson.Gson;

/**
 * Writes an object as JSON for the log.
 */
public class ObjectFormatter {

    public static String format(Object value) {
        return new Gson().toJson(value);
    }
}
