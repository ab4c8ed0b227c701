// Stands in for the Kotlin runtime's IntRange: first..last.
package t7;

import java.util.Iterator;

public final class b_2 implements Iterable<Integer> {
    public final int first;
    public final int last;

    public b_2(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new a_2(first, last);
    }
}
