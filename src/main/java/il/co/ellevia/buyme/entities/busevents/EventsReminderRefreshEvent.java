/*
 * Empty marker event with no fields; its type alone is the signal.
 */
package il.co.ellevia.buyme.entities.busevents;

public class EventsReminderRefreshEvent {
}
