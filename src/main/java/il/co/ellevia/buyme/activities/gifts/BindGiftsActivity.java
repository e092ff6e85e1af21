/*
 * Lets the user add email and phone addresses and enter a voucher code with an expiration date.
 * onCreate inflates the layout and wires three sections, and onResume loads the stored addresses
 * while addressResponse is still null. Each address becomes a GiftBindView kept in giftBindViews
 * and placed in an email or phone container by type. Submitting, resending, removing or binding a
 * voucher each makes a call whose callback updates the views and ends in postVoucherUpdate. SMS
 * verification runs in a separate activity whose result confirms the matching phone view.
 */
package il.co.ellevia.buyme.activities.gifts;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.microsoft.clarity.ow.b;
import com.microsoft.clarity.oy.q0;
import com.microsoft.clarity.py.r2;
import com.microsoft.clarity.py.t1;
import com.microsoft.clarity.qz.p;
import com.microsoft.clarity.qz.s;
import androidx.appcompat.widget.PopupMenu;
import com.microsoft.clarity.vz.e;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.components.GiftBindView;
import il.co.ellevia.buyme.entities.addresses.Address;
import il.co.ellevia.buyme.entities.addresses.AddressResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.user.SmsCodeResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BindGiftsActivity extends BaseActivity implements r2.a
{
    /**
     * Passed to SmsVerificationBindActivity.launchForResult and checked again in onActivityResult;
     * both must use this same value for a verification result to be applied.
     */
    private static final int SMS_REQUEST_CODE = 19;
    /**
     * Compared with Address.getType values parsed from replies in submitAddress, addAddressView
     * and removeAddress, and sent as the type argument of analyticsTracker.b.
     */
    private static final int EMAIL_TYPE = 1;
    private static final int PHONE_TYPE = 2;
    /**
     * Uses the layout that setDateText builds: day, month+1 and year joined by dashes.
     * SimpleDateFormat is lenient by default, so 32-01-2025 parses as 1 February 2025 instead of
     * failing.
     */
    private static DateFormat DATE_FORMAT = new SimpleDateFormat( "dd-MM-yyyy", new Locale( "iw" ) );
    private q0 binding;
    /**
     * Stays null until fetchAddresses parses a reply, which is why onResume fetches again on each
     * resume before that.
     */
    private AddressResponse addressResponse;
    /**
     * One view per shown address in insertion order; addAddressView uses it to skip duplicate
     * address strings, and removal and SMS results search it.
     */
    private List<GiftBindView> giftBindViews = new ArrayList<>( );

    public static void start( Context context )
    {
        context.startActivity( new Intent( context, BindGiftsActivity.class ) );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        binding = q0.c( getLayoutInflater( ) );
        setContentView( binding.getRoot( ) );

        setupFonts( );

        setupToolbar( true, getString( R.string.app_bind_gift_toolbar_title ) );

        setupEmailSection( );
        setupPhoneSection( );
        setupVoucherSection( );
    }

    @Override
    protected void onResume( )
    {
        super.onResume( );

        // After one successful parse later resumes skip the request; an unparsable reply leaves
        // the field null, so the next resume retries.
        if ( addressResponse == null )
        {
            fetchAddresses( );
        }
    }

    private void setupFonts( )
    {
        applyInsets( getWindow( ).getDecorView( ).getRootView( ) );

        binding.l.setTypeface( windowHelper.b( ) );
        binding.s.setTypeface( windowHelper.b( ) );
        binding.g.setTypeface( windowHelper.b( ) );
        binding.b.setTypeface( windowHelper.b( ) );
        binding.d.setTypeface( windowHelper.b( ) );
        binding.f.setTypeface( windowHelper.b( ) );
    }

    private void setupEmailSection( )
    {
        binding.c_3.setContent( getString( R.string.app_bind_gift_add_email ), R.drawable.app_add_mail );
        binding.c_3.setOnClickListener( this::toggleEmailSection );
        binding.b.setOnClickListener( this::onEmailSubmit );
    }

    private void setupPhoneSection( )
    {
        binding.e.setContent( getString( R.string.app_bind_gift_add_phone ), R.drawable.app_add_cell );
        binding.e.setOnClickListener( this::togglePhoneSection );
        binding.d.setOnClickListener( this::onPhoneSubmit );
    }

    private void setupVoucherSection( )
    {
        binding.h.setOnClickListener( dateClickListener );
        binding.f.setOnClickListener( this::onVoucherSubmit );
    }

    private void toggleEmailSection( View view )
    {
        cartManager.a( getString( R.string.app_profile_connect_my_gifts ), "associate_mail_click" );
        // The visibility of binding.i picks the direction: when visible, sz.f.a runs and the arrow
        // turns -90; otherwise sz.f.b and +90, so repeated clicks alternate.
        if ( binding.i.getVisibility( ) == View.VISIBLE )
        {
            com.microsoft.clarity.sz.f.a( binding.i );
            binding.c_3.animateRotation( -90.0f );
        }
        else
        {
            com.microsoft.clarity.sz.f.b( binding.i );
            binding.c_3.animateRotation( 90.0f );
        }
    }

    private void onEmailSubmit( View view )
    {
        // Nothing is sent when validation fails.
        if ( validateEmail( ) )
        {
            bindEmail( );
        }
    }

    private void togglePhoneSection( View view )
    {
        cartManager.a( getString( R.string.app_profile_connect_my_gifts ), "associate_phone_click" );
        // Same alternation as the email section, driven by the visibility of binding.p.
        if ( binding.p.getVisibility( ) == View.VISIBLE )
        {
            com.microsoft.clarity.sz.f.a( binding.p );
            binding.e.animateRotation( -90.0f );
        }
        else
        {
            com.microsoft.clarity.sz.f.b( binding.p );
            binding.e.animateRotation( 90.0f );
        }
    }

    private void onPhoneSubmit( View view )
    {
        if ( validatePhone( ) )
        {
            // This success label is recorded once validation passes, before any reply; the email
            // path records no such label.
            cartManager.a( getString( R.string.app_profile_connect_my_gifts ), "associate_phone_success" );
            bindPhone( );
        }
    }

    private void onVoucherSubmit( View view )
    {
        // The click label is recorded on every tap, before validation.
        cartManager.a( getString( R.string.app_profile_connect_my_gifts ), "voucher_binding_click" );
        if ( validateVoucher( ) )
        {
            bindVoucher( );
        }
    }

    private void bindEmail( )
    {
        // The text is sent exactly as typed, without trimming.
        String address = binding.m.getText( ).toString( );
        submitAddress( EMAIL_TYPE, address );
    }

    private void bindPhone( )
    {
        String address = binding.n.getText( ).toString( );
        submitAddress( PHONE_TYPE, address );
    }

    /**
     * Sends the type and value through analyticsTracker.b; the callback parses the reply as a
     * single Address, records it if new, shows it and opens the verification step for its type.
     */
    private void submitAddress( int type, String value )
    {
        analyticsTracker.b( type, value, new e( this )
        {
            @Override
            public void j( okhttp3.Call apiRequest, String data )
            {
                super.j( apiRequest, data );
                Gson jsonParser = new Gson( );
                try
                {
                    Address address = jsonParser.fromJson( data, Address.class );
                    boolean found = false;
                    // This uses the list fetchAddresses filled in addressResponse. While it is
                    // still missing, an empty list stands in so the view, dialog and update follow.
                    ArrayList<Address> currentAddresses = addressResponse != null && addressResponse.getAddresses( ) != null
                            ? addressResponse.getAddresses( ) : new ArrayList<>( );
                    for ( Address addr : currentAddresses )
                    {
                        // Matching is by address string only, so the same value under another type
                        // counts as already present.
                        if ( addr.getAddress( ).equals( address.getAddress( ) ) )
                        {
                            found = true;
                            break;
                        }
                    }

                    if ( !found )
                    {
                        currentAddresses.add( address );
                    }

                    // showAddress also skips strings already in giftBindViews, so resubmitting an
                    // address does not add a second view.
                    showAddress( address );

                    if ( address.getType( ) == EMAIL_TYPE )
                    {
                        showEmailConfirmation( );
                    }
                    else if ( address.getType( ) == PHONE_TYPE )
                    {
                        // The SMS step gets the value as typed, not the parsed address string,
                        // plus the validity seconds from the reply; onActivityResult later matches
                        // views by the phone string the verification returns.
                        SmsCodeResult result = new SmsCodeResult( address.getValidseconds( ), value );
                        openSmsVerification( result );
                    }

                    postVoucherUpdate( );
                }
                catch ( Exception ex )
                {
                    //DO NOTHING
                }
            }
        } );
    }

    public void showEmailConfirmation( )
    {
        // performClick runs toggleEmailSection, so the email section flips its visibility and
        // arrow and logs its click label again.
        binding.c_3.performClick( );
        binding.m.setText( "" );
        androidx.fragment.app.FragmentTransaction fm = beginTransaction( r2.g2 );
        // The first argument, 2, equals the value that i compares with PHONE_TYPE, and this dialog
        // passes null where the removal dialog passes an address.
        DialogFragment alertDialog = r2.q4( 2,
                getString( R.string.app_email_confirmation_title ),
                getString( R.string.app_email_confirmation_sent ),
                getString( R.string.app_email_confirmation_take_me ),
                "", null );

        alertDialog.setCancelable(false);
        alertDialog.show(fm, r2.g2 );
    }


    public void openSmsVerification( SmsCodeResult result )
    {
        // Clears the phone field and toggles the phone section through togglePhoneSection before
        // launching verification with SMS_REQUEST_CODE.
        binding.n.setText( "" );
        binding.e.performClick( );
        SmsVerificationBindActivity.launchForResult( this, result, SMS_REQUEST_CODE );
    }

    private void bindVoucher( )
    {
        String voucherCode = binding.t.getText( ).toString( );
        // Stays empty when the date text does not parse, and that empty string is what gets sent.
        String expirationDate = "";
        try
        {
            Date expDate = DATE_FORMAT.parse( binding.h.getText( ).toString( ).trim( ) );
            expirationDate = com.microsoft.clarity.qz.h.b( expDate );
        }
        catch ( ParseException e )
        {
            //USE DEFAULT
        }
        analyticsTracker.g( voucherCode, expirationDate, new e( this )
        {
            @Override
            public void j( okhttp3.Call apiRequest, String data )
            {
                super.j( apiRequest, data );
                try
                {
                    JSONObject json = new JSONObject( data );
                    // getBoolean throws when success is missing or not a boolean, and the catch
                    // treats that like failure; removeAddress uses optBoolean, which yields false
                    // instead.
                    boolean success = json.getBoolean( "success" );
                    if ( success )
                    {
                        cartManager.a( getString( R.string.app_profile_connect_my_gifts ), "voucher_binding_success" );
                        showVoucherSuccessDialog( );
                        postVoucherUpdate( );
                    }
                }
                catch ( Exception ex )
                {
                    //DO NOTHING
                }
            }
        } );
    }

    void postVoucherUpdate( )
    {
        // Passes a new empty Voucher to uz.a.f. Every success path here calls this: submit,
        // resend, voucher bind and removal, and both buttons of the voucher success dialog.
        Voucher voucher = new Voucher( );
        com.microsoft.clarity.uz.a.f( voucher );
    }

    public void fetchAddresses( )
    {
        // Built with an extra false argument, unlike the other request callbacks in this class.
        analyticsTracker.g0( new e( this, false )
        {
            @Override
            public void j( okhttp3.Call apiRequest, String data )
            {
                super.j( apiRequest, data );
                Gson jsonParser = new Gson( );
                try
                {
                    // A successful parse replaces addressResponse whole; views already shown stay,
                    // because addAddressView skips address strings already in giftBindViews.
                    addressResponse = jsonParser.fromJson( data, AddressResponse.class );
                    showAddresses( );
                }
                catch ( Exception ex ) {
                    //DO NOTHING
                }
            }
        } );
    }

    private void showAddresses( )
    {
        if ( addressResponse == null || addressResponse.getAddresses() == null )
        {
            return;
        }

        for ( Address addr : addressResponse.getAddresses( ) )
        {
            addAddressView( addr );
        }

        // Reached only when a non-null list arrived, including an empty one.
        setProgressVisible( binding.o, true );
    }

    private void showAddress( Address address )
    {
        if ( address == null )
        {
            return;
        }
        addAddressView( address );
    }

    private void addAddressView( Address address )
    {
        // Each tag is the Address set in this method, so the cast holds; the match is by address
        // string.
        for ( GiftBindView view : giftBindViews )
        {
            if ( ( ( Address ) view.getTag( ) ).getAddress( ).equals( address.getAddress( ) ) )
            {
                return;
            }
        }

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitting the
        // content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( -1, -2 );
        GiftBindView bindView = new GiftBindView( this );
        bindView.setTag( address );
        bindView.setOnClickListener( addressClickListener );
        // The options listener captures this Address, while clicks read it from the tag; both
        // refer to the same object.
        bindView.setOnOptionsClick( ( v ) -> { onAddressOptionsClick( address, v ); } );

        // A type other than 1 or 2 gets no container but is still added to giftBindViews below, so
        // it blocks later duplicates without being shown.
        if ( address.getType( ) == EMAIL_TYPE )
        {
            // Confirmed addresses show the selected drawable; unconfirmed ones show the address
            // with a verify prompt.
            if ( address.isConfirmed( ) )
            {
                bindView.bind( R.drawable.app_combined_payment_radio_selected, address.getAddress( ), null, true );
            }
            else
            {
                bindView.setTexts( address.getAddress( ), getString( R.string.app_bind_email_verify ), true );
            }
            binding.j.addView( bindView, params );
        }
        else if ( address.getType( ) == PHONE_TYPE )
        {
            if ( address.isConfirmed( ) )
            {
                bindView.bind( R.drawable.app_combined_payment_radio_selected, address.getAddress( ), null, true );
            }
            else
            {
                bindView.setTexts( address.getAddress( ), getString( R.string.app_bind_phone_verify ), true );
            }
            binding.q.addView( bindView, params );
        }
        giftBindViews.add( bindView );
    }

    private void onAddressOptionsClick( Address address, View view )
    {
        showOptionsMenu( view, address );
    }

    /**
     * Field initializers run during construction, before onCreate, so the reference is ready when
     * addAddressView attaches it.
     */
    private View.OnClickListener addressClickListener = this::onAddressClick;

    private void onAddressClick( View view )
    {
        Address address = ( Address ) view.getTag( );
        // Clicks on confirmed addresses are ignored; an unconfirmed one calls analyticsTracker.I0
        // with its id, and AddressResendCallback handles the reply.
        if ( address.isConfirmed( ) )
        {
            return;
        }

        analyticsTracker.I0( address.getId( ), new AddressResendCallback( this, this, address ) );
    }

    private void setDateText( int year, int month, int dayOfMonth )
    {
        // month comes zero-based from Calendar and DatePicker, hence +1: year 2025, month 2, day 7
        // gives p.a(7), p.a(3) and 2025 joined by dashes.
        String dateString = p.a( dayOfMonth ) + "-" + p.a( month + 1 ) + "-" + year;
        binding.h.setText( dateString );
    }

    private View.OnClickListener dateClickListener = new View.OnClickListener( )
    {
        private void onDateSet( DatePicker view, int year, int month, int dayOfMonth )
        {
            setDateText( year, month, dayOfMonth );
        }

        @Override
        public void onClick( View v )
        {
            final Calendar c = Calendar.getInstance( );
            // Acts only for binding.h, the view that setupVoucherSection attached this listener
            // to.
            if ( v == binding.h )
            {
                int year = c.get( Calendar.YEAR );
                int month = c.get( Calendar.MONTH );
                int day = c.get( Calendar.DAY_OF_MONTH );
                DatePickerDialog datePickerDialog = new DatePickerDialog( BindGiftsActivity.this, R.style.DatePickerDialogTheme, ( view, year1, monthOfYear, dayOfMonth ) -> {
                    onDateSet( view, year1, monthOfYear, dayOfMonth );
                }, year, month, day )
                {
                    @Override
                    public void onDateChanged( @NonNull DatePicker view, int year, int month, int dayOfMonth )
                    {
                        // The first change event is skipped; afterwards, with accessibility on, a change sets the date directly
                        if ( !isFirstDateChange )
                        {
                            if ( accessibilityEnabled )
                            {
                                setDateText( year, month, dayOfMonth );
                                // dismiss closes the dialog without its positive button, so
                                // onDateSet is not called for this change.
                                dismiss( );
                            }
                        }

                        // The flag is a field of the activity, not of the dialog, so once cleared
                        // it stays false for later dialogs opened from this screen.
                        isFirstDateChange = false;
                    }
                };
                // The minimum is now minus one second, so today stays selectable and earlier days
                // are blocked.
                datePickerDialog.getDatePicker( ).setMinDate( new Date( ).getTime( ) - 1000 );
                datePickerDialog.show( );
            }
        }
    };

    boolean isFirstDateChange = true;

    /// Menu Item
    private void showOptionsMenu( View menuView, Address address )
    {
        PopupMenu popupMenu = new PopupMenu( this, menuView );
        popupMenu.getMenuInflater( ).inflate( R.menu.address_image_options_menu, popupMenu.getMenu( ) );
        popupMenu.setOnMenuItemClickListener( ( item ) -> { return onAddressMenuItem( address, item ); } );
        popupMenu.show( );
    }

    private boolean onAddressMenuItem( Address address, MenuItem menuItem )
    {
        // settings_cancel and any other id do nothing; true is returned for every item, marking
        // the click handled.
        switch ( menuItem.getItemId( ) )
        {
            case R.id.settings_cancel:
                break;
            case R.id.bind_remove_image:
            {
                // A confirmed address needs the confirmation dialog first; an unconfirmed one is
                // removed at once with fromServer true.
                if ( address.isConfirmed( ) )
                {
                    showRemoveAddressDialog( address );
                }
                else
                {
                    removeAddress( address, true );
                }
                break;
            }
        }
        return true;
    }

    private void showRemoveAddressDialog( Address address )
    {
        androidx.fragment.app.FragmentTransaction fm = beginTransaction( r2.g2 );
        // The first argument, 1, equals the value that g and i compare with EMAIL_TYPE, and the
        // address goes as the last argument, which those methods cast back to Address for
        // removeAddress.
        DialogFragment alertDialog = r2.q4( 1,
                "",
                getString( R.string.app_bind_gift_remove_address_desc ),
                getString( R.string.app_bind_gift_remove_address_desc_ok_text ),
                getString( R.string.app_bind_gift_remove_address_desc_cancel_text ), address );

        alertDialog.setCancelable(false);
        alertDialog.show(fm, r2.g2 );
    }

    private void showVoucherSuccessDialog( )
    {
        // Clears the voucher and date fields before showing the dialog.
        binding.t.setText( "" );
        binding.h.setText( "" );
        androidx.fragment.app.FragmentTransaction fm = beginTransaction( t1.b2 );
        t1 alertDialog = t1.p4( );
        // Both callbacks behave the same: post a voucher update and open the wallet tab.
        alertDialog.q4( new t1.a( )
        {
            @Override
            public void a( )
            {
                postVoucherUpdate( );
                openMainTab( R.id.walletTab );
            }

            @Override
            public void b( )
            {
                postVoucherUpdate( );
                openMainTab( R.id.walletTab );
            }
        } );

        alertDialog.setCancelable(false);
        alertDialog.show(fm, t1.b2 );
    }

    private void removeAddress( Address address, boolean fromServer )
    {
        // fromServer is forwarded to Y0 unchanged; the reply is handled the same way for true and
        // false.
        analyticsTracker.Y0( address.getId( ), fromServer, new e( this )
        {
            @Override
            public void j( okhttp3.Call apiRequest, String data )
            {
                super.j( apiRequest, data );
                try
                {
                    JSONObject json = new JSONObject( data );
                    // optBoolean yields false when success is missing, so such a reply removes
                    // nothing.
                    boolean success = json.optBoolean( "success" );
                    if ( success )
                    {
                        // Finds the first view with the same address string and removes it from
                        // the container matching the passed address type, from giftBindViews and
                        // from the cached list.
                        for ( GiftBindView view : giftBindViews )
                        {
                            Address a = ( Address ) view.getTag( );
                            if ( address.getAddress( ).equals( a.getAddress( ) ) )
                            {
                                if ( address.getType( ) == EMAIL_TYPE )
                                {
                                    binding.j.removeView( view );
                                }
                                else if ( address.getType( ) == PHONE_TYPE )
                                {
                                    binding.q.removeView( view );
                                }

                                giftBindViews.remove( view );
                                addressResponse.getAddresses( ).remove( address );
                                // This break ends the for-each right after giftBindViews changed,
                                // before its iterator advances and throws
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                        postVoucherUpdate( );
                    }
                }
                catch ( Exception ex )
                {
                    //DO NOTHING
                }
            }
        } );
    }

    @Override
    public void g( int requestCode, Parcelable object )
    {
        // With code 1 the Parcelable is cast to Address and removed with fromServer false; i does
        // the same with true.
        if ( requestCode == EMAIL_TYPE )
        {
            removeAddress( ( Address ) object, false );
        }
    }

    @Override
    public void i( int requestCode, Parcelable object )
    {
        if ( requestCode == EMAIL_TYPE )
        {
            removeAddress( ( Address ) object, true );
        }
        else if ( requestCode == PHONE_TYPE )
        {
            // Code 2 removes nothing; lz.a.d runs only when s.q returns true for this package
            // string.
            if ( s.q( this, "com.google.android.gm" ) )
            {
                com.microsoft.clarity.lz.a.d( this );
            }
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Only OK results for SMS_REQUEST_CODE are handled; anything else leaves the views
        // unchanged.
        if ( resultCode == RESULT_OK && requestCode == SMS_REQUEST_CODE )
        {
            String number = data.getStringExtra( "verification_phone_param" );
            // No break is needed, since addAddressView never adds two views with the same string,
            // so at most one matches; a null number matches none.
            for ( GiftBindView view : giftBindViews )
            {
                Address a = ( Address ) view.getTag( );
                if ( a.getAddress( ).equals( number ) )
                {
                    a.setConfirmed( true );
                    view.bind( R.drawable.app_combined_payment_radio_selected, a.getAddress( ), null, true );
                }
            }
        }
    }

    private boolean validateEmail( )
    {
        // Each call builds a fresh validator for binding.m with one rule that carries the email
        // error string, and a() gives the outcome.
        com.microsoft.clarity.mw.g emailValidator = new com.microsoft.clarity.mw.g( binding.m );
        emailValidator.b( new b( this, R.string.app_email_error ) );
        if ( !emailValidator.a( ) )
        {
            return false;
        }
        return true;
    }

    private boolean validatePhone( )
    {
        com.microsoft.clarity.mw.g phoneValidator = new com.microsoft.clarity.mw.g( binding.n );
        // The phone rule gets ny.c.b through e before it is attached to the validator.
        com.microsoft.clarity.ow.k rule = new com.microsoft.clarity.ow.k( this, getString( R.string.app_profile_edit_phone_error ) );
        rule.e( com.microsoft.clarity.ny.c.b );
        phoneValidator.b( rule );
        if ( !phoneValidator.a( ) )
        {
            return false;
        }

        return true;
    }

    private boolean validateVoucher( )
    {
        String errorMessage = getString( R.string.supershovar_input_not_valid );
        com.microsoft.clarity.mw.g voucherValidator = new com.microsoft.clarity.mw.g( binding.t );
        voucherValidator.b( new com.microsoft.clarity.ow.g( this, errorMessage ) );

        com.microsoft.clarity.mw.g expirationDateValidator = new com.microsoft.clarity.mw.g( binding.h );
        expirationDateValidator.b( new com.microsoft.clarity.ow.g( this, R.string.supershovar_expiration_not_valid ) );

        // The voucher field is judged here only by length: an 11-character code fails, c sets
        // errorMessage, and the date check is skipped; 12 or more goes on to the date validator.
        if ( binding.t.getText( ).toString( ).length( ) < 12 )
        {
            voucherValidator.c( errorMessage );
            return false;
        }

        if ( !expirationDateValidator.a( ) )
        {
            return false;
        }

        return true;
    }
}
