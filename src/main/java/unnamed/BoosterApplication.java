package unnamed;

import android.app.Application;
import android.util.Log;

import inside.android.core.InsideCore;

import java.util.Properties;

public class BoosterApplication extends Application {

	private static BoosterApplication instance;

	public static BoosterApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LanguageManager.applyLocale(getResources(), LanguageManager.getCurrentLanguage().getLocale());
		try {
			InsideCore.start(this, false, Log.ERROR, new Properties());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
