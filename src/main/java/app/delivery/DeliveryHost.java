/*
 * Supplies a DeliveryDispatcher on each getDispatcher call, so callers can fetch the current one
 * anew.
 */
package app.delivery;

public interface DeliveryHost {
    DeliveryDispatcher getDispatcher();
}
