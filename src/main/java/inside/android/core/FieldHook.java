package inside.android.core;

import java.lang.reflect.Field;

/**
 * A field of the SDK, made accessible, that the runtime sets on the objects it hooks.
 */
class FieldHook {

    private final Field field;

    FieldHook(Field field) {
        this.field = field;
    }

    Field getField() {
        return field;
    }

    void set(Object obj, Object value) {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
