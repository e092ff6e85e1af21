// Stand-in for Google Pay's contract.TaskResultContracts (not served): turns a finished task into its result.
package com.google.android.gms.wallet.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;

public final class TaskResultContracts {
    private TaskResultContracts() {
    }

    public static class GetPaymentDataResult extends ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>> {
        @Override
        public Intent createIntent(Context context, Task<PaymentData> task) {
            return new Intent();
        }

        @Override
        public ApiTaskResult<PaymentData> parseResult(int resultCode, Intent intent) {
            // Every result code gives a cancelled result here; the library turns an OK result into
            // the payment data carried by the returned intent.
            return new ApiTaskResult<>(null, Status.RESULT_CANCELED);
        }

        /** There is no payment sheet to show, so every task is answered at once. */
        @Override
        public SynchronousResult<ApiTaskResult<PaymentData>> getSynchronousResult(Context context, Task<PaymentData> task) {
            if (task.isComplete() && task.isSuccessful()) {
                return new SynchronousResult<>(new ApiTaskResult<>(task.getResult(), Status.RESULT_SUCCESS));
            }
            Exception error = task.isComplete() ? task.getException() : null;
            Status status = error instanceof ApiException ? ((ApiException) error).getStatus() : Status.RESULT_INTERNAL_ERROR;
            return new SynchronousResult<>(new ApiTaskResult<>(null, status));
        }
    }
}
