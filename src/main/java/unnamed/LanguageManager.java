package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageManager {

	private static final String PREFERENCES = "language";
	private static final String KEY_LANGUAGE = "current_language";

	public static Language getCurrentLanguage() {
		return Language.valueOf(preferences().getString(KEY_LANGUAGE, Language.ENGLISH.name()));
	}

	public static void setLanguage(Language language) {
		preferences().edit().putString(KEY_LANGUAGE, language.name()).apply();
	}

	public static void applyLocale(Resources resources, Locale locale) {
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	private static SharedPreferences preferences() {
		return BoosterApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
