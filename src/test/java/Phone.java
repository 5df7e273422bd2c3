import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Test helper: starts the suite's MIDlet JB21 in MicroEmulator's headless mode, in the test's own
 * JVM with a fresh in-memory record store, and drives its canvas as a player does, by keys.
 */
class Phone {
    final cnv c;

    /** Starts JB21 and waits out the splash: the game then stands on the main menu. */
    Phone() throws Exception {
        // Cleared so that the wait below sees this start's canvas and not one left by an earlier
        // test in the same JVM.
        JB21.c = null;
        Headless.main(new String[]{"--usesystemclassloader", "JB21"});
        // After 20 s the wait gives up, and c may then be null or not on the menu.
        long end = System.currentTimeMillis() + 20000;
        // gameState 1 is the main menu.
        while ((JB21.c == null || get(JB21.c, "gameState") != 1) && System.currentTimeMillis() < end)
            Thread.sleep(20);
        c = JB21.c;
    }

    /** Stops the game's timer and painter threads; from then on tick() steps the game. */
    Phone stepped() throws Exception {
        set("loop", Boolean.TRUE);
        // Joining both threads means that nothing steps the game behind the test's back.
        c.gameTimer.join();
        c.gamePainter.join();
        return this;
    }

    /**
     * key sends the device's code for a game action, while num sends a raw key code.
     */
    void key(int gameAction) { c.keyPressed(c.getKeyCode(gameAction)); }

    void num(int keyNum) { c.keyPressed(keyNum); }

    void tick(int n) {
        for (int i = 0; i < n; i++)
            c.calculate();
    }

    /** Leaves only the given card undealt, so that it is the deck's next pick. */
    void force(int card) throws Exception {
        boolean[] slots = ((deck) field("d")).deck;
        for (int i = 0; i < slots.length; i++)
            slots[i] = i != card;
    }

    /** Presses fire with the given card forced as the one that the button draws. */
    void fire(int card) throws Exception {
        force(card);
        key(Canvas.FIRE);
    }

    /** Lets the card in flight land, each next card forced as the one drawn when the last lands. */
    void land(int... next) throws Exception {
        for (int i = 0; i < next.length; i++) {
            force(next[i]);
            // Ten ticks land a card. The next forced card must be in place before the tick that
            // draws it.
            tick(10);
        }
        tick(10);
    }

    /** Deals player, dealer, player from the betting screen with Deal selected. */
    void deal(int player1, int dealer, int player2) throws Exception {
        fire(player1);
        land(dealer, player2);
    }

    int get(String name) throws Exception { return get(c, name); }

    static int get(Object o, String name) throws Exception {
        return ((Number) field(o, name)).intValue();
    }

    Object field(String name) throws Exception { return field(c, name); }

    static Object field(Object o, String name) throws Exception {
        return declared(o, name).get(o);
    }

    void set(String name, Object value) throws Exception { declared(c, name).set(c, value); }

    /** Calls one of the canvas's own private methods. */
    Object call(String name, Class<?>[] types, Object... args) throws Exception {
        // getDeclaredMethod finds only the methods declared in cnv itself.
        Method m = cnv.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(c, args);
    }

    private static Field declared(Object o, String name) throws Exception {
        // The field must be declared in the object's own class, not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
