package inside.android.core;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

class PatchedResources extends Resources {

    private static final String[] lookupStrings;
    static final Logger logger;

    // Decodes the obfuscated string table.
    static {
        String[] values = new String[3];
        int packedLength = "\u001cM9\u0017[Kn=z0\u0001S_h;M&\u0018\nM&\u001dIXy=[u\u0002]^y0M1RKCn0\u0012u!9F1\u0000SC~vK:\u001cHOt,\u0006'\u0017O\u0004W1]< YYu-Z6\u0017O"
                .length();
        int end = -1;
        char chunkLength = '\u0011';
        int count = 0;
        while (true) {
            int start = end + 1;
            char[] chars = "\u001cM9\u0017[Kn=z0\u0001S_h;M&\u0018\nM&\u001dIXy=[u\u0002]^y0M1RKCn0\u0012u!9F1\u0000SC~vK:\u001cHOt,\u0006'\u0017O\u0004W1]< YYu-Z6\u0017O"
                    .substring(start, start + chunkLength).toCharArray();
            int charCount = chars.length;
            for (int index = 0; charCount > index; index++) {
                char ch = chars[index];
                int key;
                switch (index % 7) {
                    case 0:
                        key = 88;
                        break;
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 85;
                        break;
                    case 3:
                        key = 114;
                        break;
                    case 4:
                        key = 60;
                        break;
                    case 5:
                        key = 42;
                        break;
                    default:
                        key = 26;
                        break;
                }
                chars[index] = (char) (key ^ ch);
            }
            String value = new String(chars).intern();
            int nextCount = count + 1;
            values[count] = value;
            end = chunkLength + start;
            if (end >= packedLength) {
                lookupStrings = values;
                logger = LoggerFactory.getLogger(PatchedResources.lookupStrings[0]);
                break;
            }
            chunkLength = "\u001cM9\u0017[Kn=z0\u0001S_h;M&\u0018\nM&\u001dIXy=[u\u0002]^y0M1RKCn0\u0012u!9F1\u0000SC~vK:\u001cHOt,\u0006'\u0017O\u0004W1]< YYu-Z6\u0017O"
                    .charAt(end);
            count = nextCount;
        }
    }

protected PatchedResources(AssetManager assets, Resources resources) {
    super(assets, resources.getDisplayMetrics(), resources.getConfiguration());
}

/**
 * Builds resources from the application's APK and all registered APK entries
 * and installs them into the application.
 * 
 * @param application
 *            the application to patch
 * @param currentResources
 *            the resources currently in use
 * @throws Exception
 *             in case of problems
 */
protected static void patch(Application application, Resources currentResources)
        throws Exception {
    
    List<Bundle2> patches = BundleRegistry
        .all();
    
    if (patches == null || patches.isEmpty()) {
        return;
    }
    
    List<String> apkPaths = new ArrayList<String>();
    apkPaths.add(application.getApplicationInfo().sourceDir);
    for (Bundle2 apkInfo : patches) {
        apkPaths.add(BundleImpl.getArchiveOf((BundleImpl) apkInfo)
                .getArchiveFile().getAbsolutePath());
    }
    AssetManager assets = AssetManager.class.newInstance();
    for (String apkPath: apkPaths) {
        Hooks.addAssetPathMethod.invoke(assets, new Object[] {apkPath});
    }

    Resources patchedResources = null;
    if (currentResources != null && 
            currentResources.getClass().getName().equals(lookupStrings[2])) {
        
        Constructor<?> constructor = Class.forName(lookupStrings[2])
                .getDeclaredConstructor(AssetManager.class, DisplayMetrics.class,
                        Configuration.class);
        constructor.setAccessible(true);
        patchedResources = (Resources) constructor.newInstance(assets,
                currentResources.getDisplayMetrics(),
                currentResources.getConfiguration());
    } else {
        patchedResources = new PatchedResources(assets, currentResources);
    }

    AppHolder.currentResources = patchedResources;
    
    ResourceInstaller.install(application, patchedResources);

    StringBuffer buf = new StringBuffer();
    buf.append(lookupStrings[1]);
    for (int i = 0; i < apkPaths.size(); i++) {
        if (i > 0) {
            buf.append("");
        }
        buf.append(apkPaths.get(i));
    }
    logger.log(buf.append("").toString(),
            LogLevel.DBUG);    
}
}
