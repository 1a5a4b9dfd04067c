package com.ixnofen.sdk.utils;

/**
 * Array helpers for the plugins' supported-method lists.
 */
public class Arrays {

    public static boolean contain(String[] values, String value) {
        // A null array throws NullPointerException; a null value matches only a null entry.
        return java.util.Arrays.asList(values).contains(value);
    }
}
