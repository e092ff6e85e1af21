// Stand-in for Google Pay's PaymentsClient (not served): not ready to pay and no payment data, unless a test sets them.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static boolean readyToPay;
    private static PaymentData paymentData;

    PaymentsClient() {
    }

    /** For tests: whether isReadyToPay answers yes. */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    /** For tests: the data loadPaymentData hands back; null declines the payment. */
    public static void setPaymentData(PaymentData data) {
        paymentData = data;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        if (!readyToPay) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        return Tasks.forResult(true);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (paymentData == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        return Tasks.forResult(paymentData);
    }
}
