package apptest;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's media player (named in robolectric.properties), for the tests and the launcher: as on a device, a
 * source that opens (an asset, a raw resource) plays, here for a short while; Robolectric's own player takes only
 * the sources that a test has named to it beforehand and throws for any other.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) addMediaInfo(dataSource, new MediaInfo(100, 0));
        super.doSetDataSource(dataSource);
    }

    /** A looping player restarts from its completion while still timed: the last run's timing ends first, so one run is timed at a time. */
    @Override
    public void doStart() {
        if (isReallyPlaying()) {
            int at = getCurrentPositionRaw();
            doStop();
            setCurrentPosition(at >= getDurationRaw() ? 0 : at);
        }
        super.doStart();
    }
}
