/*
 * Handles four kinds of events for the contact form screen, and the index fixed at construction
 * decides which one an instance handles. Index 0 checks the three text fields in order. Once all
 * of them hold text, it builds a device description string and starts a RemoteRequestJob with the
 * view model, the field contents and that string. Index 1 switches the form between editable and
 * loading states, index 2 closes the activity with an OK result, and any other index shows a
 * message dialog. Every branch re-reads the activity's binding, so the binding must be set before
 * the callback fires.
 */
package app.settings;

import android.os.Build;

import com.cytatro.R;
import com.cytatro.ux.settings.ContactUsActivity;

import app.calendar.ShakeAnimation;
import app.security.RootDetector;
import app.ui.binding.EditFormBindingBase;
import app.ui.dialogs.NumberPickerSetup;

/**
 * The index never changes after construction, so a given instance always runs the same branch of
 * g.
 */
public final class ContactUsCallback implements wa.l_2 {
    public final int index;
    public final ContactUsActivity activity;

    public ContactUsCallback(ContactUsActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    /**
     * Switches on index and casts obj to the type that branch expects: Unit for 0 and 2, Boolean
     * for 1, and String for any other index. A non-null argument of another type fails at the cast
     * with a ClassCastException.
     */
    @Override
    public final Object g(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.index) {
            case 0:
                ContactUsActivity activity = this.activity;
                int i = ContactUsActivity.$stable;
                ma.d_2.n(activity, "this$0");
                ma.d_2.n((kotlin.Unit) obj, "it");
                // Every read of the activity's binding is null-checked, and a null binding ends
                // the call in a throw instead of touching the views.
                EditFormBindingBase editFormBindingBase = activity.binding;
                if (editFormBindingBase == null) {
                    ma.d_2.E("binding");
                    throw null;
                }
                // The fields are checked first, second, third, and only the first empty one is
                // flagged, so the user sees one problem at a time. Only a non-null text of length
                // zero counts as empty here.
                CharSequence text = editFormBindingBase.firstEditText.getText();
                // When the first field is empty, the form scrolls to its top and that field
                // shakes. No request is sent and the branch returns Unit.
                if (text != null && text.length() == 0) {
                    EditFormBindingBase editFormBindingBase2 = activity.binding;
                    if (editFormBindingBase2 == null) {
                        ma.d_2.E("binding");
                        throw null;
                    }
                    editFormBindingBase2.scrollView.smoothScrollTo(0, 0);
                    EditFormBindingBase editFormBindingBase3 = activity.binding;
                    if (editFormBindingBase3 == null) {
                        ma.d_2.E("binding");
                        throw null;
                    }
                    ShakeAnimation shakeAnimation = new ShakeAnimation();
                    editFormBindingBase3.firstEditText.startAnimation(shakeAnimation);
                } else {
                    EditFormBindingBase editFormBindingBase4 = activity.binding;
                    if (editFormBindingBase4 == null) {
                        ma.d_2.E("binding");
                        throw null;
                    }
                    CharSequence text2 = editFormBindingBase4.secondEditText.getText();
                    // Reached only when the first field has text; the second field gets the same
                    // treatment.
                    if (text2 != null && text2.length() == 0) {
                        EditFormBindingBase editFormBindingBase5 = activity.binding;
                        if (editFormBindingBase5 == null) {
                            ma.d_2.E("binding");
                            throw null;
                        }
                        editFormBindingBase5.scrollView.smoothScrollTo(0, 0);
                        EditFormBindingBase editFormBindingBase6 = activity.binding;
                        if (editFormBindingBase6 == null) {
                            ma.d_2.E("binding");
                            throw null;
                        }
                        ShakeAnimation shakeAnimation2 = new ShakeAnimation();
                        editFormBindingBase6.secondEditText.startAnimation(shakeAnimation2);
                    } else {
                        EditFormBindingBase editFormBindingBase7 = activity.binding;
                        if (editFormBindingBase7 == null) {
                            ma.d_2.E("binding");
                            throw null;
                        }
                        CharSequence text3 = editFormBindingBase7.thirdEditText.getText();
                        // Reached only when the first two fields have text, so an empty third
                        // field is the last thing that can stop the send.
                        if (text3 != null && text3.length() == 0) {
                            EditFormBindingBase editFormBindingBase8 = activity.binding;
                            if (editFormBindingBase8 == null) {
                                ma.d_2.E("binding");
                                throw null;
                            }
                            editFormBindingBase8.scrollView.smoothScrollTo(0, 0);
                            EditFormBindingBase editFormBindingBase9 = activity.binding;
                            if (editFormBindingBase9 == null) {
                                ma.d_2.E("binding");
                                throw null;
                            }
                            ShakeAnimation shakeAnimation3 = new ShakeAnimation();
                            editFormBindingBase9.thirdEditText.startAnimation(shakeAnimation3);
                        } else {
                            // Device details sent along with the message
                            StringBuilder sb = new StringBuilder("com.cytatro.v535");
                            // The root marker is appended straight after the prefix with no space,
                            // while the subscription marker below carries its own leading space.
                            if (RootDetector.isRooted()) {
                                sb.append("rooted");
                            }
                            // A missing has_pro_subs key reads as false, so the marker is left out
                            // on devices that never stored it.
                            if (activity.getPrefsManager().prefs.getBoolean("has_pro_subs", false)) {
                                sb.append(" SUB");
                            }
                            int i2 = Build.VERSION.SDK_INT;
                            String str = Build.BRAND;
                            String str2 = Build.MODEL;
                            String str3 = Build.PRODUCT;
                            String str4 = Build.DEVICE;
                            String str5 = Build.MANUFACTURER;
                            // Example: an unrooted device without the pro flag, at SDK 34, with
                            // brand b, model m, product p, device d and manufacturer f, yields the
                            // prefix followed by " 34 b m p d f".
                            sb.append(" ").append(i2).append(" ").append(str).append(" ").append(str2).append(" ").append(str3).append(" ").append(str4).append(" ").append(str5);
                            String sb2 = sb.toString();
                            ma.d_2.m(sb2, "toString(...)");
                            SupportViewModel viewModel = activity.getContactViewModel();
                            EditFormBindingBase editFormBindingBase10 = activity.binding;
                            if (editFormBindingBase10 == null) {
                                ma.d_2.E("binding");
                                throw null;
                            }
                            // The field texts are read again after validation and turned into
                            // Strings with String.valueOf, one value per field.
                            String valueOf = String.valueOf(editFormBindingBase10.firstEditText.getText());
                            EditFormBindingBase editFormBindingBase11 = activity.binding;
                            if (editFormBindingBase11 == null) {
                                ma.d_2.E("binding");
                                throw null;
                            }
                            String valueOf2 = String.valueOf(editFormBindingBase11.secondEditText.getText());
                            EditFormBindingBase editFormBindingBase12 = activity.binding;
                            if (editFormBindingBase12 == null) {
                                ma.d_2.E("binding");
                                throw null;
                            }
                            String valueOf3 = String.valueOf(editFormBindingBase12.thirdEditText.getText());
                            // The job takes the first and second field values, then the device
                            // string, then the third field value. Keep this order in step with
                            // RemoteRequestJob's constructor. The value returned by the launch
                            // call is not kept here.
                            ma.d_2.x(e3.r0_2.k(viewModel), gb.g0_2.b, null, new RemoteRequestJob(viewModel, valueOf, valueOf2, sb2, valueOf3), 2);
                        }
                        return unit;
                    }
                }
                return unit;
            case 1:
                ContactUsActivity activity2 = this.activity;
                // When the flag is true, all three fields and the action button are disabled and
                // the button shows the loading label. False re-enables them and restores the send
                // label.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i3 = ContactUsActivity.$stable;
                ma.d_2.n(activity2, "this$0");
                EditFormBindingBase editFormBindingBase13 = activity2.binding;
                if (editFormBindingBase13 == null) {
                    ma.d_2.E("binding");
                    throw null;
                }
                boolean z = !booleanValue;
                editFormBindingBase13.firstEditText.setEnabled(z);
                EditFormBindingBase editFormBindingBase14 = activity2.binding;
                if (editFormBindingBase14 == null) {
                    ma.d_2.E("binding");
                    throw null;
                }
                editFormBindingBase14.secondEditText.setEnabled(z);
                EditFormBindingBase editFormBindingBase15 = activity2.binding;
                if (editFormBindingBase15 == null) {
                    ma.d_2.E("binding");
                    throw null;
                }
                editFormBindingBase15.thirdEditText.setEnabled(z);
                EditFormBindingBase editFormBindingBase16 = activity2.binding;
                if (editFormBindingBase16 == null) {
                    ma.d_2.E("binding");
                    throw null;
                }
                editFormBindingBase16.actionButton.setEnabled(z);
                EditFormBindingBase editFormBindingBase17 = activity2.binding;
                if (editFormBindingBase17 == null) {
                    ma.d_2.E("binding");
                    throw null;
                }
                editFormBindingBase17.actionButton.setText(booleanValue ? R.string.loading : R.string.prefs_contact_us_send);
                return unit;
            case 2:
                ContactUsActivity activity3 = this.activity;
                int i4 = ContactUsActivity.$stable;
                ma.d_2.n(activity3, "this$0");
                ma.d_2.n((kotlin.Unit) obj, "it");
                // -1 is Activity.RESULT_OK, so a caller that started this screen for a result sees
                // success once it closes.
                activity3.setResult(-1);
                activity3.finish();
                return unit;
            default:
                ContactUsActivity activity4 = this.activity;
                // The String is shown unchanged as the dialog's message. The form is left as it is
                // and the activity stays open.
                String str6 = (String) obj;
                int i5 = ContactUsActivity.$stable;
                ma.d_2.n(activity4, "this$0");
                ma.d_2.n(str6, "it");
                NumberPickerSetup.instance.showActivityMessageDialog(activity4, -1, str6);
                return unit;
        }
    }
}
