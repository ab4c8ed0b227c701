// Stands in for the Kotlin runtime's Regex.
package w7;

import text.TextPattern;

public final class e_2 extends TextPattern {
    public e_2(String pattern) {
        super(pattern);
    }
}
