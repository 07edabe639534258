package inside.android.core;

class LoggerFactory {

    static boolean enabled = false;
    static LogLevel level = LogLevel.ERROR;

    static Logger getLogger(String name) {
        return new Logger(name);
    }

    private LoggerFactory() {
    }
}
