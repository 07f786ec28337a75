/*
 * Holds two Piece objects, made with the pair, and a counter.
 */
package unnamed;

public class StatePair {
    public Piece primary = new Piece();
    public Piece secondary = new Piece();
    int counter;

}
