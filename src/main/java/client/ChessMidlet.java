/*
 * Lifecycle entry point: the first startApp creates and initialises the FeeClient, and later
 * startApp calls start the game only once FeeClient.gamerun is set. Starting the game builds the
 * ChessCanvas, hooks KeyInput to it, shows it and launches its frame thread. The static instance
 * lets the canvas loop read and clear started, and call shutdown when the loop ends.
 */
package client;

import cc.quark.gamead.FeeClient;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ChessCanvas;
import unnamed.KeyInput;

public class ChessMidlet
        extends
        MIDlet {
    public static ChessMidlet instance;
    public static Display display;
    public ChessCanvas canvas;

    public ChessMidlet() {
        dummyConstractIIimpl();
    }

    public void startApp() {
        // The first call only sets up the client. The game itself starts on a later startApp, once
        // FeeClient.gamerun is true.
        if (feeClient == null) {
            feeClient = new FeeClient((MIDlet) this);
            feeClient.init();
        } else if (feeClient != null && FeeClient.gamerun) {
            startAppIIimpl();
        }
    }

    protected void pauseApp() {
        if (feeClient != null && FeeClient.gamerun) {
            pauseAppIIimpl();
        }
    }

    public void destroyApp(boolean unconditional) {
        FeeClient.exitApp();
        destroyAppIIimpl(unconditional);
    }

    public boolean started;

    public void startAppIIimpl() {
        // Guarded by started so a repeated startApp after a resume does not build a second canvas
        // or thread.
        if (!started) {
            started = true;
            display = Display.getDisplay(this);
            canvas = new ChessCanvas(display);
            KeyInput.install(display, canvas);
            display.setCurrent(canvas);
            canvas.startThread();
        }
    }

    protected void pauseAppIIimpl() {
    }

    protected void destroyAppIIimpl(boolean unconditional) {
    }

    /**
     * Run by the canvas thread after its loop sees started turn false; it stops the music and
     * clears the static instance.
     */
    public void shutdown() {
        try {
            canvas.music.stop();
            KeyInput.paused = false;
            FeeClient.leaveApp();
            FeeClient.leaveApp();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dummyConstractIIimpl() {
        instance = this;
    }

    private FeeClient feeClient;
}
