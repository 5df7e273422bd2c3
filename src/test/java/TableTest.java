import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Card codes: suit c/13 (Sinek, Kupa, Maca, Karo), rank c%13 (0..8 are 2..10, 9..11 score 10, 12 the ace). */
public class TableTest {
    /** Starts the game and opens betting by New Game: balance 1000, bet 10, Deal selected. */
    private Phone table() throws Exception {
        Phone p = new Phone().stepped();
        p.key(Canvas.FIRE);
        assertEquals(2, p.get("gameState"));
        return p;
    }

    private int[] hand(Phone p, String name, int count) throws Exception {
        return Arrays.copyOf((int[]) p.field(name), count);
    }

    private void assertRound(Phone p, int money, int win) throws Exception {
        // 6 is the result screen. By then the bet is back at 10 and the balance is saved.
        assertEquals(6, p.get("gameState"));
        assertEquals(money, p.get("Money"));
        assertEquals(win, p.get("win"));
        assertEquals(10, p.get("currentBet"));
        assertEquals(money, new LuckyShop().getMoney());
    }

    /** From a result, past the 1 s that the screen holds, a key returns to betting. */
    private void nextRound(Phone p) throws Exception {
        // Ten ticks are still within the hold, and the eleventh passes it.
        p.tick(11);
        p.key(Canvas.FIRE);
        assertEquals(2, p.get("gameState"));
    }

    @Test
    public void theBetMovesBy10Within10To510WhileTheBalanceCoversItAndIsSaved() throws Exception {
        Phone p = table();
        // Raising the bet takes 10 from the balance and saves it, so 1000 becomes 990.
        p.key(Canvas.UP);
        assertEquals(20, p.get("currentBet"));
        assertEquals(990, new LuckyShop().getMoney());
        p.key(Canvas.DOWN);
        p.key(Canvas.DOWN);
        assertEquals(10, p.get("currentBet"));
        assertEquals(1000, new LuckyShop().getMoney());
        // RIGHT from Deal selects Bet up, and a second RIGHT selects Bet down.
        p.key(Canvas.RIGHT); // Bet up
        p.key(Canvas.FIRE);
        assertEquals(20, p.get("currentBet"));
        assertEquals(990, new LuckyShop().getMoney());
        p.key(Canvas.RIGHT); // Bet down
        p.key(Canvas.FIRE);
        // The second press is ignored at the floor of 10.
        p.key(Canvas.FIRE);
        assertEquals(10, p.get("currentBet"));
        assertEquals(1000, new LuckyShop().getMoney());
        // Fifty raises reach the cap of 510 and take the balance to 500.
        for (int i = 0; i < 60; i++)
            p.key(Canvas.UP);
        assertEquals(510, p.get("currentBet"));
        assertEquals(500, p.get("Money"));
        p.key(Canvas.DOWN);
        // With 9 left, a raise of 10 is refused, on the key and on the button alike.
        p.set("Money", new Integer(9));
        p.key(Canvas.UP);
        p.key(Canvas.LEFT); // Bet up
        p.key(Canvas.FIRE);
        assertEquals(500, p.get("currentBet"));
        assertEquals(9, p.get("Money"));
    }

    @Test
    public void aRoundDealsHitsStandsAndTheDealerDrawsWhileAt17OrLess() throws Exception {
        Phone p = table();
        // The dealer's second card waits for the stand. State 5 is the player's turn, with Hit (4)
        // selected.
        p.deal(8, 0, 1); // player 10, dealer 2, player 3
        assertEquals(5, p.get("gameState"));
        assertArrayEquals(new int[] {8, 1, 52}, hand(p, "pcards", 3));
        assertArrayEquals(new int[] {0, 52}, hand(p, "mcards", 2));
        assertEquals(4, p.get("selButton"));
        p.fire(2); // hit: 4, so 17
        p.land();
        assertEquals(5, p.get("gameState"));
        assertArrayEquals(new int[] {8, 1, 2, 52}, hand(p, "pcards", 4));
        p.key(Canvas.RIGHT);
        p.fire(3); // stand: the dealer has 2 and 5, draws 10 on 17, then 2 and stands on 19
        p.land(21, 13);
        assertArrayEquals(new int[] {0, 3, 21, 13, 52}, hand(p, "mcards", 5));
        // 17 against 19 loses the bet of 10.
        assertRound(p, 990, 0);
        // As in nextRound, a key after ten ticks is ignored. After one more tick, even 0 returns
        // to betting with Deal (0) selected.
        p.tick(10);
        p.key(Canvas.FIRE);
        assertEquals(6, p.get("gameState"));
        p.tick(1);
        p.num(Canvas.KEY_NUM0);
        assertEquals(2, p.get("gameState"));
        assertEquals(0, p.get("selButton"));
    }

    @Test
    public void theTimerRedrawsThePanelWithoutTakingTheImageThatPaintIsDrawing() throws Exception {
        Phone p = table();
        p.fire(8);
        Image back = Image.createImage("/xT.png");
        p.set("TempImage", back); // paint's drawCard holds the card back here while it draws
        p.force(0);
        p.tick(10); // the card lands and the timer redraws the panel for the dealer's card
        assertEquals(4, p.get("gameState"));
        // The timer's redraw left the image that paint holds in place.
        assertSame(back, p.field("TempImage"));
    }

