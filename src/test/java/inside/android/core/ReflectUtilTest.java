package inside.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dalvik.system.PathClassLoader;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File jar(String name) throws IOException {
        File file = dir.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("a.txt"));
        }
        return file;
    }

    @Test
    public void addsTheFilesToTheLoadersDexElementsFirstOrLast() throws Exception {
        File a = jar("a.jar"), b = jar("b.jar"), c = jar("c.jar");
        ClassLoader loader = new PathClassLoader(a.getPath(), getClass().getClassLoader());
        ReflectUtil.installDexElementsStatic(loader, dir.getRoot(), Collections.singletonList(b), true);
        ReflectUtil.installDexElementsStatic(loader, dir.getRoot(), Collections.singletonList(c), false);

        Object pathList = ReflectUtil.getField(loader, "pathList").get(loader);
        Object[] elements = (Object[]) ReflectUtil.getField(pathList, "dexElements").get(pathList);
        assertEquals("[zip file \"" + b + "\", zip file \"" + a + "\", zip file \"" + c + "\"]", Arrays.toString(elements));
    }

    @Test
    public void aLoaderWithoutPathListFailsWithReflectUtilsMessage() throws Exception {
        try {
            ReflectUtil.installDexElementsStatic(new URLClassLoader(new URL[0]), dir.getRoot(), Collections.singletonList(jar("a.jar")), false);
            fail();
        } catch (NoSuchFieldException e) {
            String message = e.getMessage(); // findField's: its table's words, the name, then the class
            assertTrue(message, message.contains("pathList") && message.endsWith(" " + URLClassLoader.class));
        }
    }
}
