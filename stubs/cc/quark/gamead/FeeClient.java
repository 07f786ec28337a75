/*
 * Plain stand-in for the game-ad SDK that ChessMidlet starts through. It shows no ad: init() lets
 * the game run at once, and leaveApp() ends the MIDlet. Only the members ChessMidlet calls.
 */
package cc.quark.gamead;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.microemu.MIDletBridge;

public class FeeClient {
    public static boolean gamerun;
    private static MIDlet midlet;

    public FeeClient(MIDlet m) {
        midlet = m;
    }

    public void init() {
        // The SDK's start-up screen has ended: the host calls startApp again.
        gamerun = true;
        try {
            MIDletBridge.getMIDletAccess(midlet).startApp();
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    public static void exitApp() {
        gamerun = false;
    }

    public static void leaveApp() {
        // Only the first call ends the MIDlet.
        if (midlet != null) {
            MIDlet m = midlet;
            midlet = null;
            m.notifyDestroyed();
        }
    }
}
