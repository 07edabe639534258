package com.dorredor.volumebooster.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.CheckBox;
import android.widget.TextView;

import com.volumebooster.equalizer.noads.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.Language;
import unnamed.LanguageManager;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

	@Test
	public void opensWithTitleBackArrowAndOneRowPerLanguageTheCurrentChecked() {
		LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();

		assertEquals("Language", activity.toolbarTitle.getText().toString());
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertRows(activity, Language.ENGLISH);
	}

	@Test
	public void tappingAnotherRowKeepsItSetsItsLocaleAndRecreatesTheScreenInIt() {
		ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
		LanguageActivity activity = controller.get();

		activity.recyclerView.getChildAt(Language.FRENCH.ordinal()).findViewById(R.id.container).performClick();

		assertEquals(Language.FRENCH, LanguageManager.getCurrentLanguage());
		assertEquals(Locale.FRENCH, activity.getResources().getConfiguration().locale);
		assertEquals("La langue a été changée", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		LanguageActivity recreated = controller.get();
		assertNotSame(activity, recreated);
		assertEquals("Langue", recreated.toolbarTitle.getText().toString());
		assertRows(recreated, Language.FRENCH);
	}

	@Test
	public void applicationAppliesTheKeptLanguageWhenStarted() {
		Application application = RuntimeEnvironment.getApplication();
		LanguageManager.setLanguage(Language.SPANISH);

		application.onCreate();

		assertEquals("Idioma", application.getString(R.string.setting_language));
	}

	private static void assertRows(LanguageActivity activity, Language checked) {
		assertEquals(Language.values().length, activity.recyclerView.getChildCount());
		for (Language language : Language.values()) {
			android.view.View row = activity.recyclerView.getChildAt(language.ordinal());
			assertEquals(language.toString(), ((TextView) row.findViewById(R.id.language_string_representation)).getText().toString());
			assertEquals(language == checked, ((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
		}
	}
}
