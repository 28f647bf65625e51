/*
 * Stand-in for Vitamio's io.vov.vitamio.MediaPlayer, which no registry serves: the constants and
 * listener types the app uses, over the platform android.media.MediaPlayer that plays the media.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
    /** Quality hint; the platform player chooses the decoding quality itself. */
    public static final int VIDEOQUALITY_HIGH = 16;

    private final android.media.MediaPlayer mPlayer;

    public MediaPlayer(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }
}
