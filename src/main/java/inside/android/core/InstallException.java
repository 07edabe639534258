/*
 * Exception holding a message and an optional cause in its own field; the LevelMap argument of
 * both package-visible constructors is not used.
 */
package inside.android.core;

class InstallException extends Exception {
 
    /**
     * Transient, so after deserialization getStoredCause returns null.
     */
    private transient Throwable cause = null;
    
    private InstallException(String message) {
        super(message);
    }

    InstallException(String msg, Throwable cause, LevelMap levelMap) {
        this(msg, cause);
    }
    
    private InstallException(String msg, Throwable cause) {
        super(msg);
        this.cause = cause;
    }

    InstallException(String msg, LevelMap levelMap) {
        this(msg);
    }
    
    protected Throwable getStoredCause() {
        return cause;
    }
    
}
