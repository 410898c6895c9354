/*
 * Pins PhoneValidator's input rules with examples: values that pass, and values just outside each
 * rule that fail.
 */
package com.yolanda.cs10.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules that sign-up and sign-in apply before asking the server. */
public class PhoneValidatorTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(PhoneValidator.isPhoneNumber("13800138000"));
        // Eleven digits with a leading 2 is rejected, so the first digit must be 1.
        assertFalse(PhoneValidator.isPhoneNumber("23800138000"));
        // Ten digits is rejected even though it starts with 1.
        assertFalse(PhoneValidator.isPhoneNumber("1380013800"));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(PhoneValidator.isValidPassword("abc123"));
        assertFalse(PhoneValidator.isValidPassword("abc12"));
        // A space is rejected even though the length of seven is in range.
        assertFalse(PhoneValidator.isValidPassword("abc 123"));
        // Seventeen characters is one past the upper limit of sixteen.
        assertFalse(PhoneValidator.isValidPassword("abcdefghij1234567"));
    }
}
