package inside.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import com.dorredor.volumebooster.game.DialogGameOver;
import com.dorredor.volumebooster.game.GameActivity;
import com.volumebooster.equalizer.noads.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The runtime as BoosterApplication starts it (InsideCore.start) under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class InsideCoreTest {

    @After
    public void forgetBundles() {
        BundleRegistry.bundles.clear(); // static: would outlive this test's files folder
    }

    /** A decoded string table of the runtime (its literals are encoded). */
    private static String[] table(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    private static InstrumentationWrapper wrapper() throws Exception {
        return (InstrumentationWrapper) ResourceInstaller.getOriginal();
    }

    private static GameActivity openGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void startDefinesTheHooksAndWrapsTheInstrumentationInUse() throws Exception {
        assertFalse(InstrumentationWrapper.getInstrumentation(wrapper()) instanceof InstrumentationWrapper);
        assertEquals("addAssetPath", Hooks.addAssetPathMethod.getName());
        assertNull(Hooks.contextThemeWrapperBase); // ContextThemeWrapper has no base of its own on SDK 35
    }

    @Test
    public void activitiesGetALoggingBaseServingTheRuntimesResources() {
        GameActivity game = openGame();

        assertTrue(game.getBaseContext() instanceof LoggingContextWrapper);
        assertSame(AppHolder.currentResources, game.getResources());
    }

    @Test
    public void startingAnActivityGoesThroughTheWrapperToTheWrappedInstrumentation() throws Exception {
        GameActivity game = openGame();
        game.startActivityForResult(new Intent(game, DialogGameOver.class), 999);

        assertNull(shadowOf(game).getNextStartedActivity()); // shadowOf reads the ActivityThread's: the wrapper
        ResourceInstaller.install(InstrumentationWrapper.getInstrumentation(wrapper()));
        assertEquals(DialogGameOver.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newActivityOfAnUnknownClassBuildsTheOneThePropertiesName() throws Exception {
        Properties properties = new Properties();
        properties.setProperty(table(InstrumentationWrapper.class, "decodedStrings")[0], GameActivity.class.getName());
        BundleRuntime.applyPropertiesStatic(BundleRuntime.getInstance(), properties);

        assertTrue(wrapper().newActivity(getClass().getClassLoader(), "no.Such", new Intent()) instanceof GameActivity);
    }

    @Test(expected = ClassNotFoundException.class)
    public void newActivityOfAnUnknownClassThrowsWhenNoPropertyNamesOne() throws Exception {
        wrapper().newActivity(getClass().getClassLoader(), "no.Such", new Intent());
    }

    @Test
    public void aMissingRequiredMemberIsCollectedAndAMissingOptionalOneIsNot() {
        ChainedException missing = new ChainedException("missing");
        assertNull(HookInstaller.findField(ContextWrapper.class, "mNoSuch", missing));
        assertNull(HookInstaller.findField(ContextThemeWrapper.class, "mBase", null));

        assertEquals(1, missing.getCauses().size());
        WrappedException cause = (WrappedException) missing.getCauses().get(0);
        assertEquals(ContextWrapper.class, cause.getTargetClass());
        assertEquals("mNoSuch", cause.getFieldName());
        assertTrue(cause.getCause() instanceof NoSuchFieldException);
        assertTrue(missing.toString().contains("mBase")); // lists the fields the class does have
    }

    @Test
    public void startWithABundlePutsResourcesOfTheAppAndTheBundleIntoTheApplication() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/x.txt"));
            zip.write("X".getBytes("UTF-8"));
        }
        BundleRuntime runtime = BundleRuntime.getInstance();
        BundleRuntime.installBundleStatic(runtime, "com.x", new ByteArrayInputStream(bytes.toByteArray()));
        Resources before = AppHolder.currentResources;
        String[] strings = table(BundleRuntime.class, "STRINGS");
        System.clearProperty(strings[3]); // the app's start set it

        BundleRuntime.startStatic(runtime);

        assertNotSame(before, AppHolder.currentResources);
        assertSame(AppHolder.currentResources, RuntimeEnvironment.getApplication().getResources());
        Resources resources = openGame().getResources();
        assertEquals("Volume Booster", resources.getString(R.string.app_name));
        try (InputStream in = resources.getAssets().open("x.txt")) {
            assertEquals("X", new String(in.readAllBytes(), "UTF-8"));
        }
        assertEquals(strings[10], System.getProperty(strings[3]));
    }
}
