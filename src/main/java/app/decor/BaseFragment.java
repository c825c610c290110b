package app.decor;

/**
 * Shared fragment base for this package; it adds nothing of its own.
 */
public class BaseFragment extends androidx.fragment.app.u_2 {}
