/*
 * Empty final marker event with no fields; only its type carries meaning.
 */
package il.co.ellevia.buyme.entities.busevents;

public final class DismissActivityEvent {
}
