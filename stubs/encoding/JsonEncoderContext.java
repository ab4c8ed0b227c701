// Stands in for the encoders library's JSON writer, over android.util.JsonWriter.
package encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonEncoderContext {
    public final Writer writer;
    private final JsonWriter json;
    private final HashMap<Class<?>, FallbackEncoder> objectEncoders;
    private final HashMap<Class<?>, FallbackEncoder> valueEncoders;
    private final FallbackEncoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonEncoderContext(Writer writer, HashMap<Class<?>, FallbackEncoder> objectEncoders, HashMap<Class<?>, FallbackEncoder> valueEncoders, FallbackEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncoderContext encode(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof CharSequence) {
            json.value(value.toString());
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                encode(item);
            }
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else if (objectEncoders.containsKey(value.getClass())) {
            json.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            json.endObject();
        } else {
            // Arrays reach the fallback encoder here; the encoders library writes them itself,
            // byte arrays as Base64.
            fallbackEncoder.encode(value, this);
        }
        return this;
    }

    // Adds one field to the object being written; a null is left out when ignoreNullValues is set.
    public JsonEncoderContext add(String name, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            return this;
        }
        json.name(name);
        return encode(value);
    }

    public void finish() throws IOException {
        json.flush();
    }
}
