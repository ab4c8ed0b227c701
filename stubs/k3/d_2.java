// Stands in for the Kotlin runtime's MatchResult.
package k3;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class d_2 {
    private final MatchResult match;

    public d_2(Matcher matcher, CharSequence input) {
        this.match = matcher.toMatchResult();
    }

    public w7.d_2 r() {
        return new w7.d_2(match);
    }
}
