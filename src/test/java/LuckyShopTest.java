/*
 * Tests the Lucky Shop, game state 8, on a game stepped by hand: moving over its five items, a
 * single sale, leaving, the 3-then-7 combination, and how the balance and sold flags sit in the
 * record store "rulet". A fresh LuckyShop shows what was saved.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LuckyShopTest {
    /** Starts the game and opens the Lucky Shop from the main menu. */
    private Phone shop() throws Exception {
        Phone p = new Phone().stepped();
        // From menu item 0, two UP presses wrap to 4 and then 3, the shop's entry.
        p.key(Canvas.UP);
        p.key(Canvas.UP);
        p.key(Canvas.FIRE);
        assertEquals(8, p.get("gameState"));
        return p;
    }

    private LuckyShop myShop(Phone p) throws Exception {
        return (LuckyShop) p.field("myShop");
    }

    @Test
    public void leftAndRightMoveOverTheFiveItemsAndWrap() throws Exception {
        Phone p = shop();
        // Five RIGHT presses give 1, 2, 3, 4 and then 0 again.
        for (int i = 1; i <= 5; i++) {
            p.key(Canvas.RIGHT);
            assertEquals(i % 5, myShop(p).currentItem);
        }
        p.key(Canvas.LEFT);
        assertEquals(4, myShop(p).currentItem);
        // Keys 6 and 4 move like RIGHT and LEFT, wrapping both ways.
        p.num(Canvas.KEY_NUM6);
        assertEquals(0, myShop(p).currentItem);
        p.num(Canvas.KEY_NUM4);
        assertEquals(4, myShop(p).currentItem);
    }

    @Test
    public void anItemSellsOnceForItsPriceAndTheSaleIsSaved() throws Exception {
        Phone p = shop();
        p.set("Money", new Integer(30005));
        // A balance of 30005 is refused and 30006 is accepted, leaving 6, so the sale takes 30000.
        p.key(Canvas.FIRE);
        assertEquals(30005, p.get("Money"));
        assertFalse(myShop(p).itemSold[0]);
        p.set("Money", new Integer(30006));
        p.key(Canvas.FIRE);
        assertEquals(6, p.get("Money"));
        // A new LuckyShop reads the record store, so this shows that the sale and the balance were
        // saved.
        LuckyShop next = new LuckyShop();
        assertEquals(6, next.getMoney());
        assertTrue(next.itemSold[0]);
        // Item 0 is sold now, so even 90000 buys nothing.
        p.set("Money", new Integer(90000));
        p.key(Canvas.FIRE);
        assertEquals(90000, p.get("Money"));
    }

    @Test
    public void downThenFireLeavesForTheMenu() throws Exception {
        Phone p = shop();
        p.key(Canvas.DOWN);
        p.key(Canvas.FIRE);
        assertEquals(1, p.get("gameState"));
        assertEquals(0, p.get("menu"));
    }

    @Test
    public void threeThenSevenMultipliesTheBalanceByTen() throws Exception {
        Phone p = shop();
        p.num(Canvas.KEY_NUM7);
        assertEquals(1000, p.get("Money"));
        p.num(Canvas.KEY_NUM3);
        p.num(Canvas.KEY_NUM7);
        assertEquals(10000, p.get("Money"));
        // A 7 with no 3 just before it leaves the balance alone.
        p.num(Canvas.KEY_NUM7);
        assertEquals(10000, p.get("Money"));
        assertEquals(10000, new LuckyShop().getMoney());
    }

    @Test
    public void theStoreKeepsTheBalanceInRecord1AndTheSoldFlagsInRecord2() throws Exception {
        Phone p = new Phone().stepped();
        RecordStore rs = RecordStore.openRecordStore("rulet", false);
        assertEquals(2, rs.getNumRecords());
        assertEquals("00000", new String(rs.getRecord(2)));
        LuckyShop shop = myShop(p);
        shop.itemSold[1] = true;
        shop.itemSold[4] = true;
        shop.saveMoney(1234);
        assertEquals("1234", new String(rs.getRecord(1)));
        // One character per item, in item order, with 1 for sold.
        assertEquals("01001", new String(rs.getRecord(2)));
        LuckyShop next = new LuckyShop();
        // Reading the store back adds no records.
        assertEquals(2, rs.getNumRecords());
        assertEquals(1234, next.getMoney());
        assertTrue(next.itemSold[1] && next.itemSold[4]);
        assertFalse(next.itemSold[0] || next.itemSold[2] || next.itemSold[3]);
    }

    @Test
    public void getMoneyIsZeroForAStoreItCannotRead() throws Exception {
        new Phone().stepped();
        RecordStore rs = RecordStore.openRecordStore("rulet", false);
        // A flags record shorter than five characters, or a balance that is not a number, makes
        // getMoney return 0.
        rs.setRecord(2, "0".getBytes(), 0, 1);
        assertEquals(0, new LuckyShop().getMoney());
        rs.setRecord(2, "00000".getBytes(), 0, 5);
        rs.setRecord(1, "lots".getBytes(), 0, 4);
        assertEquals(0, new LuckyShop().getMoney());
    }
}
