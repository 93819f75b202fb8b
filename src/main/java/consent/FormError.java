/*
 * Holds an error code and a message, both fixed at construction. Only the message has a getter.
 */
package consent;

/** An error code with a message. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
