/*
 * Null-safe emptiness checks on CharSequence. Whitespace counts as content, so " " is not empty.
 */
package mobi.welvoria.android.commonsdk.utils;

/**
 * 字符串工具类
 * @Description: 字符串工具类
 */
public class MPMStringUtils {

    /**
     * 是否为空
     *
     * @param str 字符串
     * @return null 或 "" 时为 true
     */
    public static boolean isEmpty(CharSequence str) {
        // Null is tested first, so length() is never called on null.
        return str == null || str.length() == 0;
    }

    /**
     * 是否不为空
     *
     * @param str 字符串
     * @return isEmpty 的反面
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
