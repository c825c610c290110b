/*
 * Empty final subclass of the Snackbar base callback, adding no behavior.
 */
package app.ui;

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback;

public final class ActivatedBaseCallback extends BaseCallback { }
