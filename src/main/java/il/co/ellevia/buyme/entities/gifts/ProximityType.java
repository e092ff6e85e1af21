package il.co.ellevia.buyme.entities.gifts;

/**
 * An entry of the meta-data's proximityTypes list. No field of it is read yet.
 */
public class ProximityType {
}
