/*
 * Puts static MPMBase64, MPMDES, MPMMD5 and MPMRSA calls behind one lazily created singleton, so
 * callers pass and receive strings (Base64 decoding returns bytes). The DES and RSA methods catch
 * any exception, print its stack trace and return an empty string, so callers get "" rather than
 * an exception. The Base64 and MD5 methods let exceptions pass through. RSA encryption uses the
 * public key string held in a field, and RSA decryption passes the private key string field along
 * with the "UTF-8" charset name.
 */
package mobi.welvoria.android.commonsdk.manager;

import mobi.welvoria.android.commonsdk.utils.cipher.MPMBase64;
import mobi.welvoria.android.commonsdk.utils.cipher.MPMDES;
import mobi.welvoria.android.commonsdk.utils.cipher.MPMMD5;
import mobi.welvoria.android.commonsdk.utils.cipher.MPMRSA;

public class MPMEncryptionAndDecryption {

    public static final String TAG = MPMEncryptionAndDecryption.class.getName();

    /**
     * MPMRSA.getPublicKey parses this text again on every rsaEncode call; the parsed key is not
     * cached.
     */
    private String rsa_publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCo9+9syyPbhferKO9Ol2p6Y03It1J4KWfXCCvM8DDZp2T7/6rTg64q/0CEuWxOsZQVwKURLHvtzFfhTipvE+6U/eyHwgZt9aMxxelsB86Mjn5u7ZxQd3cyRMH9iHsMgMyWapZST2vwlRnI10j8ATcZhy9mLe3oxfHmfxoZGoB/HwIDAQAB";

    private String rsa_privateKey = "YOUR_RSA_PRIVATE_KEY";

    private static MPMEncryptionAndDecryption instance;
    private MPMBase64 base64;
    private MPMMD5 md5;
    private MPMDES des;
    private MPMRSA rsa;


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MPMEncryptionAndDecryption() {

    }

    public static synchronized MPMEncryptionAndDecryption getInstance() {
        if (null == instance) {
            instance = new MPMEncryptionAndDecryption();
        }
        return instance;
    }

    public String base64Encode(String str) {
        // getBytes() uses the platform default charset, so the same non-ASCII text can encode to
        // different bytes on different platforms; a null str throws NullPointerException.
        return MPMBase64.encode(str.getBytes());
    }

    public byte[] base64Decode(String str) {
        // Returns raw bytes rather than a String, so the caller chooses how to turn them back into
        // text.
        return MPMBase64.decode(str);
    }

    /***
     * 对字符串进行DES加密
     *
     * @param str 需要加密的字符串
     * @return 加密后的字符串
     */
    public String desEncode(String str) {
        // Starting from "" means that if MPMDES.encode throws, the empty string is what the caller
        // receives.
        String result = "";
        try {
            result = MPMDES.encode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String desDecode(String str) {
        String result = "";
        try {
            result = MPMDES.decode(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String md5(String str) {
        return MPMMD5.string2MD5(str);
    }

    /***
     * 对字符串进行 RSA加密
     *
     * @param str
     * @return
     */
    public String rsaEncode(String str) {
        if (null == rsa) {
            rsa = new MPMRSA();
        }
        String result = "";
        try {
            result = MPMRSA.encrypt(MPMRSA.getPublicKey(rsa_publicKey), str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 使用私钥对字符串进行 RSA解密
     *
     * @param str
     * @return
     */
    public String rsaDecode(String str) {
        if (null == rsa) {
            rsa = new MPMRSA();
        }
        String result = "";
        try {
            // Unlike rsaEncode, which first turns its key string into a key object, this passes
            // the private key string straight to decrypt.
            result = MPMRSA.decrypt(str, rsa_privateKey, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
