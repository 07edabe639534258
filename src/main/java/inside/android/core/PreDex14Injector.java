package inside.android.core;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.zip.ZipFile;

import dalvik.system.DexFile;

final class PreDex14Injector {

    static void injectElements(ClassLoader loader, List files, boolean front) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, IOException {
        int size = files.size();
        Field pathField = ReflectUtil.getField(loader, "path");
        StringBuilder path = new StringBuilder();
        String[] paths = new String[size];
        File[] entries = new File[size];
        ZipFile[] zips = new ZipFile[size];
        DexFile[] dexs = new DexFile[size];
        for (int i = 0; i < size; i++) {
            File file = (File) files.get(i);
            String entryPath = file.getAbsolutePath();
            path.append(':').append(entryPath);
            paths[i] = entryPath;
            entries[i] = file;
            zips[i] = new ZipFile(file);
            dexs[i] = DexFile.loadDex(entryPath, entryPath + ".dex", 0);
        }
        String original = (String) pathField.get(loader);
        pathField.set(loader, front ? path.substring(1) + ':' + original : original + path);
        ReflectUtil.appendArrayStatic(loader, "mPaths", paths, front);
        ReflectUtil.appendArrayStatic(loader, "mFiles", entries, front);
        ReflectUtil.appendArrayStatic(loader, "mZips", zips, front);
        ReflectUtil.appendArrayStatic(loader, "mDexs", dexs, front);
    }

    private PreDex14Injector() {
    }
}
