// Stand-in for toolsfinal's StringUtils (cn.finalteam:toolsfinal): only isEmpty.
package cn.finalteam.toolsfinal;

public class StringUtils {

    /** null 或 "" 为空 */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
