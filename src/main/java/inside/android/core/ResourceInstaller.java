package inside.android.core;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * Puts the runtime's instrumentation into the running ActivityThread and its resources into the application.
 */
class ResourceInstaller {

    private static Object currentActivityThread() throws Exception {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    private static Field instrumentationField(Object activityThread) throws NoSuchFieldException {
        return ReflectUtil.getField(activityThread, "mInstrumentation");
    }

    /** The instrumentation in use: the running ActivityThread's. */
    static Instrumentation getOriginal() throws Exception {
        Object activityThread = currentActivityThread();
        return (Instrumentation) instrumentationField(activityThread).get(activityThread);
    }

    static void install(Instrumentation instrumentation) throws Exception {
        Object activityThread = currentActivityThread();
        instrumentationField(activityThread).set(activityThread, instrumentation);
    }

    /** Makes the application's context, and the package it was loaded from, serve these resources. */
    static void install(Application application, Resources resources) throws Exception {
        Context base = application.getBaseContext();
        ReflectUtil.getField(base, "mResources").set(base, resources);
        Object loadedApk = ReflectUtil.getField(base, "mPackageInfo").get(base);
        ReflectUtil.getField(loadedApk, "mResources").set(loadedApk, resources);
    }

    private ResourceInstaller() {
    }
}
