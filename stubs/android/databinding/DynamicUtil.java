// Stand-in for the data-binding runtime (com.android.databinding:library, not served): unboxing
// with the defaults the generated code expects for null.
package android.databinding;

public class DynamicUtil {

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    public static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }
}
