import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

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
        p.stepped();
    }
}
