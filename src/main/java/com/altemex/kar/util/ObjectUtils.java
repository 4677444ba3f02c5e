/*
 * Throws NullPointerException carrying the caller's message when the given reference is null.
 */
package com.altemex.kar.util;

public class ObjectUtils {

    public static void checkNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
