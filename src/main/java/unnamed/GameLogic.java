package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One game of xiangqi, the player against the computer. The board holds type | side << 3 on
 * square file + 9 * rank, 0 when empty; red starts on ranks 0..4 and moves first. Moves are
 * StatePairs: primary is the moving piece before the move, secondary what stood on the target.
 */
public class GameLogic {
    static final String[] NAMES = {"帥仕相傌俥炮兵", "將士象馬車砲卒"};
    // Material by type; a soldier gains 10 once across the river.
    static final int[] VALUES = {0, 0, 20, 20, 40, 90, 45, 10};
    static final int MATE = 100000;
    // The first four directions are straight, the last four diagonal.
    static final int[] DX = {1, -1, 0, 0, 1, 1, -1, -1}, DY = {0, 0, 1, -1, 1, -1, 1, -1};
    // Screen position of the top-left point and the distance between points.
    static final int LEFT = 20, TOP = 30, CELL = 25;
    int[] board = new int[90];
    int playerSide, turn = Piece.RED;
    // The cursor is kept in screen columns and rows; the player's side is at the bottom.
    int cursorX = 4, cursorY = 9, picked = -1;
    StatePair lastMove, best;
    boolean over;
    int winner;
    public boolean finished;

    public GameLogic() {
        int[] backRank = {5, 4, 3, 2, 1, 2, 3, 4, 5};
        for (int f = 0; f < 9; f++) {
            board[f] = backRank[f];
            board[f + 81] = backRank[f] | 8;
        }
        for (int f = 0; f < 9; f += 2) {
            board[f + 27] = Piece.SOLDIER;
            board[f + 54] = Piece.SOLDIER | 8;
        }
        board[19] = board[25] = Piece.CANNON;
        board[64] = board[70] = Piece.CANNON | 8;
        // The first-move choice: left, the player is red and moves first.
        playerSide = ChessCanvas.cursorLeft ? Piece.RED : Piece.BLACK;
    }

    int at(int f, int r) {
        return f < 0 || f > 8 || r < 0 || r > 9 ? -1 : board[f + 9 * r];
    }

    static Piece piece(int code, int f, int r) {
        Piece p = new Piece();
        p.type = code & 7;
        p.side = code >> 3;
        p.file = f;
        p.rank = r;
        return p;
    }

    static int square(Piece p) {
        return p.file + 9 * p.rank;
    }

    void make(StatePair m) {
        board[square(m.secondary)] = board[square(m.primary)];
        board[square(m.primary)] = 0;
    }

    void unmake(StatePair m) {
        board[square(m.primary)] = m.primary.type | m.primary.side << 3;
        board[square(m.secondary)] = m.secondary.type | m.secondary.side << 3;
    }

    static boolean inPalace(int side, int f, int r) {
        return f >= 3 && f <= 5 && (side == Piece.RED ? r <= 2 : r >= 7);
    }

    /**
     * Whether a piece of the other side attacks side's general, or the two generals face each
     * other on an open file.
     */
    boolean inCheck(int side) {
        int g = 0;
        while (board[g] != (Piece.GENERAL | side << 3))
            g++;
        int f = g % 9, r = g / 9, enemy = (1 - side) << 3;
        for (int d = 0; d < 4; d++) {
            // The first piece on a line checks as a chariot or general, the second as a cannon.
            int screens = 0;
            for (int x = f + DX[d], y = r + DY[d]; at(x, y) >= 0; x += DX[d], y += DY[d]) {
                int p = at(x, y);
                if (p == 0)
                    continue;
                if (screens == 0 && (p == (Piece.CHARIOT | enemy) || p == (Piece.GENERAL | enemy))
                    || screens == 1 && p == (Piece.CANNON | enemy))
                    return true;
                if (++screens > 1)
                    break;
            }
        }
        for (int d = 4; d < 8; d++) {
            // A horse's leg next to the general is on the diagonal between them.
            if (at(f + DX[d], r + DY[d]) == 0
                && (at(f + 2 * DX[d], r + DY[d]) == (Piece.HORSE | enemy)
                    || at(f + DX[d], r + 2 * DY[d]) == (Piece.HORSE | enemy)))
                return true;
        }
        int ahead = side == Piece.RED ? 1 : -1;
        return at(f, r + ahead) == (Piece.SOLDIER | enemy)
               || at(f - 1, r) == (Piece.SOLDIER | enemy) || at(f + 1, r) == (Piece.SOLDIER | enemy);
    }

    /**
     * Adds the move from (f, r) to (x, y) unless it leaves the board, takes an own piece or
     * leaves the own general in check.
     */
    void add(Vector moves, int f, int r, int x, int y) {
        int target = at(x, y), code = board[f + 9 * r], side = code >> 3;
        if (target < 0 || target != 0 && target >> 3 == side)
            return;
        board[x + 9 * y] = code;
        board[f + 9 * r] = 0;
        boolean legal = !inCheck(side);
        board[f + 9 * r] = code;
        board[x + 9 * y] = target;
        if (legal) {
            StatePair m = new StatePair();
            m.primary = piece(code, f, r);
            m.secondary = piece(target, x, y);
            // Captures of the most valuable pieces are searched first.
            m.counter = VALUES[target & 7];
            moves.addElement(m);
        }
    }

