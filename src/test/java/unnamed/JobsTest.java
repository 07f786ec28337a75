package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import client.ChessMidlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs, one test each, through the running game in the order a user takes them; exit ends
 * the MIDlet, so it comes last. Each test starts and ends on the main menu at entry 0.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    static ChessCanvas canvas;

    @BeforeClass
    public static void startGame() throws Exception {
        canvas = Phone.start();
    }

    static void open(int entry) throws Exception {
        press(DOWN, entry);
        press(OK);
    }

    @Test
    public void a_startShowsTheTitleAndAKeyBringsTheMenu() throws Exception {
        // The splash lasts 10 frames.
        frames(12);
        assertEquals(2, canvas.state);
        assertFalse(ChessCanvas.menuShown);
        press(OK);
        frames(canvas.frameCount + 4);
        assertTrue(ChessCanvas.menuShown);
        press(BACK);
        assertFalse(ChessCanvas.menuShown);
        press(SELECT);
        frames(canvas.frameCount + 4);
        assertTrue(ChessCanvas.menuShown);
    }

    @Test
    public void b_difficultyIsStoredAndReadBack() throws Exception {
        open(1);
        assertEquals(2, canvas.subState);
        press(RIGHT);
        press(OK);
        assertEquals(0, canvas.subState);
        ChessCanvas.difficulty = 0;
        canvas.loadSettings("xq_DXT");
        assertEquals(2, ChessCanvas.difficulty);
        press(UP);
    }

    @Test
    public void c_soundToggleIsStored() throws Exception {
        open(2);
        press(LEFT);
        press(OK);
        ChessCanvas.soundOn = true;
        canvas.loadSettings("xq_DXT");
        assertFalse(ChessCanvas.soundOn);
        press(UP, 2);
    }

    @Test
    public void d_helpOpensAndBackReturns() throws Exception {
        open(3);
        assertEquals(4, canvas.subState);
        press(BACK);
        assertEquals(0, canvas.subState);
        press(DOWN, 3);
    }

    @Test
    public void e_historyScrolls() throws Exception {
        open(4);
        assertEquals(5, canvas.subState);
        HelpScreen history = canvas.helpScreen;
        assertTrue(((String) history.lines.elementAt(0)).startsWith("象棋起源"));
        // How far it scrolls depends on the font's glyph widths on this machine.
        press(DOWN);
        assertEquals(Math.max(0, Math.min(1, history.lines.size() - history.visibleLines)),
                     history.top);
        press(BACK);
        assertEquals(0, canvas.subState);
        press(DOWN, 2);
    }

    @Test
    public void f_playerMoveIsAnsweredAndBackReturnsToMenu() throws Exception {
        open(0);
        assertEquals(1, canvas.subState);
        press(OK);
        assertEquals(3, canvas.state);
        GameLogic game = canvas.game;
        // The cannon from the second file to the centre file: 炮二平五.
        press(UP, 2);
        press(RIGHT, 3);
        press(OK);
        press(LEFT, 3);
        press(OK);
        frames(canvas.frameCount + 2);
        assertEquals(Piece.BLACK, game.lastMove.primary.side);
        assertEquals(Piece.RED, game.turn);
        press(BACK);
        assertEquals(2, canvas.state);
        press(SELECT);
        frames(canvas.frameCount + 4);
    }

    @Test
    public void z_exitEndsTheLoopAndShutdownRuns() throws Exception {
        // Up from the first entry wraps to the last, exit.
        press(UP);
        press(OK);
        for (int i = 0; i < 100 && ChessMidlet.instance != null; i++)
            Thread.sleep(20);
        assertNull(ChessMidlet.instance);
        canvas.thread.join(2000);
        assertFalse(canvas.thread.isAlive());
    }
}
