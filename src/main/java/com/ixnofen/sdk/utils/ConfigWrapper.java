package com.ixnofen.sdk.utils;

/**
 * Settings wrappers.
 */
public class ConfigWrapper {

    /**
     * A change a caller applies to a setting as it is read, such as JZSDK.getPf(actions).
     */
    public interface Action {
        /**
         * Strings are immutable, so the changed setting must come back as the result.
         */
        String apply(String value);
    }
}
