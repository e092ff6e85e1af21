package il.co.ellevia.buyme.entities.busevents;

/**
 * Bus event with the code read from an incoming verification SMS; empty when reading failed.
 */
public class SmsResultEvent {

    private final String smsCode;

    public SmsResultEvent(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
