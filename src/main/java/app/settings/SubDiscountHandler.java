/*
 * Handles two callbacks of the discount subscription screen, with kind choosing which. Kind 0
 * receives an Event, marks the activity's result as OK and closes the activity. Any other kind
 * receives Unit and looks up the product details for the activity's productId in the billing
 * client's current details map. It then builds billing flow parameters from that product and its
 * first offer token and launches the billing flow on the activity. A missing map or product ends
 * the call without doing anything.
 */
package app.settings;

import app.settings2.Event;
import util.StringJoins;

import android.text.TextUtils;

import com.cytatro.utils.billing.BillingClientLifecycle;
import com.cytatro.ux.settings.SubDiscountActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SubDiscountHandler implements wa.l_2 {
    public final int kind;
    public final SubDiscountActivity activity;

    public SubDiscountHandler(SubDiscountActivity subDiscountActivity, int kind) {
        this.kind = kind;
        this.activity = subDiscountActivity;
    }

    @Override
    public final Object g(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SubDiscountActivity activity = this.activity;

        switch (this.kind) {
            case 0:
                // The event's contents are never read; its arrival alone triggers the close.
                Event event = (Event) obj;

                ma.d_2.n(activity, "this$0");
                // -1 is Activity.RESULT_OK, so the caller receives a success result.
                activity.setResult(-1);
                activity.finish();
                return unit;
            default:
                kotlin.Unit value = (kotlin.Unit) obj;

                ma.d_2.n(activity, "this$0");
                ma.d_2.n(value, "it");
                String productId = activity.productId;
                // Both productId and billingClientLifecycle must already be set on the activity.
                // If either is null, the call ends in throw null, a NullPointerException.
                if (productId == null) {
                    ma.d_2.E("productId");
                    throw null;
                }

                BillingClientLifecycle billingClientLifecycle = activity.billingClientLifecycle;
                if (billingClientLifecycle == null) {
                    ma.d_2.E("billingClientLifecycle");
                    throw null;
                }
                // current value of the product details, null while none has been set
                Object current = billingClientLifecycle.productDetailsMap.e;
                Map map = (Map) (current == androidx.lifecycle.c0_2.k_3 ? null : current);

                if (map != null) {
                    e3.p_2 productDetails = (e3.p_2) map.get(productId);
                    if (productDetails != null) {
                        ArrayList offers = productDetails.h;
                        e3.o_2 firstOffer;
                        String firstToken;
                        // The offer is taken from offers through la.o_2.W only when the list
                        // exists; otherwise firstToken stays null.
                        if (offers != null && (firstOffer = (e3.o_2) la.o_2.W(offers)) != null) {
                            firstToken = firstOffer.a;
                        } else {
                            firstToken = null;
                        }
                        String offerToken = String.valueOf(firstToken);

                        e3.f_2 flowParamsBuilder = new e3.f_2();
                        f.e_2 paramsBuilder = new f.e_2((StringJoins) null);
                        paramsBuilder.A = productDetails;
                        if (productDetails.a() != null) {
                            productDetails.a().getClass();
                            String detailsToken = productDetails.a().a;
                            if (detailsToken != null) {
                                paramsBuilder.B = detailsToken;
                            }
                        }

                        // An empty token aborts with IllegalArgumentException before any billing
                        // call is made.
                        if (TextUtils.isEmpty(offerToken)) {
                            throw new IllegalArgumentException("offerToken can not be empty");
                        }
                        paramsBuilder.B = offerToken;
                        e3.p_2 requiredDetails = (e3.p_2) paramsBuilder.A;
                        String message = "ProductDetails is required for constructing ProductDetailsParams.";
                        n6.e_2.w(requiredDetails, message);

                        List params = k5.k_2.v(new e3.g_2(paramsBuilder));
                        // The flow builder receives its own ArrayList copy of the one-element
                        // params list.
                        flowParamsBuilder.a = new ArrayList<>(params);
                        e3.i_2 flowParams = flowParamsBuilder.a();

                        // billingClientLifecycle is read and null-checked again just before the
                        // launch.
                        BillingClientLifecycle billingClient = activity.billingClientLifecycle;
                        if (billingClient != null) {
                            billingClient.launchBillingFlow(activity, flowParams);
                            return unit;
                        }
                        ma.d_2.E("billingClientLifecycle");
                        throw null;
                    }
                }
                // With no map, or no details for productId, the call returns Unit and no billing
                // flow starts.
                return unit;
        }
    }

}
