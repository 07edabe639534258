package inside.android.core;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class Dex23Injector {

    static void injectElements(ClassLoader loader, List files, File dexOptDir, boolean front) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
        Field holderField = ReflectUtil.getField(loader, "pathList");
        Object holder = holderField.get(loader);
        Method factory = ReflectUtil.getMethod(holder, "makePathElements", new Class[]{List.class, File.class, List.class});
        Object[] elements = (Object[]) factory.invoke(holder, new ArrayList(files), dexOptDir, new ArrayList());
        ReflectUtil.appendArrayStatic(holder, "dexElements", elements, front);
    }

    private Dex23Injector() {
    }
}
