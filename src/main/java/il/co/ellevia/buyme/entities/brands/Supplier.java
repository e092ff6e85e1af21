package il.co.ellevia.buyme.entities.brands;

/**
 * The issuer shown at the top of the accepted-brands page: its name, logo, terms text, and
 * whether its brands open their business pages (clickable 1) or a details sheet.
 */
public class Supplier {

    private String name;
    private String logo;
    private String terms;
    private Integer clickable;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTerms() {
        return terms;
    }

    public Integer getClickable() {
        return clickable;
    }
}
