package unnamed;

import android.util.Log;

public class EventLogger {

	private static final String TAG = "EventLogger";

	private static EventLogger instance;

	public static EventLogger getInstance() {
		if (instance == null) {
			instance = new EventLogger();
		}
		return instance;
	}

	public void log(String event) {
		Log.i(TAG, event);
	}
}
