package il.co.ellevia.buyme.entities.purchase;

import com.microsoft.clarity.os.c;
import com.microsoft.clarity.u50.l;

/**
 * Immutable shipping cost and options. A double cannot hold some decimal amounts exactly, for
 * example 0.1.
 */
public final class DeliveryCostObjForPayment {
    @c("shipping_total")
    private final double deliveryCost;
    @c("shipping_options")
    @l
    private final DeliveryShippingOption shippingOptions;

    public DeliveryCostObjForPayment(double deliveryCost, @l DeliveryShippingOption shippingOptions) {
        this.deliveryCost = deliveryCost;
        this.shippingOptions = shippingOptions;
    }

    public final double getDeliveryCost() {
        return this.deliveryCost;
    }

    @l
    public final DeliveryShippingOption getShippingOptions() {
        return this.shippingOptions;
    }
}
