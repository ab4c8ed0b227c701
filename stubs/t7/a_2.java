// Stands in for the Kotlin runtime's IntRange iterator; o tells whether a value is left.
package t7;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class a_2 implements Iterator<Integer> {
    private final int last;
    private int next;
    public boolean o;

    public a_2(int first, int last) {
        this.next = first;
        this.last = last;
        this.o = first <= last;
    }

    @Override
    public boolean hasNext() {
        return o;
    }

    @Override
    public Integer next() {
        return nextInt();
    }

    public int nextInt() {
        if (!o) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            o = false;
        } else {
            next++;
        }
        return value;
    }
}
