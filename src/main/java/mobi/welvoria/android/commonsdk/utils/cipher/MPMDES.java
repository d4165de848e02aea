/*
 * Symmetric string encryption. encode passes the UTF-8 bytes through DES and returns Base64, and
 * decode reverses the steps. Both build a fresh Cipher from KEY on each call, so no cipher state
 * is shared between threads.
 */
package mobi.welvoria.android.commonsdk.utils.cipher;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（ECB，PKCS5 填充），密文为 Base64 文本
 */
public class MPMDES {

    private static final String KEY = "mPm#2016";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String encode(String str) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8));
        return MPMBase64.encode(data);
    }

    public static String decode(String str) throws Exception {
        // Input that is not valid ciphertext for this key makes doFinal throw to the caller.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(MPMBase64.decode(str));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key.
        DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return cipher;
    }
}
