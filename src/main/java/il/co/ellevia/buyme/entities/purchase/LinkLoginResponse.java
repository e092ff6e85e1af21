package il.co.ellevia.buyme.entities.purchase;

/**
 * Answer to a link password login. Callers only need to know that it succeeded, so no field is
 * read.
 */
public class LinkLoginResponse {
}
