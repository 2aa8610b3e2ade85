// Stand-in for the native BASS audio library: no sound; a stream's position runs on SystemClock.
package com.un4seen.bass;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class BASS {
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_STALLED = 2;

    /** The caller's file: BASS reads the WAV header and then the data through these. */
    public interface BASS_FILEPROCS {
        void FILECLOSEPROC(Object user);
        long FILELENPROC(Object user);
        int FILEREADPROC(ByteBuffer buffer, int length, Object user);
        boolean FILESEEKPROC(long offset, Object user);
    }

    private static final int HEADER = 44; // canonical PCM WAV header; the data follows it

    private static final class Stream {
        BASS_FILEPROCS procs;
        Object user;
        int frame;          // bytes per sample frame
        int bytesPerSecond;
        long length;        // bytes of data
        long position;      // bytes of data played up to startTime
        long readPos;       // bytes of data pulled through the procs
        long startTime;
        boolean playing;
    }

    private static final Map<Integer, Stream> streams = new HashMap<>();
    private static final ByteBuffer pulled = ByteBuffer.allocate(65536); // data read while playing
    private static int nextHandle = 1;
    private static boolean initialized;
    private static float volume = 1;
    private static int error;

    /**
     * Device, rate and flags are ignored and a repeated call still returns true, unlike BASS,
     * which fails with BASS_ERROR_ALREADY once the device is initialized.
     */
    public static boolean BASS_Init(int device, int freq, int flags) {
        initialized = true;
        return true;
    }

    public static boolean BASS_Free() {
        for (Stream s : streams.values())
            s.procs.FILECLOSEPROC(s.user);
        streams.clear();
        initialized = false;
        return true;
    }

    /** Pauses every channel. */
    public static boolean BASS_Stop() {
        for (Stream s : streams.values())
            pause(s);
        return true;
    }

    public static boolean BASS_SetVolume(float value) {
        volume = value;
        return true;
    }

    public static float BASS_GetVolume() {
        return volume;
    }

    public static int BASS_ErrorGetCode() {
        return error;
    }

    /**
     * system and flags are ignored and only a 44-byte PCM WAV header is accepted, whereas BASS
     * also opens formats such as MP3 and OGG and applies the flags.
     */
    public static int BASS_StreamCreateFileUser(int system, int flags, BASS_FILEPROCS procs, Object user) {
        if (!initialized) {
            error = 8; // BASS_ERROR_INIT
            return 0;
        }
        ByteBuffer header = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
        int read = procs.FILEREADPROC(header, HEADER, user);
        int frame = header.getShort(22) * header.getShort(34) / 8; // channels * bits / 8
        if (read != HEADER || header.getInt(0) != 0x46464952 || frame <= 0) { // "RIFF"
            error = 41; // BASS_ERROR_FILEFORM
            return 0;
        }
        Stream s = new Stream();
        s.procs = procs;
        s.user = user;
        s.frame = frame;
        s.bytesPerSecond = header.getInt(24) * frame;
        s.length = procs.FILELENPROC(user) - HEADER;
        streams.put(nextHandle, s);
        error = 0;
        return nextHandle++;
    }

    public static boolean BASS_StreamFree(int handle) {
        Stream s = streams.remove(handle);
        if (s != null)
            s.procs.FILECLOSEPROC(s.user);
        return s != null;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        Stream s = stream(handle);
        if (s == null)
            return false;
        if (restart)
            BASS_ChannelSetPosition(handle, 0, 0);
        pause(s); // keeps the time already played in position
        s.startTime = SystemClock.uptimeMillis();
        s.playing = s.position < s.length;
        return true;
    }

    public static boolean BASS_ChannelPause(int handle) {
        Stream s = stream(handle);
        if (s != null)
            pause(s);
        return s != null;
    }

    /**
     * mode is ignored and pos is always taken as bytes, which BASS does only for BASS_POS_BYTE
     * (0).
     */
    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Stream s = stream(handle);
        if (s == null)
            return false;
        s.position = s.readPos = Math.max(0, Math.min(pos, s.length)) / s.frame * s.frame;
        s.startTime = SystemClock.uptimeMillis();
        s.procs.FILESEEKPROC(HEADER + s.position, s.user);
        return true;
    }

    public static int BASS_ChannelIsActive(int handle) {
        Stream s = stream(handle);
        if (s != null)
            position(s);
        return s != null && s.playing ? BASS_ACTIVE_PLAYING : 0;
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        Stream s = stream(handle);
        return s == null ? -1 : position(s);
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Stream s = stream(handle);
        return s == null ? -1 : (double) pos / s.bytesPerSecond;
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double seconds) {
        Stream s = stream(handle);
        return s == null ? -1 : (long) (seconds * s.bytesPerSecond) / s.frame * s.frame;
    }

    private static Stream stream(int handle) {
        Stream s = streams.get(handle);
        error = s == null ? 5 : 0; // BASS_ERROR_HANDLE
        return s;
    }

    private static void pause(Stream s) {
        s.position = position(s);
        s.playing = false;
    }

    /**
     * The play position now; data up to it is pulled through the procs. At the end of the data
     * (or where the procs give no more) the stream stops.
     */
    private static long position(Stream s) {
        if (!s.playing)
            return s.position;
        long pos = Math.min(s.length, s.position + (SystemClock.uptimeMillis() - s.startTime) * s.bytesPerSecond / 1000 / s.frame * s.frame);
        while (s.readPos < pos) {
            pulled.clear();
            int read = s.procs.FILEREADPROC(pulled, (int) Math.min(pos - s.readPos, pulled.capacity()), s.user);
            if (read <= 0)
                s.length = pos = s.readPos;
            else
                s.readPos += read;
        }
        if (pos >= s.length) {
            s.position = pos;
            s.playing = false;
        }
        return pos;
    }
}
