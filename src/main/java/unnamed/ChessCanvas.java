/*
 * Full-screen canvas that runs the whole game as a state machine on its own thread: state 1 is the
 * splash, 2 the menu with sub-screens held in subState, and 3 the game delegated to GameLogic.
 * Each frame of run calls update to act on input, then tick to advance timers and state changes,
 * then repaints and waits out an 80 ms frame. setState owns the loading and dropping of images and
 * music for each state. Sound, difficulty and the game-style choice live in static fields loaded
 * from a record store at construction and written back when the difficulty or sound screens
 * confirm a change.
 */
package unnamed;

import client.ChessMidlet;

import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class ChessCanvas
        extends FullCanvas
        implements Runnable {
    public MusicPlayer music;
    /**
     * Starts at 0 so the constructor's setState(1) differs from it and really loads the splash.
     */
    public byte state = 0;
    /**
     * Frames since the last state change; setState resets it and tick counts it, so the splash
     * ends after 10 frames.
     */
    public int stateFrames;
    /**
     * Menu sub-screen: 0 title or main menu, 1 game style, 2 difficulty, 3 sound, 4 help, 5
     * history.
     */
    public byte subState;
    /**
     * Sound flag as it was when the sound screen opened, compared on confirm so the store is
     * written only on a real change.
     */
    boolean savedSoundOn;
    public static boolean soundOn;
    /**
     * Persisted level, kept at 1 to 3 by the difficulty screen; the screen opens at subIndex
     * difficulty - 1.
     */
    public static int difficulty;
    /**
     * Which of the two boxes on the game-style screen is chosen; persisted with the other
     * settings.
     */
    public static boolean cursorLeft;
    public Image splashImage, bgImage;
    public static Image okImage, backImage;
    public Image titleImage, keyImage;
    public Image mainMenuImage, choiceImage, firstImage, hardImage, musicImage;
    /**
     * mainIndex wraps over the six menu rows 0 to 5; subIndex wraps over 0 to levelCount - 1 on
     * the difficulty screen.
     */
    private int mainIndex, subIndex;
    private static int levelCount = 4;
    HelpScreen helpScreen;
    /**
     * Title screen flow: a key press sets armed, and tick sets menuShown a few frames later; both
     * reset whenever the menu state is entered.
     */
    public static boolean menuShown = false, armed = false;
    public static int holdCounter;
    public static ChessCanvas instance;
    public static Display display;
    Thread thread;
    public static Font font = KeyInput.defaultFont;
    public static int fontHeight = font.getHeight();
    public static int screenWidth = 240, screenHeight = 320;
    public GameLogic game;
    int frameCount;
    String recordStoreName = "xq_DXT";

    /**
     * The thread is not started here; the MIDlet calls startThread after the canvas is on the
     * display.
     */
    public ChessCanvas(Display screen) {
        display = screen;
        instance = this;
        KeyInput.setViewport(0, 0, screenWidth, screenHeight);
        setState((byte) 1);
        loadSettings(recordStoreName);
    }

    /**
     * Calling it again does nothing while the thread field is set, so only one frame loop runs.
     */
    public void startThread() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Drops the menu images before a game starts; setState(2) and paint reload any of them left
     * null when the menu returns.
     */
    public void releaseImages() {
        mainMenuImage = null;
        keyImage = null;
        bgImage = null;
        firstImage = null;
        hardImage = null;
        choiceImage = null;
        titleImage = null;
        System.gc();
    }

    /**
     * Does nothing when the state is unchanged, so music and menu fields are only reset on a real
     * transition.
     */
    public void setState(byte newState) {
        if (state != newState) {
            state = newState;
            stateFrames = 0;
            switch (state) {
                default:
                    break;
                case 1: // splash
                    splashImage = Renderer.loadImage("/cp.png");
                    break;
                case 2: // menu
                    splashImage = null;
                    if (bgImage == null)
                        bgImage = Renderer.loadImage("/bg.png");
                    if (titleImage == null)
                        titleImage = Renderer.loadImage("/title.png");
                    if (keyImage == null)
                        keyImage = Renderer.loadImage("/key5.png");
                    if (mainMenuImage == null)
                        mainMenuImage = Renderer.loadImage("/mainMenu.png");
                    if (choiceImage == null)
                        choiceImage = Renderer.loadImage("/choi.png");
                    if(okImage ==null)
                        okImage=Renderer.loadImage("/ok.png");
                    if(backImage==null)
                        backImage=Renderer.loadImage("/back.png");
                    if (firstImage == null)
                        firstImage = Renderer.loadImage("/first.png");
                    if (musicImage == null)
                        musicImage = Renderer.loadImage("/music.png");
                    if (hardImage == null)
                        hardImage = Renderer.loadImage("/hard.png");
                    /* load music */
                    if (music != null) {
                        music.close();
                        music = null;
                    }
                    music = new MusicPlayer("/menuBg.mid", "audio/midi", true);
                    if (soundOn)
                        music.play();

                    // Returning from a game therefore lands on the title screen, waiting for a
                    // key, not on the open menu.
                    menuShown = false;
                    armed = false;
                    holdCounter = 0;
                    mainIndex = 0;
                    subState = 0;
                    break;
                case 3:
                    // The menu images are freed before the game and its music are created.
                    releaseImages();
                    /* soundtrack */
                    if (music != null) {
                        music.close();
                        music = null;
                    }
                    /* load music */
                    music = new MusicPlayer("/gameBg.mid", "audio/midi", true);
                    if (soundOn)
                        music.play();
                    game = new GameLogic();
                    break;

            }
        }

    }

    /**
     * Frame loop paced to 80 ms per frame, or 12.5 frames a second. If update, tick and painting
     * take 30 ms it sleeps 50 ms; if they take 95 ms it sleeps only 1 ms.
     */
    public void run() {
        long start = System.currentTimeMillis(), sleepTime;
        try {
            // Ends when started turns false, from the exit menu item or from KeyInput.paused.
            while (ChessMidlet.instance.started) {
                if (isShown()) {
                    frameCount++;
                    // A pause seen here lets this frame finish and then ends the loop.
                    ChessMidlet.instance.started = !KeyInput.paused;
                    try {
                        // prevKeys takes the full key bits first; the next line then clears every
                        // even-numbered bit (0, 2, 4 and so on) of keys and keeps the odd ones.
                        KeyInput.prevKeys = KeyInput.keys;
                        KeyInput.keys &= ~0x5555555555555555L;
                        /* 0101010101010101010101010101010101010101010101010101010101010101
                         */
                        start = System.currentTimeMillis();
                        update();
                        Renderer.beginFrame();
                        tick();
                        repaint();
                        serviceRepaints();
                        // 固定每秒12.5帧
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        long elapsed = System.currentTimeMillis() - start;
                        sleepTime = elapsed < 80 ? (80 - elapsed) : 1;
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e1) {
                        }
                    }
                } else {
                    // Waits a frame instead of spinning, which can keep the loop from ever seeing
                    // the canvas shown.
                    Thread.sleep(80);
                }
            }
            /* cleanUp */
            ChessMidlet.instance.shutdown();
        } catch (Exception e) {
        }
    }

    /**
     * Input side of a frame: it returns at once without input, then routes keys by state and
     * subState.
     */
    public void update() {
        if (!KeyInput.hasInput()) {
            return;
        }
        switch (state) {
            case 2:
                switch (subState) {
                    case 0:
                        // Navigation only works once the menu is shown; before that a key only
                        // arms the title screen.
                        if (menuShown) {
                            if (isUpPressed()) {
                                mainIndex--;
                                // Wraps: Up on row 0 goes to row 5, and Down on row 5 goes to row
                                // 0.
                                if (mainIndex < 0)
                                    mainIndex = 5;
                            } else if (isDownPressed()) {
                                mainIndex++;
                                if (mainIndex > 5)
                                    mainIndex = 0;
                            } else if (isOkPressed() || isSelectPressed()) {
                                switch (mainIndex) {
                                    default:
                                        break;
                                    case 0:
                                        /* start game */
                                        subState = 1;
                                        break;
                                    case 1:
                                        /* difficulty */
                                        subIndex = difficulty - 1;
                                        subState = 2;
                                        break;
                                    case 2:
                                        /* sound */
                                        savedSoundOn = soundOn;
                                        subState = 3;
                                        break;
                                    case 3:
                                        /* game help */
                                        helpScreen = new HelpScreen("按键说明:\n方向键/2,4,6,8键--光标移动\n中键/5键--确定选项\n左软键:菜单\n右软键:返回\n\n示例工作室出品\n电话:000-00000000\n游戏版本：\nV1.0：",
                                                                    screenWidth -
                                                                    20,
                                                                    screenHeight -
                                                                    20, font);
                                        subState = 4;
                                        break;
                                    case 4:
                                        /* chess history */
                                        helpScreen = new HelpScreen("象棋起源：关于中国象棋的起源，在我国古文献中也有几种有趣的传说：" + "\n一、起源于传说时代的神农氏，如元念常《佛祖历代通载》说：“神农以日用星辰为象， 唐相国牛僧孺用车、马、士、卒加 代之为机矣”。" + "\n二、起源于传说时代的黄帝，如北宋晃补之《广象戏格·序》说：象戏兵戏也，黄帝之 战驱猛兽以为阵；象，兽之雄也，故戏兵以象戏名之。" + "\n三、起源于周武王伐纣时，明谢在杭《五杂俎》说：“象戏，相传为周武伐纣时作，即不然，亦战国兵家者之流，盖彼时犹重车战也”。" + "\n四、起源于战国之时，《潜居类书》说：“雍门周谓孟尝君：足下燕君，则斗象棋， 亦战国之事也。盖战国用兵，故时人用战争之象为棋势也”。" + "\n五、起源于北周武帝时，《太平御览》说：周武帝造象戏明罗颀《物源》说：“周武帝 作象棋”。 世界上的一切事物都是在对立的矛盾斗争中逐渐发展起来的。历史证明，象棋是中国古代 人民在长期实践中不断创造革新的成果，它深深地扎根在我国劳动人民之中，有着广泛的流传。",
                                                                    screenWidth -
                                                                    20,
                                                                    screenHeight -
                                                                    20, font);
                                        subState = 5;
                                        break;
                                    case 5:
                                        /* exit */
                                        ChessMidlet.instance.started = false;
                                        break;

                                }
                            } else if (KeyInput.isPressed(10, true)) {
                                menuShown = false;
                                armed = false;
                                holdCounter = 0;
                            }
                        } else {
                            /* wait on title screen for any key to be pressed */
                            if (KeyInput.hasInput()) {
                                armed = true;
                            }
                        }
                        break;
                    case 1:
                        /* choice game style */

                        if (isLeftPressed() || isRightPressed()) {
                            // The toggle itself is not saved here; cursorLeft is written with the
                            // next difficulty or sound save.
                            cursorLeft = !cursorLeft;
                        } else if (isOkPressed() || isSelectPressed()) {
                            // setState(3) has already freed these images; the game is created
                            // there too.
                            setState((byte) 3);
                            bgImage = null;
                            keyImage = null;
                            titleImage = null;
                        } else if (isBackPressed()) {
                            /* back to main menu */
                            subState = 0;
                        }
                        break;
                    case 2:
                        /* difficulty */
                        if (isLeftPressed()) {
                            subIndex--;
                            if (subIndex < 0)
                                subIndex = levelCount - 1;
                        } else if (isRightPressed()) {
                            subIndex++;
                            if (subIndex > levelCount - 1)
                                subIndex = 0;
                        } else if (isOkPressed() || isSelectPressed()) {
                            // Maps the box to a level: box 0 gives 1, box 1 gives 2, boxes 2 and 3
                            // both give 3.
                            switch (subIndex) {
                                default:
                                    break;
                                case 0:
                                    difficulty = 1;
                                    break;
                                case 1:
                                    difficulty = 2;
                                    break;
                                case 2:
                                    difficulty = 3;
                                    break;
                                case 3:
                                    difficulty = 3;
                                    break;
                            }
                            // The new level is saved at once and the main menu shows again.
                            saveSettings(recordStoreName);
                            subState = 0;
                        } else if (isBackPressed()) {
                            /* back to main menu */
                            subState = 0;
                        }
                        break;
                    case 3:
                        /* sound */
                        if (isLeftPressed() || isRightPressed()) {
                            soundOn = !soundOn;
                        }
                        // Not an else branch, so a toggle and a confirm in the same frame are both
                        // applied.
                        if (isOkPressed() || isSelectPressed()) {
                            if (savedSoundOn != soundOn) {
                                saveSettings(recordStoreName);
                                // The player is started or stopped to match the new setting.
                                updateMusic();
                            }
                            subState = 0;
                        }
                        break;
                    case 4:
                    case 5:
                        /* help and history screens */
                        if (helpScreen != null)
                            helpScreen.handleInput();
                        break;

                }
                break;
            case 3:
                if (game != null) {
                    game.handleInput();
                }
                break;
        }
    }

    /**
     * Aligns the current player with soundOn; without a player it does nothing.
     */
    public void updateMusic() {
        if (music != null) {
            if (soundOn) {
                music.play();
            } else {
                music.stop();
            }
        }
    }

    /**
     * Timing side of a frame, run after update, counting stateFrames and making the timed
     * transitions.
     */
    public void tick() {
        stateFrames++;
        switch (state) {
            case 1:
                // At 80 ms a frame, the splash stays about 800 ms before the menu loads.
                if (stateFrames >= 10)
                    setState((byte) 2);
                break;
            case 2:
                switch (subState) {
                    case 0:
                        if (!menuShown && armed) {
                            /* short delay after a key press, then show the main menu */
                            holdCounter++;
                            // holdCounter reaches 3 on the third tick after arming, so the menu
                            // appears about 240 ms after the key.
                            if (holdCounter > 2) {
                                menuShown = true;
                                holdCounter = 0;

                            }
                        }
                        return;
                    case 4:
                    case 5:
                        /* update help text */
                        if (helpScreen != null) {
                            helpScreen.update();
                            if (helpScreen.done) {
                                // Dropping the finished screen returns to the main menu with the
                                // menu still shown.
                                helpScreen = null;
                                subState = 0;
                            }
                        }
                        return;
                }
                return;
            case 3:
                if (game != null) {
                    game.update();

                    // A finished game is dropped and setState(2) reloads menu images and music and
                    // shows the title screen.
                    if (game.finished) {
                        game = null;
                        System.out.println("11111111111111");
                        setState((byte) 2);
                        System.out.println("state == " + state);
                        System.out.println("subState == " + subState);
                    }
                }
                break;
        }
    }

    protected void paint(Graphics g) {
        g.setFont(font); KeyInput.draw(g);

        switch (state) {
            case 1:
                // splash screen
                g.setColor(0xffffff);
                g.fillRect(0, 0, screenWidth, screenHeight);
                if (splashImage != null) {
                    g.drawImage(splashImage, screenWidth >> 1,
                                screenHeight >> 1,
                                Renderer.anchor);
                }
                break;

            case 2:
                // Loads the background if it was released, so the menu always has it.
                if (bgImage == null)
                    bgImage = Renderer.loadImage("/bg.png");
                if (bgImage != null) {
                    g.drawImage(bgImage, 0, 0, 0);
                }
                switch (subState) {
                    case 0:
                        if (menuShown) {
                            /* draw main menu */
                            int menuOptionWidth = mainMenuImage.getWidth() / 2;
                            int menuOptionHeight = mainMenuImage.getHeight();
                            int rowHeight = mainMenuImage.getHeight() / 6;
                            // The shift binds after the subtraction, so this is (screenHeight -
                            // height) / 2 - 15; a 200-pixel image gives (320 - 200) / 2 - 15 = 45.
                            int yPos = (screenHeight - menuOptionHeight >> 1) - 15;
                            int xPos = (screenWidth - menuOptionWidth >> 1);
                            Renderer.drawRegion(g, mainMenuImage, 0,
                                                menuOptionWidth,
                                                menuOptionHeight, 0, xPos,
                                                yPos);
                            // The choice image is centred on the column horizontally and on the
                            // selected row vertically.
                            Renderer.drawImage(g, choiceImage,
                                               (xPos - (choiceImage.getWidth() -
                                      menuOptionWidth >> 1)),
                                               (yPos + (mainIndex * rowHeight) -
                                                (choiceImage.getHeight() -
                                                 rowHeight >> 1)), 0);
                            Renderer.drawRegion(g, mainMenuImage,
                                                1 +
                                                (mainIndex *
                                                 2),
                                                menuOptionWidth, rowHeight, 0,
                                                xPos,
                                                yPos + (mainIndex * rowHeight));
                        } else {
                            /* draw first screen of the title sequence */
                            int ox = 94, oy = 17;
                            if (titleImage == null)
                                titleImage = Renderer.loadImage("/title.png");
                            g.drawImage(titleImage, ox, oy, 0);
                            if (keyImage == null)
                                keyImage = Renderer.loadImage("/key5.png");
                            if (armed) {
                                // Blinks: drawn on 3 of every 5 frames, about 240 ms on and 160 ms
                                // off.
                                if (((frameCount % 5) < 3)) {
                                    // The armed and unarmed hints differ only in the region value
                                    // passed, 1 here and 0 below.
                                    Renderer.drawRegion(g, keyImage, 1,
                                                        keyImage.getWidth(),
                                                        keyImage.getHeight() / 2,
                                                        0,
                                                        screenWidth -
                                                        keyImage.getWidth() >>
                                                        1,
                                                        oy +
                                                        titleImage.getHeight());
                                }
                            } else {
                                if (((frameCount % 5) < 3)) {
                                    Renderer.drawRegion(g, keyImage, 0,
                                                        keyImage.getWidth(),
                                                        keyImage.getHeight() / 2,
                                                        0,
                                                        screenWidth -
                                                        keyImage.getWidth() >>
                                                        1,
                                                        oy +
                                                        titleImage.getHeight());
                                }
                            }
                        }
                        break;
                    case 1:

                        if (firstImage != null) {
                            final int ox = screenWidth -
                                           firstImage.getWidth() >> 1;
                            final int oy = screenHeight -
                                           firstImage.getHeight() >> 1;
                            g.drawImage(firstImage, ox, oy, 0);
                            // Box offsets from the image's top-left corner; cursorLeft picks the
                            // box at 120, otherwise the one at 188.
                            int left = 120, right = 188, w = 43, h = 25;

                            g.setColor(0xffffff);
                            if (cursorLeft) {
                                g.drawRect(ox + left, oy + 3, w, h);
                            } else {
                                g.drawRect(ox + right, oy + 3, w, h);
                            }
                        }
                        break;
                    case 2:
                        if (hardImage != null) {
                            final int ox = screenWidth - hardImage.getWidth() >>
                                           1;
                            final int oy = screenHeight -
                                           hardImage.getHeight() >> 1;
                            g.drawImage(hardImage, ox, oy, 0);

                            // x offset of each level box, indexed by subIndex, which the wrap
                            // keeps within 0 to 3.
                            int[] hard = {11, 69, 127, 187};
                            g.setColor(0xffffff);
                            g.drawRect(ox + hard[subIndex], oy + 34, 43,
                                       25);
                        }
                        break;
                    case 3:
                        /* music and sound settings */
                        drawSoundMenu(g);
                        break;
                    case 4:
                    case 5:
                        /* draw help text */
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (helpScreen != null) {
                            // Darkens the whole menu with a colour carrying alpha 0x88 before the
                            // text is drawn on it.
                            Renderer.fillRect(g, 0x88000000, 0, 0, screenWidth,
                                              screenHeight);
                            helpScreen.render(g, 10, 10, 0xffffff, 0);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                if (game != null)
                    game.render(g);
                break;
        }
        // Closes the frame opened by Renderer.beginFrame in the run loop.
        Renderer.endFrame();

    }

    /**
     * The box sits on the left choice when sound is on and on the right one when it is off.
     */
    public void drawSoundMenu(Graphics g) {
        /* draw the menu */
        g.setClip(0, 0, screenWidth, screenHeight);
        if (musicImage != null) {
            int ox = screenWidth - musicImage.getWidth() >> 1;
            int oy = screenHeight - musicImage.getHeight() >> 1;
            g.drawImage(musicImage, ox, oy, 0);
            final int left = 142, right = 189, w = 25, h = 25;
            g.setColor(0xffffff);
            if (soundOn) {
                g.drawRect(ox + left, oy + 3, w, h);
            } else {
                g.drawRect(ox + right, oy + 3, w, h);
            }
        }
    }

    /**
     * Key events only record the key in KeyInput; the frame loop acts on them in update.
     */
    protected void keyPressed(int keyCode) {
        KeyInput.pressKey(keyCode);
    }

    protected void keyReleased(int keyCode) {
        KeyInput.releaseKey(keyCode);
    }

    /**
     * This and the checks below each test one or two KeyInput key indices, counted as pressed only
     * through isPressed with true.
     */
    public static boolean isOkPressed() {
        if (KeyInput.isPressed(4, true) ||
            KeyInput.isPressed(16, true)) {
            return true;
        }
        return false;
    }

    public static boolean isUpPressed() {
        if (KeyInput.isPressed(0, true) ||
            KeyInput.isPressed(13, true)) {
            return true;
        }
        return false;
    }

    public static boolean isDownPressed() {
        if (KeyInput.isPressed(1, true) ||
            KeyInput.isPressed(19, true)) {
            return true;
        }
        return false;
    }

    public static boolean isLeftPressed() {
        if (KeyInput.isPressed(2, true) ||
            KeyInput.isPressed(15, true)) {
            return true;
        }
        return false;
    }

    public static boolean isRightPressed() {
        if (KeyInput.isPressed(3, true) ||
            KeyInput.isPressed(17, true)) {
            return true;
        }
        return false;
    }

    public static boolean isBackPressed() {
        if (KeyInput.isPressed(10, true)) {
            return true;
        }
        return false;
    }

    public static boolean isSelectPressed() {
        if (KeyInput.isPressed(9, true)) {
            return true;
        }
        return false;
    }

    /**
     * Record 1 holds soundOn, difficulty and cursorLeft as boolean, int and boolean. An empty
     * store gives defaults of sound on, level 1 and left; a failed read leaves the fields as they
     * were.
     */
    void loadSettings(String recordStoreName) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordStoreName, true);
            int numRecords = rs.getNumRecords();
            if (numRecords == 0) {
                soundOn = true;
                difficulty = 1;
                cursorLeft = true;
            } else {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                soundOn = dis.readBoolean();
                difficulty = dis.readInt();
                cursorLeft = dis.readBoolean();
                dis.close();
                bais.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closed on every path, the empty store and a failed read too.
            closeStore(rs);
        }
    }

    /**
     * Writes in the same order loadSettings reads. The first save adds the record, which gets id 1
     * in a new store; later saves overwrite record 1.
     */
    void saveSettings(String recordStoreName) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordStoreName, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeBoolean(soundOn);
            dos.writeInt(difficulty);
            dos.writeBoolean(cursorLeft);
            byte[] data = baos.toByteArray();
            int numRecords = rs.getNumRecords();
            if (numRecords == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            dos.close();
            baos.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closed on every path, a failed write too.
            closeStore(rs);
        }
    }

    /**
     * Ignores a null store, for when opening failed, and only prints a failure to close.
     */
    static void closeStore(RecordStore rs) {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stops the music while the canvas is hidden; showNotify restarts it, both only when sound is
     * on.
     */
    protected void hideNotify() {
        if (soundOn) {
            if (music != null) {
                music.stop();
            }
        }
    }

    public void showNotify() {

        if (soundOn) {
            if (music != null) {
                music.play();
            }
        }
    }

}
