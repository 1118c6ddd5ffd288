/*
 * Part of the stand-in for the app's own backend (see BackendServer): a failure answer {"code":code,"msg":message}.
 */
package backend;

public class BackendError extends Exception {

    private final String code;

    public BackendError(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
