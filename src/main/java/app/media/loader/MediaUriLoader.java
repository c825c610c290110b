/*
 * Decides which content URIs a loader takes and builds the fetcher that loads them, with one class
 * serving three behaviours chosen by kind. handles and buildLoadData cast the model to Uri and
 * forward to isVideoUri and createLoadData, which branch on kind again. Kind 0 takes any
 * MediaStore URI, kind 1 takes those without a "video" path segment, and any other kind takes
 * those with one.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import h3.DurationOkListener;
import i3.FdOpener;
import i3.StreamOpener;
import i3.UriFetchers;
import q3.VideoOptions;
import s6.ShareIntentUtils;
import z3.UriKey;

public final class MediaUriLoader implements ModelLoader {
    public final int kind;

    public final Context context;

    public MediaUriLoader(Context context, int kind) {
        this.kind = kind;
        // Kinds 1 and 2 keep the application context, which outlives any single Activity; any
        // other kind keeps the context as given.
        switch (this.kind) {
            case 1: {
                this.context = context.getApplicationContext();
                break;
            }
            case 2: {
                this.context = context.getApplicationContext();
                break;
            }
            default:{
                this.context = context;
                break;
            }
        }
    }

    public boolean isVideoUri(Uri uri) {
        switch (this.kind) {
            case 0: {
                return ShareIntentUtils.isMediaStoreUri(uri);
            }
            case 1: {
                return ShareIntentUtils.isMediaStoreUri(uri)
                        && !uri.getPathSegments().contains("video");
            }
            default:{
                return ShareIntentUtils.isMediaStoreUri(uri)
                        && uri.getPathSegments().contains("video");
            }
        }
    }

    /**
     * A model that is not a Uri throws ClassCastException here rather than returning false.
     */
    @Override
    public boolean handles(Object model) {
        switch (this.kind) {
            case 0:{
                return isVideoUri((Uri)model);
            }
            case 1: {
                return isVideoUri((Uri)model);
            }
            default:{
                return isVideoUri((Uri)model);
            }
        }

    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, DurationOkListener options) {
        switch (this.kind) {
            case 0: {
                return createLoadData((Uri)model, width, height, options);
            }
            case 1: {
                return createLoadData((Uri)model, width, height, options);
            }
            default:{
                return createLoadData((Uri)model, width, height, options);
            }
        }
    }

    /**
     * Kind 0 always builds load data with a NumberPickerSetup fetcher. The other kinds return null
     * unless their size test passes, and kinds other than 1 must also pass the frame test.
     */
    public LoadData createLoadData(Uri uri, int width, int height, DurationOkListener options) {
        switch (this.kind) {
            case 0: {
                return new LoadData(new UriKey(uri),
                        new NumberPickerSetup(this.context, uri));
            }
            case 1: {
                // Both sizes must differ from Integer.MIN_VALUE and fit within 512 by 384: 512x384
                // passes, while 513x100 or 100x385 falls through to null.
                boolean isSmall = width != Integer.MIN_VALUE
                        && height != Integer.MIN_VALUE
                        && width <= 512
                        && height <= 384;
                if (isSmall) {
                    return new LoadData(new UriKey(uri),
                            UriFetchers.create(this.context, uri, new FdOpener(this.context.getContentResolver())));
                }
                break;
            }
            default: {
                boolean isSmall = width != Integer.MIN_VALUE
                        && height != Integer.MIN_VALUE
                        && width <= 512
                        && height <= 384;
                if (isSmall) {
                    Long frame = (Long) options.get(VideoOptions.FRAME_POSITION);
                    // Only a FRAME_POSITION of exactly -1 passes. An absent option (null) or any
                    // other frame gives null, so a 200x200 request for frame 1000 is not served
                    // here.
                    boolean isThumbnailFrame = frame != null && frame == -1L;
                    if (isThumbnailFrame) {
                        return new LoadData(new UriKey(uri),
                                UriFetchers.create(this.context, uri, new StreamOpener(this.context.getContentResolver())));
                    }
                }
                break;
            }
        }

        return null;
    }
}
