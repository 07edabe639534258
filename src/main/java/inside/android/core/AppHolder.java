package inside.android.core;

import android.app.Application;
import android.content.res.Resources;

class AppHolder {

    static Application application;
    static Resources currentResources;

    private AppHolder() {
    }
}
