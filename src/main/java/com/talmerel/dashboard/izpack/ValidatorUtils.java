package com.talmerel.dashboard.izpack;

public class ValidatorUtils {

    /**
     * Returns the user's home directory, as the JVM's user.home gives it.
     */
    public static String getUserHomeDirectory() {
        return System.getProperty("user.home");
    }

    /**
     * Returns the message trimmed, or an empty string if it is NULL.
     */
    public static String formatErrorMsg(String errorMsg) {
        return (errorMsg == null) ? "" : errorMsg.trim();
    }
}
