package inside.android.core;

class StringUtils {

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private StringUtils() {
    }
}
