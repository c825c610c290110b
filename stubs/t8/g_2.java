// Stand-in for kotlinx.coroutines.flow.FlowKt under its shrunk name t8.g_2 (C = receiveAsFlow).
package t8;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class g_2 {
    private g_2() {
    }

    /** channel.receiveAsFlow() */
    public static jb.d_2 C(ib.e_2 channel) {
        Flow<Object> flow = FlowKt.receiveAsFlow(channel.channel);
        return new jb.d_2() {
            @Override
            public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
                return flow.collect(collector, continuation);
            }
        };
    }
}
