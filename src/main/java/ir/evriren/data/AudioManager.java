/*
 * Plays a book's audio through a single BASS stream and reports playback to a PlaybackListener.
 * loadBook creates a user-file stream whose BookFileCallbacks read the BookFile through the shared
 * bytesRead cursor. seekAndPlay moves the stream to a time and starts it. On its first call it
 * also starts a thread that posts a PositionTicker every 50 ms, and the ticker feeds the position
 * back into BookPlayer. A streamHandle of 0 means no stream is loaded, and stop returns to that
 * state.
 */
package ir.evriren.data;

import android.os.Handler;
import android.util.Log;

import com.un4seen.bass.BASS;

import ir.evriren.reading.model.AudioSegment;
import ir.evriren.reading.model.BookFile;

public final class AudioManager {
    /**
     * Eagerly created shared instance, reached by BookPlayer, BookLoadCallback and PositionTicker.
     */
    private static AudioManager instance = new AudioManager();
    /**
     * Read cursor into the book file, advanced by BookFileCallbacks on each read and set on each
     * seek.
     */
    public long bytesRead = 0;
    /**
     * 0 means no stream, which isLoaded checks.
     */
    int streamHandle = 0;
    /**
     * Last known position in seconds; PositionTicker compares against it to detect movement.
     */
    double positionSeconds = 0;
    private PlaybackListener listener;
    /**
     * While true, PositionTicker stops reporting positions; BookPlayer sets it when playback runs
     * past a page.
     */
    private boolean paused = false;
    /**
     * Started at most once, on the first seekAndPlay, and never cleared here.
     */
    private Thread positionThread;

    public static AudioManager getInstance() {
        return instance;
    }

    public static boolean isVolumeOn() {
        return BASS.BASS_GetVolume() > 0;
    }

    public static void mute() {
        BASS.BASS_SetVolume(0);
    }

    public static void unmute() {
        BASS.BASS_SetVolume(1);
    }

    public final void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public final void loadBook(BookFile book) {
        Log.e("PlayerLog", "loadBookAudio " + book.getLength());

        try {
            Log.e("PlayerLog", "current audio position " + bytesRead);
            // Default output device (-1) at 44100 Hz; initialised on every load because stop frees
            // BASS entirely.
            BASS.BASS_Init(-1, 44100, 0);
            BASS.BASS_FILEPROCS proc = new BookFileCallbacks(this, book);

            Object user = new Object();
            BASS.BASS_StreamFree(streamHandle);
            // The stream pulls its data through proc from bytesRead, which is why the cursor is
            // zeroed first, once the old stream can no longer move it.
            bytesRead = 0;
            // With system 0 and flags 0, all data comes through the four callbacks in proc.
            streamHandle = BASS.BASS_StreamCreateFileUser(0, 0, proc, user);
            Log.e("PlayerLog", "audioHandle: " + streamHandle);
        } catch (Exception e) {
            // Failures are only logged; callers check isLoaded.
            Log.e("PlayerLog", "Error in AudioManager.loadBookAudio()" + e.getMessage());
        }
    }

    private void seekAndPlay(double second) {
        try {
            // BASS positions are byte offsets, so the time is converted first.
            long pos = BASS.BASS_ChannelSeconds2Bytes(streamHandle, second);
            BASS.BASS_ChannelSetPosition(streamHandle, pos, 0);
            // false means play from the position just set rather than restart from the beginning.
            if (!isPlaying()) {
                BASS.BASS_ChannelPlay(streamHandle, false);
            }

            Handler uiHandler = new Handler();
            PositionTicker ticker = new PositionTicker(this);
            // Only one poster thread is ever started; later calls reuse it.
            if (positionThread == null) {
                positionThread = new Thread(new HandlerPoster(this, uiHandler, ticker));
                positionThread.start();
            }
            // The listener must be set before playback starts.
            listener.onAudioPlaying();
        } catch (Exception e) {
            Log.e("PlayerLog", "E:" + BASS.BASS_ErrorGetCode() + "\n" + e.getMessage());
        }
    }

    public final void seekToSegment(AudioSegment segment) {
        // Segment times are milliseconds, e.g. 12500 becomes 12.5 seconds.
        seekAndPlay(segment.getStartTime() / 1000d);
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final boolean isLoaded() {
        return streamHandle != 0;
    }

    public final boolean isPlaying() {
        int status = BASS.BASS_ChannelIsActive(streamHandle);
        // Stalled (waiting for data) counts as playing, so a buffering channel is not restarted.
        return status == BASS.BASS_ACTIVE_PLAYING || status == BASS.BASS_ACTIVE_STALLED;
    }

    public final void pause() {
        // Pauses BASS only; the separate paused flag is left unchanged.
        BASS.BASS_ChannelPause(streamHandle);
        Log.e("PlayerLog", "paused at : " + 1000 * this.positionSeconds);
        listener.onAudioPaused();
    }

    public final void resetPosition() {
        this.positionSeconds = 0;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void stop() {
        BASS.BASS_Stop();
        BASS.BASS_Free();
        streamHandle = 0;
        positionSeconds = 0;
        Log.e("PlayerLog", "Avaa stopped");
    }

    public final void updatePosition() {
        // Stores the current position as seconds, then seeks to that same time, which resumes play
        // if needed.
        long pos = BASS.BASS_ChannelGetPosition(streamHandle, 0);
        positionSeconds = BASS.BASS_ChannelBytes2Seconds(streamHandle, pos);
        Log.e("PlayerLog", "lastTimePositionSecond: " + positionSeconds);
        seekAndPlay(positionSeconds);
    }
}
