/*
 * Checks that HelpScreen wraps text to its box width and that scrolling stays within its lines,
 * setting request directly and calling update as a tick would.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class HelpScreenTest {

    @Test
    public void linesFitTheBoxAndNewlinesBreakThem() throws Exception {
        Phone.start();
        String text = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十\nab\n\nc";
        HelpScreen help = new HelpScreen(text, 60, 100, ChessCanvas.font);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < help.lines.size(); i++) {
            String line = (String) help.lines.elementAt(i);
            assertTrue(ChessCanvas.font.stringWidth(line) <= 60);
            joined.append(line).append(i < help.lines.size() - 1 ? "|" : "");
        }
        // The empty segment between the two newlines becomes an empty line of its own.
        assertTrue(joined.toString().endsWith("十|ab||c"));
        // Wrapping removes only the newlines and drops or adds no other character.
        assertEquals(text.replace("\n", ""), joined.toString().replace("|", ""));
    }

    @Test
    public void scrollStopsAtTheFirstLineAndTheLastScreenfulAndBackCloses() throws Exception {
        Phone.start();
        // Five lines with room for three give visibleLines 3, so top can reach at most 5 - 3 = 2.
        HelpScreen help = new HelpScreen("1\n2\n3\n4\n5", 100, 3 * ChessCanvas.fontHeight,
                                         ChessCanvas.font);
        help.request = -1;
        help.update();
        assertEquals(0, help.top);
        for (int i = 0; i < 4; i++) {
            help.request = 1;
            help.update();
        }
        assertEquals(2, help.top);
        assertFalse(help.done);
        help.request = 2;
        help.update();
        assertTrue(help.done);
    }
}
