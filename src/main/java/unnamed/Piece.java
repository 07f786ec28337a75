package unnamed;

/**
 * A piece on a square: its type, its side and its square (file 0..8, rank 0..9 from red's back
 * rank). Type 0 stands for an empty square.
 */
public class Piece {
    public static final int GENERAL = 1, ADVISOR = 2, ELEPHANT = 3, HORSE = 4, CHARIOT = 5,
            CANNON = 6, SOLDIER = 7;
    public static final int RED = 0, BLACK = 1;
    public int type, side, file, rank;
}
