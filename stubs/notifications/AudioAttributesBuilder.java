// Stand-in for the audio attributes helper that the code names notifications.AudioAttributesBuilder:
// static steps over the platform's AudioAttributes.Builder, which does the work.
package notifications;

import android.media.AudioAttributes;

public final class AudioAttributesBuilder {

    private AudioAttributesBuilder() {
    }

    public static AudioAttributes.Builder newBuilder() {
        return new AudioAttributes.Builder();
    }

    public static AudioAttributes.Builder setContentType(AudioAttributes.Builder builder, int contentType) {
        return builder.setContentType(contentType);
    }

    public static AudioAttributes.Builder setStreamType(AudioAttributes.Builder builder, int streamType) {
        return builder.setLegacyStreamType(streamType);
    }

    public static AudioAttributes build(AudioAttributes.Builder builder) {
        return builder.build();
    }
}
