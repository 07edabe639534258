package inside.android.core;

/**
 * A member that a hook needs and the running SDK lacks: the class searched, the field or method name, and the
 * NoSuchFieldException / NoSuchMethodException as cause.
 */
class WrappedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Class<?> targetClass;
    private final String fieldName;
    private final String detail;

    WrappedException(Class<?> targetClass, String fieldName, String detail, Throwable cause) {
        super(cause);
        this.targetClass = targetClass;
        this.fieldName = fieldName;
        this.detail = detail;
    }

    Class<?> getTargetClass() {
        return targetClass;
    }

    /** The missing field's name (null for a method). */
    String getFieldName() {
        return fieldName;
    }

    /** The missing method's name (null for a field). */
    String getDetail() {
        return detail;
    }
}
