package com.belmelio.xspxh.utils;

import java.util.regex.Pattern;

public class VerificationUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Whether the text is an 11-digit mainland mobile number (1, then 3-9, then nine digits).
     */
    public static boolean matcherPhoneNum(String phone) {
        return PHONE.matcher(phone).matches();
    }
}
