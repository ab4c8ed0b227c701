// Stands in for the sign-in library's typed exception.
package auth;

public final class AuthException extends Exception {
    public final AuthErrorType type;
    public final Object details;

    public AuthException(AuthErrorType type, String message, Object details) {
        super(message);
        this.type = type;
        this.details = details;
    }
}
