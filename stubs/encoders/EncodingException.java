// Stands in for the encoders library's unchecked encoding failure.
package encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
