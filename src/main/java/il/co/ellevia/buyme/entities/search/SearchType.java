/*
 * Lists three search kinds, each with a fixed integer code returned by getCode; for example, Gift
 * gives 2.
 */
package il.co.ellevia.buyme.entities.search;

public enum SearchType {
    Supplier(1),
    Gift(2),
    Product(3),
    ;

    private final int code;

    SearchType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
