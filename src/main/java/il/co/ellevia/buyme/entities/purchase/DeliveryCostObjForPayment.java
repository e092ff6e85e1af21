/*
 * Immutable delivery cost with an optional shipping option, serialized by Gson under the keys
 * shipping_total and shipping_options.
 */
package il.co.ellevia.buyme.entities.purchase;

import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.Nullable;

public final class DeliveryCostObjForPayment {
    @SerializedName("shipping_total")
    private final double deliveryCost;
    @SerializedName("shipping_options")
    @Nullable
    private final DeliveryShippingOption shippingOptions;

    /**
     * shippingOptions may be null; deliveryCost is a plain double.
     */
    public DeliveryCostObjForPayment(double deliveryCost, @Nullable DeliveryShippingOption shippingOptions) {
        this.deliveryCost = deliveryCost;
        this.shippingOptions = shippingOptions;
    }

    public final double getDeliveryCost() {
        return this.deliveryCost;
    }

    @Nullable
    public final DeliveryShippingOption getShippingOptions() {
        return this.shippingOptions;
    }
}
