package il.co.ellevia.buyme.entities.creditcard;

/**
 * Text helpers of the card form: the number as typed is cleaned to digits, its brand is told by
 * its first digits, and the number and expiry are reformatted while the user types.
 */
public final class CreditCardUtil {

    private static final int GROUP_SIZE = 4;
    private static final int EXPIRY_DIGITS = 4;

    private CreditCardUtil() {
    }

    /**
     * Keeps the digits only: "4580 1234-5678" gives "458012345678".
     */
    public static String cleanNumber(String number) {
        if (number == null) {
            return "";
        }
        return number.replaceAll("[^0-9]", "");
    }

    /**
     * The brand by the number's prefix: 4 Visa; 51-55 and 2221-2720 Mastercard; 34 and 37 Amex;
     * 300-305, 36, 38 and 39 Diners. Anything else is INVALID.
     */
    public static CardType findCardType(String number) {
        String digits = cleanNumber(number);
        if (digits.startsWith("4")) {
            return CardType.VISA;
        }
        int two = prefix(digits, 2);
        int three = prefix(digits, 3);
        int four = prefix(digits, 4);
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return CardType.MASTERCARD;
        }
        if (two == 34 || two == 37) {
            return CardType.AMEX;
        }
        if ((three >= 300 && three <= 305) || two == 36 || two == 38 || two == 39) {
            return CardType.DINERS;
        }
        return CardType.INVALID;
    }

    /**
     * The digits in groups of four separated by spaces: "4580123456" gives "4580 1234 56".
     */
    public static String formatForViewing(String number, CardType cardType) {
        String digits = cleanNumber(number);
        StringBuilder out = new StringBuilder(digits.length() + digits.length() / GROUP_SIZE);
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % GROUP_SIZE == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /**
     * Expiry as MM/YY while it is typed: "1" stays, "4" gives "04/", "12" gives "12/", "1225"
     * gives "12/25". A second digit that makes no month (13, 00) is dropped; digits past four are
     * ignored.
     */
    public static String formatExpirationDate(String input) {
        String digits = cleanNumber(input);
        if (digits.length() > EXPIRY_DIGITS) {
            digits = digits.substring(0, EXPIRY_DIGITS);
        }
        if (digits.isEmpty()) {
            return "";
        }
        if (digits.length() == 1) {
            return digits.charAt(0) > '1' ? "0" + digits + "/" : digits;
        }
        int month = Integer.parseInt(digits.substring(0, 2));
        if (month < 1 || month > 12) {
            return digits.substring(0, 1);
        }
        return digits.substring(0, 2) + "/" + digits.substring(2);
    }

    /**
     * The first length digits as a number, or -1 when there are fewer digits.
     */
    private static int prefix(String digits, int length) {
        return digits.length() < length ? -1 : Integer.parseInt(digits.substring(0, length));
    }
}
