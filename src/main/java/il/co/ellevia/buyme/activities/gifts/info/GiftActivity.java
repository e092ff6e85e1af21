/*
 * Shows one gift's detail screen. onCreate takes the Gift parcelled in the intent and binds it at
 * once with no supplier. Then each onResume, until dataLoaded is set, hands a callback to
 * analyticsTracker.W or X whose JSON result is parsed as a Supplier, and rebinds the views from
 * the first item or product it holds. bindGiftViews and bindSupplierDetails fill text, images,
 * visibility and click listeners, with each listener capturing the supplier passed in. The gift
 * field is shared state that the callback replaces, so later clicks read the loaded entry.
 * EventBus registration spans onStart to onStop, and a sticky GiftOutOfStockEvent closes the
 * screen.
 */
package il.co.ellevia.buyme.activities.gifts.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.viewpager2.widget.ViewPager2;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.microsoft.clarity.bx.h0;
import com.microsoft.clarity.bx.m;
import androidx.activity.result.contract.ActivityResultContracts;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.microsoft.clarity.oy.r1;
import org.greenrobot.eventbus.EventBus;
import com.microsoft.clarity.qz.s;
import com.microsoft.clarity.yz.p;

import il.co.ellevia.buyme.CustomApplication;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.activities.common.GalleryActivity;
import il.co.ellevia.buyme.activities.gifts.SupplierAcceptFilterPageActivity;
import il.co.ellevia.buyme.activities.purchaseflow.ContactActivity;
import il.co.ellevia.buyme.entities.busevents.GiftOutOfStockEvent;
import il.co.ellevia.buyme.entities.common.FileContent;
import il.co.ellevia.buyme.entities.gifts.Gift;
import il.co.ellevia.buyme.entities.gifts.Supplier;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.entities.purchase.Basket;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.userEvents.EventReminder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

public class GiftActivity extends BaseActivity {

    /**
     * Read only in onCreate, as the fallback id when the parcelled gift has none; launch does not
     * write this key.
     */
    private static final String giftIdExtraKey = "gift_id_extra";
    private static final String giftExtraKey = "gift_extra";
    private static final String supplierExtraKey = "supplier_extra";
    private static final String groupExtraKey = "group_extra";
    private static final String eventReminderExtraKey = "extra_event_reminder";

    /**
     * Each is -1 when its source is missing: supplierId when the intent lacks the supplier extra,
     * giftId when neither the parcelled gift nor the id extra supplies one.
     */
    private int giftId, supplierId;
    private r1 binding;
    /**
     * Replaced in loadSupplier's callback by the first item or product from the response, so
     * handlers that run afterwards use the loaded entry.
     */
    private Gift gift;

    /**
     * Set to true only when a response yields a gift; while it stays false, each onResume calls
     * loadSupplier again.
     */
    private Boolean dataLoaded = false;

