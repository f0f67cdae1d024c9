/*
 * Declares what a sim player does. prepare takes a PlayModel. play, pause, resume, stop and
 * release then drive it, and the surface, volume, speed and looping are set alongside. Session
 * events go to each added OnUIPlayListener. getPlayerInfo gives a TypeAdapter2 view that reads the
 * current play.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

/**
 * A sim player: plays the play models it is given on one player and reports to its
 * OnUIPlayListeners.
 */
public interface ISimPlayer {

    /** What can be read about the player while it plays. */
    interface TypeAdapter2 {
        PlayerEnums.PlayerType getPlayerType();

        Player.PlayerStatus getVideoInfo();

        long getDuration();

        long getCurrentPosition();

        void pause();

        void resume();

        String getVideoId();

        boolean isPlaying();

        BitrateSelectSource getPlayingItem();

        int getWidth();

        int getHeight();

        int getBufferPercent();

        int getVideoWidth();

        String getVideoUrl();

        int getVideoFormat();

        float getPlaybackRate();

        float getVolumeLevel();

        int getFrameRate();

        /**
         * Takes an int volume, unlike the outer setVolume, which takes a float.
         */
        void setVolume(int previousVolume);

        float getPropertyValue(int key);

        BitrateSelectSource getCachedItem(String aid);
    }

    /**
     * SimPlayerDelegate calls this with a fresh PlayModel for each data source, before play.
     */
    void prepare(PlayModel playModel);

    void play();

    void pause();

    void resume();

    void stop();

    void release();

    void setSurface(Surface surface);

    void setVolume(float volume);

    void setSpeed(float speed);

    void setLooping(boolean looping);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void addPlayListener(OnUIPlayListener listener);

    boolean removePlayListener(OnUIPlayListener listener);

    TypeAdapter2 getPlayerInfo();
}
