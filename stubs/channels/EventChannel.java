// Stand-in for kotlinx.coroutines.channels.Channel (a BufferedChannel) under the name
// channels.EventChannel: holds the real channel.
package channels;

import kotlinx.coroutines.channels.Channel;

public final class EventChannel {
    public final Channel<Object> channel;

    public EventChannel(Channel<Object> channel) {
        this.channel = channel;
    }
}