    Vector legalMoves(int side) {
        Vector moves = new Vector();
        for (int sq = 0; sq < 90; sq++) {
            int code = board[sq], f = sq % 9, r = sq / 9;
            if (code == 0 || code >> 3 != side)
                continue;
            switch (code & 7) {
                case Piece.GENERAL:
                case Piece.ADVISOR:
                    // One step in the palace, straight for the general, diagonal for the advisor.
                    for (int d = (code & 7) == Piece.GENERAL ? 0 : 4, e = d + 4; d < e; d++) {
                        if (inPalace(side, f + DX[d], r + DY[d]))
                            add(moves, f, r, f + DX[d], r + DY[d]);
                    }
                    break;
                case Piece.ELEPHANT:
                    for (int d = 4; d < 8; d++) {
                        int y = r + 2 * DY[d];
                        if (at(f + DX[d], r + DY[d]) == 0 && (side == Piece.RED ? y <= 4 : y >= 5))
                            add(moves, f, r, f + 2 * DX[d], y);
                    }
                    break;
                case Piece.HORSE:
                    for (int d = 0; d < 4; d++) {
                        if (at(f + DX[d], r + DY[d]) != 0)
                            continue;
                        add(moves, f, r, f + 2 * DX[d] + DY[d], r + 2 * DY[d] + DX[d]);
                        add(moves, f, r, f + 2 * DX[d] - DY[d], r + 2 * DY[d] - DX[d]);
                    }
                    break;
                case Piece.CHARIOT:
                case Piece.CANNON:
                    for (int d = 0; d < 4; d++) {
                        int x = f + DX[d], y = r + DY[d];
                        for (; at(x, y) == 0; x += DX[d], y += DY[d])
                            add(moves, f, r, x, y);
                        if ((code & 7) == Piece.CANNON) {
                            // The cannon captures the first piece behind exactly one screen.
                            for (x += DX[d], y += DY[d]; at(x, y) == 0; x += DX[d], y += DY[d]) {
                            }
                        }
                        if (at(x, y) > 0)
                            add(moves, f, r, x, y);
                    }
                    break;
                case Piece.SOLDIER:
                    add(moves, f, r, f, r + (side == Piece.RED ? 1 : -1));
                    if (side == Piece.RED ? r >= 5 : r <= 4) {
                        add(moves, f, r, f - 1, r);
                        add(moves, f, r, f + 1, r);
                    }
                    break;
            }
        }
        return moves;
    }

    int evaluate(int side) {
        int score = 0;
        for (int sq = 0; sq < 90; sq++) {
            int code = board[sq];
            if (code == 0)
                continue;
            int value = VALUES[code & 7];
            if ((code & 7) == Piece.SOLDIER && (code >> 3 == Piece.RED ? sq >= 45 : sq < 45))
                value += 10;
            score += code >> 3 == side ? value : -value;
        }
        return score;
    }

    /**
     * Alpha-beta search on material; at the root it keeps the best move in best.
     */
    int search(int side, int depth, int alpha, int beta, int ply) {
        if (depth == 0)
            return evaluate(side);
        Vector moves = legalMoves(side);
        if (moves.size() == 0)
            return ply - MATE;
        // Insertion sort, highest counter first.
        for (int i = 1; i < moves.size(); i++) {
            StatePair m = (StatePair) moves.elementAt(i);
            int j = i;
            for (; j > 0 && ((StatePair) moves.elementAt(j - 1)).counter < m.counter; j--)
                moves.setElementAt(moves.elementAt(j - 1), j);
            moves.setElementAt(m, j);
        }
        for (int i = 0; i < moves.size(); i++) {
            StatePair m = (StatePair) moves.elementAt(i);
            make(m);
            int score = -search(1 - side, depth - 1, -beta, -alpha, ply + 1);
            unmake(m);
            if (score > alpha) {
                alpha = score;
                if (ply == 0)
                    best = m;
                if (alpha >= beta)
                    break;
            }
        }
        return alpha;
    }

    /**
     * Makes the move, hands the turn over and ends the game when the side now to move has no
     * legal move.
     */
    void play(StatePair m) {
        make(m);
        lastMove = m;
        picked = -1;
        turn = 1 - turn;
        if (legalMoves(turn).size() == 0) {
            over = true;
            winner = 1 - turn;
        }
    }

    public void update() {
        if (!over && turn != playerSide) {
            // Deeper for a higher difficulty.
            search(turn, Math.max(1, ChessCanvas.difficulty + 1), -MATE - 1, MATE + 1, 0);
            play(best);
        }
    }

