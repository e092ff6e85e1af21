/*
 * Declares the callbacks a home screen invokes to open other screens and share the app. Only
 * isHomeActive returns a value, a boolean; every other callback returns nothing.
 */
package il.co.ellevia.buyme.entities.home;

public interface HomeFragmentClickListener {
    public void openProfileLobby();

    public void openPurchaseLobby();

    public void openDeliverySupplier();

    public void openReminderLobby();

    public void openGiftDetails();


    public boolean isHomeActive();

    public void openVazaSupplierPage();

    public void shareApp();
}
