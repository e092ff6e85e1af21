/*
 * Marker event with no state; receivers can tell it apart only by type.
 */
package il.co.ellevia.buyme.entities.busevents;

public class GroupRemovedOrCreatedEvent {
}
