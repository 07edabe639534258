package inside.android.core;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Build;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Defines the {@link Hooks} on the running SDK.
 */
class HookInstaller {

    /**
     * @throws ChainedException with a WrappedException for each required member the SDK lacks
     */
    static void install() throws ChainedException {
        ChainedException missing = new ChainedException("Members missing on SDK " + Build.VERSION.SDK_INT);
        Hooks.addAssetPathMethod = findMethod(AssetManager.class, "addAssetPath", new Class[] {String.class}, missing);
        Hooks.contextThemeWrapperBase = findField(ContextThemeWrapper.class, "mBase", null);
        Hooks.contextWrapperBase = findField(ContextWrapper.class, "mBase", missing);
        Hooks.contextThemeWrapperResources = findField(ContextThemeWrapper.class, "mResources", missing);
        if (!missing.getCauses().isEmpty()) {
            throw missing;
        }
    }

    /**
     * The field declared by target, or null when it has none; then, unless the field is optional (missing null),
     * it is added to missing.
     */
    static FieldHook findField(Class<?> target, String name, ChainedException missing) {
        try {
            Field field = target.getDeclaredField(name);
            field.setAccessible(true);
            return new FieldHook(field);
        } catch (NoSuchFieldException e) {
            if (missing != null) {
                missing.addCause(new WrappedException(target, name, null, e));
            }
            return null;
        }
    }

    private static Method findMethod(Class<?> target, String name, Class[] parameterTypes, ChainedException missing) {
        try {
            Method method = target.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            missing.addCause(new WrappedException(target, null, name, e));
            return null;
        }
    }

    private HookInstaller() {
    }
}
