/*
 * A thin wrapper over android.util.Base64 using NO_WRAP, so encoded text never contains line
 * breaks.
 */
package mobi.welvoria.android.commonsdk.utils.cipher;

import android.util.Base64;

/**
 * Base64 编解码（标准字母表，不换行）
 */
public class MPMBase64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
