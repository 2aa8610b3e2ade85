/*
 * Runs every 50 ms on the handler thread. When the stream position has changed during normal play,
 * it tells BookPlayer to follow the new position in milliseconds.
 */
package ir.evriren.data;

import com.un4seen.bass.BASS;

final class PositionTicker implements Runnable {
    final AudioManager manager;

    PositionTicker(AudioManager manager) {
        this.manager = manager;
    }

    public final void run() {
        // Skipped when BASS is not playing or the paused flag is set.
        if (manager.isPlaying() && !manager.isPaused()) {
            long pos = BASS.BASS_ChannelGetPosition(manager.streamHandle, 0);
            double second = BASS.BASS_ChannelBytes2Seconds(manager.streamHandle, pos);

            if (second != manager.positionSeconds) {
                // e.g. 12.3456 seconds becomes 12345 ms after truncation.
                BookPlayer.getInstance().seekToPosition((long) (1000 * second));
                // Stored after the call, so each new position is reported once.
                manager.positionSeconds = second;
            }
        }
    }
}
