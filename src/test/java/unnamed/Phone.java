package unnamed;

import client.ChessMidlet;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in MicroEmulator's headless host, as the README starts the window,
 * and presses keys on its canvas.
 */
class Phone {
    static ChessCanvas canvas;

    static ChessCanvas start() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader",
                                        "system", "client.ChessMidlet"});
            canvas = ChessMidlet.instance.canvas;
        }
        return canvas;
    }

    /**
     * Presses and releases a key, then waits until the frame that reads it has finished.
     */
    static void press(int keyCode) throws Exception {
        press(keyCode, 1);
    }

    static void press(int keyCode, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            int frame = canvas.frameCount;
            canvas.keyPressed(keyCode);
            canvas.keyReleased(keyCode);
            frames(frame + 2);
        }
    }

    static void frames(int frame) throws Exception {
        for (int i = 0; i < 500 && canvas.frameCount < frame; i++)
            Thread.sleep(20);
    }

    // Key codes of the emulated phone: arrows and centre, then the left and right soft keys.
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, SELECT = -6, BACK = -7;
}
