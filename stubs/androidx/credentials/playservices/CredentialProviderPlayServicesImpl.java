// Stands in for the credentials library's Play services bridge: each method hands the item to its handler.
package androidx.credentials.playservices;

import credentials.CredentialRequestHandler;
import credentials.CredentialResultHandler;
import credentials.CredentialTaskHandler;

public final class CredentialProviderPlayServicesImpl {
    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(CredentialTaskHandler handler, Object item) {
        handler.invoke(item);
    }

    public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(CredentialResultHandler handler, Object item) {
        handler.invoke(item);
    }

    public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(CredentialRequestHandler handler, Object item) {
        handler.invoke(item);
    }
}