    public void handleInput() {
        if (over) {
            if (ChessCanvas.isOkPressed() || ChessCanvas.isSelectPressed()
                || ChessCanvas.isBackPressed())
                finished = true;
            return;
        }
        if (turn != playerSide)
            return;
        if (ChessCanvas.isBackPressed()) {
            finished = true;
        } else if (ChessCanvas.isUpPressed()) {
            cursorY = Math.max(0, cursorY - 1);
        } else if (ChessCanvas.isDownPressed()) {
            cursorY = Math.min(9, cursorY + 1);
        } else if (ChessCanvas.isLeftPressed()) {
            cursorX = Math.max(0, cursorX - 1);
        } else if (ChessCanvas.isRightPressed()) {
            cursorX = Math.min(8, cursorX + 1);
        } else if (ChessCanvas.isOkPressed() || ChessCanvas.isSelectPressed()) {
            int sq = playerSide == Piece.RED ? cursorX + 9 * (9 - cursorY)
                                             : 8 - cursorX + 9 * cursorY;
            if (board[sq] != 0 && board[sq] >> 3 == playerSide) {
                picked = sq;
            } else if (picked >= 0) {
                Vector moves = legalMoves(playerSide);
                for (int i = 0; i < moves.size(); i++) {
                    StatePair m = (StatePair) moves.elementAt(i);
                    if (square(m.primary) == picked && square(m.secondary) == sq) {
                        play(m);
                        break;
                    }
                }
            }
        }
    }

    int screenX(int sq) {
        return LEFT + CELL * (playerSide == Piece.RED ? sq % 9 : 8 - sq % 9);
    }

    int screenY(int sq) {
        return TOP + CELL * (playerSide == Piece.RED ? 9 - sq / 9 : sq / 9);
    }

    public void render(Graphics g) {
        int w = ChessCanvas.screenWidth, h = ChessCanvas.screenHeight;
        int fh = ChessCanvas.fontHeight, right = LEFT + 8 * CELL, bottom = TOP + 9 * CELL;
        g.setColor(0xe8c07a);
        g.fillRect(0, 0, w, h);
        g.setColor(0x5a3010);
        for (int i = 0; i < 10; i++)
            g.drawLine(LEFT, TOP + i * CELL, right, TOP + i * CELL);
        for (int i = 0; i < 9; i++) {
            // Only the edge files cross the river.
            int x = LEFT + i * CELL;
            g.drawLine(x, TOP, x, i == 0 || i == 8 ? bottom : TOP + 4 * CELL);
            g.drawLine(x, TOP + 5 * CELL, x, bottom);
        }
        for (int y = TOP; y <= TOP + 7 * CELL; y += 7 * CELL) {
            g.drawLine(LEFT + 3 * CELL, y, LEFT + 5 * CELL, y + 2 * CELL);
            g.drawLine(LEFT + 5 * CELL, y, LEFT + 3 * CELL, y + 2 * CELL);
        }
        g.drawString("楚 河            漢 界", w / 2, TOP + 4 * CELL + (CELL - fh) / 2,
                     Graphics.HCENTER | Graphics.TOP);
        if (lastMove != null) {
            g.setColor(0x2060ff);
            g.drawRect(screenX(square(lastMove.primary)) - 4, screenY(square(lastMove.primary)) - 4,
                       8, 8);
            g.drawRect(screenX(square(lastMove.secondary)) - 12,
                       screenY(square(lastMove.secondary)) - 12, 24, 24);
        }
        for (int sq = 0; sq < 90; sq++) {
            int code = board[sq], x = screenX(sq), y = screenY(sq);
            if (code == 0)
                continue;
            int color = code >> 3 == Piece.RED ? 0xc00000 : 0x000000;
            g.setColor(sq == picked ? 0x80ff80 : 0xfff0d0);
            g.fillArc(x - 11, y - 11, 22, 22, 0, 360);
            g.setColor(color);
            g.drawArc(x - 11, y - 11, 22, 22, 0, 360);
            g.drawString(NAMES[code >> 3].substring((code & 7) - 1, code & 7), x, y - fh / 2,
                         Graphics.HCENTER | Graphics.TOP);
        }
        // The cursor blinks, shown two frames out of three.
        if (Renderer.frames % 3 != 0) {
            int x = LEFT + cursorX * CELL, y = TOP + cursorY * CELL;
            g.setColor(0x00a000);
            g.drawRect(x - 12, y - 12, 24, 24);
            g.drawRect(x - 13, y - 13, 26, 26);
        }
        String status = over ? (winner == playerSide ? "你赢了！" : "电脑赢了！")
                        : inCheck(turn) ? "将军！" : null;
        if (status != null) {
            g.setColor(0xc00000);
            g.drawString(status, w / 2, bottom + 16, Graphics.HCENTER | Graphics.TOP);
        }
        // The soft keys' labels.
        Image ok = ChessCanvas.okImage, back = ChessCanvas.backImage;
        if (ok != null)
            Renderer.drawImage(g, ok, 0, h - ok.getHeight(), 0);
        if (back != null)
            Renderer.drawImage(g, back, w - back.getWidth(), h - back.getHeight(), 0);
    }
}
