/*
 * Passes strings through untouched, so callers get back the very object they gave.
 */
package com.allevia.quran.util;

/**
 * Stands where the app decodes its hidden strings. No decoder is written here: coco returns its
 * argument unchanged.
 */
public final class StringCodec {
    public static String coco(String s) {
        return s;
    }
}
