/*
 * Declares a sink that accepts one DeliveryItem per dispatch call.
 */
package app.delivery;

import app.model.DeliveryItem;

public interface DeliveryDispatcher {
    void dispatch(DeliveryItem item);
}
