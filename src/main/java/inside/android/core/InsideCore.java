package inside.android.core;

import android.app.Application;

import java.util.Properties;

/**
 * The one public entry of the bundle runtime: the application starts it from its onCreate.
 */
public final class InsideCore {

    public static void start(Application application, boolean logging, int logLevel, Properties properties)
            throws Exception {
        BundleRuntime runtime = BundleRuntime.getInstance();
        BundleRuntime.initializeStatic(runtime, application);
        BundleRuntime.setLoggingStatic(runtime, logging, logLevel);
        BundleRuntime.applyPropertiesStatic(runtime, properties);
        BundleRuntime.startStatic(runtime);
    }

    private InsideCore() {
    }
}
