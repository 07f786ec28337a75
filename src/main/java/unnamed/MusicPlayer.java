package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One piece of music from a resource. Without a sound device the failure is logged and every call
 * does nothing, so the game goes on silently.
 */
public class MusicPlayer {
    Player player;

    public MusicPlayer(String resource, String type, boolean loop) {
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(resource), type);
            if (loop)
                player.setLoopCount(-1);
            player.realize();
            player.prefetch();
        } catch (Exception e) {
            System.out.println("no music " + resource + ": " + e);
            player = null;
        }
    }

    public void play() {
        try {
            if (player != null)
                player.start();
        } catch (Exception e) {
            System.out.println("music: " + e);
        }
    }

    public void stop() {
        try {
            if (player != null)
                player.stop();
        } catch (Exception e) {
            System.out.println("music: " + e);
        }
    }

    public void close() {
        if (player != null)
            player.close();
    }
}
