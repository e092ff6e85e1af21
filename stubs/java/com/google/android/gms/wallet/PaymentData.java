// Stand-in for Google Pay's PaymentData (not served): holds its JSON form.
package com.google.android.gms.wallet;

public class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
