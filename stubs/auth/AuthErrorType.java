// Stands in for the sign-in library's error types.
package auth;

public enum AuthErrorType {
    AUTHORIZE_FAILURE
}
