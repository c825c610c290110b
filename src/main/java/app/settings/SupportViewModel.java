/*
 * Holds the API passed in at construction together with four holders named loading, sendResult,
 * toast and finish. Each holder is exposed through a public field and a matching mutable field
 * that refer to the same object.
 */
package app.settings;

import app.api.AtlasHostApi;

public final class SupportViewModel extends androidx.lifecycle.a1_2 {

    public final AtlasHostApi api;

    public final androidx.lifecycle.e0_2 finish;

    public final androidx.lifecycle.e0_2 loading;

    public final androidx.lifecycle.e0_2 sendResult;

    public final androidx.lifecycle.e0_2 toast;

    /**
     * Field initializers run before the constructor body, so these holders already exist when the
     * constructor copies them into the public fields.
     */
    public final androidx.lifecycle.e0_2 mutableLoading = new androidx.lifecycle.e0_2();

    public final androidx.lifecycle.e0_2 mutableSendResult = new androidx.lifecycle.e0_2();

    public final androidx.lifecycle.e0_2 mutableToast = new androidx.lifecycle.e0_2();

    public final androidx.lifecycle.e0_2 mutableFinish = new androidx.lifecycle.e0_2();

    public SupportViewModel(AtlasHostApi atlasHostApi) {
        ma.d_2.n(atlasHostApi, "api");
        this.api = atlasHostApi;
        // Each public field points to the same object as its mutable counterpart, so a change made
        // through either field is seen through the other. No copy is made.
        this.loading = this.mutableLoading;
        this.sendResult = this.mutableSendResult;
        this.toast = this.mutableToast;
        this.finish = this.mutableFinish;
    }
}
