package com.galtevik.okhttputil;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers for request and response payloads; cipher text is standard Base64 text.
 */
public class SignUtils {

    /**
     * The charset encodes the data, key and iv alike. NO_WRAP gives one line of Base64 with no
     * line breaks.
     */
    public static String aesEncrypt(String data, String charset, String transformation, String key, String iv) throws Exception {
        Cipher cipher = initCipher(Cipher.ENCRYPT_MODE, charset, transformation, key, iv);
        byte[] encrypted = cipher.doFinal(data.getBytes(charset));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String aesDecrypt(String data, String charset, String transformation, String key, String iv) throws Exception {
        Cipher cipher = initCipher(Cipher.DECRYPT_MODE, charset, transformation, key, iv);
        // DEFAULT decoding also accepts Base64 text that has line breaks.
        byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(decrypted, charset);
    }

    private static Cipher initCipher(int mode, String charset, String transformation, String key, String iv) throws Exception {
        // algorithm is the first part of the transformation, e.g. "AES" of "AES/ECB/PKCS5Padding"
        String algorithm = transformation.split("/")[0];
        // The key bytes must be 16, 24 or 32 long for AES, or init throws.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(charset), algorithm);
        Cipher cipher = Cipher.getInstance(transformation);
        // the iv is used only when given (CBC-like modes); ECB takes none
        if (iv != null && iv.length() > 0) {
            // For AES the iv must be 16 bytes in this charset, or init throws.
            cipher.init(mode, keySpec, new IvParameterSpec(iv.getBytes(charset)));
        } else {
            cipher.init(mode, keySpec);
        }
        return cipher;
    }
}
