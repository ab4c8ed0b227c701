/*
 * Carries no state; instances are passed as items to a DeliveryDispatcher.
 */
package app.model;

public class DeliveryItem {
}
