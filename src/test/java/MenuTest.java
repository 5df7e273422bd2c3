/*
 * Drives the main menu, game state 1, by keys on a stepped game. The tests rely on this item
 * order: 0 New Game, 1 More Games, 2 Quit, 3 Lucky Shop, 4 Continue. New Game and Continue open
 * betting, state 2, and the last two tests follow the game out through a platform request.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MenuTest {
    @Test
    public void upDownAnd2And8MoveOverTheFiveItemsAndWrap() throws Exception {
        Phone p = new Phone().stepped();
        for (int i = 1; i <= 5; i++) {
            p.key(Canvas.DOWN);
            assertEquals(i % 5, p.get("menu"));
        }
        p.key(Canvas.UP);
        assertEquals(4, p.get("menu"));
        p.num(Canvas.KEY_NUM8);
        assertEquals(0, p.get("menu"));
        p.num(Canvas.KEY_NUM2);
        assertEquals(4, p.get("menu"));
        // 2 pressed on item 4 gives 3, so the number keys step one item at a time.
        p.num(Canvas.KEY_NUM2);
        assertEquals(3, p.get("menu"));
    }

    @Test
    public void newGameSavesABalanceOf1000AndOpensBetting() throws Exception {
        Phone p = new Phone().stepped();
        ((LuckyShop) p.field("myShop")).saveMoney(70);
        // New Game must replace the balance of 70 stored just before with 1000, both in the field
        // and in the store.
        p.key(Canvas.FIRE);
        assertEquals(2, p.get("gameState"));
        assertEquals(1000, p.get("Money"));
        assertEquals(1000, new LuckyShop().getMoney());
    }

    @Test
    public void continueStartsAt1000AndThenReadsBackTheSavedBalanceAndItems() throws Exception {
        Phone p = new Phone().stepped();
        // UP from item 0 wraps to 4, Continue.
        p.key(Canvas.UP);
        p.key(Canvas.FIRE);
        assertEquals(2, p.get("gameState"));
        assertEquals(1000, p.get("Money"));
        p.key(Canvas.UP); // bet 20, saved
        p.key(Canvas.LEFT); // Menu button
        p.key(Canvas.FIRE);
        assertEquals(1, p.get("gameState"));
        p.key(Canvas.UP);
        p.key(Canvas.UP); // Lucky Shop
        p.key(Canvas.FIRE);
        // Done twice, the 3-then-7 combination takes the 990 left after the raised bet to 9900 and
        // then 99000.
        p.num(Canvas.KEY_NUM3);
        p.num(Canvas.KEY_NUM7);
        p.num(Canvas.KEY_NUM3);
        p.num(Canvas.KEY_NUM7);
        p.key(Canvas.FIRE); // buys item 1 for 30000 out of 99000
        LuckyShop next = new LuckyShop();
        assertEquals(69000, next.getMoney());
        assertTrue(next.itemSold[0]);
        assertFalse(next.itemSold[1]);
        // Leaving the shop returns to item 0, UP reaches Continue again, and this time it reads
        // back 69000.
        p.key(Canvas.DOWN);
        p.key(Canvas.FIRE);
        p.key(Canvas.UP);
        p.key(Canvas.FIRE);
        assertEquals(2, p.get("gameState"));
        assertEquals(69000, p.get("Money"));
    }

    @Test
    public void moreGamesAsksTheDeviceForTheAddressAndEnds() throws Exception {
        leavesThroughThePlatformRequest(1);
    }

    @Test
    public void quitAsksTheDeviceForTheAddressAndEnds() throws Exception {
        leavesThroughThePlatformRequest(2);
    }

    private void leavesThroughThePlatformRequest(int item) throws Exception {
        Phone p = new Phone().stepped();
        final Vector<String> messages = new Vector<String>();
        // MicroEmulator reports the platform request through its Message listeners, and the text
        // is collected here.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                messages.add(text);
            }
        });
        for (int i = 0; i < item; i++)
            p.key(Canvas.DOWN);
        p.key(Canvas.FIRE);
        // Polls up to 100 times at 50 ms, 5 s in all, for the message.
        for (int i = 0; i < 100 && messages.isEmpty(); i++)
            Thread.sleep(50);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).endsWith("http://moregames.example/?partner=R06"));
        // The game must also have ended: the running MIDlet is no longer JB21.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof JB21);
    }
}
