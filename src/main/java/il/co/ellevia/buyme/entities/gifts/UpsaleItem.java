/*
 * Declares no methods; an implementing class gains only this shared type.
 */
package il.co.ellevia.buyme.entities.gifts;

public interface UpsaleItem {
}
