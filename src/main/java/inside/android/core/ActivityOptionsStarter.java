package inside.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Starts an activity from an activity through the wrapped instrumentation (request code and options).
 */
class ActivityOptionsStarter extends ExecStartActivityCall {

    ActivityOptionsStarter(InstrumentationWrapper wrapper, Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        super(wrapper, new Class[] {Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class,
                int.class, Bundle.class}, who, contextThread, token, target, intent, requestCode, options);
    }
}
