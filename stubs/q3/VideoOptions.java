// Stand-in for Glide's video decoder options under a shrunk name: FRAME_POSITION is the real
// VideoDecoder.TARGET_FRAME (the frame to take, in microseconds; -1 for the default thumbnail).
package q3;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public final class VideoOptions {
    public static final Option<Long> FRAME_POSITION = VideoDecoder.TARGET_FRAME;

    private VideoOptions() {
    }
}
