/*
 * Static format checks on strings, each returning a boolean.
 */
package com.yolanda.cs10.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneValidator
{
    /**
     * The whole string must match, with a final domain label of 2 to 4 letters. A null input makes
     * matcher throw; that exception is caught, so the result is false.
     */
    public static boolean isEmail(String input)
    {
        boolean result = false;
        try
        {
            Pattern p = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
            Matcher matcher = p.matcher(input);

            result = matcher.matches();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An empty string passes, as does any string of 6 to 16 ASCII letters or digits. A null input
     * throws.
     */
    public static boolean isValidPassword(String input)
    {
        Pattern p = Pattern.compile("^[0-9a-zA-Z]{6,16}$");
        Matcher matcher = p.matcher(input);

        return (input.equals("")) || matcher.find();
    }

    /**
     * Only the length of 11 and the leading 1 are checked, so "1abcdefghij" passes.
     */
    public static boolean isPhoneNumber(String input)
    {
        return (input.length() == 11) && (input.startsWith("1"));
    }
}
