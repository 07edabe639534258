/*
 * Maps each LogLevel ordinal to a rank from 1 (DBUG) to 4 (ERROR); any other level stays 0.
 */
package inside.android.core;

 class LevelMap {
    
    static final int[] map = new int[LogLevel.values().length];
    
    static {
        map[LogLevel.DBUG.ordinal()] = 1;
        map[LogLevel.INFO.ordinal()] = 2;
        map[LogLevel.WARN.ordinal()] = 3;
        map[LogLevel.ERROR.ordinal()] = 4;
    }
    
}
