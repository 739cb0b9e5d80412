package com.galtevik.okhttputil;

/**
 * Both keys are public and mutable, so readers get whatever value was last assigned.
 */
public class ContantsParams {
    // key for login-related calls (login, org lookup, version); the stand-in server uses the same key
    public static String DEFAULTAESKEY = "Dft5hP3cZi9rKa0I";
    // key for all other calls; replaced at login by the AppKey the server hands out (the same value)
    public static String AESKEY = "Apn2sY7iNh1pDb3V";
}
