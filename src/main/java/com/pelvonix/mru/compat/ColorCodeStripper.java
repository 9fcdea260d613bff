/*
 * Removes formatting codes from text and trims the result, and returns a default string for null
 * input.
 */
package com.pelvonix.mru.compat;

import com.pelvonix.mru.Secret;

import java.util.regex.Pattern;

public final class ColorCodeStripper {
    private static final Pattern colorCodePattern = Pattern.compile(Secret.d(""));

    public static String stripColorCodes(String text) {
        if (text == null) return Secret.d("");
        // 167 is the section sign used for formatting codes
        return (text.indexOf(167) >= 0 ? colorCodePattern.matcher(text).replaceAll(Secret.d("")) : text).trim();
    }
}
