/*
 * Abstract holder for a toolbar and a RecyclerView, both set once by a subclass constructor and
 * never reassigned.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding extends androidx.databinding.e_2 {
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final Toolbar toolbar;

  public ToolbarListBinding(View _root, RecyclerView recyclerView,
      Toolbar toolbar) {
    super(0, _root, null);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
