/*
 * Checks the table's scoring and decision rules by calling the canvas's private methods through
 * reflection, on one game started once for the class. The canvas is shared, so each test first
 * sets every field its rule reads. The last two tests work on a fresh deck: no repeats in a
 * dealing round, and an even spread of draws.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

/** The table's rules, run on the canvas of a started game. Card codes as in TableTest. */
public class RulesTest {
    private static Phone p;
    private static final Class<?>[] CARDS = {int[].class};

    @BeforeClass
    public static void start() throws Exception {
        // With the timer and painter stopped, nothing changes the fields between a set and the
        // call.
        p = new Phone().stepped();
    }

    /** A hand as the canvas keeps it: ten slots, 52 for an empty one. */
    private static int[] hand(int... cards) {
        int[] slots = new int[10];
        Arrays.fill(slots, 52);
        System.arraycopy(cards, 0, slots, 0, cards.length);
        return slots;
    }

    private boolean is(String rule, int... cards) throws Exception {
        return ((Boolean) p.call(rule, CARDS, hand(cards))).booleanValue();
    }

    private boolean offered(String rule) throws Exception {
        return ((Boolean) p.call(rule, new Class<?>[0])).booleanValue();
    }

    @Test
    public void handTotalsCountAcesAs11ThenAllAs1() throws Exception {
        Class<?>[] sum = {int[].class, boolean.class};
        // Ace 12 counts 11, and card 7, a 9, makes 20. A second ace, 25, gives 31 with aces high
        // and 1+1+9=11 with them low.
        assertEquals(20, p.call("getSum", sum, hand(12, 7), Boolean.TRUE));
        assertEquals(31, p.call("getSum", sum, hand(12, 25, 7), Boolean.TRUE));
        assertEquals(11, p.call("getSum", sum, hand(12, 25, 7), Boolean.FALSE));
        assertEquals(30, p.call("getSum", sum, hand(9, 10, 11), Boolean.TRUE));
        // checkJack finds 21 with aces counted 1 where needed: ace, ace, 9 and 10 make 21, but
        // ace, ace and 9 give only 11 or 31.
        assertTrue(is("checkJack", 12, 22));
        assertTrue(is("checkJack", 12, 25, 7, 8));
        assertFalse(is("checkJack", 12, 25, 7));
        assertFalse(is("busted", 12, 25, 7, 8));
        assertTrue(is("busted", 8, 21, 0));
    }

    @Test
    public void splitIsOfferedOnTwoCardsOfOneScoreAndInsuranceOnADealer10OrAce() throws Exception {
        // ppntr is the player's card count. Split needs exactly two cards of one score, and 8 and
        // 22 both score 10.
        p.set("ppntr", new Integer(2));
        p.set("pcards", hand(8, 22));
        assertTrue(offered("checkSplit"));
        p.set("pcards", hand(8, 12));
        assertFalse(offered("checkSplit"));
        p.set("ppntr", new Integer(3));
        p.set("pcards", hand(8, 22, 1));
        assertFalse(offered("checkSplit"));

        p.set("insuranced", Boolean.FALSE);
        // Insurance needs a dealer card that is an ace or scores 10, a player on two cards, and no
        // insurance taken yet.
        p.set("mcards", hand(12));
        assertFalse(offered("checkInsurance"));
        p.set("ppntr", new Integer(2));
        assertTrue(offered("checkInsurance"));
        p.set("mcards", hand(11));
        assertTrue(offered("checkInsurance"));
        p.set("mcards", hand(7));
        assertFalse(offered("checkInsurance"));
        p.set("mcards", hand(12));
        p.set("insuranced", Boolean.TRUE);
        assertFalse(offered("checkInsurance"));
    }

    @Test
    public void theDealerDrawsAt17OrLessAndStandsOn18() throws Exception {
        // The player holds 20. decide is true while the dealer totals 17 or less: 10+7, ace+6, or
        // ace, ace and 7 with both aces counted 1.
        p.set("splitted", Boolean.FALSE);
        p.set("pcards", hand(8, 9));
        p.set("mcards", hand(8, 5));
        assertTrue(offered("decide"));
        p.set("mcards", hand(12, 4));
        assertTrue(offered("decide"));
        p.set("mcards", hand(8, 6));
        assertFalse(offered("decide"));
        p.set("mcards", hand(12, 25, 5)); // two aces both fall to 1: 9
        assertTrue(offered("decide"));
    }

    @Test
    public void theDeckDealsEachOfIts52CardsOnceBeforeItRefills() {
        deck d = new deck();
        boolean[] seen = new boolean[52];
        for (int i = 0; i < 52; i++) {
            int card = d.pick();
            assertFalse(seen[card]);
            seen[card] = true;
        }
        assertFalse(d.pickable());
        // With every card dealt, the next pick refills the deck, so only the card just drawn is
        // marked.
        int card = d.pick();
        for (int i = 0; i < 52; i++)
            assertEquals(i == card, d.deck[i]);
    }

    @Test
    public void theDeckDrawsOddAndEvenCardsAlikeAndAnIndexInRangeFromAnyTwoInts() {
        deck d = new deck();
        d.Rnd = new Random(1);
        int even = 0;
        for (int i = 0; i < 10000; i++)
            if (d.getarandomval(52) % 2 == 0)
                even++;
        assertTrue(String.valueOf(even), even > 4700 && even < 5300);
        // pick must still return an index within the 52 slots and mark it dealt.
        d.Rnd = new Random() {
            private int calls;
            public int nextInt() {
                return ++calls % 2 == 1 ? 1 << 16 : 1 << 15; // their product is Integer.MIN_VALUE
            }
        };
        assertTrue(d.deck[d.pick()]);
    }
}
