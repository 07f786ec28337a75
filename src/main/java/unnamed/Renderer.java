package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers. frames counts the frames whose tick and paint have both finished, bracketed by
 * beginFrame and endFrame; the game's blinking reads it.
 */
public class Renderer {
    public static int anchor = Graphics.HCENTER | Graphics.VCENTER;
    public static int frames;
    static boolean inFrame;

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            System.out.println("cannot load " + path + ": " + e);
            return null;
        }
    }

    public static void beginFrame() {
        inFrame = true;
    }

    public static void endFrame() {
        // A paint the system asks for outside the game loop is not a frame.
        if (inFrame) {
            inFrame = false;
            frames++;
        }
    }

    public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
        g.drawImage(img, x, y, anchor);
    }

    /**
     * Draws frame number frame of a sheet of w x h frames, numbered row by row.
     */
    public static void drawRegion(Graphics g, Image img, int frame, int w, int h, int transform,
                                  int x, int y) {
        int columns = img.getWidth() / w;
        g.drawRegion(img, frame % columns * w, frame / columns * h, w, h, transform, x, y,
                     Graphics.TOP | Graphics.LEFT);
    }

    /**
     * A fill that keeps the alpha of argb. One translucent row is drawn h times, since the
     * emulator's drawRGB overwrites pixels instead of blending them.
     */
    public static void fillRect(Graphics g, int argb, int x, int y, int w, int h) {
        int[] row = new int[w];
        for (int i = 0; i < w; i++)
            row[i] = argb;
        Image line = Image.createRGBImage(row, w, 1, true);
        for (int i = 0; i < h; i++)
            g.drawImage(line, x, y + i, Graphics.TOP | Graphics.LEFT);
    }
}