    @Test
    public void resultsAreSettledByTheRules() throws Exception {
        Phone p = table();
        p.key(Canvas.UP); // bet 20
        p.deal(12, 0, 9); // ace and jack: 21 on two cards pays bet*5/2
        assertRound(p, 990 + 50 - 10, 50);
        nextRound(p);
        p.key(Canvas.UP);
        p.deal(8, 0, 9); // 20 against 2, 10 and 7
        p.key(Canvas.RIGHT);
        p.fire(21);
        p.land(18);
        // A plain win pays twice the bet.
        assertRound(p, 1020 + 40 - 10, 40);
        nextRound(p);
        p.deal(8, 0, 9); // 20 against 2, 10 and 8: a tie returns the bet
        p.key(Canvas.RIGHT);
        p.fire(21);
        p.land(19);
        assertRound(p, 1050, 0);
        nextRound(p);
        p.deal(8, 0, 1); // 13, then a 10: bust
        p.fire(21);
        p.land();
        // A bust loses the 10 with nothing back.
        assertRound(p, 1040, 0);
        nextRound(p);
        p.deal(8, 0, 9); // 20 against 2, 10 and jack: the dealer busts
        p.key(Canvas.RIGHT);
        p.fire(21);
        p.land(22);
        assertRound(p, 1040 + 20 - 10, 20);
    }

    @Test
    public void doubleTakesASecondBetAndDealsOneCard() throws Exception {
        Phone p = table();
        p.deal(3, 0, 4); // 5 and 6
        p.key(Canvas.RIGHT);
        p.key(Canvas.RIGHT);
        // Two RIGHTs from Hit reach Double (6) here, but Insurance (8) and Split (7) in the tests
        // below: which button they reach depends on what is offered.
        assertEquals(6, p.get("selButton"));
        p.fire(8); // a 10 makes 21 on three cards: bet*2
        // Doubling takes another 10 at once, so the balance reads 990 and the bet 20.
        assertEquals(990, p.get("Money"));
        assertEquals(20, p.get("currentBet"));
        assertTrue(((Boolean) p.field("doubled")).booleanValue());
        p.land();
        assertRound(p, 990 + 40 - 10, 40);
    }

    @Test
    public void insuranceCostsHalfTheBetAndReturnsTheBetOnABust() throws Exception {
        Phone p = table();
        p.deal(8, 12, 5); // 10 and 7 against an ace
        p.key(Canvas.RIGHT);
        p.key(Canvas.RIGHT);
        assertEquals(8, p.get("selButton"));
        p.fire(21);
        // Insurance costs half the bet, 5.
        assertEquals(995, p.get("Money"));
        assertTrue(((Boolean) p.field("insuranced")).booleanValue());
        p.land(); // 27: bust
        assertRound(p, 995 + 10 - 10, 0);
    }

    @Test
    public void aSplitSettlesBothHandsAndEachCardLandsOnce() throws Exception {
        Phone p = table();
        p.deal(8, 0, 9); // 10 and jack against 2
        p.key(Canvas.RIGHT);
        p.key(Canvas.RIGHT);
        assertEquals(7, p.get("selButton"));
        p.fire(1); // the first hand gets a 3
        // Splitting takes a second 10 for the second hand.
        assertEquals(990, p.get("Money"));
        assertEquals(20, p.get("currentBet"));
        p.land(12, 21, 18); // the second hand an ace: 21 pays 25; the dealer 10 and 7: 19
        assertArrayEquals(new int[] {8, 1, 52}, hand(p, "pcards", 3));
        assertArrayEquals(new int[] {9, 12, 52}, hand(p, "pcards2", 3));
        assertArrayEquals(new int[] {0, 21, 18, 52}, hand(p, "mcards", 4));
        // 13 loses to 19; 21 beats it for the bet, now 10
        assertRound(p, 990 + 25 - 10 + 10 - 10, 35);
    }

    @Test
    public void theMenuButtonReturnsToTheMenuFromBettingAndFromAHand() throws Exception {
        Phone p = table();
        p.key(Canvas.LEFT);
        assertEquals(3, p.get("selButton"));
        p.key(Canvas.FIRE);
        assertEquals(1, p.get("gameState"));
        // FIRE picks New Game. The Menu button stays selected, so one RIGHT returns to Deal.
        p.key(Canvas.FIRE);
        p.key(Canvas.RIGHT); // Deal
        p.deal(8, 0, 1);
        assertEquals(5, p.get("gameState"));
        p.key(Canvas.LEFT);
        p.key(Canvas.FIRE);
        assertEquals(1, p.get("gameState"));
    }

    @Test
    public void aLossBelowZeroEndsTheGameAndAKeyAfter1sOpensTheMenu() throws Exception {
        Phone p = new Phone().stepped();
        ((LuckyShop) p.field("myShop")).saveMoney(5);
        p.key(Canvas.UP); // Continue
        p.key(Canvas.FIRE);
        assertEquals(5, p.get("Money"));
        p.deal(8, 0, 1); // 13 against 2, 10 and 7
        p.key(Canvas.RIGHT);
        p.fire(21);
        p.land(18);
        // 7 is the game-over screen, reached when the balance falls below zero.
        assertEquals(7, p.get("gameState"));
        assertEquals(-5, p.get("Money"));
        // Like the result screen, it ignores keys for ten ticks and responds after the eleventh.
        p.tick(10);
        p.key(Canvas.FIRE);
        assertEquals(7, p.get("gameState"));
        p.tick(1);
        p.key(Canvas.FIRE);
        assertEquals(1, p.get("gameState"));
    }
}
