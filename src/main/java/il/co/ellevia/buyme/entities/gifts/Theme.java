package il.co.ellevia.buyme.entities.gifts;

/**
 * An entry of a recommendation's themes list. No field of it is read yet.
 */
public class Theme {
}
