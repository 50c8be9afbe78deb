/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and returns the ciphertext as trimmed
 * Base64, or null if any step throws.
 */
package com.ellator.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {

    // 算法名称
    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * @param str
     *            加密字符串
     * @return 加密后的Base64字符串，出错时为null
     */
    public static String encode(String str) {
        String result = null;
        try {
            DESKeySpec dks = new DESKeySpec("".getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("DES");
            Key secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // getBytes() uses the platform default charset. A null str throws inside the try, so
            // it also yields null.
            byte[] encryptedData = cipher.doFinal(str.getBytes());
            // Base64.DEFAULT inserts line breaks. trim removes only the trailing one, so long
            // output can still contain newlines.
            result = Base64.encodeToString(encryptedData, Base64.DEFAULT).trim();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