    /**
     * Does nothing for a null supplier, which is what the first bind from onCreate passes. The
     * gift's description is shown only when present, and the supplier's small print fills in only
     * when the gift has none of its own.
     */
    private void bindSupplierDetails(Supplier supplier) {
        if(supplier != null) {
            binding.H.setOnClickListener((v) -> onShareClick(supplier, v));

            if (!TextUtils.isEmpty(gift.getDescription())) {
                setDescriptionText(gift.getDescription(), supplier);
            }
            if(!TextUtils.isEmpty(gift.getSmallprint())) {
                setSmallPrintText(gift.getSmallprint());
            } else {
                setSmallPrintText(supplier.getSmallPrint());
            }
            binding.i.setMovementMethod(LinkMovementMethod.getInstance());
            // Follows the delivery flag: binding.h is hidden for delivery gifts and shown
            // otherwise, and each call resets it either way.
            if (gift.getIsDelivery()) {
                binding.h.setVisibility(View.GONE);
            } else {
                binding.h.setVisibility(View.VISIBLE);
            }
            if (supplier.getDescription() != null && !supplier.getDescription().isEmpty()) {
                setSupplierDescriptionText(supplier.getDescription());
            } else {
                binding.L.setVisibility(View.GONE);
            }
            binding.f.setText(getString(R.string.gift_activity_info, supplier.getName()));
            binding.M.setOnClickListener((v) -> onWebsiteClick(supplier, v));
            if (TextUtils.isEmpty(supplier.getWebsiteUrl())) {
                binding.M.setVisibility(View.GONE);
            } else {
                binding.M.setVisibility(View.VISIBLE);
            }

            binding.e.setOnClickListener((v) -> onPhoneClick(supplier, v));
            // The text is set before the empty check, so an empty phone leaves an empty, hidden
            // view.
            binding.e.setText(supplier.getPhone());
            if (TextUtils.isEmpty(supplier.getPhone())) {
                binding.e.setVisibility(View.GONE);
            } else {
                binding.e.setVisibility(View.VISIBLE);
            }
            binding.g.setOnClickListener((v) -> onFacebookClick(supplier, v));
            binding.g.setVisibility(TextUtils.isEmpty(supplier.getFacebookUrl()) ?
                    View.GONE : View.VISIBLE);

            binding.r.setOnClickListener((v) -> onInstagramClick(supplier, v));
            binding.r.setVisibility(TextUtils.isEmpty(supplier.getInstagramUrl()) ?
                    View.GONE : View.VISIBLE);

            // The branches link takes precedence over the map address. With a link, binding.s
            // shows and binding.t hides. With only an address, binding.t shows that address as
            // text. With neither, both hide. Example: an empty link with an address set gives s
            // GONE and t VISIBLE.
            if (supplier.getLinkToBranches() != null && !supplier.getLinkToBranches().isEmpty()) {
                binding.s.setVisibility(View.VISIBLE);
                binding.t.setVisibility(View.GONE);
            } else if (supplier.getGoogleMapAddr() != null && !supplier.getGoogleMapAddr().isEmpty()) {
                binding.s.setVisibility(View.GONE);
                binding.t.setVisibility(View.VISIBLE);
                binding.t.setText(supplier.getGoogleMapAddr());
            } else {
                binding.s.setVisibility(View.GONE);
                binding.t.setVisibility(View.GONE);
            }

            // Attached even when binding.s is hidden; onBranchesClick tests the same two fields in
            // the same order.
            binding.s.setOnClickListener((v) -> onBranchesClick(supplier, v));
        }
    }

    /**
     * In a normal flow this runs twice: from onCreate with a null supplier, where the
     * supplier-dependent blocks are skipped, and after loading with the fetched supplier, which
     * re-attaches each listener with that supplier captured. gift must be non-null on entry.
     */
    private void bindGiftViews(Supplier supplier) {
        setupToolbar(true, gift.getName());
        binding.m.setText(gift.getName());
        binding.k.setText(gift.getTitle());
        bindSupplierDetails(supplier);

        binding.b.setOnClickListener((v) -> onBackClick(supplier, v));

        // Center-crop first, then round only the bottom corners, using the radius returned by
        // s.e(20).
        com.bumptech.glide.load.MultiTransformation rb = new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(s.e(20),
                0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM));

        // The Glide loads are skipped once the activity is finishing or destroyed, because the
        // network callback can reach this method after the screen has closed.
        if(!isFinishing() && !isDestroyed()){
            com.bumptech.glide.Glide.with(this)
                    .load(gift.getImage())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(rb)).into(binding.l);

            binding.l.setContentDescription(gift.getImageAlt());

