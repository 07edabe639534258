package inside.android.core;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class LegacyDexInjector {
    private static final String[] STRINGS;

    static {
        // Decodes the XOR-encrypted string table
        String[] decoded = new String[3];
        int encodedLength = "x*\u0012\u001fM?&y!\u001e)\u000fq.\u0001?e?3Y#\u000f7D4?o\u0008l.\u001e2m38h".length();
        int position = -1;
        char chunkLength = '\u000b';
        int index = 0;
        while (true) {
            int start = position + 1;
            char[] chars = "x*\u0012\u001fM?&y!\u001e)\u000fq.\u0001?e?3Y#\u000f7D4?o\u0008l.\u001e2m38h".substring(start, start + chunkLength)
                    .toCharArray();
            int charCount = chars.length;
            for (int j = 0; charCount > j; j++) {
                char ch = chars[j];
                int key;
                switch (j % 7) {
                    case 0:
                        key = 28;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 106;
                        break;
                    case 3:
                        key = 90;
                        break;
                    case 4:
                        key = 33;
                        break;
                    case 5:
                        key = 90;
                        break;
                    default:
                        key = 75;
                        break;
                }
                chars[j] = (char) (key ^ ch);
            }
            String value = new String(chars).intern();
            int nextIndex = index + 1;
            decoded[index] = value;
            position = chunkLength + start;
            if (position >= encodedLength) {
                STRINGS = decoded;
                break;
            }
            chunkLength = "x*\u0012\u001fM?&y!\u001e)\u000fq.\u0001?e?3Y#\u000f7D4?o\u0008l.\u001e2m38h".charAt(position);
            index = nextIndex;
        }
    }

    private static void injectElementsV14(ClassLoader loader, List files, File dexOptDir, boolean front) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException{
        Field holderField = ReflectUtil.getField(loader, STRINGS[2]);
        Object holder = holderField.get(loader);
        Object[] elements = createElements(holder, new ArrayList(files), dexOptDir);
        ReflectUtil.appendArrayStatic(holder, STRINGS[0], elements, front);
    }

    private static Object[] createElements(Object holder, ArrayList files, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Method factory = ReflectUtil.getMethod(holder, STRINGS[1], new Class[]{ArrayList.class, File.class});
        return (Object[]) factory.invoke(holder, files, optimizedDirectory);
    }

    static void injectElements(ClassLoader loader, List files, File dexOptDir, boolean front) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
        injectElementsV14(loader, files, dexOptDir, front);
    }

    private LegacyDexInjector() {
    }
}
