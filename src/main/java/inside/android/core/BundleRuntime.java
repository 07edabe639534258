package inside.android.core;

import android.app.Application;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

class BundleRuntime {
    private static final String[] STRINGS;
    private static final String NAME;
    static final Logger LOGGER;

    private static BundleRuntime instance;
    private List<InstallListener> installListeners = new ArrayList<InstallListener>();
    private List<InstallListener> bundleListeners = new ArrayList<InstallListener>();

    private static synchronized BundleRuntime createInstance() {
        if (instance == null) {
            instance = new BundleRuntime();
        }
        return instance;
    }

    private void notifyBundleListeners() {
        if (!bundleListeners.isEmpty()) {
            for (InstallListener listener : bundleListeners) {
                listener.onBundleInstalled();
            }
        }
    }

    private void notifyInstalled() {
        if (!this.installListeners.isEmpty()) {
            for (InstallListener listener : this.installListeners) {
                listener.onBundleInstalled();
            }
        }
    }

    private Bundle2 installBundle(String location, InputStream in) throws InstallException {
        Bundle2 b = BundleRegistry.install(location, in);
        notifyInstalled();
        return b;
    }

    private Bundle2 findBundle(String location) {
        return BundleRegistry.find(location);
    }

    private void purgeBundle(String location) throws InstallException {
        Bundle2 b = BundleRegistry.find(location);
        if (b != null) {
            try {
                BundleImpl.getArchiveOf((BundleImpl) b).purge();
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder(STRINGS[1]);
                sb.append(location);
                sb.append(e.getMessage());
                LOGGER.log(sb.toString(), LogLevel.ERROR);
                throw new InstallException(sb.toString(), e, null);
            }
        }
    }

    private void updateBundle(String location, InputStream in) throws InstallException {
        Bundle2 b = BundleRegistry.find(location);
        if (b == null) {
            StringBuilder sb = new StringBuilder(STRINGS[9]);
            sb.append(location);
            sb.append(STRINGS[12]);
            throw new InstallException(sb.toString(), null);
        }
        b.update(in);
    }

    private void applyProperties(Properties properties) {
        try {
            BundleRegistry.apply(properties);
        } catch (Exception e) {
            LOGGER.log(STRINGS[11], LogLevel.ERROR, e);
            StringBuilder sb = new StringBuilder(STRINGS[5]);
            sb.append(e.getMessage());
            sb.append(STRINGS[4]);
            throw new RuntimeException(sb.toString());
        }
    }

    private void setLogging(boolean enabled, int logLevel) {
        LoggerFactory.enabled = enabled;
        LoggerFactory.level = LogLevel.fromValue(logLevel);
    }

    private void initialize(Application application) throws Exception {
        HookInstaller.install();
        AppHolder.application = application;
        AppHolder.currentResources = application.getResources();
        ResourceInstaller.install(new InstrumentationWrapper(ResourceInstaller.getOriginal(), application.getBaseContext()));
    }

    private void start() {
        try {
            LOGGER.log(STRINGS[6], LogLevel.ERROR);
            for (Bundle2 b : createInstance().getBundles()) {
                try {
                    BundleImpl.optimize((BundleImpl) b);
                } catch (Exception e) {
                    e.printStackTrace();
                    LOGGER.log(STRINGS[7], LogLevel.ERROR, e);
                }
            }
            notifyBundleListeners();
            PatchedResources.patch(AppHolder.application, AppHolder.currentResources);
        } catch (Exception e) {
            Log.e(STRINGS[8], STRINGS[11], e);
            StringBuilder sb = new StringBuilder(STRINGS[5]);
            sb.append(e.getMessage());
            sb.append(STRINGS[4]);
            throw new RuntimeException(sb.toString());
        }
        System.setProperty(STRINGS[3], STRINGS[10]);
    }

    static BundleRuntime getInstance() {
        return createInstance();
    }

    protected List<Bundle2> getBundles() {
        return BundleRegistry.all();
    }

    protected InputStream openAssetStream(String location, String assetPath) throws IOException {
        Bundle2 b = BundleRegistry.find(location);
        if (b != null) {
            return ((BundleImpl) b).archive.openAssetInputStream(assetPath);
        }
        return null;
    }

    protected InputStream openNonAssetStream(String location, String nonAssetPath) throws IOException {
        Bundle2 b = BundleRegistry.find(location);
        if (b != null) {
            return ((BundleImpl) b).archive.openNonAssetInputStream(nonAssetPath);
        }
        return null;
    }

    protected File getArchiveFile(String location) {
        Bundle2 b = BundleRegistry.find(location);
        if (b != null) {
            return ((BundleImpl) b).archive.getArchiveFile();
        }
        return null;
    }

    protected void addInstallListener(InstallListener listener) {
        this.installListeners.add(listener);
    }

    protected void removeInstallListener(InstallListener listener) {
        this.installListeners.remove(listener);
    }

    protected void addBundleListener(InstallListener listener) {
        this.bundleListeners.add(listener);
    }

    protected void removeBundleListener(InstallListener listener) {
        this.bundleListeners.remove(listener);
    }

    protected Resources getResources() {
        return AppHolder.currentResources;
    }

    static void setLoggingStatic(BundleRuntime runtime, boolean enabled, int logLevel) {
        runtime.setLogging(enabled, logLevel);
    }

