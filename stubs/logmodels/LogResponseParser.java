// Stands in for the data transport's reader of the upload reply.
package logmodels;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class LogResponseParser {
    public final long nextRequestWaitMillis;

    private LogResponseParser(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponseParser parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        // A missing nextRequestWaitMillis gives 0 here; the transport library throws IOException.
        long nextRequestWaitMillis = 0;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                nextRequestWaitMillis = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return new LogResponseParser(nextRequestWaitMillis);
    }
}
