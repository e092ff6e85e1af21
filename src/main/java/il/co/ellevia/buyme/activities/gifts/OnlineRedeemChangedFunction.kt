package il.co.ellevia.buyme.activities.gifts

// Callback fires when the online redeem filter changes.
// Passes the new value to the activity's handleOnlineRedeemToggled function.
/**
 * вызывается при переключении фильтра онлайн‑погашения.
 * передаёт новое значение в функцию handleOnlineRedeemToggled()
 */
class OnlineRedeemChangedFunction(private val activity: SupplierAcceptFilterPageActivity) :  // Type: (Boolean) -> Unit
    Function1<Boolean, Unit> {
    /**
     * Both true and false are forwarded unchanged. The activity decides what each state means.
     */
    override fun invoke(p1: Boolean) {
        forwardOnlineRedeemChanged(p1)
    }

    fun forwardOnlineRedeemChanged(value: Boolean) {
        SupplierAcceptFilterPageActivity.handleOnlineRedeemToggled(activity, value)
    }
}
