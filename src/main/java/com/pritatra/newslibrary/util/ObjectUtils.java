/*
 * Null-tolerant equality: two nulls are equal, otherwise it defers to a.equals(b).
 */
package com.pritatra.newslibrary.util;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }
}
