package inside.android.core;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Starts an activity from a fragment through the wrapped instrumentation (request code).
 */
class FragmentStarter extends ExecStartActivityCall {

    FragmentStarter(InstrumentationWrapper wrapper, Context who, IBinder contextThread, IBinder token,
            Fragment target, Intent intent, int requestCode) {
        super(wrapper, new Class[] {Context.class, IBinder.class, IBinder.class, Fragment.class, Intent.class,
                int.class}, who, contextThread, token, target, intent, requestCode);
    }
}
