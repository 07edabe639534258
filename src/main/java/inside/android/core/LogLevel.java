package inside.android.core;

enum LogLevel {
    DBUG(3), INFO(4), WARN(5), ERROR(6);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }

    static LogLevel fromValue(int value) {
        for (LogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return ERROR;
    }
}
