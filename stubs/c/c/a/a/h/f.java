// Stands in for com.google.android.gms.wearable.NodeApi of the old play-services under its shrunk
// name c.c.a.a.h.f. The only node of the data layer here is this machine (LOCAL).
package c.c.a.a.h;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

public final class f {
    public static final e LOCAL = new e() {
        @Override
        public String a() {
            return "local";
        }

        @Override
        public String getDisplayName() {
            return "this device";
        }
    };

    /** NodeApi.GetConnectedNodesResult: c() = getNodes. */
    public static final class a_2 implements Result {
        public final Status status;
        public final List<e> nodes;

        public a_2(Status status, List<e> nodes) {
            this.status = status;
            this.nodes = nodes;
        }

        public final List<e> c() {
            return nodes;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
