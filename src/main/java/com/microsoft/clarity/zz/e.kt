/*
 * Builds the JSON bodies for Google Pay API requests and the PaymentsClient that sends them. Every
 * request starts from baseRequest, which holds API version 2.0. buildIsReadyToPayRequest adds a
 * card method. buildPaymentDataRequest adds a card method with gateway tokenization, plus
 * transaction, merchant and shipping fields. Both change baseRequest in place and return it, so
 * each call on one instance adds to the same object and keeps the keys written by earlier calls.
 */
package com.microsoft.clarity.zz

import android.content.Context
import com.google.android.gms.wallet.Wallet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class e {

    private val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }

    private val allowedCardNetworks = JSONArray(d.a.a())

    private val allowedAuthMethods = JSONArray(d.a.b())

    /**
     * Builds a new PaymentsClient for the given context on each call, with the environment chosen
     * only by isSandbox.
     */
    fun createPaymentsClient(context: Context, isSandbox: Boolean): com.google.android.gms.wallet.PaymentsClient {
        val walletOptions = Wallet.WalletOptions
            .Builder()
            .setEnvironment(if (isSandbox) 1 else 3)
            .build()
        return Wallet.getPaymentsClient(context, walletOptions)
    }


    fun buildPaymentDataRequest(
        price: Double,
        terminalId: String,
        withMerchantId: Boolean
    ): JSONObject? {
        return try {
            // A failing put gives null instead of a partly built request; on success the returned
            // object is baseRequest itself.
            baseRequest.apply {
                put(
                    "allowedPaymentMethods",
                    JSONArray().put(buildGatewayPaymentMethod(terminalId))
                )
                // The price becomes text through Double.toString, so a price of 50 is sent as
                // 50.0.
                put("transactionInfo", buildTransactionInfo(price.toString()))
                put("merchantInfo", buildMerchantInfo(withMerchantId))
                put("shippingAddressParameters", JSONObject().apply {
                    put("phoneNumberRequired", false)
                    put("allowedCountryCodes", JSONArray(listOf("IL")))
                })
                put("shippingAddressRequired", false)
            }
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Provide Google Pay API with the allowed card payment method for the ready to pay request
     *
     * @return JSON object to use as argument for the ready to pay request
     */
    fun buildIsReadyToPayRequest(): JSONObject? {
        return try {
            baseRequest.apply {
                put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
            }
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Makes a new object on each call but puts the same allowedAuthMethods and allowedCardNetworks
     * arrays into it, with prepaid cards and billing address turned off.
     */
    private fun buildCardPaymentMethod(): JSONObject {
        return JSONObject().apply {
            val cardPaymentMethod = JSONObject()
            put("type", "CARD")
            put("parameters", cardPaymentMethod.apply {
                put("allowedAuthMethods", allowedAuthMethods)
                put("allowedCardNetworks", allowedCardNetworks)
                put("allowPrepaidCards", false)
                put("billingAddressRequired", false)
            })
        }
    }

    private fun buildGatewayPaymentMethod(
        gatewayMerchantId: String
    ): JSONObject {
        // Takes the same card method and adds a tokenization spec that carries terminalId as
        // gatewayMerchantId for the hyp gateway.
        return buildCardPaymentMethod().apply {
            put("tokenizationSpecification", buildTokenizationSpecification(gatewayMerchantId))
        }
    }

    private fun buildTokenizationSpecification(gatewayMerchantId: String): JSONObject {
        val gatewayParams = mapOf(
            "gateway" to "hyp",
            "gatewayMerchantId" to gatewayMerchantId
        )

        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject(gatewayParams))
        }
    }

    private fun buildMerchantInfo(withMerchantId: Boolean): JSONObject {
        val merchantInfo = JSONObject().put("merchantName", "GIFTSHOP")

        // Adds merchantId only when withMerchantId is true; merchantName is always sent.
        if (withMerchantId)
            merchantInfo.put("merchantId", "YOUR_MERCHANT_ID")

        return merchantInfo
    }

    @Throws(JSONException::class)
    private fun buildTransactionInfo(totalPrice: String): JSONObject = JSONObject().apply {
        put("totalPrice", totalPrice)
        // Marks totalPrice as FINAL, and fixes country and currency to IL and ILS for every
        // request.
        put("totalPriceStatus", "FINAL")
        put("countryCode", "IL")
        put("currencyCode", "ILS")
    }

    // purchase-flow payment: the name the payment screen calls
    fun getPaymentDataRequest(price: Double, terminalId: String, withMerchantId: Boolean): JSONObject? =
        buildPaymentDataRequest(price, terminalId, withMerchantId)
}
