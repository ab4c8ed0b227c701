// Stands in for the data transport's backend settings: the encoder and the read timeout.
package cct;

import encoding.DataEncoder;

public final class CctBackend {
    public final DataEncoder encoder;
    public final int readTimeout;

    public CctBackend(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
