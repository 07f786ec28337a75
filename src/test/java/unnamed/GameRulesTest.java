package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameRulesTest {
    GameLogic game;

    @BeforeClass
    public static void startPhone() throws Exception {
        // ChessCanvas measures its font when loaded, which needs the emulated device.
        Phone.start();
    }

    /**
     * An empty board with the red general on (4, 0) and the black one on (3, 9).
     */
    void empty() {
        game = new GameLogic();
        game.board = new int[90];
        put(Piece.GENERAL, Piece.RED, 4, 0);
        put(Piece.GENERAL, Piece.BLACK, 3, 9);
    }

    void put(int type, int side, int f, int r) {
        game.board[f + 9 * r] = type | side << 3;
    }

    /**
     * The legal targets of the piece on (f, r), as "file,rank" joined in generation order.
     */
    String targets(int f, int r) {
        Vector moves = game.legalMoves(game.board[f + 9 * r] >> 3);
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < moves.size(); i++) {
            StatePair m = (StatePair) moves.elementAt(i);
            if (m.primary.file == f && m.primary.rank == r)
                s.append(m.secondary.file).append(',').append(m.secondary.rank).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void openingPositionHas44MovesForEitherSide() {
        game = new GameLogic();
        assertEquals(44, game.legalMoves(Piece.RED).size());
        assertEquals(44, game.legalMoves(Piece.BLACK).size());
    }

    @Test
    public void piecesMoveByTheirRulesAndAreBlocked() {
        empty();
        put(Piece.HORSE, Piece.RED, 4, 4);
        assertEquals(8, targets(4, 4).split(" ").length);
        put(Piece.SOLDIER, Piece.BLACK, 5, 4);
        assertEquals("2,3 2,5 5,6 3,6 3,2 5,2", targets(4, 4));
        // The elephant stays on its side of the river and is blocked by a piece on its eye.
        put(Piece.ELEPHANT, Piece.RED, 2, 4);
        assertEquals("4,2 0,2", targets(2, 4));
        put(Piece.SOLDIER, Piece.RED, 3, 3);
        assertEquals("0,2", targets(2, 4));
        // General and advisor keep to the palace.
        put(Piece.ADVISOR, Piece.RED, 3, 2);
        assertEquals("4,1", targets(3, 2));
        assertEquals("5,0 3,0 4,1", targets(4, 0));
        // A soldier goes forward only, and sideways too once across the river.
        assertEquals("3,4", targets(3, 3));
        put(Piece.SOLDIER, Piece.RED, 7, 6);
        assertEquals("7,7 6,6 8,6", targets(7, 6));
        put(Piece.SOLDIER, Piece.BLACK, 0, 5);
        assertEquals("0,4", targets(0, 5));
    }

    @Test
    public void cannonCapturesOverExactlyOneScreen() {
        empty();
        put(Piece.CANNON, Piece.RED, 0, 0);
        put(Piece.CHARIOT, Piece.BLACK, 0, 5);
        assertEquals("1,0 2,0 3,0 0,1 0,2 0,3 0,4", targets(0, 0));
        put(Piece.SOLDIER, Piece.RED, 0, 3);
        assertEquals("1,0 2,0 3,0 0,1 0,2 0,5", targets(0, 0));
        put(Piece.SOLDIER, Piece.BLACK, 0, 4);
        assertEquals("1,0 2,0 3,0 0,1 0,2 0,4", targets(0, 0));
    }

    @Test
    public void movesIntoCheckOrFacingTheGeneralsAreRefused() {
        empty();
        // (3, 0) would face the black general on an open file.
        assertEquals("5,0 4,1", targets(4, 0));
        // The chariot pinned on the general's file may only move along it.
        put(Piece.CHARIOT, Piece.RED, 4, 3);
        put(Piece.CHARIOT, Piece.BLACK, 4, 8);
        assertEquals("4,4 4,5 4,6 4,7 4,8 4,2 4,1", targets(4, 3));
        // A horse's check is lifted by blocking its leg.
        put(Piece.HORSE, Piece.BLACK, 6, 1);
        assertTrue(game.inCheck(Piece.RED));
        put(Piece.ADVISOR, Piece.RED, 5, 1);
        assertFalse(game.inCheck(Piece.RED));
    }

    @Test
    public void checkmateEndsTheGame() {
        empty();
        put(Piece.CHARIOT, Piece.RED, 8, 8);
        put(Piece.CHARIOT, Piece.RED, 0, 5);
        Vector moves = game.legalMoves(Piece.RED);
        for (int i = 0; i < moves.size(); i++) {
            StatePair m = (StatePair) moves.elementAt(i);
            if (m.primary.file == 0 && m.secondary.rank == 9)
                game.play(m);
        }
        assertTrue(game.over);
        assertEquals(Piece.RED, game.winner);
    }

    @Test
    public void searchTakesAHangingChariot() {
        empty();
        game.playerSide = Piece.RED;
        game.turn = Piece.BLACK;
        put(Piece.HORSE, Piece.BLACK, 1, 7);
        put(Piece.CHARIOT, Piece.RED, 2, 5);
        ChessCanvas.difficulty = 2;
        game.update();
        assertEquals(Piece.CHARIOT, game.lastMove.secondary.type);
        assertEquals(Piece.RED, game.turn);
    }
}
