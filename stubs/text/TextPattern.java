// Stands in for the Kotlin runtime's Regex, compiled to ignore case.
package text;

import java.util.regex.Pattern;

public class TextPattern {
    public final Pattern m;

    public TextPattern(String pattern) {
        this.m = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
    }
}
