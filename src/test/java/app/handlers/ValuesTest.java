/*
 * Checks three small value types: the object ProviderFactory creates for each kind, BrowserOptions
 * equality and text form, and DeliveryTask's lookup of its dispatcher through the host on every
 * run.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.delivery.DeliveryDispatcher;
import app.delivery.DeliveryTask;
import app.model.DeliveryItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ValuesTest {
    @Test
    public void providerFactoryMakesEachKindsValue() {
        // Each pair is a kind and its expected handler index; kind 9 maps to 6 and kind 10 to 5,
        // so the indexes do not follow kind order.
        int[][] indexByKind = {{0, 0}, {3, 1}, {4, 1}, {5, 2}, {6, 3}, {7, 4}, {8, 4}, {9, 6}, {10, 5}};
        for (int[] pair : indexByKind) {
            assertEquals("kind " + pair[0], pair[1], ((IndexedHandler) new ProviderFactory(pair[0]).create()).index);
        }
        // Kinds 1 and 2 create Integer values instead of handlers, and kind 2's value is checked
        // only against a lower bound.
        assertEquals(33554432, new ProviderFactory(1).create());
        assertTrue((Integer) new ProviderFactory(2).create() >= 65536);
    }

    @Test
    public void browserOptionsAreEqualOnlyWithTheSameShowTitle() {
        BrowserOptions shown = new BrowserOptions(true);
        assertEquals(shown, new BrowserOptions(true));
        assertEquals(shown.hashCode(), new BrowserOptions(true).hashCode());
        assertNotEquals(shown, new BrowserOptions(false));
        // Equality holds only against another BrowserOptions with the same showTitle, so null or a
        // string matching its toString is never equal.
        assertNotEquals(shown, null);
        assertNotEquals(shown, "BrowserOptions(showTitle=true)");
        assertEquals("BrowserOptions(showTitle=true)", shown.toString());
    }

    @Test
    public void deliveryTaskDispatchesToTheHostsCurrentDispatcher() {
        List<DeliveryItem> first = new ArrayList<>();
        List<DeliveryItem> second = new ArrayList<>();
        // A one-element array lets the test swap the dispatcher after the task is built, which
        // shows that each run fetches the dispatcher from the host again.
        DeliveryDispatcher[] current = {first::add};
        DeliveryItem item = new DeliveryItem();
        DeliveryTask task = new DeliveryTask(() -> current[0], item, 0);
        task.run();
        current[0] = second::add;
        task.run();
        assertEquals(List.of(item), first);
        assertEquals(List.of(item), second);
    }
}
