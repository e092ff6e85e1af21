/*
 * Plain mutable holder for a transaction reply: a masked card string, a status, a token and a user
 * message, all strings with no parsing or validation.
 */
package il.co.ellevia.buyme.entities.creditcard;

public class CreditGuardTransactionResponse {
    /**
     * Each field starts null until its setter runs.
     */
    private String cardMask;
    private String status;
    private String token;
    private String userMessage;

    public String getCardMask() {
        return cardMask;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setCardMask(String cardMask) {
        this.cardMask = cardMask;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }
}
