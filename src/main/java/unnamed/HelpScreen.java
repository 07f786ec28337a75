package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A scrolling text box for the help and history screens. Up and down scroll one line a tick, Back
 * sets done.
 */
public class HelpScreen {
    public boolean done;
    Vector lines = new Vector();
    int top;
    // Set by handleInput, carried out by update: -1 up, 1 down, 2 close.
    int request;
    int width, height, visibleLines;
    Font font;

    public HelpScreen(String text, int width, int height, Font font) {
        this.width = width;
        this.height = height;
        this.font = font;
        visibleLines = height / font.getHeight();
        // The texts are Chinese with few spaces, so a line breaks at any character.
        StringBuffer line = new StringBuffer();
        int lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || lineWidth + font.charWidth(c) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
                lineWidth = 0;
                if (c == '\n')
                    continue;
            }
            line.append(c);
            lineWidth += font.charWidth(c);
        }
        lines.addElement(line.toString());
    }

    public void handleInput() {
        if (ChessCanvas.isUpPressed())
            request = -1;
        else if (ChessCanvas.isDownPressed())
            request = 1;
        else if (ChessCanvas.isBackPressed())
            request = 2;
    }

    public void update() {
        if (request == 2) {
            done = true;
        } else {
            // Never above the first line nor past the last screenful.
            top = Math.max(0, Math.min(top + request, lines.size() - visibleLines));
        }
        request = 0;
    }

    public void render(Graphics g, int x, int y, int color, int anchor) {
        g.setClip(x, y, width, height);
        g.setColor(color);
        g.setFont(font);
        for (int i = top; i < lines.size() && i < top + visibleLines; i++) {
            g.drawString((String) lines.elementAt(i), x, y + (i - top) * font.getHeight(), anchor);
        }
        g.setClip(0, 0, ChessCanvas.screenWidth, ChessCanvas.screenHeight);
        // The right soft key's label.
        Image back = ChessCanvas.backImage;
        if (back != null)
            Renderer.drawImage(g, back, ChessCanvas.screenWidth - back.getWidth(),
                               ChessCanvas.screenHeight - back.getHeight(), 0);
    }
}
