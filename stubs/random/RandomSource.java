// Stands in for the Kotlin runtime's default Random.
package random;

public final class RandomSource {
    public static final RandomWrapper DEFAULT = new RandomWrapper();
}
