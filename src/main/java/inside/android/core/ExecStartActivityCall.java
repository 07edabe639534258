package inside.android.core;

import android.app.Instrumentation;

import java.lang.reflect.InvocationTargetException;

/**
 * A start of an activity that InstrumentationWrapper hands on: it calls the hidden
 * Instrumentation.execStartActivity overload of these parameter types on the wrapped instrumentation.
 */
abstract class ExecStartActivityCall {

    private final InstrumentationWrapper wrapper;
    private final Class[] parameterTypes;
    private final Object[] args;

    ExecStartActivityCall(InstrumentationWrapper wrapper, Class[] parameterTypes, Object... args) {
        this.wrapper = wrapper;
        this.parameterTypes = parameterTypes;
        this.args = args;
    }

    Instrumentation.ActivityResult execStartActivity() {
        Instrumentation instrumentation = InstrumentationWrapper.getInstrumentation(wrapper);
        try {
            return (Instrumentation.ActivityResult) ReflectUtil.getMethod(instrumentation, "execStartActivity",
                    parameterTypes).invoke(instrumentation, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
