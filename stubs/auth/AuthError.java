// Stands in for the sign-in library's error with a code and message.
package auth;

public final class AuthError extends Exception {
    public final String code;

    public AuthError(String code, String message) {
        super(message);
        this.code = code;
    }
}
