package inside.android.core;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

class ReflectUtil {
    private static final String[] STRINGS;
    static final String sharedName;


    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        Class clazz = instance.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        StringBuilder sb = new StringBuilder(STRINGS[1]);
        sb.append(name);
        sb.append(STRINGS[2]);
        sb.append(String.valueOf(instance.getClass()));
        throw new NoSuchFieldException(sb.toString());
    }

    private static Method findMethod(Object instance, String name, Class[] parameterTypes) throws NoSuchMethodException {
        Class clazz = instance.getClass();
        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        StringBuilder sb = new StringBuilder(STRINGS[3]);
        sb.append(name);
        sb.append(STRINGS[0]);
        sb.append(String.valueOf(Arrays.asList(parameterTypes)));
        sb.append(STRINGS[2]);
        sb.append(String.valueOf(instance.getClass()));
        throw new NoSuchMethodException(sb.toString());
    }

    private static void installDexElements(ClassLoader loader, File dexOptDir, List files, boolean front) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InstantiationException, InvocationTargetException, NoSuchMethodException, IOException {
        if (!files.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Dex23Injector.injectElements(loader, files, dexOptDir, front);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Dex19Injector.injectElements(loader, files, dexOptDir, front);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                LegacyDexInjector.injectElements(loader, files, dexOptDir, front);
            } else {
                PreDex14Injector.injectElements(loader, files, front);
            }
        }
    }

    private static void appendArray(Object instance, String fieldName, Object[] extraElements, boolean front) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        synchronized (ReflectUtil.class) {
            Field field = ReflectUtil.findField(instance, fieldName);
            Object[] original = (Object[]) field.get(instance);
            Object[] combined = (Object[])Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
            if (front) {
                System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
                System.arraycopy(original, 0, combined, extraElements.length, original.length);
            } else {
                System.arraycopy(original, 0, combined, 0, original.length);
                System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
            }
            field.set(instance, combined);
        }
    }

    static Field getField(Object instance, String name) throws NoSuchFieldException {
        return ReflectUtil.findField(instance, name);
    }

    static Method getMethod(Object instance, String name, Class[] parameterTypes) throws NoSuchMethodException {
        return ReflectUtil.findMethod(instance, name, parameterTypes);
    }

    static void appendArrayStatic(Object instance, String fieldName, Object[] extraElements, boolean front) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        ReflectUtil.appendArray(instance, fieldName, extraElements, front);
    }

    static void installDexElementsStatic(ClassLoader loader, File dexOptDir, List files, boolean front) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InstantiationException, InvocationTargetException, NoSuchMethodException, IOException {
        ReflectUtil.installDexElements(loader, dexOptDir, files, front);
    }

    private ReflectUtil() {
    }

    static {
        // Decodes the XOR-encrypted string table
        String[] decoded = new String[5];
        String encoded = "Y\u000e\u0006w)\u0012M\u0018\u000b\u000en$FX\u000b\nO\u0006?\u0010\no%\u0012\u000eY\u0017\u0000waTR\u000c\u0017\u000b#(\\\u001d";
        int encodedLength = "Y\u000e\u0006w)\u0012M\u0018\u000b\u000en$FX\u000b\nO\u0006?\u0010\no%\u0012\u000eY\u0017\u0000waTR\u000c\u0017\u000b#(\\\u001d"
                .length();
        char chunkLength = '\u0011';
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
                            key = 121;
                            break;
                        case 1:
                            key = 121;
                            break;
                        case 2:
                            key = 111;
                            break;
                        case 3:
                            key = 3;
                            break;
                        case 4:
                            key = 65;
                            break;
                        case 5:
                            key = 50;
                            break;
                        default:
                            key = 61;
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
                        sharedName = ReflectUtil.STRINGS[4];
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
                        encoded = "4\u001c\u001bk.V\u001d\u0007\u001b\u000c\u0001g-WN";
                        encodedLength = "4\u001c\u001bk.V\u001d\u0007\u001b\u000c\u0001g-WN".length();
                        chunkLength = '\u0007';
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
}
