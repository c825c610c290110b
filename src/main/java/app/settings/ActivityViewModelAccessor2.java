/*
 * Lazily supplies one of three things, chosen by a fixed index: each call to a() returns the
 * default view-model factory of the object that fragment.S() returns, that object's view-model
 * store, or the fragment itself. Both helpers look the value up again through fragment.S() on
 * every call, so nothing is cached here.
 */
package app.settings;

public final class ActivityViewModelAccessor2 extends xa.i_2 implements wa.a_2 {
  /**
   * Set once at construction and never changed. Index 3 yields the fragment, and 1, 4, 6, 8 and 10
   * yield the store. Every other index yields the factory, including negatives and values above
   * 10.
   */
  public final int index;

  public final androidx.fragment.app.u_2 fragment;

  public ActivityViewModelAccessor2(final int index, final androidx.fragment.app.u_2 fragment) {
    super(0);
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final Object a() {
    // Example: index 4 reaches store(), while index 11 falls to default and reaches
    // defaultFactory().
    switch(this.index){
      case 0: return defaultFactory();
      case 1: return store();
      case 2: return defaultFactory();
      case 3: return fragment;
      case 4: return store();
      case 5: return defaultFactory();
      case 6: return store();
      case 7: return defaultFactory();
      case 8: return store();
      case 9: return defaultFactory();
      case 10:return store();
        default: return defaultFactory();
    }
  }

  public final androidx.lifecycle.d1_2 defaultFactory(){
    // Every branch runs the same lookup, so the result does not depend on the index; ma.d_2.m
    // receives the looked-up value together with a label naming it.
    switch(this.index){
      case 0: {
        androidx.lifecycle.d1_2 xd = this.fragment.S().e();
        ma.d_2.m(xd, "requireActivity().defaultViewModelProviderFactory");
        return xd;
      }
      case 2: {
        androidx.lifecycle.d1_2 xd = this.fragment.S().e();
        ma.d_2.m(xd, "requireActivity().defaultViewModelProviderFactory");
        return xd;
      }
      case 5: {
        androidx.lifecycle.d1_2 xd = this.fragment.S().e();
        ma.d_2.m(xd, "requireActivity().defaultViewModelProviderFactory");
        return xd;
      }
      case 7: {
        androidx.lifecycle.d1_2 xd = this.fragment.S().e();
        ma.d_2.m(xd, "requireActivity().defaultViewModelProviderFactory");
        return xd;
      }
      case 9: {
        androidx.lifecycle.d1_2 xd = this.fragment.S().e();
        ma.d_2.m(xd, "requireActivity().defaultViewModelProviderFactory");
        return xd;
      }
        default: {
          androidx.lifecycle.d1_2 xd = this.fragment.S().e();
          ma.d_2.m(xd, "requireActivity().defaultViewModelProviderFactory");
          return xd;
        }
    }
  }

  public final androidx.lifecycle.g1_2 store(){
    // As in defaultFactory(), each branch is identical, so store() returns the same store for any
    // index, including ones that a() never routes here.
    switch(this.index){
      case 1: {
        androidx.lifecycle.g1_2 xd = this.fragment.S().h();
        ma.d_2.m(xd, "requireActivity().viewModelStore");
        return xd;
      }
      case 4: {
        androidx.lifecycle.g1_2 xd = this.fragment.S().h();
        ma.d_2.m(xd, "requireActivity().viewModelStore");
        return xd;
      }
      case 6: {
        androidx.lifecycle.g1_2 xd = this.fragment.S().h();
        ma.d_2.m(xd, "requireActivity().viewModelStore");
        return xd;
      }
      case 8: {
        androidx.lifecycle.g1_2 xd = this.fragment.S().h();
        ma.d_2.m(xd, "requireActivity().viewModelStore");
        return xd;
      }
        default: {
          androidx.lifecycle.g1_2 xd = this.fragment.S().h();
          ma.d_2.m(xd, "requireActivity().viewModelStore");
          return xd;
        }
    }
  }
}
