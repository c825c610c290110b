// Stand-in for kotlinx.coroutines.channels.Channel (a BufferedChannel) under its shrunk name ib.e_2:
// holds the real channel; o = trySend.
package ib;

import kotlinx.coroutines.channels.Channel;

public final class e_2 {
    public final Channel<Object> channel;

    public e_2(Channel<Object> channel) {
        this.channel = channel;
    }

    /** trySend(element): true when the element went in; like trySend, a closed channel gives false. */
    @SuppressWarnings("deprecation")
    public final boolean o(Object element) {
        try {
            return channel.offer(element);
        } catch (RuntimeException closed) {
            return false;
        }
    }
}
