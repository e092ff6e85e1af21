/*
 * Empty event class with no fields; its type is the whole message.
 */
package il.co.ellevia.buyme.entities.busevents;

public class RiskifiedTokenNeedToChangeEvent {
}
