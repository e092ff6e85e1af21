/*
 * Builds the list of tip cards from string and drawable resources and ties each card's click to
 * one call on a listener. The caller sets listener and then calls getTipData; because each click
 * handler reads listener when clicked, setting or replacing it after the list is built still takes
 * effect. The list order follows the add calls, not the numbers in the resource names.
 */
package il.co.ellevia.buyme.entities.home

import android.content.Context
import il.co.ellevia.buyme.R
import java.util.ArrayList

class TipData {
    /**
     * While null, every tip's click does nothing.
     */
    var listener: HomeFragmentClickListener? = null
    /**
     * Returns a new list of six tips on each call, with texts resolved through the given context's
     * resources.
     */
    fun getTipData(context: Context): ArrayList<TipObject> {
        val list = ArrayList<TipObject>()
        val vazaSupplierTitle = context.getString(R.string.tip_vaza_supplier_title)
        val vazaSupplierDescription = context.getString(R.string.tip_vaza_supplier_description)
        // The lambda becomes a View.OnClickListener; imageBg keeps its default, so onClick is
        // passed by name.
        list.add(TipObject(vazaSupplierTitle, vazaSupplierDescription, R.drawable.ic_tip_vaza_supplier,
            onClick = {
                listener?.openVazaSupplierPage()
            }))

        val deliveryTitle = context.getString(R.string.tip_delivery_title)
        val deliveryDescription = context.getString(R.string.tip_delivery_description)
        list.add(TipObject(deliveryTitle, deliveryDescription, R.drawable.ic_tip_delivery,
            onClick = {
                listener?.openDeliverySupplier()
            }))

        // Numbered resources run out of order: tip 3 is third, tip 2 fourth, tip 1 fifth, tip 4
        // last.
        val tip3Title = context.getString(R.string.tip_3_title)
        val tip3Description = context.getString(R.string.tip_3_desc)
        list.add(TipObject(tip3Title, tip3Description, R.drawable.ic_group_gift,
            onClick = {
                listener?.openPurchaseLobby()
            }))

        val tip2Title = context.getString(R.string.tip_2_title)
        val tip2Description = context.getString(R.string.tip_2_desc)
        list.add(TipObject(tip2Title, tip2Description, R.drawable.ic_add_event,
            onClick = {
                listener?.openReminderLobby()
            }))

        val tip1Title = context.getString(R.string.tip_1_title)
        val tip1Description = context.getString(R.string.tip_1_desc)
        list.add(TipObject(tip1Title, tip1Description, R.drawable.ic_share_app,
            onClick = {
                listener?.shareApp()
            }))

        val tip4Title = context.getString(R.string.tip_4_title)
        val tip4Description = context.getString(R.string.tip_4_desc)
        list.add(TipObject(tip4Title, tip4Description, R.drawable.ic_lost_gifts,
            onClick = {
                listener?.openGiftDetails()
            }))

        // The list holds no reference to the context, only the resolved strings.
        return list
    }
}
