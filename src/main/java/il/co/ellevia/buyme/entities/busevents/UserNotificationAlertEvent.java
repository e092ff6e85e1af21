/*
 * Marker event with no fields; nothing travels with it but its type.
 */
package il.co.ellevia.buyme.entities.busevents;

public class UserNotificationAlertEvent {
}
