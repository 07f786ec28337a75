package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Key state as two bits a key id: bit 2*id is set when the key went down and cleared by
 * ChessCanvas.run every frame, bit 2*id+1 stays set while the key is held. Ids: 0 up, 1 down, 2
 * left, 3 right, 4 fire, 9 left soft key, 10 right soft key, 11..20 the digits 0..9.
 */
public class KeyInput {
    public static Font defaultFont = Font.getDefaultFont();
    public static long keys, prevKeys;
    public static boolean paused;
    static Canvas canvas;
    static int viewX, viewY, viewWidth, viewHeight;

    public static void install(Display display, Canvas target) {
        canvas = target;
    }

    public static void setViewport(int x, int y, int w, int h) {
        viewX = x;
        viewY = y;
        viewWidth = w;
        viewHeight = h;
    }

    public static void draw(Graphics g) {
        g.setClip(viewX, viewY, viewWidth, viewHeight);
    }

    static int keyId(int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)
            return 11 + keyCode - Canvas.KEY_NUM0;
        if (keyCode == -6)
            return 9;
        if (keyCode == -7)
            return 10;
        switch (canvas.getGameAction(keyCode)) {
            case Canvas.UP:
                return 0;
            case Canvas.DOWN:
                return 1;
            case Canvas.LEFT:
                return 2;
            case Canvas.RIGHT:
                return 3;
            case Canvas.FIRE:
                return 4;
            default:
                return -1;
        }
    }

    public static void pressKey(int keyCode) {
        int id = keyId(keyCode);
        if (id >= 0)
            keys |= 3L << (id * 2);
    }

    public static void releaseKey(int keyCode) {
        int id = keyId(keyCode);
        if (id >= 0)
            keys &= ~(2L << (id * 2));
    }

    /**
     * once: the key went down this frame; else: it is held.
     */
    public static boolean isPressed(int id, boolean once) {
        return (prevKeys & ((once ? 1L : 2L) << (id * 2))) != 0;
    }

    public static boolean hasInput() {
        return prevKeys != 0;
    }
}
