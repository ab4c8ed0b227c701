/*
 * Holds one item with the host it came from; running the task hands that item to the host's
 * dispatcher, whatever its kind.
 */
package app.delivery;

import app.model.DeliveryItem;

public final class DeliveryTask implements Runnable {
   // Every kind runs the same dispatch.
   public final int kind;
   public final DeliveryHost owner;
   public final DeliveryItem item;

   public DeliveryTask(DeliveryHost owner, DeliveryItem item, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final void run() {
      this.owner.getDispatcher().dispatch(this.item);
   }
}
