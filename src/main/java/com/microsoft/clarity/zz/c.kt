/*
 * Holds a process-wide flag that tells whether Google Pay can be used. checkReadyToPay sets it
 * asynchronously, through the request and client built by e.
 */
package com.microsoft.clarity.zz

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest

object c {
    var readyToPay = false

    /**
     * Verify GooglePay availability and update [readyToPay]
     */
    fun checkReadyToPay(context: Context, isSandbox: Boolean) {
        Log.e("CanUse", "Called")
        val builder = e()
        val request = IsReadyToPayRequest.fromJson(builder.buildIsReadyToPayRequest().toString())
        val client = builder.createPaymentsClient(context, isSandbox)

        // Returns before the answer arrives, so readyToPay keeps its previous value, false at
        // start, until the task completes.
        client.isReadyToPay(request).addOnCompleteListener { task -> onReadyToPayComplete(task) }
            .addOnFailureListener(::onReadyToPayFailure)
    }

    private fun onReadyToPayComplete(completedTask: Task<*>) {
        // Records whether the task finished without an error; the task's Boolean result is not
        // read.
        readyToPay = completedTask.isSuccessful
    }

    private fun onReadyToPayFailure(exception: Exception) {
        exception.printStackTrace()
        Log.e("CanUse", exception.message.toString())
    }

    // purchase-flow payment: the names the purchase screens call
    val isReadyToPay: Boolean
        get() = readyToPay

    fun d(context: Context, isSandbox: Boolean) = checkReadyToPay(context, isSandbox)
}
