/*
 * Callback that BundleRuntime invokes on every listener in its install or bundle lists.
 */
package inside.android.core;

interface InstallListener {
    /**
     * Called after a single install, or once after start optimizes all bundles; it passes no
     * bundle.
     */
    void onBundleInstalled();
}
