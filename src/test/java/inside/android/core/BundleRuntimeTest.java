package inside.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BundleRuntimeTest {

    private final BundleRuntime runtime = BundleRuntime.getInstance();

    @After
    public void forgetBundles() {
        BundleRegistry.bundles.clear(); // static: would outlive this test's files folder
    }

    private static InputStream zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndTexts[i]));
            out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
        }
        out.close();
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream s = in) {
            return new String(s.readAllBytes(), "UTF-8");
        }
    }

    private Bundle2 install(String location, String asset) throws Exception {
        return BundleRuntime.installBundleStatic(runtime, location, zip("assets/a.txt", asset));
    }

    private static String[] storedFolders() {
        String[] names = new File(RuntimeEnvironment.getApplication().getFilesDir(), "storage").list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void installStoresTheBundleAndTellsTheInstallListeners() throws Exception {
        int[] heard = {0};
        InstallListener listener = () -> heard[0]++;
        runtime.addInstallListener(listener);
        Bundle2 bundle = install("com.a", "1");
        runtime.removeInstallListener(listener);

        assertEquals(1, heard[0]);
        assertSame(bundle, BundleRuntime.findBundleStatic(runtime, "com.a"));
        assertEquals(Collections.singletonList(bundle), runtime.getBundles());
        assertEquals(1, storedFolders().length);
    }

    @Test
    public void applyPropertiesKeepsThemAndRestoresStoredBundles() throws Exception {
        Bundle2 installed = install("com.a", "1");
        BundleRegistry.bundles.clear();
        Properties properties = new Properties();
        properties.setProperty("key", "value");

        BundleRuntime.applyPropertiesStatic(runtime, properties);

        Bundle2 restored = BundleRuntime.findBundleStatic(runtime, "com.a");
        assertNotSame(installed, restored);
        assertEquals(installed.getBundleId(), restored.getBundleId());
        assertEquals("1", read(runtime.openAssetStream("com.a", "a.txt")));
        assertEquals("value", BundleRegistry.getString("key", "none"));
        assertEquals("none", BundleRegistry.getString("other", "none"));
    }

    @Test
    public void updateStoresANewRevisionThatBecomesTheArchive() throws Exception {
        install("com.a", "1");
        File first = runtime.getArchiveFile("com.a");

        BundleRuntime.updateBundleStatic(runtime, "com.a", zip("assets/a.txt", "2"));

        assertFalse(first.equals(runtime.getArchiveFile("com.a")));
        assertEquals("2", read(runtime.openAssetStream("com.a", "a.txt")));
    }

    @Test
    public void uninstallPurgesTheRevisionsNoLongerUsed() throws Exception {
        install("com.a", "1");
        File first = runtime.getArchiveFile("com.a");
        BundleRuntime.updateBundleStatic(runtime, "com.a", zip("assets/a.txt", "2"));

        BundleRuntime.uninstallStatic(runtime, "com.a");

        assertFalse(first.getParentFile().exists());
        assertEquals("2", read(runtime.openAssetStream("com.a", "a.txt")));
    }

    @Test
    public void opensAssetsAndOtherEntriesOfTheArchive() throws Exception {
        BundleRuntime.installBundleStatic(runtime, "com.a", zip("assets/a.txt", "A", "res/b.txt", "B"));

        assertEquals("A", read(runtime.openAssetStream("com.a", "a.txt")));
        assertEquals("B", read(runtime.openNonAssetStream("com.a", "res/b.txt")));
        assertTrue(runtime.getArchiveFile("com.a").getPath().startsWith(
                RuntimeEnvironment.getApplication().getFilesDir().getPath()));
    }

    @Test
    public void startOptimizesEachBundleAndTellsTheBundleListeners() throws Exception {
        BundleImpl bundle = (BundleImpl) install("com.a", "1");
        int[] heard = {0};
        InstallListener listener = () -> heard[0]++;
        runtime.addBundleListener(listener);
        BundleRuntime.startStatic(runtime);
        runtime.removeBundleListener(listener);

        assertTrue(bundle.isOptimized());
        assertEquals(1, heard[0]);
    }

    private static final InputStream BROKEN = new InputStream() {
        @Override
        public int read() throws IOException {
            throw new IOException("broken");
        }
    };

    @Test
    public void failedInstallsThrowAndLeaveNoFolder() throws Exception {
        for (InputStream in : new InputStream[] {null, BROKEN}) {
            try {
                BundleRuntime.installBundleStatic(runtime, "com.a", in);
                fail();
            } catch (InstallException expected) {
            }
        }
        assertEquals(0, storedFolders().length);
        assertEquals(Collections.emptyList(), runtime.getBundles());
    }

    @Test
    public void failedUpdateKeepsTheArchiveInUseAfterARestore() throws Exception {
        install("com.a", "1");
        try {
            BundleRuntime.updateBundleStatic(runtime, "com.a", BROKEN);
            fail();
        } catch (InstallException expected) {
        }
        BundleRegistry.bundles.clear();
        BundleRuntime.applyPropertiesStatic(runtime, new Properties());

        assertEquals("1", read(runtime.openAssetStream("com.a", "a.txt")));
    }

    @Test
    public void restoreOfABundleWhoseArchiveIsGoneThrowsNamingIt() throws Exception {
        install("com.a", "1");
        BundleRegistry.discard(runtime.getArchiveFile("com.a").getParentFile());
        BundleRegistry.bundles.clear();
        try {
            BundleRuntime.applyPropertiesStatic(runtime, new Properties());
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("com.a"));
        }
    }

    @Test
    public void updateOfAnUnknownLocationThrowsNamingIt() throws Exception {
        try {
            BundleRuntime.updateBundleStatic(runtime, "com.unknown", zip("assets/a.txt", "2"));
            fail();
        } catch (InstallException expected) {
            assertTrue(expected.getMessage().contains("com.unknown"));
        }
    }
}
