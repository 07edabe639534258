package inside.android.core;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The installed bundles (location to bundle), each stored in a folder named by its id under the files
 * folder's storage/, and the properties the runtime was started with.
 */
class BundleRegistry {

    static final Map<String, BundleImpl> bundles = new ConcurrentHashMap<String, BundleImpl>();
    private static Properties properties = new Properties();

    static synchronized Bundle2 install(String location, InputStream in) throws InstallException {
        BundleImpl bundle = bundles.get(location);
        if (bundle != null) {
            return bundle;
        }
        long id = 1;
        String[] names = storage().list();
        if (names != null) {
            for (String name : names) {
                id = Math.max(id, Long.parseLong(name) + 1);
            }
        }
        return new BundleImpl(new File(storage(), String.valueOf(id)), location, id, in);
    }

    static Bundle2 find(String location) {
        return bundles.get(location);
    }

    static List<Bundle2> all() {
        return new ArrayList<Bundle2>(bundles.values());
    }

    static void discard(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                discard(f);
            }
        }
        file.delete();
    }

    static synchronized void apply(Properties properties) throws Exception {
        BundleRegistry.properties = properties;
        File[] dirs = storage().listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                new BundleImpl(dir);
            }
        }
    }

    static String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    private static File storage() {
        return new File(AppHolder.application.getFilesDir(), "storage");
    }

    private BundleRegistry() {
    }
}
