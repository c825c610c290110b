package app.decor;

/**
 * Shared fragment base for this package; it only adds the answer of its alert dialogs.
 */
public class BaseFragment extends androidx.fragment.app.u_2 {

    /** Called when the button of an alert shown over this fragment is pressed; does nothing here. */
    public void onDialogResult(int requestCode) {}
}
