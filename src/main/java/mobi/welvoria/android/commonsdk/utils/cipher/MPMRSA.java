/*
 * RSA helpers that work on Base64 text. getPublicKey parses an X.509 public key for encrypt, while
 * decrypt parses its PKCS#8 private key on every call. The ciphertext text from encrypt is what
 * decrypt expects.
 */
package mobi.welvoria.android.commonsdk.utils.cipher;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密（RSA/ECB/PKCS1Padding），密钥与密文均为 Base64 文本
 */
public class MPMRSA {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * @param key Base64 的 X.509 公钥
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(MPMBase64.decode(key)));
    }

    public static String encrypt(PublicKey publicKey, String str) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding limits the UTF-8 input to the key size in bytes minus 11, e.g. 117 bytes
        // for a 1024-bit key. The output is always key-sized, 128 bytes in that case.
        return MPMBase64.encode(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @param data       encrypt 的结果
     * @param privateKey Base64 的 PKCS#8 私钥
     * @param charset    原文的编码
     */
    public static String decrypt(String data, String privateKey, String charset) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(MPMBase64.decode(privateKey)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // charset must match how the text was encoded; encrypt always uses UTF-8.
        return new String(cipher.doFinal(MPMBase64.decode(data)), charset);
    }
}
