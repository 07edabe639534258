package inside.android.core;

import android.util.Log;

class Logger {

    private final String name;

    Logger(String name) {
        this.name = name;
    }

    void log(String message, LogLevel level) {
        log(message, level, null);
    }

    void log(String message, LogLevel level, Throwable t) {
        if (!LoggerFactory.enabled || level.ordinal() < LoggerFactory.level.ordinal()) {
            return;
        }
        switch (LevelMap.map[level.ordinal()]) {
            case 1:
                Log.d(name, message, t);
                break;
            case 2:
                Log.i(name, message, t);
                break;
            case 3:
                Log.w(name, message, t);
                break;
            default:
                Log.e(name, message, t);
                break;
        }
    }
}
