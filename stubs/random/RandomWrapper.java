// Stands in for the Kotlin runtime's Random over java.util.Random.
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomWrapper {
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
