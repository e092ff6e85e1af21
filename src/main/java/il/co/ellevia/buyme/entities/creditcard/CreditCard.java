/*
 * Immutable Serializable bundle of card entry data: number, expiry string, security code, user id,
 * holder name and a save flag. Expiry month and year are parsed on demand from the expiry string.
 * toString masks the number and security code, shows the expiry and save flag, and leaves out the
 * user id and holder name.
 */
package il.co.ellevia.buyme.entities.creditcard;

import java.io.Serializable;

public class CreditCard implements Serializable {

    private final String cardNumber;
    private final String expDate;
    private final String securityCode;
    private final String userId;
    private final String holderName;
    private final boolean saveCard;

    public CreditCard(String cardNumber, String expDate, String securityCode, String userId, String holderName, boolean saveCard) {
        this.cardNumber = cardNumber;
        this.expDate = expDate;
        this.securityCode = securityCode;
        this.userId = userId;
        this.holderName = holderName;
        this.saveCard = saveCard;
    }

    /**
     * Splits expDate on "/" and parses the part at index. It returns null when there is no slash,
     * fewer than two parts, or the part is not a number. Example: "08/27" gives 8 for index 0 and
     * 27 for index 1, while "0827" gives null.
     */
    private Integer getDateFragment(final int index) {
        if (this.expDate != null && this.expDate.contains("/")) {
            final String[] dates = this.expDate.split("/");
            if (dates.length > 1) {
                try{
                    return Integer.valueOf(dates[index]);
                } catch (NumberFormatException ignore) {}
            }
        }
        return null;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpDate() {
        return expDate;
    }

    public Integer getExpMonth() {
        return getDateFragment(0);
    }

    public Integer getExpYear() {
        return getDateFragment(1);
    }

    public String getHolderName() {
        return holderName;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSaveCard() {
        return saveCard;
    }

    @Override
    public String toString() {
        return "CreditCard{" +
                "cardNumber='***'" +
                ", expDate='" + expDate + '\'' +
                ", securityCode='***'" +
                ", saveCard=" + saveCard +
                '}';
    }
}
