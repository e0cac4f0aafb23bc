// Small working replacement for toolsfinal's cn.finalteam.toolsfinal.StringUtils (the one method the app calls).
package cn.finalteam.toolsfinal;

public class StringUtils {

    /** True for null or a string of length 0. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
