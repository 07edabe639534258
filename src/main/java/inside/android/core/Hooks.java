package inside.android.core;

import java.lang.reflect.Method;

/**
 * The SDK members the runtime reaches by reflection, defined on the running SDK by {@link HookInstaller#install()}.
 */
class Hooks {

    /** AssetManager.addAssetPath(String). */
    static Method addAssetPathMethod;
    /** ContextThemeWrapper's own base context: only older SDKs have it, null elsewhere. */
    static FieldHook contextThemeWrapperBase;
    /** ContextWrapper.mBase: an activity's base context. */
    static FieldHook contextWrapperBase;
    /** ContextThemeWrapper.mResources: the resources an activity keeps. */
    static FieldHook contextThemeWrapperResources;

    private Hooks() {
    }
}
