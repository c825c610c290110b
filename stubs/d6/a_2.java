// Stand-in for Play services' ApiExceptionMapper under a shrunk name: the real mapper (a failed
// Status becomes an ApiException).
package d6;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;

public final class a_2 extends ApiExceptionMapper {
    public a_2(int unused) {
        super();
    }
}
