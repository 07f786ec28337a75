package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Runs without the game loop: each frame is stepped as ChessCanvas.run steps it.
 */
public class KeyInputTest {

    static void frame() {
        KeyInput.prevKeys = KeyInput.keys;
        KeyInput.keys &= ~0x5555555555555555L;
    }

    @Test
    public void aKeyWentDownOnlyInItsFirstFrameAndIsHeldUntilReleased() {
        KeyInput.pressKey('5');
        frame();
        assertTrue(KeyInput.isPressed(16, true));
        assertTrue(KeyInput.isPressed(16, false));
        frame();
        assertFalse(KeyInput.isPressed(16, true));
        assertTrue(KeyInput.isPressed(16, false));
        KeyInput.releaseKey('5');
        frame();
        assertFalse(KeyInput.hasInput());
        // Pressed and released between two frames, it still went down once.
        KeyInput.pressKey(-7);
        KeyInput.releaseKey(-7);
        frame();
        assertTrue(KeyInput.isPressed(10, true));
        assertFalse(KeyInput.isPressed(10, false));
    }
}