            com.bumptech.glide.Glide.with(this)
                    .load(R.drawable.categories_overlay_bg)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.MultiTransformation<>(
                            new jp.wasabeef.glide.transformations.RoundedCornersTransformation(s.e(20),
                                    0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)))).into(binding.p);

            // The logo is decoded at a fixed square size taken from business_details_logo_dimen
            // and cross-faded in.
            com.bumptech.glide.Glide.with(this)
                    .load(gift.getLogo())
                    .override(getResources().getDimensionPixelSize(R.dimen.business_details_logo_dimen),
                            getResources().getDimensionPixelSize(R.dimen.business_details_logo_dimen))
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .into(binding.d);
        }
        // The price is the shekel-symbol resource followed by the value formatted through ty.a.a.
        // A null value clears the text, which later makes the non-empty check on binding.n fail.
        if (gift.getValue() != null) {
            binding.n.setText(String.format("%s%s",
                    getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, gift.getValue())));
        } else {
            binding.n.setText("");
        }

        binding.y.setOnClickListener((v) -> onBuyClick(supplier, v));

        // binding.c is hidden at the start of each bind. Displaying brands takes precedence over a
        // chains image, and each branch attaches its own handler.
        binding.c.setVisibility(View.GONE);
        if(supplier != null){
            if (supplier.getDisplayBrands()) {
                binding.c.setVisibility(View.VISIBLE);
                binding.c.setOnClickListener(this::onBrandsClick);
            } else if (!TextUtils.isEmpty(gift.getChainsImage())) {
                binding.c.setVisibility(View.VISIBLE);
                binding.c.setOnClickListener(this::onChainsClick);
            }

            if (gift.isOnlineRedeem()) {
                binding.u.setVisibility(View.VISIBLE);
            } else {
                binding.u.setVisibility(View.GONE);
            }
            // binding.G is only ever made visible, here, and never hidden. It needs online redeem
            // and non-empty price text, so once shown it stays shown across rebinds.
            if (binding.u.getVisibility() == View.VISIBLE && binding.n.getVisibility() == View.VISIBLE && !binding.n.getText().toString().isEmpty()) {
                binding.G.setVisibility(View.VISIBLE);
            }
        }

        setProgressVisible(binding.F, true);
        setProgressVisible(binding.x, false);

        // The list and the adapter are rebuilt on every bind. Each URL is paired by index with its
        // alt text, and when gift.getImageAlt() is null every pair carries a null alt.
        if(gift.getImages() != null && !gift.getImages().isEmpty()){
            binding.q.setVisibility(View.VISIBLE);
            List<Pair<String, String>> images = new ArrayList<>();
            for (int i = 0; i < gift.getImages().size(); i++) {
                String url, alt = null;
                if (gift.getImageAlt() != null) {
                    url = gift.getImages().get(i);
                    alt = gift.getImagesAlt().get(i);
                    images.add(new Pair<>(url, alt));
                } else {
                    url = gift.getImages().get(i);
                    images.add(new Pair<>(url, alt));
                }
            }
            binding.v.setAdapter(new h0(this, images, false,
                    this::openGallery));
            binding.w.setViewPager2(binding.v);
            p.c(binding.w);
            // Every page selection reports item_gallery with the bundle built from the supplier
            // captured at bind time.
            binding.v.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    cartManager.b("gift", "item_gallery", createAnalyticsBundle(supplier));
                }
            });
        }else{
            binding.q.setVisibility(View.GONE);
        }

        // Each policy block shows its container only for non-empty text. The 3 and 5 are passed as
        // maxLines to setLinkedText, and only the returns and warranty blocks report their open or
        // close state.
        if (gift.getShippingPolicy() != null && !gift.getShippingPolicy().isEmpty()) {
            binding.J.setVisibility(View.VISIBLE);
            binding.I.setText(gift.getShippingPolicy());
            setLinkedText(binding.I, gift.getShippingPolicy(), 3, true, null);
        } else {
            binding.J.setVisibility(View.GONE);
        }

        if (gift.getReturnPolicy() != null && !gift.getReturnPolicy().isEmpty()) {
            binding.D.setVisibility(View.VISIBLE);
            binding.C.setText(gift.getReturnPolicy());
            setLinkedText(binding.C, gift.getReturnPolicy(), 5, true,  (e) -> trackReturnsClick(supplier, e));
        } else {
            binding.D.setVisibility(View.GONE);
        }

        if (gift.getLiability() != null && !gift.getLiability().isEmpty()) {
            binding.A.setVisibility(View.VISIBLE);
            binding.z.setText(gift.getLiability());

            setLinkedText(binding.z, gift.getLiability(), 3, true, (e) -> trackWarrantyClick(supplier, e));
        } else {
            binding.A.setVisibility(View.GONE);
        }

        // binding.H carries the share listener set in bindSupplierDetails and is hidden for
        // delivery gifts.
        if (gift.getIsDelivery()) {
            binding.H.setVisibility(View.GONE);
        } else {
            binding.H.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the gift's id, type and value, supplierId and m.MAIN.d() to analyticsTracker.B. In j
     * the JSON becomes a ShoppingCartResponse; the PurchaseDetails from sessionManager.u() is
     * reused, or a new one is made; a Basket built from the cart session and this gift is set on
     * it and passed to sessionManager.S; and ContactActivity starts with that basket.
     */
    private void addToCart(Supplier supplier) {
        analyticsTracker.B(null, gift.getId(), gift.getType(), gift.getValue(),
                supplierId, m.MAIN.d(), 1, null, null,
                new com.microsoft.clarity.vz.e(this, true, false) {
                    @Override
                    public void j(okhttp3.Call r, String result) {
                        super.j(r, result);
                        ShoppingCartResponse sh = new com.google.gson.Gson().fromJson(result, ShoppingCartResponse.class);
                        PurchaseDetails purchaseDetails;
                        if (sessionManager.u() != null) {
                            purchaseDetails = sessionManager.u();
                        } else {
                            purchaseDetails = new PurchaseDetails();
                        }
                        // When the response has no cart, nothing is passed on and no screen opens.
                        if (sh != null && sh.getCart() != null) {
                            Basket basket = new Basket(sh.getCart().getCartSession(), gift);
                            purchaseDetails.setBasket(basket);
                            sessionManager.S(purchaseDetails);
                            ContactActivity.LAUNCHER.startWithBasket(GiftActivity.this,
                                    gift, supplier.getId(), supplier.getName(),
                                    null, basket);
                        }
                    }
                });

    }

    /**
     * The class is chosen from two flags, delivery first: delivery gives "shippable product",
     * otherwise a money voucher gives "voucher", otherwise "package". The supplier key is omitted
     * for a null supplier.
     */
    private Bundle createAnalyticsBundle(Supplier supplier) {
        String type = gift.getIsDelivery() ? "shippable product" :
                gift.isMoneyVoucher() ? "voucher" : "package";
        Bundle bundle = new Bundle();
        if (supplier != null) {
            bundle.putString("supplier", supplier.getName());
        }
        bundle.putString("gift_name", gift.getName());
        bundle.putString("class", type);
        return bundle;
    }

    private void onShareClick(Supplier supplier, View v) {
        cartManager.b("gift", "item_share", createAnalyticsBundle(supplier));
        // The message is the share-package text on one line and the gift's share URL on the next.
        String message = com.microsoft.clarity.uz.b.b(this).getSharePackage() + "\n" + gift.getShareUrl();

        com.microsoft.clarity.lz.a.h(this, message);
    }

    private void onWebsiteClick(Supplier supplier, View v) {
        Bundle bundle = createAnalyticsBundle(supplier);
        cartManager.b("gift", "click_to_site", bundle);
        com.microsoft.clarity.lz.a.i(this, supplier.getWebsiteUrl().toString());
    }

    private void onPhoneClick(Supplier supplier, View v) {
        callSupplier(supplier);
    }

    private void onFacebookClick(Supplier supplier, View v) {
        Bundle bundle = createAnalyticsBundle(supplier);
        cartManager.b("gift", "click_to_facebok", bundle);
        openFacebook(supplier);
    }

    private void onInstagramClick(Supplier supplier, View v) {
        Bundle bundle = createAnalyticsBundle(supplier);
        cartManager.b("gift", "click_to_instagram", bundle);
        openInstagram(supplier);
    }

    private void onBranchesClick(Supplier supplier, View v) {
        if (!TextUtils.isEmpty(supplier.getLinkToBranches())) {
            com.microsoft.clarity.lz.a.i(this, supplier.getLinkToBranches());
        } else if (!TextUtils.isEmpty(supplier.getGoogleMapAddr())) {
            // Falls back to a geo URI at 0,0 with the address as the encoded query. Example: "12
            // Main St" becomes geo:0,0?q=12%20Main%20St.
            com.microsoft.clarity.lz.a.f(this, Uri.parse("geo:0,0?q=" + Uri.encode(supplier.getGoogleMapAddr())));
        }
    }

    private void onBackClick(Supplier supplier, View v) {
        cartManager.b("gift", "item_back", createAnalyticsBundle(supplier));
        onBackPressed();
    }

    private void onBuyClick(Supplier supplier, View v) {
        purchaseGift(supplier);
    }

    private void onBrandsClick(View v) {
        // Uses the supplierId read from the intent, which is -1 if the extra was absent, with
        // "supplier" as the second argument.
        SupplierAcceptFilterPageActivity.LAUNCHER.start(this, supplierId, "supplier", null,
                false, null, null);
    }

    /**
     * Wraps the single chains image as a PNG FileContent and opens the gallery at position 0.
     */
    private void onChainsClick(View v) {
        ArrayList<FileContent> images = new ArrayList<>();
        FileContent chainImage = new FileContent();
        chainImage.setUrl(gift.getChainsImage());
        chainImage.setType("image/png");
        images.add(chainImage);
        GalleryActivity.start(this, images, 0);
    }

    // Scrolls the pager to the position the gallery was left at
    private androidx.activity.result.ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new androidx.activity.result.ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    // -1 is Activity.RESULT_OK. The returned int under GalleryActivity.extraPos
                    // defaults to -1 when absent, and then the pager is left where it is.
                    if (result.getResultCode() == -1 && result.getData() != null) {
                        int currentPos = result.getData().getIntExtra(GalleryActivity.extraPos, -1);
                        if (currentPos != -1) {
                            binding.v.setCurrentItem(currentPos);
                        }
                    }
                }
            });

    private Unit openGallery(Integer positionToOpen) {
        ArrayList<FileContent> images = new ArrayList<>();
        for (String url : gift.getImages()) {
            FileContent fc = new FileContent();
            fc.setUrl(url);
            fc.setType("image/*");
            images.add(fc);
        }
        Intent i = GalleryActivity.createIntent(this, images, positionToOpen, getString(R.string.app_purchase_pictures), false);
        galleryLauncher.launch(i);
        return null;
    }

    /**
     * This and the next two trackers add status "open" or "close" to the shared bundle and use
     * category "Gift" with a capital G, unlike the click handlers, which use "gift".
     */
    private void trackReturnsClick(Supplier supplier, boolean isOpen) {
        Bundle bundle = createAnalyticsBundle(supplier);
        if (isOpen) {
            bundle.putString("status", "open");
        } else
            bundle.putString("status", "close");
        cartManager.b("Gift", "item_returns_click", bundle);
    }

    private void trackWarrantyClick(Supplier supplier, boolean isOpen) {
        Bundle bundle = createAnalyticsBundle(supplier);
        if (isOpen) {
            bundle.putString("status", "open");
        } else
            bundle.putString("status", "close");
        cartManager.b("Gift", "item_warranty_click", bundle);
    }

    private void trackDetailsClick(Supplier supplier, boolean isOpen) {
        Bundle bundle = createAnalyticsBundle(supplier);
        if (isOpen) {
            bundle.putString("status", "open");
        } else
            bundle.putString("status", "close");
        cartManager.b("Gift", "item_details_click", bundle);
    }

    /**
     * Shows binding.x until the callback runs. A non-delivery gift with items takes the first
     * item. Otherwise the first product is taken when there is one. The chosen entry replaces gift
     * before the views are rebound.
     */
    private void loadSupplier() {
        binding.x.setVisibility(View.VISIBLE);
        com.microsoft.clarity.vz.e callback = new com.microsoft.clarity.vz.e(this, false, false) {
            @Override
            public void j(okhttp3.Call r, String result) {
                super.j(r, result);
                binding.x.setVisibility(View.GONE);
                Log.i("response", result);
                Supplier supplier = new com.google.gson.Gson().fromJson(result, Supplier.class);
                // Example: a non-delivery gift with 2 items takes items[0]. A delivery gift skips
                // items and takes products[0] if any. With neither, gift and dataLoaded stay as
                // they were and only the landing event fires.
                if (!gift.getIsDelivery() && !supplier.getItems().isEmpty()) {
                    gift = supplier.getItems().get(0);
                    dataLoaded = true;
                    if(!isFinishing() && !isDestroyed()){
                        bindGiftViews(supplier);
                        bindSupplierDetails(supplier);
                    }
                } else if (supplier.getProducts() != null && !supplier.getProducts().isEmpty()) {
                    gift = supplier.getProducts().get(0);
                    dataLoaded = true;
                    if(!isFinishing() && !isDestroyed()){
                        bindGiftViews(supplier);
                        bindSupplierDetails(supplier);
                    }
                }
                // The item_landing event is sent for every parsed response, whether or not a gift
                // was found.
                Bundle bundle = buildBundle(supplier);
                cartManager.b("Item", "item_landing", bundle);
            }

            private Bundle buildBundle(Supplier supplier) {
                String type = gift.getIsDelivery() ? "shippable product" :
                        gift.isMoneyVoucher() ? "voucher" : "package";
                Bundle bundle = new Bundle();
                bundle.putString("supplier", supplier.getName());
                bundle.putString("class", type);
                if (gift != null) {
                    bundle.putString("gift_name", gift.getName());
                    if (gift.getValue() != null)
                        bundle.putDouble("price", gift.getValue());
                }
                return bundle;
            }
        };
        // The delivery flag of the current gift chooses X or W, and both receive the same
        // callback.
        if (gift.getIsDelivery()) {
            analyticsTracker.X(supplierId, giftId, callback);
        } else {
            analyticsTracker.W(supplierId, giftId, callback);
        }
    }

    /**
     * Runs on every resume, so each return to the screen logs again. The price is added only when
     * both gift and its value are set, and the currency is fixed to ILS, matching the shekel
     * symbol in the price text.
     */
    private void trackView() {
        cartManager.d("Gift Details Screen", getClass().getSimpleName());

        Bundle bundle = new Bundle();
        bundle.putString("item_id", Integer.toString(giftId));
        ((CustomApplication) CustomApplication.getAppContext()).getFirebaseAnalytics().logEvent("view_item", bundle);
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put(AFInAppEventParameterName.CONTENT_TYPE, "gift");
        eventValues.put(AFInAppEventParameterName.CONTENT_ID, giftId);
        eventValues.put(AFInAppEventParameterName.CURRENCY, "ILS");
        if (gift != null)
            if (gift.getValue() != null)
                eventValues.put(AFInAppEventParameterName.PRICE, gift.getValue());

        AppsFlyerLib.getInstance().logEvent(this, AFInAppEventType.CONTENT_VIEW, eventValues);
    }

    private void openFacebook(Supplier s) {
        com.microsoft.clarity.lz.a.i(this, s.getFacebookUrl());
    }

    private void openInstagram(Supplier s) {
        com.microsoft.clarity.lz.a.i(this, s.getInstagramUrl());
    }

    /**
     * The call event uses category "package" and the key business_name, not the fields from
     * createAnalyticsBundle.
     */
    private void callSupplier(Supplier s) {
        Bundle bundle = new Bundle();
        bundle.putString("business_name", s.getName());
        cartManager.b("package", "click_to_call", bundle);
        com.microsoft.clarity.lz.a.c(this, s.getPhone().toString());
    }

    /**
     * Non-delivery gifts log buy_package before addToCart starts, and delivery gifts log
     * buy_product after it. The cart request is the same for both.
     */
    private void purchaseGift(Supplier supplier) {
        if (!gift.getIsDelivery()) {
            Bundle bundle = new Bundle();
            bundle.putString("business_name", supplier.getName());
            bundle.putDouble("price", gift.getValue());
            bundle.putString("package_name", gift.getName());
            cartManager.b("package", "buy_package", bundle);
        }
        addToCart(supplier);
        if (gift.getIsDelivery()) {
            Bundle bundle = new Bundle();
            bundle.putString("supplier", supplier.getName());
            bundle.putString("gift_name", gift.getName());
            bundle.putDouble("gift_price", gift.getValue());
            cartManager.b("Item", "buy_product", bundle);
        }

    }

    /**
     * Delivery gifts open PhysicalGiftActivity instead of this screen, with the same extras. The
     * gift travels as a Parcelable that onCreate reads back.
     */
    public static void launch(Activity activity, int supplierId, Gift gift, Group group,
                              EventReminder eventReminder, Boolean main) {
        Intent i;
        if (gift.getIsDelivery()) {
            i = new Intent(activity, PhysicalGiftActivity.class);
        } else {
            i = new Intent(activity, GiftActivity.class);
        }
        i.putExtra(giftExtraKey, gift);
        i.putExtra(supplierExtraKey, supplierId);
        i.putExtra(groupExtraKey, group);
        i.putExtra(eventReminderExtraKey, eventReminder);
        activity.startActivity(i);
    }

    /** launch under the name the main screen calls. */
    public static void start(Activity activity, int supplierId, Gift gift, Group group,
                             EventReminder eventReminder, Boolean main) {
        launch(activity, supplierId, gift, group, eventReminder, main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = r1.c(getLayoutInflater());
        setContentView(binding.getRoot());

        // When the parcel lacks a gift or a gift id, giftId falls back to the gift_id_extra int
        // and the toolbar gets an empty title.
        gift = getIntent().getParcelableExtra(giftExtraKey);
        if (gift != null && gift.getId() != null) {
            giftId = gift.getId();
        } else {
            giftId = getIntent().getIntExtra(giftIdExtraKey, -1);
            setupToolbar(true, "");
        }
        // Binds with no supplier, so only gift-only fields are filled until loadSupplier returns.
        // supplierId is read before onResume, which is where loadSupplier first needs it.
        bindGiftViews(null);
        supplierId = getIntent().getIntExtra(supplierExtraKey, -1);

    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GiftOutOfStockEvent evt) {
        // The sticky event is removed after finishing, so a later registration does not receive it
        // again.
        if (evt != null) {
            GiftActivity.this.finish();
            EventBus.getDefault().removeStickyEvent(evt);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded) {
            loadSupplier();
        }
        trackView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the subscription is sticky, an event posted while the screen was stopped is
        // delivered when this registration runs.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // The text stays invisible until the collapsible text has been laid out
    private void setLinkedText(TextView textView, String text, int maxLines, boolean hideBlinkin,
                               BooleanCallback callback){
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.INVISIBLE);
        // The boolean callback is bridged to the Kotlin function taken by ky.s.i. It forwards only
        // when a callback was given and returns null for Unit.
        com.microsoft.clarity.ky.s.i(textView, text, maxLines, hideBlinkin, null, (e) -> {
            if(callback != null){
                callback.onResult(e);
            }
            return null;
        });
        // The view becomes visible again after a fixed 500 ms delay.
        textView.postDelayed(() -> textView.setVisibility(View.VISIBLE), 500);
    }

    /**
     * Receives the boolean from the collapsible text; the track methods read true as open and
     * false as close.
     */
    interface BooleanCallback{
        void onResult(boolean bool);
    }

    /**
     * The gift description collapses at 4 lines and reports item_details_click. Small print at 5
     * lines and the supplier description at 4 lines report nothing.
     */
    private void setDescriptionText(String html, Supplier supplier){
        setLinkedText(binding.j, html, 4, true,  (e) -> trackDetailsClick(supplier, e));
    }

    private void setSmallPrintText(String html){
        setLinkedText(binding.i, html, 5, true, null);
    }

    private void setSupplierDescriptionText(String text){
        setLinkedText(binding.L, text, 4, true, null);
    }
}
