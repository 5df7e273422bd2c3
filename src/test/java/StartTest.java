/*
 * Checks how the game starts: the splash ends on the main menu with its nine buttons and the menu
 * images loaded, and a pause followed by a resume keeps the same canvas and game state.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {
    @Test
    public void splashEndsOnTheMainMenuWithItsImagesLoaded() throws Exception {
        Phone p = new Phone();
        assertEquals(1, p.get("gameState"));
        Image deal = Image.createImage("/deal.png");
        button[] buttons = (button[]) p.field("buttons");
        assertEquals(9, buttons.length);
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(deal.getWidth(), buttons[i].ButtonWidth);
            assertEquals(deal.getHeight(), buttons[i].ButtonHeight);
        }
        String[] menu = {"Title", "MenuBack", "NewGame", "Continue", "LuckyShop", "MoreGames", "Quit"};
        for (int i = 0; i < menu.length; i++)
            assertNotNull(menu[i], p.field(menu[i]));
        assertNotNull(p.field("Background"));
        // Stops the game's threads only after the checks, since the splash had to run on them.
        p.stepped();
    }

    @Test
    public void aPauseAndResumeKeepsTheGameWhereItWas() throws Exception {
        Phone p = new Phone().stepped();
        p.key(Canvas.FIRE); // New Game
        MIDletAccess midlet = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        midlet.pauseApp(); // as the window does when it is minimized and restored
        midlet.startApp();
        // Resuming must reuse the running canvas rather than build one that starts over at the
        // splash.
        assertSame(p.c, JB21.c);
        assertEquals(2, p.get("gameState"));
    }
}
