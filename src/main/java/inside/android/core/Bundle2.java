package inside.android.core;

import java.io.InputStream;

interface Bundle2 {

    long getBundleId();

    String getLocation();

    int getState();

    void update(InputStream in) throws InstallException;
}
