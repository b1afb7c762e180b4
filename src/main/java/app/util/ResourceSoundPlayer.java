/*
 * Plays a raw resource in a loop on a chosen audio stream, set to the current voice-call volume.
 * play creates a fresh MediaPlayer and prepares it asynchronously. Once preparation finishes,
 * onPrepared enables looping and starts playback. release stops and frees the player so the next
 * play starts clean.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.microsoft.intune.mam.client.media.MAMMediaPlayer;

import java.io.IOException;

public class ResourceSoundPlayer implements MediaPlayer.OnPreparedListener {
    public Context _context;
    /**
     * A raw resource id, turned into an android.resource URI in play.
     */
    public int _resourceId;
    /**
     * Desired sound stream to be played, one of these:
     * {@link android.media.AudioManager#STREAM_VOICE_CALL}
     * {@link android.media.AudioManager#STREAM_SYSTEM}
     * {@link android.media.AudioManager#STREAM_RING}
     * {@link android.media.AudioManager#STREAM_MUSIC}
     * {@link android.media.AudioManager#STREAM_ALARM}
     * {@link android.media.AudioManager#STREAM_NOTIFICATION}
     */
    public int _streamType;

    public MediaPlayer mp = null;
    /**
     * Set only in onPrepared and cleared whenever release frees a player.
     */
    public boolean _prepared;

    public final String logTag = ResourceSoundPlayer.class.getSimpleName();

    public ResourceSoundPlayer(Context context, int streamType, int resourceId) {
        this._context = context;
        this._streamType = streamType;
        this._resourceId = resourceId;

        this._prepared = false;
    }

    public void play() {
        // A call while the current player is still playing returns at once, so repeated play calls
        // do not restart the sound.
        boolean playing = mp != null && mp.isPlaying();

        if (playing) {
            return;
        }

        // Frees any earlier, finished player before a new one is made. After a successful release
        // _prepared is false, so the new player takes the prepareAsync path.
        release();

        mp = new MAMMediaPlayer();

        mp.setAudioStreamType(_streamType);

        AudioManager audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);

        // The volume is the voice-call stream's current level divided by its maximum, whatever
        // _streamType is; for example, level 3 of 5 gives 0.6.
        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        float volume = actualVolume / maxVolume;

        //Set the music volume on left and right to be same.
        mp.setVolume(volume, volume);
        // Playback starts only from this callback after prepareAsync completes.
        mp.setOnPreparedListener(this);

        StringBuilder sb = new StringBuilder();
        sb.append("android.resource://");
        sb.append(_context.getPackageName());
        sb.append("/");
        sb.append(_resourceId);
        // The URI is built from the package name and the numeric resource id.
        Uri uri = Uri.parse(sb.toString());
        try {
            // Failures are only printed. The player is then still idle, so prepareAsync throws
            // IllegalStateException, which the block below catches.
            mp.setDataSource(_context, uri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mp != null) {
            try {
                if (_prepared) {
                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                } else {
                    mp.prepareAsync();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calling this with no player only logs an error. If the player throws IllegalStateException,
     * the reference and _prepared are kept as they were.
     */
    public void release() {
        if (mp == null) {
            Log.e(logTag, "Player object is null while release the player");
            return;
        }
        try {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
            _prepared = false;
        } catch (IllegalStateException e) {
            Log.e(logTag, "Exception occur while release the player");
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        this._prepared = true;
        // Looping makes the sound repeat until release stops it.
        mp.setLooping(true);
        mp.start();
    }
}
