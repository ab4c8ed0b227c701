// Stands in for the encoders library's JSON encoder settings: encoders by class, the fallback, null handling.
package encoding;

import java.util.HashMap;

public final class EncoderConfig {
    public final HashMap<Class<?>, FallbackEncoder> objectEncoders;
    public final HashMap<Class<?>, FallbackEncoder> valueEncoders;
    public final FallbackEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderConfig(HashMap<Class<?>, FallbackEncoder> objectEncoders, HashMap<Class<?>, FallbackEncoder> valueEncoders, FallbackEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
