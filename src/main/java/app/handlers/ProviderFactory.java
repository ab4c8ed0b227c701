/*
 * Produces a value chosen by a fixed kind on each create call: most kinds build a new
 * IndexedHandler with a fixed index, kind 1 returns a constant Integer, and kind 2 a random one.
 */
package app.handlers;

import functions.ValueFactory;

import random.RandomSource;

public final class ProviderFactory implements ValueFactory {
    // Selects which value this factory produces.
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                return new IndexedHandler(0);
            case 1:
                return 33554432;
            case 2:
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                // 2147483647 without overflow.
                return Integer.valueOf(RandomSource.DEFAULT.getRandom().nextInt(2147418112) + 65536);
            case 3:
                return new IndexedHandler(1);
            case 4:
                return new IndexedHandler(1);
            case 5:
                return new IndexedHandler(2);
            case 6:
                return new IndexedHandler(3);
            case 7:
                return new IndexedHandler(4);
            case 8:
                return new IndexedHandler(4);
            case 9:
                return new IndexedHandler(6);
            default:
                return new IndexedHandler(5);
        }
    }
}