    static Bundle2 installBundleStatic(BundleRuntime runtime, String location, InputStream inputStream) throws InstallException {
        return runtime.installBundle(location, inputStream);
    }

    static void initializeStatic(BundleRuntime runtime, Application application) throws Exception {
        runtime.initialize(application);
    }

    static void applyPropertiesStatic(BundleRuntime runtime, Properties properties) {
        runtime.applyProperties(properties);
    }

    static Bundle2 findBundleStatic(BundleRuntime runtime, String location) {
        return runtime.findBundle(location);
    }

    static void updateBundleStatic(BundleRuntime runtime, String location, InputStream inputStream) throws InstallException {
        runtime.updateBundle(location, inputStream);
    }

    static void uninstallStatic(BundleRuntime runtime, String location) throws InstallException {
        runtime.purgeBundle(location);
    }

    static void startStatic(BundleRuntime runtime) {
        runtime.start();
    }

    static {
        // Decodes the XOR-encrypted string table
        String[] decoded = new String[13];
        String encoded = "<%x\u001b~ ;\u001a9n\u001b6$~\u001e~e\u0016\u001a?+\u0007t,\u0016\u0006?j\u001eve\u001a\u0000%o\u001e\u007fe\u0013\u001c%x\u001b~ V\u0014%o\u0000u,\u001c[(d\u0000\u007f\u0013\u001c%x\u001b~ V\u0016$y\u001746\u000c\u00149\u007f\u0017~\u0001[$6$~\u001e~e\u0016\u001a?+\u0001n$\n\u0001k\u007f\u001a\u007fe\u001a\u0000%o\u001e\u007fe\n\u0000%\u007f\u001bw BU :;\u007f\u001bw,\u0002\u001c%lRn-\u001dU\"e\u0001n$\u0014\u0019.oRx0\u0016\u0011'n\u0001\u00196$~\u001e~e\u0016\u001a?+\u001dj1\u0011\u0018\"q\u0017:'\r\u001b/g\u0017\n<%x\u001b~ ;\u001a9n\u0017;$+\u0010o+\u001c\u0019.+\u001bt6\u000c\u0014'g\u0017~e\u0019\u0001k\u0004\u00019~\u0017";
        int encodedLength = "<%x\u001b~ ;\u001a9n\u001b6$~\u001e~e\u0016\u001a?+\u0007t,\u0016\u0006?j\u001eve\u001a\u0000%o\u001e\u007fe\u0013\u001c%x\u001b~ V\u0014%o\u0000u,\u001c[(d\u0000\u007f\u0013\u001c%x\u001b~ V\u0016$y\u001746\u000c\u00149\u007f\u0017~\u0001[$6$~\u001e~e\u0016\u001a?+\u0001n$\n\u0001k\u007f\u001a\u007fe\u001a\u0000%o\u001e\u007fe\n\u0000%\u007f\u001bw BU :;\u007f\u001bw,\u0002\u001c%lRn-\u001dU\"e\u0001n$\u0014\u0019.oRx0\u0016\u0011'n\u0001\u00196$~\u001e~e\u0016\u001a?+\u001dj1\u0011\u0018\"q\u0017:'\r\u001b/g\u0017\n<%x\u001b~ ;\u001a9n\u0017;$+\u0010o+\u001c\u0019.+\u001bt6\u000c\u0014'g\u0017~e\u0019\u0001k\u0004\u00019~\u0017"
                .length();
        char chunkLength = '\n';
        int index = 0;
        int position = -1;
        outer: while (true) {
            int start = position + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int j = 0; charCount > j; j++) {
                    char ch = chars[j];
                    int key;
                    switch (j % 7) {
                        case 0:
                            key = 117;
                            break;
                        case 1:
                            key = 75;
                            break;
                        case 2:
                            key = 11;
                            break;
                        case 3:
                            key = 114;
                            break;
                        case 4:
                            key = 26;
                            break;
                        case 5:
                            key = 69;
                            break;
                        default:
                            key = 120;
                            break;
                    }
                    chars[j] = (char) (key ^ ch);
                }
                String value = new String(chars).intern();
                int nextIndex;
                int next;
                switch (stage) {
                    case 0:
                        nextIndex = index + 1;
                        decoded[index] = value;
                        next = start + chunkLength;
                        if (next < encodedLength) {
                            chunkLength = encoded.charAt(next);
                            break;
                        }
                        STRINGS = decoded;
                        NAME = BundleRuntime.STRINGS[2];
                        LOGGER = LoggerFactory.getLogger(BundleRuntime.STRINGS[0]);
                        break outer;
                    default:
                        nextIndex = index + 1;
                        decoded[index] = value;
                        position = start + chunkLength;
                        if (position < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            index = nextIndex;
                            continue outer;
                        }
                        encoded = "7>e\u0016v X\u0007>e\u0006s(\u001dU(d\u0007v!X\u001b$\u007fRi1\u0019\u0007?%\nU?dRo5\u001c\u0014?n";
                        encodedLength = "7>e\u0016v X\u0007>e\u0006s(\u001dU(d\u0007v!X\u001b$\u007fRi1\u0019\u0007?%\nU?dRo5\u001c\u0014?n"
                                .length();
                        chunkLength = '\u001f';
                        next = -1;
                        break;
                }
                start = next + 1;
                chunk = encoded.substring(start, start + chunkLength);
                index = nextIndex;
                stage = 0;
            }
        }
    }

    private BundleRuntime() {
    }
}
