/*
 * Holds message type names as static strings; only General is defined.
 */
package il.co.ellevia.buyme.entities.messages;

public class MessageTypes {
  public static String GENERAL ="General";

}
