/*
 * Handles the reply to a resend request for one stored address by parsing it as an
 * AddressResendResult and, on success, driving BindGiftsActivity: a type 2 address opens SMS
 * verification with the reply's total timeout and the address string, a type 1 address shows the
 * email confirmation, and both then post a voucher update.
 */
package il.co.ellevia.buyme.activities.gifts;

import android.content.Context;

import com.google.gson.Gson;
import com.microsoft.clarity.vz.e;

import il.co.ellevia.buyme.entities.addresses.Address;
import il.co.ellevia.buyme.entities.addresses.AddressResendResult;
import il.co.ellevia.buyme.entities.user.SmsCodeResult;

class AddressResendCallback extends e
{
    final BindGiftsActivity activity;
    final Address address;

    AddressResendCallback( final BindGiftsActivity activity, Context context, final Address address )
    {
        super( context );
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void j( okhttp3.Call apiRequest, String response )
    {
        super.j( apiRequest, response );
        Gson jsonParser = new Gson( );
        try
        {
            // Gson returns null for an empty reply, so isSuccess throws and the catch below
            // swallows it; a failed or unparsable reply changes nothing on screen.
            AddressResendResult result = jsonParser.fromJson( response, AddressResendResult.class );
            if ( result.isSuccess( ) )
            {
                if ( address.getType( ) == 2 ) //SMS
                {
                    SmsCodeResult smsCodeResult = new SmsCodeResult( result.getTotalTimeoutInSeconds( ), address.getAddress( ) );
                    activity.openSmsVerification( smsCodeResult );
                }
                else if ( address.getType( ) == 1 ) //EMAIL
                {
                    activity.showEmailConfirmation( );
                }

                activity.postVoucherUpdate( );
            }
        }
        catch ( Exception ex )
        {
            //DO NOTHING
        }
    }

}
