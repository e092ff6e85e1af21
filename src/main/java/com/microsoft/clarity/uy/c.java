/*
 * Supplier step of the redeem flow. onCreateView sends a request with the webtoken that
 * Factory.b() stored in the arguments. When the reply comes, show() turns each parsed
 * RedeemSupplierInfo into a radio button whose tag is its index in the suppliers array. On
 * continue, f() maps the checked button back through that tag to chosen and shows the error when
 * nothing is checked. h() tests chosen, and d() puts the whole chosen object, not just an id,
 * under "supplier_id".
 */
package com.microsoft.clarity.uy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.purchase.RedeemSupplierInfo;
import okhttp3.Call;

/**
 * Supplier step of a voucher redeemable at a list of suppliers: loads the list for the voucher's
 * webtoken and lets one be chosen; the choice goes on under "supplier_id".
 */
public class c extends a {

    private static final String TAG = "c";
    private static final String ARG_WEB_TOKEN = "web_token";

    /** Makes the step and names its tag. */
    public static final Factory F1 = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public String a() {
            return TAG;
        }

        /**
         * The token goes into the arguments so it survives the fragment being recreated;
         * onCreateView reads it with requireArguments(), which throws when no arguments were set.
         */
        public c b(String webToken) {
            Bundle args = new Bundle();
            args.putString(ARG_WEB_TOKEN, webToken);
            c fragment = new c();
            fragment.setArguments(args);
            return fragment;
        }
    }

    private RadioGroup list;
    private TextView error;
    /**
     * Starts empty so f() works before the list has loaded; button tags index into this array.
     */
    private RedeemSupplierInfo[] suppliers = new RedeemSupplierInfo[0];
    private RedeemSupplierInfo chosen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acquire_suppliers, container, false);
        list = view.findViewById(R.id.acquire_suppliers_list);
        error = view.findViewById(R.id.acquire_suppliers_error);
        // The request starts on every onCreateView, so a view that is rebuilt loads the list
        // again.
        new com.microsoft.clarity.vz.i(requireContext()).redeemSuppliers(requireArguments().getString(ARG_WEB_TOKEN),
                new com.microsoft.clarity.vz.e(requireContext(), true) {
                    @Override
                    public void j(Call call, String response) {
                        super.j(call, response);
                        // The reply can arrive after the fragment has left its activity; show()
                        // calls requireContext(), which would throw then.
                        if (isAdded()) {
                            show(new Gson().fromJson(response, RedeemSupplierInfo[].class));
                        }
                    }
                });
        return view;
    }

    private void show(RedeemSupplierInfo[] loaded) {
        // A null parse result, such as from a "null" body, becomes an empty list: no buttons
        // appear, and f() keeps showing the error.
        suppliers = loaded == null ? new RedeemSupplierInfo[0] : loaded;
        // Clears earlier buttons so a second load replaces the list instead of appending to it.
        list.removeAllViews();
        for (int index = 0; index < suppliers.length; index++) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(View.generateViewId());
            button.setTag(index);
            button.setText(suppliers[index].getName());
            list.addView(button);
        }
    }

    @Override
    public void f() {
        // With nothing checked the id is -1, findViewById(-1) returns null, and chosen becomes
        // null.
        View checked = list.findViewById(list.getCheckedRadioButtonId());
        // The tag is the index that show() set, so the third button, with tag 2, picks
        // suppliers[2].
        chosen = checked == null ? null : suppliers[(Integer) checked.getTag()];
        error.setVisibility(chosen == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean h() {
        return chosen != null;
    }

    @Override
    public Bundle d() {
        Bundle result = new Bundle();
        result.putParcelable("supplier_id", chosen);
        return result;
    }
}
