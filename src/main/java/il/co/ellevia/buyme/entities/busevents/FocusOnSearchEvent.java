/*
 * Marker event class with no fields, so only its type matters.
 */
package il.co.ellevia.buyme.entities.busevents;

public class FocusOnSearchEvent {
}
