/*
 * Empty final event type; it carries no data beyond its class.
 */
package il.co.ellevia.buyme.entities.busevents;

public final class GiftOutOfStockEvent {
}
