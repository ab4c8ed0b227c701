// Stands in for the encoders library's configured data encoder.
package encoding;

public final class DataEncoder {
    public final EncoderConfig config;

    public DataEncoder(EncoderConfig config) {
        this.config = config;
    }
}
