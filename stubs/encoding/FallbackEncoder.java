// Stands in for the encoders library's encoder: writes a value through the context.
package encoding;

import java.io.IOException;

public interface FallbackEncoder {
    void encode(Object value, JsonEncoderContext context) throws IOException;
}
