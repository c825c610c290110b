// Stand-in for kotlinx.coroutines.flow.FlowKt under the name flows.FlowUtils
// (track = receiveAsFlow).
package flows;

import channels.EventChannel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowUtils {
    private FlowUtils() {
    }

    /** channel.receiveAsFlow() */
    public static Flow<Object> track(EventChannel channel) {
        return FlowKt.receiveAsFlow(channel.channel);
    }
}
