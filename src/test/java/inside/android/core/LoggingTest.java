package inside.android.core;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void theLoggingSwitchDecidesWhatReachesTheLog() {
        Logger logger = LoggerFactory.getLogger("LoggingTest");
        BundleRuntime.setLoggingStatic(BundleRuntime.getInstance(), true, Log.INFO);
        logger.log("dropped", LogLevel.DBUG);
        logger.log("kept", LogLevel.WARN);
        BundleRuntime.setLoggingStatic(BundleRuntime.getInstance(), false, Log.DEBUG);
        logger.log("off", LogLevel.ERROR);
        assertEquals(1, ShadowLog.getLogsForTag("LoggingTest").size());
        assertEquals("kept", ShadowLog.getLogsForTag("LoggingTest").get(0).msg);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("LoggingTest").get(0).type);
    }
}
