package unnamed;

import java.util.Locale;

public enum Language {
	ENGLISH(Locale.ENGLISH, "English"),
	FRENCH(Locale.FRENCH, "Français"),
	SPANISH(new Locale("es"), "Español");

	private final Locale locale;
	private final String displayName;

	Language(Locale locale, String displayName) {
		this.locale = locale;
		this.displayName = displayName;
	}

	public Locale getLocale() {
		return locale;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
