/*
 * Robolectric tests of the cipher helpers. Base64 and MD5 are checked against fixed expected
 * values through the MPMEncryptionAndDecryption singleton. DES and RSA are checked by round trips,
 * and the facade is shown to return an empty string when decryption fails.
 */
package mobi.welvoria.android.commonsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import mobi.welvoria.android.commonsdk.manager.MPMEncryptionAndDecryption;
import mobi.welvoria.android.commonsdk.utils.cipher.MPMBase64;
import mobi.welvoria.android.commonsdk.utils.cipher.MPMRSA;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    private final MPMEncryptionAndDecryption cipher = MPMEncryptionAndDecryption.getInstance();

    @Test
    public void base64AndMd5() {
        String encoded = cipher.base64Encode("hello, 世界");
        assertEquals("aGVsbG8sIOS4lueVjA==", encoded);
        assertArrayEquals("hello, 世界".getBytes(StandardCharsets.UTF_8), cipher.base64Decode(encoded));
        // A fixed, known digest, so any change in input encoding or hex formatting shows up here.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", cipher.md5("abc"));
    }

    @Test
    public void desRoundTripAndBadCipherText() {
        String encoded = cipher.desEncode("secret 文本");
        assertNotEquals("secret 文本", encoded);
        assertEquals("secret 文本", cipher.desDecode(encoded));
        // Base64 input that does not decrypt under the DES key yields "" rather than an exception.
        assertEquals("", cipher.desDecode("bm90IGNpcGhlcg=="));
    }

    @Test
    public void rsaWithShippedAndGeneratedKeys() throws Exception {
        // A 128-byte ciphertext means the facade's public key is 1024 bits.
        assertEquals(128, MPMBase64.decode(cipher.rsaEncode("hi")).length);
        // the shipped private key is a placeholder, so decoding fails and gives ""
        assertEquals("", cipher.rsaDecode(cipher.rsaEncode("hi")));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair tests MPMRSA directly, independent of the facade's keys. The keys
        // are turned into X.509 and PKCS#8 Base64 texts, as getPublicKey and decrypt expect.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = MPMBase64.encode(pair.getPublic().getEncoded());
        String privateKey = MPMBase64.encode(pair.getPrivate().getEncoded());
        String encrypted = MPMRSA.encrypt(MPMRSA.getPublicKey(publicKey), "rsa 文本");
        assertEquals("rsa 文本", MPMRSA.decrypt(encrypted, privateKey, "UTF-8"));
    }
}
