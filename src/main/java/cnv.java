/*
 * Runs a blackjack game against a computer-drawn hand on a full-screen MIDP Canvas, with every
 * screen selected by the integer gameState. init() builds the buttons, deck and shop and starts
 * two threads. GameTimer calls calculate() about every 100 ms to move the sliding card and settle
 * rounds, and GamePainter calls repaint() whenever the shared repaint flag is set. keyPressed()
 * changes state on input, and paint() draws each state, mostly by copying an off-screen Background
 * into which drawPanel() bakes the balance, bet and win figures. Each balance change is written
 * back through myShop.saveMoney.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * gameState values used below: -1 before init, 0 splash, 1 main menu, 2 betting, 3 card sliding to
 * the player, 4 card sliding to the dealer row, 5 player's turn, 6 round result, 7 game over, 8
 * shop, and 9 and 10 dealing to the first and second hand after a split.
 */
public class cnv extends Canvas {
    private JB21 Mum;
    /**
     * Both thread loops keep running while this stays false.
     */
    private boolean loop;
    GameTimer gameTimer;
    GamePainter gamePainter;
    /**
     * Target length of one game tick in milliseconds; frame-counted waits elsewhere (30 ticks of
     * splash, the 10-tick result pause) are measured in these ticks.
     */
    private int calculateDelay = 100;
    /**
     * Target period of the repaint check in milliseconds, so the painter looks at the flag up to
     * 40 times a second.
     */
    private int paintDelay = 25;
    private int gameState;
    private int sWidth;
    private int sHeight;
    /**
     * Tick counter advanced by calculate() in states 0, 6 and 7 and reset on each state change
     * that needs a fresh wait.
     */
    private int frame;
    private LuckyShop myShop;
    private Image TempImage;
    private Image Title;
    private Image LuckyShop;
    private Image Continue;
    private Image NewGame;
    private Image MoreGames;
    private Image Quit;
    private Image MenuBack;
    private Image Background;
    private Image alpha;
    private Graphics backGraph;
    /**
     * Balance not counting the stake: raising the bet moves 10 from Money into currentBet, so a
     * payout of currentBet*2 returns the stake plus the same again. A negative value after a round
     * ends the game (state 7).
     */
    private int Money;
    private int menu;
    private int charHeight;
    /**
     * Stake for the round, from 10 to 510 in steps of 10; every round end sets it back to 10 and
     * takes that 10 from Money in advance.
     */
    private int currentBet;
    /**
     * Amount shown in the win box; replaced by a plain round's payout and added to by split hands.
     */
    private int win;
    private boolean handsRepaint;
    private boolean tempwinM;
    private boolean tempwinP1;
    private boolean tempwinP2;
    private boolean draw;
    /**
     * Armed by key 3 in the shop and consumed by key 7.
     */
    private boolean cheat = false;
    /**
     * Round options, cleared by the deal button; insuranced and doubled also make drawPanel bake a
     * badge into the background.
     */
    private boolean splitted = false;
    private boolean insuranced = false;
    private boolean doubled = false;
    /**
     * Shared between threads: keyPressed and calculate set it, and GamePainter clears it after
     * asking the Canvas to repaint.
     */
    private boolean repaint = false;
    private button[] buttons;
    /**
     * Index into buttons of the highlighted button; fire() acts on this index.
     */
    private int selButton;
    private deck d;
    /**
     * Hands hold card numbers 0-51 in fixed slots, and 52 marks an empty slot that getSum and
     * drawHand skip; mcards is the dealer row, pcards and pcards2 the player's first and second
     * hand.
     */
    private int[] mcards = new int[10];
    private int[] pcards = new int[10];
    private int[] pcards2 = new int[10];
    /**
     * Card counts that double as the next free slot; mpntr == 1 means the dealer has only its up
     * card, which makes paint add a face-down card beside it.
     */
    private int mpntr;
    private int ppntr;
    private int ppntr2;
    /**
     * Set from the screen height in paint state 0; everything that places or sizes cards reads
     * these.
     */
    private int cardWidth = 0;
    private int cardHeight = 0;
    private int cardRadius = 0;
    private int currentCard = 0;
    private int currentCardAnim = 0;    //0.straight, 1.right side, 2.flipped, 3.left side, 4.complete
    /**
     * Sliding card: it starts at currentCardX, moves by currentCardDx per tick and lands on
     * currentCardXTarget. With cardWidth 49 and sWidth 240 a deal starts at 289, aims at 49 and
     * steps (49-289)/10 = -24.
     */
    private int currentCardX;
    private int currentCardXTarget;
    private int currentCardDx;
    private int currentCardAnimStep = 0;
    
    /**
     * Turns the repaint flag into a Canvas repaint request; the actual paint runs later on the UI
     * thread.
     */
    static class GamePainter extends Thread {
        private final cnv owner;
        GamePainter(cnv owner) {
            this.owner = owner;
        }
        public void run() {
            long startTime=0;
            while (!owner.loop) {
                startTime = System.currentTimeMillis();
                
                if (owner.repaint) {
                   owner.repaint();
                   owner.repaint = false;
                }
                
                // startTime now holds the time this pass took, so the sleep pads it to paintDelay:
                // 5 ms of work sleeps 20 ms, and work of 25 ms or more loops without sleeping.
                startTime = System.currentTimeMillis() - startTime;
                try {
                    if (startTime < owner.paintDelay)
                        sleep(owner.paintDelay - startTime);
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Runs calculate() on its own thread, so calculate and keyPressed change gameState, Money and
     * the hands from different threads.
     */
    static class GameTimer extends Thread {
        private final cnv owner;
        GameTimer(cnv owner) {
            this.owner = owner;
        }
        public void run() {
            long startTime=0;
            while (!owner.loop) {
                startTime = System.currentTimeMillis();
                
                owner.calculate();
                
                // Same padding as the painter: a 30 ms calculate() sleeps 70 ms, keeping ticks
                // near 100 ms apart.
                startTime = System.currentTimeMillis() - startTime;
                try {
                    if (startTime < owner.calculateDelay)
                        sleep(owner.calculateDelay - startTime);
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    
    /**
     * gameState -1 makes paint draw plain black and leaves calculate and keyPressed with no
     * matching case until init() sets state 0; Mum receives the More Games and exit requests from
     * the menu.
     */
    public cnv(boolean suppress, JB21 mama) {
        gameState = -1;
        setFullScreenMode(true);
        Mum = mama;
    }
    
    /**
     * Both threads start before jb.png and pnts.png are loaded. That is harmless because state -1
     * does nothing in calculate(). charHeight, the glyph height taken from pnts.png, picks the
     * digit layout used by getcharpos and getcharwidth.
     */
    public void init() {
        sWidth = getWidth();
        sHeight = getHeight();
        myShop = new LuckyShop();
        d = new deck();
        gameTimer = new GameTimer(this);
        gamePainter = new GamePainter(this);
        
        // Indexes are fixed and dispatched by fire(): 0 deal, 1 bet up, 2 bet down, 3 menu, 4 hit,
        // 5 stand, 6 double, 7 split, 8 insurance.
        buttons = new button[9];
        buttons[0] = new button("/deal.png", "/dealOn.png");
        buttons[1] = new button("/betUp.png", "/betUpOn.png");
        buttons[2] = new button("/betDown.png", "/betDownOn.png");
        buttons[3] = new button("/menu.png", "/menuOn.png");
        buttons[4] = new button("/hit.png", "/hitOn.png");
        buttons[5] = new button("/stand.png", "/standOn.png");
        buttons[6] = new button("/double.png", "/doubleOn.png");
        buttons[7] = new button("/split.png", "/splitOn.png");
        buttons[8] = new button("/ins.png", "/insOn.png");
        
        gameTimer.start();
        gamePainter.start();
        
        try {
            TempImage = Image.createImage("/jb.png");
        } catch (java.io.IOException ex) {System.out.println("jb is not loaded properly");}
        
        try {
            alpha = Image.createImage("/pnts.png");
        } catch (java.io.IOException ex) {System.out.println("pnts is not loaded properly");}
        
        charHeight = alpha.getHeight();
        
        // In state 0 the first paint measures the screen, sizes the cards, shows jb.png and builds
        // Background, while calculate counts 30 ticks (about 3 s) before beginGame.
        gameState = 0;
        repaint = true;
        frame = 0;
    }
    
    /**
     * Starts a session from the stored balance with a fresh shuffle and a 10 bet, then opens the
     * main menu with New Game selected. Called after the splash and from the game-over screen.
     */
    public void beginGame() {
        tempwinM = false;
        tempwinP1 = false;
        tempwinP2 = false;
        draw = false;
        
        d.shuffle();
        selButton = 0;
        // Highlights the deal button in advance, so the betting screen opens with it selected.
        buttons[selButton].setState(1);
        Money = myShop.getMoney();
        win = 0;
        currentBet = 10;
        menu = 0;
        // Must run before state 1 is painted, since paint draws every menu image without a null
        // check; clearMenu drops them again when play starts.
        loadMenu();
        gameState = 1;
        System.gc();
        frame = 0;
        repaint = true;
    }
    
    public int Absolute(int value) {
       if (value<0)
          value*=-1;
       return value;
    }
    
    /**
     * Loads the title, backdrop and five item images with New Game in its highlighted form,
     * matching menu = 0.
     */
    private void loadMenu(){
        try {
            Title = Image.createImage("/gameName.png");
        } catch (java.io.IOException ex) {System.out.println("gameName is not loaded properly");}
        
        try {
            NewGame = Image.createImage("/newGameOn.png");
        } catch (java.io.IOException ex) {System.out.println("newGameOn is not loaded properly");}
        
        try {
            MoreGames = Image.createImage("/moreGames.png");
        } catch (java.io.IOException ex) {System.out.println("moreGames is not loaded properly");}
        
        try {
            Quit = Image.createImage("/quit.png");
        } catch (java.io.IOException ex) {System.out.println("quit is not loaded properly");}
        
        try {
            MenuBack = Image.createImage("/menuBack.png");
        } catch (java.io.IOException ex) {System.out.println("menuBack is not loaded properly");}
        
        try {
            LuckyShop = Image.createImage("/luckyshop.png");
        } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
        
        try {
            Continue = Image.createImage("/continue.png");
        } catch (java.io.IOException ex) {System.out.println("continue is not loaded properly");}
    }
    
    /**
     * Reloads all five item images, using the highlighted file only for index mnu: 0 New Game, 1
     * More Games, 2 Quit, 3 Lucky Shop, 4 Continue. Any other value leaves the images unchanged.
     */
    private void updateMenu(int mnu){
        switch (mnu) {
            case 0:
                try {
                    NewGame = Image.createImage("/newGameOn.png");
                } catch (java.io.IOException ex) {System.out.println("newGameOn is not loaded properly");}
                try {
                    MoreGames = Image.createImage("/moreGames.png");
                } catch (java.io.IOException ex) {System.out.println("moreGames is not loaded properly");}
                try {
                    Quit = Image.createImage("/quit.png");
                } catch (java.io.IOException ex) {System.out.println("quit is not loaded properly");}
                try {
                    LuckyShop = Image.createImage("/luckyshop.png");
                } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
                try {
                    Continue = Image.createImage("/continue.png");
                } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
                break;
            case 1:
                try {
                    NewGame = Image.createImage("/newGame.png");
                } catch (java.io.IOException ex) {System.out.println("newGame is not loaded properly");}
                try {
                    MoreGames = Image.createImage("/moreGamesOn.png");
                } catch (java.io.IOException ex) {System.out.println("moreGamesOn is not loaded properly");}
                try {
                    Quit = Image.createImage("/quit.png");
                } catch (java.io.IOException ex) {System.out.println("quit is not loaded properly");}
                try {
                    LuckyShop = Image.createImage("/luckyshop.png");
                } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
                try {
                    Continue = Image.createImage("/continue.png");
                } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
                break;
            case 2:
                try {
                    NewGame = Image.createImage("/newGame.png");
                } catch (java.io.IOException ex) {System.out.println("newGame is not loaded properly");}
                try {
                    MoreGames = Image.createImage("/moreGames.png");
                } catch (java.io.IOException ex) {System.out.println("moreGames is not loaded properly");}
                try {
                    Quit = Image.createImage("/quitOn.png");
                } catch (java.io.IOException ex) {System.out.println("quitOn is not loaded properly");}
                try {
                    LuckyShop = Image.createImage("/luckyshop.png");
                } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
                try {
                    Continue = Image.createImage("/continue.png");
                } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
                break;
            case 3:
                try {
                    NewGame = Image.createImage("/newGame.png");
                } catch (java.io.IOException ex) {System.out.println("newGame is not loaded properly");}
                try {
                    MoreGames = Image.createImage("/moreGames.png");
                } catch (java.io.IOException ex) {System.out.println("moreGames is not loaded properly");}
                try {
                    Quit = Image.createImage("/quit.png");
                } catch (java.io.IOException ex) {System.out.println("quit is not loaded properly");}
                try {
                    LuckyShop = Image.createImage("/luckyshopOn.png");
                } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
                try {
                    Continue = Image.createImage("/continue.png");
                } catch (java.io.IOException ex) {System.out.println("continue is not loaded properly");}
                break;
            case 4:
                try {
                    NewGame = Image.createImage("/newGame.png");
                } catch (java.io.IOException ex) {System.out.println("newGame is not loaded properly");}
                try {
                    MoreGames = Image.createImage("/moreGames.png");
                } catch (java.io.IOException ex) {System.out.println("moreGames is not loaded properly");}
                try {
                    Quit = Image.createImage("/quit.png");
                } catch (java.io.IOException ex) {System.out.println("quit is not loaded properly");}
                try {
                    LuckyShop = Image.createImage("/luckyshop.png");
                } catch (java.io.IOException ex) {System.out.println("luckyshop is not loaded properly");}
                try {
                    Continue = Image.createImage("/continueOn.png");
                } catch (java.io.IOException ex) {System.out.println("continueOn is not loaded properly");}
                break;
            default:
                break;
        }
    }
    
    /**
     * Releases the menu images before play; every path back to state 1 (menu button, shop exit,
     * beginGame) calls loadMenu first.
     */
    private void clearMenu() {
        Title = null;
        NewGame = null;
        MoreGames = null;
        Quit = null;
        LuckyShop = null;
        Continue = null;
        MenuBack = null;
        System.gc();
    }
    
    /**
     * Draws the balance, bet and win boxes left to right from x = 0. Each number is right-aligned
     * 5 px inside its box's right edge, charHeight+6 px above the box bottom. Usually called on
     * backGraph, so the values stay baked into the background until the next call. Its images
     * stay local, as the timer thread calls it while paint draws with the TempImage field.
     */
    private void drawPanel(Graphics g){
        Image TempImage = null;
        int tXpos = 0;
        int tYpos = 0;
        
        //draw balance
        try {
            TempImage = Image.createImage("/balance.png");
        } catch (java.io.IOException ex) {System.out.println("balance is not loaded properly");}
        g.drawImage(TempImage, tXpos, 0, Graphics.TOP|Graphics.LEFT);
        tXpos += TempImage.getWidth();
        // Computed once from balance.png and reused for the bet and win boxes, so all three
        // numbers share that box's baseline.
        tYpos = TempImage.getHeight() - charHeight - 6;
        // Right alignment: box ending at x 60 with "100" at charHeight 6 has width 16, so the text
        // starts at 60-16-5 = 39.
        yaz(g, String.valueOf(Money), tXpos - uzunluk(String.valueOf(Money))-5, tYpos);
        TempImage = null;
        
        //draw bet
        try {
            TempImage = Image.createImage("/bet.png");
        } catch (java.io.IOException ex) {System.out.println("bet is not loaded properly");}
        g.drawImage(TempImage, tXpos, 0, Graphics.TOP|Graphics.LEFT);
        tXpos += TempImage.getWidth();
        yaz(g, String.valueOf(currentBet), tXpos - uzunluk(String.valueOf(currentBet))-5, tYpos);
        TempImage = null;
        
        //draw win
        try {
            TempImage = Image.createImage("/win.png");
        } catch (java.io.IOException ex) {System.out.println("win is not loaded properly");}
        g.drawImage(TempImage, tXpos, 0, Graphics.TOP|Graphics.LEFT);
        tXpos += TempImage.getWidth();
        yaz(g, String.valueOf(win), tXpos - uzunluk(String.valueOf(win))-5, tYpos);
        
        // Both badges go to the same top-right spot at y = 30, so with both flags set the doubled
        // badge covers the insured one. Once drawn into backGraph they stay until the deal button
        // redraws the background.
        if (insuranced) {
            try {
                TempImage = Image.createImage("/insured.png");
            } catch (java.io.IOException ex) {System.out.println("insured.png is not loaded properly");}
            g.drawImage(TempImage, sWidth, 30, Graphics.TOP|Graphics.RIGHT);
        }
        if (doubled) {
            try {
                TempImage = Image.createImage("/doubled.png");
            } catch (java.io.IOException ex) {System.out.println("doubled.png is not loaded properly");}
            g.drawImage(TempImage, sWidth, 30, Graphics.TOP|Graphics.RIGHT);
        }
        TempImage = null;
    }
    
    /**
     * Draws s with the bitmap font in alpha. For each character the clip is cut to one glyph cell
     * and the whole strip is shifted left by getcharpos, so only that glyph shows. Glyphs are 1 px
     * apart.
     */
    public void yaz(Graphics g,String s,int x,int y) {	
        int k=0;
        for (int i=0;i<s.length();i++) {
            char ca=s.charAt(i);
            g.setClip(x+k,y,getcharwidth(ca),charHeight);
            g.drawImage(alpha,x+k+getcharpos(ca),y,Graphics.TOP|Graphics.LEFT);
            k=k+1+getcharwidth(ca);
        }
        // Restores the full-screen clip, or later drawing would be confined to the last glyph
        // cell.
        g.setClip(0,0,sWidth,sHeight);
    }

    /**
     * Pixel width yaz() will use: glyph widths plus 1 each. "100" at charHeight 6 gives 3+1 + 5+1 +
     * 5+1 = 16.
     */
    public int uzunluk(String s) {
        int ln=0;
        for (int i=0;i<s.length();i++) {
            char ca=s.charAt(i);
            ln=ln+getcharwidth(ca)+1;
        }
        return ln;
    }
    
    /**
     * Offset that moves glyph c to the cell start inside the strip, chosen by charHeight (6, 8, or
     * any other value for the large set). Must stay in step with getcharwidth and the image.
     * Characters that are not digits get a small positive offset.
     */
    private int getcharpos(char c) {
        if (charHeight==6) {
            if (c=='0') return 0;
            if (c=='1') return -5;
            if (c=='2') return -8;
            if (c=='3') return -13;
            if (c=='4') return -18;
            if (c=='5') return -23;
            if (c=='6') return -28;
            if (c=='7') return -33;
            if (c=='8') return -38;
            if (c=='9') return -43;
            
            return 2;
        }
        if (charHeight==8) {
            if (c=='0') return 0;
            if (c=='1') return -5;
            if (c=='2') return -9;
            if (c=='3') return -14;
            if (c=='4') return -19;
            if (c=='5') return -25;
            if (c=='6') return -30;
            if (c=='7') return -35;
            if (c=='8') return -40;
            if (c=='9') return -45;
            return 3;
        }
        
        if (c=='0') return 0;
        if (c=='1') return -9;
        if (c=='2') return -16;
        if (c=='3') return -24;
        if (c=='4') return -32;
        if (c=='5') return -40;
        if (c=='6') return -48;
        if (c=='7') return -56;
        if (c=='8') return -64;
        if (c=='9') return -72;
        return 4;
    }
        
    /**
     * Glyph cell width per digit for each charHeight layout. Any change here moves both yaz and
     * uzunluk.
     */
    private int getcharwidth(char c) {
        if (charHeight==6) {
            if (c=='0') return 5;
            if (c=='1') return 3;
            if (c=='2') return 5;
            if (c=='3') return 5;
            if (c=='4') return 5;
            if (c=='5') return 5;
            if (c=='6') return 5;
            if (c=='7') return 5;
            if (c=='8') return 5;
            if (c=='9') return 5;          
            return 4;
        }
        if (charHeight==8) {
            if (c=='0') return 5;
            if (c=='1') return 4;
            if (c=='2') return 5;
            if (c=='3') return 5;
            if (c=='4') return 6;
            if (c=='5') return 5;
            if (c=='6') return 5;
            if (c=='7') return 5;
            if (c=='8') return 5;
            if (c=='9') return 5;
            return 6;
        }
        if (c=='0') return 8;
        if (c=='1') return 7;
        if (c=='2') return 8;
        if (c=='3') return 8;
        if (c=='4') return 8;
        if (c=='5') return 8;
        if (c=='6') return 8;
        if (c=='7') return 8;
        if (c=='8') return 8;
        if (c=='9') return 8;
        return 8;
    }
    
    /**
     * Draws the screen for gameState; the play states copy Background (with its baked panel) first
     * and then draw hands, buttons and banners on top.
     */
    public void paint(Graphics g) {
        switch (gameState) {
            case -1:
                g.setColor(0,0,0);
                g.fillRect(0,0,sWidth,sHeight);
                break;
            case 0:
                sWidth = getWidth();
                sHeight = getHeight();
                
                // Cards take two ninths of the height at a 7:10 ratio. A 320 px screen gives
                // cardHeight 71, cardWidth 49 and radius 7; a 480 px screen would give 106, so it
                // is capped at 100 by 70 with radius 10.
                cardHeight = 2*sHeight/9;
                if (cardHeight>100) {
                    cardHeight = 100;
                    cardWidth = 70;
                    cardRadius = 10;
                } else {
                    cardWidth = cardHeight*7/10;
                    cardRadius = cardWidth/7;
                }
                
                g.setColor(0,0,0);
                g.fillRect(0,0,sWidth,sHeight);
                // The splash image is drawn once and released; TempImage is then reused for
                // background.png.
                g.drawImage(TempImage, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                TempImage = null;
                
                // Off-screen copy of the table at the current screen size; drawPanel writes to it
                // through backGraph, and each play state starts by drawing it.
                Background = Image.createImage(sWidth,sHeight);
                backGraph = Background.getGraphics();
                try {
                    TempImage = Image.createImage("/background.png");
                } catch (java.io.IOException ex) {System.out.println("background is not loaded properly");}
                backGraph.setColor(0,0,0);
                backGraph.fillRect(0,0,sWidth,sHeight);
                backGraph.drawImage(TempImage, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                System.gc();
                
                // Bet row from left to right: deal, bet up, the centre line, bet down, menu. Play
                // row: hit, stand, then one shared slot for double, split and insurance (only one
                // is drawn at a time), with menu placed by the bet-down width.
                buttons[1].setPosition(sWidth/2, sHeight, Graphics.BOTTOM|Graphics.RIGHT);
                buttons[0].setPosition(sWidth/2-buttons[1].ButtonWidth, sHeight, Graphics.BOTTOM|Graphics.RIGHT);
                buttons[2].setPosition(sWidth/2+1, sHeight, Graphics.BOTTOM|Graphics.LEFT);
                buttons[3].setPosition(sWidth/2+buttons[2].ButtonWidth+1, sHeight, Graphics.BOTTOM|Graphics.LEFT);
                buttons[5].setPosition(sWidth/2, sHeight, Graphics.BOTTOM|Graphics.RIGHT);
                buttons[4].setPosition(sWidth/2-buttons[5].ButtonWidth, sHeight, Graphics.BOTTOM|Graphics.RIGHT);
                buttons[6].setPosition(sWidth/2+1, sHeight, Graphics.BOTTOM|Graphics.LEFT);
                buttons[7].setPosition(sWidth/2+1, sHeight, Graphics.BOTTOM|Graphics.LEFT);
                buttons[8].setPosition(sWidth/2+1, sHeight, Graphics.BOTTOM|Graphics.LEFT);
                
                break;
            case 1:
                // Items are stacked upward from the bottom with 4 px gaps: Quit lowest, then More
                // Games, New Game, Continue and Lucky Shop. With 20 px items New Game's bottom
                // sits at sHeight - 48.
                int ypos = 0;
                g.setColor(0,0,0);
                g.fillRect(0,0,sWidth,sHeight);
                
                g.drawImage(MenuBack, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                g.drawImage(Title, sWidth/2, 0, Graphics.TOP|Graphics.HCENTER);
                g.drawImage(Quit, sWidth/2, sHeight-ypos, Graphics.BOTTOM|Graphics.HCENTER);
                ypos = ypos+Quit.getHeight()+4;
                g.drawImage(MoreGames, sWidth/2, sHeight-ypos, Graphics.BOTTOM|Graphics.HCENTER);
                ypos = ypos+MoreGames.getHeight()+4;
                g.drawImage(NewGame, sWidth/2, sHeight-ypos, Graphics.BOTTOM|Graphics.HCENTER);
                ypos = ypos+NewGame.getHeight()+4;
                g.drawImage(Continue, sWidth/2, sHeight-ypos, Graphics.BOTTOM|Graphics.HCENTER);
                ypos = ypos+Continue.getHeight()+4;
                g.drawImage(LuckyShop, sWidth/2, sHeight-ypos, Graphics.BOTTOM|Graphics.HCENTER);
                break;
            case 2:
                g.drawImage(Background, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                buttons[0].Draw(g);
                buttons[1].Draw(g);
                buttons[2].Draw(g);
                buttons[3].Draw(g);
                break;
            case 3:
            case 9:
            case 10:
                g.drawImage(Background, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                // A dealer with a single card gets a face-down card drawn beside it.
                if (mpntr==1)
                    drawHand(g, mcards, 0, sHeight/3, true);
                else
                    drawHand(g, mcards, 0, sHeight/3, false);
                drawHand(g, pcards, 0, 2*sHeight/3, false);
                if (splitted)
                    drawHand(g, pcards2, sWidth/2, 2*sHeight/3, false);
                handsRepaint = false;
                // The sliding card is drawn last so it passes over the hands, on the player row at
                // two thirds of the height.
                drawCard(g,currentCardX,2*sHeight/3,currentCard,currentCardAnim);
                break;
            case 4:
                g.drawImage(Background, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                drawHand(g, mcards, 0, sHeight/3, false);
                drawHand(g, pcards, 0, 2*sHeight/3, false);
                if (splitted)
                    drawHand(g, pcards2, sWidth/2, 2*sHeight/3, false);
                handsRepaint = false;
                // Same as the player-deal case, but the sliding card travels along the dealer row
                // at one third of the height.
                drawCard(g,currentCardX,sHeight/3,currentCard,currentCardAnim);
                break;
            case 5:
                g.drawImage(Background, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                if (mpntr==1)
                    drawHand(g, mcards, 0, sHeight/3, true);
                else
                    drawHand(g, mcards, 0, sHeight/3, false);
                drawHand(g, pcards, 0, 2*sHeight/3, false);
                if (splitted)
                    drawHand(g, pcards2, sWidth/2, 2*sHeight/3, false);
                
                handsRepaint = false;
                buttons[4].Draw(g);
                buttons[5].Draw(g);
                // Only one optional button is shown, in priority split, then insurance, then
                // double while the player holds exactly two cards; keyPressed state 5 picks the
                // same one.
                if (checkSplit())
                    buttons[7].Draw(g);
                else if (checkInsurance())
                    buttons[8].Draw(g);
                else if (ppntr==2)
                    buttons[6].Draw(g);
                buttons[3].Draw(g);
                break;
            case 6:
                g.drawImage(Background, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                if (mpntr==1)
                    drawHand(g, mcards, 0, sHeight/3, true);
                else
                    drawHand(g, mcards, 0, sHeight/3, false);
                drawHand(g, pcards, 0, 2*sHeight/3, false);
                if (splitted)
                    drawHand(g, pcards2, sWidth/2, 2*sHeight/3, false);
                handsRepaint = false;
                
                // Each result flag is cleared once its banner is drawn, so the banner shows in the
                // paint that follows the round's end.
                if (tempwinM) {
                    try {
                        TempImage = Image.createImage("/youwin.png");
                    } catch (java.io.IOException ex) {System.out.println("/youwin.png is not loaded properly");}
                    g.drawImage(TempImage,sWidth/2,sHeight/3,Graphics.VCENTER|Graphics.HCENTER);
                    tempwinM = false;
                }
                if (tempwinP1 || tempwinP2) {
                    try {
                        TempImage = Image.createImage("/youwin.png");
                    } catch (java.io.IOException ex) {System.out.println("/youwin.png is not loaded properly");}
                    g.drawImage(TempImage,sWidth/2,2*sHeight/3,Graphics.VCENTER|Graphics.HCENTER);
                    tempwinP1 = false;
                }
                if (draw) {
                    try {
                        TempImage = Image.createImage("/draw.png");
                    } catch (java.io.IOException ex) {System.out.println("/draw.png is not loaded properly");}
                    g.drawImage(TempImage,sWidth/2,sHeight/2,Graphics.VCENTER|Graphics.HCENTER);
                    draw = false;                
                }
                break;
            case 7:
                // Background is anchored at the top centre here, unlike the centred draws of the
                // play states.
                g.drawImage(Background, sWidth/2, 0, Graphics.TOP|Graphics.HCENTER);
                try {
                    TempImage = Image.createImage("/gameover.png");
                } catch (java.io.IOException ex) {System.out.println("game over is not loaded properly");}
                g.drawImage(TempImage, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                break;
            case 8:
                g.setColor(0,0,0);
                g.fillRect(0,0,sWidth,sHeight);
                // The panel is drawn straight to the screen over the shop, not into backGraph.
                myShop.draw(g,sWidth,sHeight);
                drawPanel(g);
                break;
            default:
                break;
        }		
    }
    
    /**
     * Each state reads the game action first and falls back to number keys (2 up, 8 down, 4 left,
     * 6 right, 5 select) in the default branch. States 0, 3, 4, 9 and 10 have no case, so keys are
     * ignored while cards are moving.
     */
    protected void keyPressed(int keyCode) {
        int retval = 0;
        switch (gameState) {
            case 1:
                switch (getGameAction(keyCode)) {
                    case Canvas.UP:
                        // The index ring runs downward on screen starting from New Game: UP from
                        // New Game (0) wraps to Continue (4), which is drawn just above it, and
                        // from Lucky Shop (3) it goes to Quit (2) at the bottom.
                        menu--;
                        if (menu<0)
                            menu=4;
                        updateMenu(menu);
                        repaint = true;
                        break;
                    case Canvas.DOWN:
                        menu++;
                        if (menu>4)
                            menu=0;
                        updateMenu(menu);
                        repaint = true;
                        break;
                    case Canvas.FIRE:
                        
                        switch (menu) {
                            case 0:
                                // New Game resets the balance to 1000 and stores it, then bakes
                                // the panel into the background before the first betting paint.
                                Money = 1000;
                                myShop.saveMoney(1000);
                                clearMenu();
                                menu = 0;
                                frame = 0;
                                gameState = 2;
                                drawPanel(backGraph);
                                repaint = true;
                                break;
                            case 1:
                                Mum.moreGames();
                                break;
                            case 2:
                                Mum.destroyApp(true);
                                break;
                            case 3:
                                gameState = 8;
                                repaint = true;
                                break;
                            case 4:
                                Money = myShop.getMoney();
                                clearMenu();
                                menu = 0;
                                frame = 0;
                                gameState = 2;
                                System.gc();
                                drawPanel(backGraph);
                                repaint = true;
                                break;
                        }
                        break;
                    default:
                        switch (keyCode) {
                            case Canvas.KEY_NUM2:
                                menu--;
                                if (menu<0)
                                    menu=4;
                                updateMenu(menu);
                                repaint = true;
                                break;
                            case Canvas.KEY_NUM8:
                                menu++;
                                if (menu>4)
                                    menu=0;
                                updateMenu(menu);
                                repaint = true;
                                break;
                            case Canvas.KEY_NUM5:
                                switch (menu) {
                                    case 0:
                                        // This number-key path also empties the dealer and first
                                        // player hands and their counts before betting.
                                        for (int i=0;i<10;i++) {
                                            mcards[i] = 52;
                                            pcards[i] = 52;
                                        }
                                        mpntr = 0;
                                        ppntr = 0;
                                        Money = 1000;
                                        myShop.saveMoney(1000);
                                        clearMenu();
                                        menu = 0;
                                        frame = 0;
                                        gameState = 2;
                                        repaint = true;
                                        break;
                                    case 1:
                                        Mum.moreGames();
                                        break;
                                    case 2:
                                        Mum.destroyApp(true);
                                        break;
                                    case 3:
                                        gameState = 8;
                                        repaint = true;
                                        break;
                                    case 4:
                                        Money = myShop.getMoney();
                                        clearMenu();
                                        menu = 0;
                                        frame = 0;
                                        gameState = 2;
                                        System.gc();
                                        repaint = true;
                                        break;
                                }
                                break;
                        }
                        break;
                }
                System.gc();
                break;
            case 2:
                // All highlights are cleared here and the selected one is set again by whichever
                // branch runs.
                buttons[0].setState(0);
                buttons[1].setState(0);
                buttons[2].setState(0);
                buttons[3].setState(0);
                buttons[4].setState(0);
                buttons[5].setState(0);
                buttons[7].setState(0);
                switch (getGameAction(keyCode)) {
                    case Canvas.LEFT:
                        selButton--;
                        if (selButton<0)
                            selButton=3;
                        buttons[selButton].setState(1);
                        repaint = true;
                        break;
                    case Canvas.RIGHT:
                        selButton++;
                        if (selButton>3)
                            selButton=0;
                        buttons[selButton].setState(1);
                        repaint = true;
                        break;
                    case Canvas.UP:
                        // The bet cap allows one step from 500 to 510; Money >= 10 keeps the move
                        // from taking the balance below zero.
                        if (Money >= 10 && currentBet<510) {
                            currentBet += 10;
                            Money -= 10;
                            myShop.saveMoney(Money);
                            drawPanel(backGraph);
                            repaint = true;
                        }
                        break;
                    case Canvas.DOWN:
                        if (currentBet>10) {
                            currentBet -= 10;
                            Money += 10;
                            myShop.saveMoney(Money);
                            drawPanel(backGraph);
                            repaint = true;
                        }
                        break;
                    case Canvas.FIRE:
                        // fire() may have started a deal, so the current button is re-highlighted
                        // after all were cleared above.
                        fire();
                        buttons[selButton].setState(1);
                        break;
                    default:
                        switch (keyCode) {
                            case Canvas.KEY_NUM4:
                                selButton--;
                                if (selButton<0)
                                    selButton=3;
                                buttons[selButton].setState(1);
                                repaint = true;
                                break;
                            case Canvas.KEY_NUM5:
                                fire();
                                break;
                            case Canvas.KEY_NUM6:
                                selButton++;
                                if (selButton>3)
                                    selButton=0;
                                buttons[selButton].setState(1);
                                repaint = true;
                                break;
                        }
                        break;
                }
                break;
            case 5:
                buttons[0].setState(0);
                buttons[1].setState(0);
                buttons[2].setState(0);
                buttons[3].setState(0);
                buttons[4].setState(0);
                buttons[5].setState(0);
                buttons[6].setState(0);
                buttons[7].setState(0);
                buttons[8].setState(0);
                switch (getGameAction(keyCode)) {
                    case Canvas.LEFT:
                        // Optional buttons 6-8 count as 6, so one LEFT from any of them reaches
                        // stand (5). From menu (3) the index drops below 3 and wraps to the
                        // visible optional button, or to stand when none is shown; from hit (4) it
                        // reaches menu.
                        if (selButton>6)
                            selButton=6;
                        selButton--;
                        if (selButton<3) {
                            if (checkSplit())
                                selButton=7;
                            else if (checkInsurance())
                                selButton=8;
                            else if (ppntr==2)
                                selButton=6;
                            else
                                selButton=5;
                        }
                        buttons[selButton].setState(1);
                        repaint = true;
                        break;
                    case Canvas.RIGHT:
                        // RIGHT walks hit, stand, the visible optional button (or straight to menu
                        // when none is shown), then menu, matching the left-to-right layout.
                        if (selButton==4) {
                            selButton=5;
                            buttons[selButton].setState(1);
                            repaint = true;
                            break;
                        }
                        if (selButton==5) {
                            if (checkSplit())
                                selButton=7;
                            else if (checkInsurance())
                                selButton=8;
                            else if (ppntr==2)
                                selButton=6;
                            else
                                selButton=3;
                            buttons[selButton].setState(1);
                            repaint = true;
                            break;
                        }
                        if (selButton==6) {
                            selButton=3;
                            buttons[selButton].setState(1);
                            repaint = true;
                            break;
                        }
                        if (selButton==7) {
                            selButton=3;
                            buttons[selButton].setState(1);
                            repaint = true;
                            break;
                        }
                        if (selButton==8) {
                            selButton=3;
                            buttons[selButton].setState(1);
                            repaint = true;
                            break;
                        }
                        break;
                    case Canvas.FIRE:
                        fire();
                        buttons[selButton].setState(1);
                        break;
                    default:
                        switch (keyCode) {
                            case Canvas.KEY_NUM4:
                                // Number keys move only around hit, stand and menu: 4 goes 5 to 4
                                // to 3 and wraps to 5, and from an optional button it lands on
                                // stand.
                                if (selButton>6)
                                    selButton=6;
                                selButton--;
                                if (selButton<3)
                                    selButton=5;
                                buttons[selButton].setState(1);
                                repaint = true;
                                break;
                            case Canvas.KEY_NUM5:
                                fire();
                                break;
                            case Canvas.KEY_NUM6:
                                selButton++;
                                // Key 6 ring: 3 to 4 to 5 and back to 3, never reaching the
                                // optional buttons.
                                if (selButton>5)
                                    selButton=3;
                                buttons[selButton].setState(1);
                                repaint = true;
                                break;
                        }
                        break;
                }
                break;
            case 6:
                // frame only grows in calculate, so keys are ignored for about the first second of
                // the result screen; after that any key returns to betting with deal selected.
                if (frame>10) {
                    for (int i=0;i<10;i++) {
                        mcards[i] = 52;
                        pcards[i] = 52;
                    }
                    mpntr = 0;
                    ppntr = 0;
                    menu = 0;
                    frame = 0;
                    gameState = 2;
                    drawPanel(backGraph);
                    selButton = 0;
                    buttons[selButton].setState(1);
                    repaint = true;
                }
                break;
            case 7:
                // After about a second, any key starts a new session from the stored balance.
                if (frame>10)
                    beginGame();
                break;
            case 8:
                switch (getGameAction(keyCode)) {
                    case Canvas.UP:
                        myShop.up();
                        repaint = true;
                        break;
                    case Canvas.DOWN:
                        myShop.down();
                        repaint = true;
                        break;
                    case Canvas.LEFT:
                        myShop.left();
                        repaint = true;
                        break;
                    case Canvas.RIGHT:
                        myShop.right();
                        repaint = true;
                        break;
                    case Canvas.FIRE:
                        // myShop.fire returns -1 to leave the shop, otherwise a cost that is taken
                        // from Money and stored.
                        retval = myShop.fire(Money);
                        if (retval==-1) {
                            menu = 0;
                            loadMenu();
                            gameState = 1;
                            frame = 0;
                            repaint = true;
                        } else {
                            Money -= retval;
                            myShop.saveMoney(Money);
                            repaint = true;
                        }
                        break;
                    default:
                        switch (keyCode) {
                            case Canvas.KEY_NUM2:
                                myShop.up();
                                repaint = true;
                                break;
                            case Canvas.KEY_NUM8:
                                myShop.down();
                                repaint = true;
                                break;
                            case Canvas.KEY_NUM4:
                                myShop.left();
                                repaint = true;
                                break;
                            case Canvas.KEY_NUM6:
                                myShop.right();
                                repaint = true;
                                break;
                            case Canvas.KEY_NUM5:
                                retval = myShop.fire(Money);
                                if (retval==-1) {
                                    menu = 0;
                                    loadMenu();
                                    gameState = 1;
                                    frame = 0;
                                    repaint = true;
                                } else {
                                    Money -= retval;
                                    myShop.saveMoney(Money);
                                }
                                break;
                            case Canvas.KEY_NUM3:
                                // Key 3 arms the flag, and a later key 7 in the shop multiplies
                                // the balance by ten and stores it once.
                                cheat = true;
                                System.out.println("cheater");
                                break;
                            case Canvas.KEY_NUM7:
                                if (cheat) {
                                    Money *= 10;
                                    myShop.saveMoney(Money);
                                    cheat = false;
                                    System.out.println("cheat enabled");
                                    repaint = true;
                                }
                                break;
                        }
                        break;
                }
                break;
        }
    }

	/**
	 * One game tick: states 3, 4, 9 and 10 step the sliding card and, when it lands, place it and
	 * decide what follows; states 0, 6 and 7 only count ticks.
	 */
	public void calculate() {
        switch (gameState) {
            case 0:
                frame++;
                // 31 ticks at about 100 ms each keep the splash up for roughly 3 seconds.
                if (frame>30)
                    beginGame();
                break;
            case 3:
                // Timeline of one card: ticks 1-9 move it by currentCardDx, ticks 5-8 set phases
                // 1-4 so it turns while still moving, and tick 10 snaps it onto the target and
                // stores it.
                currentCardAnimStep++;
                if (currentCardAnimStep<10) {
                    currentCardX += currentCardDx;
                    
                    if (currentCardAnimStep==5) {
                        currentCardAnim = 1;
                    }
                    if (currentCardAnimStep==6) {
                        currentCardAnim = 2;
                    }
                    if (currentCardAnimStep==7) {
                        currentCardAnim = 3;
                    }
                    if (currentCardAnimStep==8) {
                        currentCardAnim = 4;
                    }
                } else {
                    // Snapping avoids the rounding left by the integer step: 289 - 9*24 = 73, not
                    // the target 49.
                    currentCardX = currentCardXTarget;
                    pcards[ppntr] = currentCard;
                    ppntr++;
                    
                    // A player 21 ends the round at once as a win, without dealer play. With
                    // currentBet 20, two cards pay 20*5/2 = 50 and three or more pay 40.
                    if (checkJack(pcards)) {
                        if (ppntr==2) {
                            Money += currentBet*5/2;
                            win = currentBet*5/2;
                        }
                        else {
                            Money += currentBet*2;
                            win = currentBet*2;
                        }
                        // Every round end sets the next bet to 10 and takes it from Money now, so
                        // a balance of 5 becomes -5 and leads to game over on the busted and
                        // losing paths.
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        gameState = 6;
                        repaint = true;
                        break;
                    }
                    // A bust loses the stake; with insurance taken, currentBet is returned.
                    if (busted(pcards)) {
                        if (insuranced) {
                            Money += currentBet;
                        }
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        gameState = 6;
                        if (Money<0) {
                            frame = 0;
                            gameState = 7;
                        }
                        repaint = true;
                        break;
                    }
                    
                    // mpntr is 0 only during the opening deal, after the player's first card, so
                    // the dealer's first card is sent next. In every other case play returns to
                    // the player's turn with hit highlighted.
                    if (mpntr==0) {
                        currentCard = d.pick();
                        currentCardX = sWidth+cardWidth;
                        currentCardAnim = 0;
                        currentCardXTarget = cardWidth+mpntr*(cardWidth/2);
                        currentCardDx = (currentCardXTarget - currentCardX) / 10;
                        currentCardAnimStep = 0;
                        handsRepaint = true;
                        drawPanel(backGraph);
                        gameState = 4;
                        repaint = true;
                    } else {                        
                        handsRepaint = true;
                        drawPanel(backGraph);
                        selButton=4;
                        buttons[selButton].setState(1);
                        gameState = 5;
                    }
                }                
                repaint = true;
                break;
            // Dealer card: same slide as state 3, but it lands in mcards and then the dealer's
            // hand is judged.
            case 4:
                currentCardAnimStep++;
                if (currentCardAnimStep<10) {
                    currentCardX += currentCardDx;
                    
                    if (currentCardAnimStep==5) {
                        currentCardAnim = 1;
                    }
                    if (currentCardAnimStep==6) {
                        currentCardAnim = 2;
                    }
                    if (currentCardAnimStep==7) {
                        currentCardAnim = 3;
                    }
                    if (currentCardAnimStep==8) {
                        currentCardAnim = 4;
                    }
                    repaint = true;
                    break;
                }
                currentCardX = currentCardXTarget;
                mcards[mpntr] = currentCard;
                mpntr++;
                
                // The opening deal alternates player, dealer, player; ppntr < 2 here means the
                // player's second card is still due, after which state 3 opens the player's turn.
                if (ppntr < 2) {
                    currentCard = d.pick();
                    currentCardX = sWidth+cardWidth;
                    currentCardAnim = 0;
                    currentCardXTarget = cardWidth+mpntr*(cardWidth/2);
                    currentCardDx = (currentCardXTarget - currentCardX) / 10;
                    currentCardAnimStep = 0;
                    handsRepaint = true;
                    gameState = 3;
                    repaint = true;
                    break;
                }
                 
                // A dealer 21 at any card count loses the player's stake.
                if (checkJack(mcards)) {
                    currentBet = 10;
                    Money -= 10;
                    myShop.saveMoney(Money);
                    frame = 0;
                    gameState = 6;
                    if (Money<0) {
                        frame = 0;
                        gameState = 7;
                    }
                    repaint = true;
                    break;
                }
                // A dealer bust pays currentBet*2; after a split this is one payout of the already
                // doubled currentBet.
                if (busted(mcards)) {
                    Money += currentBet*2;
                    win = currentBet*2;
                    currentBet = 10;
                    Money -= 10;
                    myShop.saveMoney(Money);
                    frame = 0;
                    gameState = 6;
                    repaint = true;
                    break;
                }
                // While decide() says so, another card is sent to the dealer's next slot and this
                // state repeats.
                if (decide()) {
                    currentCard = d.pick();
                    currentCardX = sWidth+cardWidth;
                    currentCardAnim = 0;
                    currentCardXTarget = cardWidth+mpntr*(cardWidth/2);
                    currentCardDx = (currentCardXTarget - currentCardX) / 10;
                    currentCardAnimStep = 0;
                    handsRepaint = true;
                    drawPanel(backGraph);
                    gameState = 4;
                    repaint = true;
                } else {
                    if (splitted) {
                        // Each split hand is compared with the dealer on its own, with aces
                        // counted as 11 unless that passes 21. With currentBet 40, dealer 19,
                        // hands 20 and 19: the first adds 40 to Money and win, the second returns
                        // 40/4 = 10.
                        int PhandSum1 = getSum(pcards, true);
                        if (PhandSum1>21)
                            PhandSum1 = getSum(pcards, false);
                        int PhandSum2 = getSum(pcards2, true);
                        if (PhandSum2>21)
                            PhandSum2 = getSum(pcards2, false);
                        
                        int MhandSum = getSum(mcards, true);
                        if (MhandSum>21)
                            MhandSum = getSum(mcards, false);
                        if (MhandSum>PhandSum1) {
                            frame = 0;
                            tempwinM = true;
                        }
                        if (MhandSum==PhandSum1) {
                            Money += (currentBet/4);
                            frame = 0;
                            draw = true;
                        }
                        if (MhandSum<PhandSum1) {
                            Money += currentBet;
                            win += currentBet;
                            frame = 0;
                            tempwinP1 = true;
                        }
                        
                        if (MhandSum>PhandSum2) {
                            frame = 0;
                            tempwinM = true;
                        }
                        if (MhandSum==PhandSum2) {
                            Money += (currentBet/4);
                            frame = 0;
                            draw = true;
                        }
                        if (MhandSum<PhandSum2) {
                            Money += currentBet;
                            win += currentBet;
                            frame = 0;
                            tempwinP1 = true;
                        }
                        
                        
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        gameState = 6;
                        if (Money<0) {
                            frame = 0;
                            gameState = 7;
                            tempwinM = false;
                            tempwinP1 = false;
                            tempwinP2 = false;
                        }
                        repaint = true;
                        break;
                    }
                    // Plain hand: the dealer higher loses the stake, a tie returns currentBet, and
                    // the player higher pays currentBet*2 (bet 30 pays 60).
                    int PhandSum1 = getSum(pcards, true);
                    if (PhandSum1>21)
                        PhandSum1 = getSum(pcards, false);
                    
                    int MhandSum = getSum(mcards, true);
                    if (MhandSum>21)
                        MhandSum = getSum(mcards, false);
                    if (MhandSum>PhandSum1) {
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        gameState = 6;
                        tempwinM = true;
                        if (Money<0) {
                            frame = 0;
                            gameState = 7;
                            tempwinM = false;
                        }
                        repaint = true;
                        break;
                    }
                    if (MhandSum==PhandSum1) {
                        Money += currentBet;
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        gameState = 6;
                        draw = true;
                        repaint = true;
                        break;
                    }
                    if (MhandSum<PhandSum1) {
                        Money += currentBet*2;
                        win = currentBet*2;
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        gameState = 6;
                        tempwinP1 = true;
                        repaint = true;
                        break;
                    }
                }
                repaint = true;
                break;
            case 6:
                frame++;
                break;
            case 7:
                frame++;
                break;
            // First split hand: it receives exactly one card and is not checked for 21 or bust
            // here; the next card is sent to the second hand.
            case 9:
                currentCardAnimStep++;
                if (currentCardAnimStep<10) {
                    currentCardX += currentCardDx;
                    
                    if (currentCardAnimStep==5) {
                        currentCardAnim = 1;
                    }
                    if (currentCardAnimStep==6) {
                        currentCardAnim = 2;
                    }
                    if (currentCardAnimStep==7) {
                        currentCardAnim = 3;
                    }
                    if (currentCardAnimStep==8) {
                        currentCardAnim = 4;
                    }
                    repaint = true;
                    break;
                }
                currentCardX = currentCardXTarget;
                pcards[ppntr] = currentCard;
                ppntr++;
                
                currentCard = d.pick();
                currentCardX = sWidth+cardWidth;
                currentCardAnim = 0;
                // The second hand starts at half the screen: with sWidth 240, cardWidth 49 and
                // ppntr2 1 the target is 49 + 120 + 24 = 193.
                currentCardXTarget = cardWidth+sWidth/2+ppntr2*(cardWidth/2);
                currentCardDx = (currentCardXTarget - currentCardX) / 10;
                currentCardAnimStep = 0;
                handsRepaint = true;
                drawPanel(backGraph);
                gameState = 10;
                repaint = true;
                break;
            case 10:
                currentCardAnimStep++;
                if (currentCardAnimStep<10) {
                    currentCardX += currentCardDx;
                    
                    if (currentCardAnimStep==5) {
                        currentCardAnim = 1;
                    }
                    if (currentCardAnimStep==6) {
                        currentCardAnim = 2;
                    }
                    if (currentCardAnimStep==7) {
                        currentCardAnim = 3;
                    }
                    if (currentCardAnimStep==8) {
                        currentCardAnim = 4;
                    }
                } else {
                    currentCardX = currentCardXTarget;
                    pcards2[ppntr2] = currentCard;
                    ppntr2++;
                    
                    // A two-card 21 on the second hand pays the half stake times 5/2: with
                    // currentBet 20, 20/2*5/2 = 25. Otherwise it pays 20/2*2 = 20. Both add onto
                    // win rather than replace it. Play then goes on to judge the first hand.
                    if (checkJack(pcards2)) {
                        if (ppntr2==2) {
                            Money += currentBet/2*5/2;
                            win += currentBet/2*5/2;
                        }
                        else {
                            Money += currentBet/2*2;
                            win += currentBet/2*2;
                        }
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                    }
                    // A busted second hand only resets the bet; the round continues unless that
                    // leaves Money negative.
                    if (busted(pcards2)) {
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        if (Money<0) {
                            frame = 0;
                            gameState = 7;
                            repaint = true;
                            break;
                        }
                    }
                    // The first hand is judged after the second, so when the second hand already
                    // ended, currentBet has been reset to 10 and these payouts use 10.
                    if (checkJack(pcards)) {
                        if (ppntr==2) {
                            Money += currentBet*5/2;
                            win = currentBet*5/2;
                        }
                        else {
                            Money += currentBet*2;
                            win = currentBet*2;
                        }
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        gameState = 6;
                        repaint = true;
                        break;
                    }
                    if (busted(pcards)) {
                        currentBet = 10;
                        Money -= 10;
                        myShop.saveMoney(Money);
                        frame = 0;
                        gameState = 6;
                        repaint = true;
                        break;
                    }                    
                    if (Money<0) {
                        frame = 0;
                        gameState = 7;
                        repaint = true;
                        break;
                    }
                    
                    // Neither hand settled the round, so the dealer plays: a card slides to dealer
                    // slot mpntr and state 4 takes over.
                    currentCard = d.pick();
                    currentCardX = sWidth+cardWidth;
                    currentCardAnim = 0;
                    currentCardXTarget = cardWidth+mpntr*(cardWidth/2);
                    currentCardDx = (currentCardXTarget - currentCardX) / 10;
                    currentCardAnimStep = 0;
                    gameState = 4;
                    repaint = true;
                    
                }               
                repaint = true;
                break;
        }
    }
    
    /**
     * Acts on the highlighted button; every card-dealing case sets up the sliding card and hands
     * control to calculate through gameState.
     */
    private void fire() {
        switch (selButton) {
            case 0:
                // Deal: clears the options and all three hands (52 in every slot) and sends the
                // player's first card toward slot 0.
                splitted=false;
                insuranced=false;
                doubled=false;
                for (int i=0;i<10;i++) {
                    mcards[i] = 52;
                    pcards[i] = 52;
                    pcards2[i] = 52;
                }
                mpntr = 0;
                ppntr = 0;
                ppntr2 = 0;
                win = 0;
                currentCard = d.pick();
                currentCardX = sWidth+cardWidth;
                currentCardAnim = 0;
                currentCardXTarget = cardWidth+ppntr*(cardWidth/2);
                currentCardDx = (currentCardXTarget - currentCardX) / 10;
                currentCardAnimStep = 0;
                gameState = 3;
                // Cancels any pending paint while the background is redrawn and the panel
                // re-baked, then requests one once backGraph is complete.
                repaint = false;
                // Redrawing background.png wipes the insured and doubled badges baked in last
                // round; drawPanel then bakes the cleared win of 0.
                try {
                    TempImage = Image.createImage("/background.png");
                } catch (java.io.IOException ex) {System.out.println("background is not loaded properly");}
                backGraph.setColor(0,0,0);
                backGraph.fillRect(0,0,sWidth,sHeight);
                backGraph.drawImage(TempImage, sWidth/2, sHeight/2, Graphics.VCENTER|Graphics.HCENTER);
                TempImage = null;
                drawPanel(backGraph);
                repaint = true;
                break;
            case 1:
                if (Money >= 10 && currentBet<510) {
                    currentBet += 10;
                    Money -= 10;
                    myShop.saveMoney(Money);
                    drawPanel(backGraph);
                    repaint = true;
                }
                break;
            case 2:
                if (currentBet>10) {
                    currentBet -= 10;
                    Money += 10;
                    myShop.saveMoney(Money);
                    drawPanel(backGraph);
                    repaint = true;
                }
                break;
            case 3:
                menu = 0;
                loadMenu();
                gameState = 1;
                frame = 0;
                drawPanel(backGraph);
                repaint = true;
                break;
            case 4:
                // Hit: one card slides to the player's next slot, and state 3 returns to the
                // player's turn unless it makes 21 or busts.
                currentCard = d.pick();
                currentCardX = sWidth+cardWidth;
                currentCardAnim = 0;
                currentCardXTarget = cardWidth+ppntr*(cardWidth/2);
                currentCardDx = (currentCardXTarget - currentCardX) / 10;
                currentCardAnimStep = 0;
                gameState = 3;
                repaint = true;
                break;
            case 5:
                // Stand: start and target are equal, so currentCardDx is 0 and the dealer's next
                // card turns over in place before state 4 adds it to the dealer hand.
                currentCard = d.pick();
                currentCardX = cardWidth+mpntr*(cardWidth/2);
                currentCardAnim = 0;
                currentCardXTarget = cardWidth+mpntr*(cardWidth/2);
                currentCardDx = (currentCardXTarget - currentCardX) / 10;
                currentCardAnimStep = 0;
                gameState = 4;
                repaint = true;
                break;            
            case 6:// double bet
                // Doubling needs Money strictly above the stake: with bet 50 and Money 50 nothing
                // is doubled, but the card is still dealt. After the card state 3 returns to the
                // player's turn, since the dealer already has a card.
                if (Money>currentBet) {
                    Money -= currentBet;
                    currentBet += currentBet;
                    myShop.saveMoney(Money);
                    doubled = true;
                }
                currentCard = d.pick();
                currentCardX = sWidth+cardWidth;
                currentCardAnim = 0;
                currentCardXTarget = cardWidth+ppntr*(cardWidth/2);
                currentCardDx = (currentCardXTarget - currentCardX) / 10;
                currentCardAnimStep = 0;
                drawPanel(backGraph);
                gameState = 3;
                repaint = true;
                break;
            case 7:// split
                // Split: the second card moves to pcards2[0] and ppntr drops to 1, so the next
                // card lands in slot 1 of the first hand; state 9 then deals one card to each
                // hand. If the stake can't be covered, the press acts as a hit.
                if (Money>currentBet) {
                    Money -= currentBet;
                    currentBet += currentBet;
                    myShop.saveMoney(Money);
                    splitted = true;
                    pcards2[0] = pcards[1];
                    pcards[1] = 52;
                    --ppntr;
                    ppntr2 = 1;
                    
                    currentCard = d.pick();
                    currentCardX = sWidth+cardWidth;
                    currentCardAnim = 0;
                    currentCardXTarget = cardWidth+ppntr*(cardWidth/2);
                    currentCardDx = (currentCardXTarget - currentCardX) / 10;
                    currentCardAnimStep = 0;
                    gameState = 9;
                    repaint = true;
                    break;
                }
                currentCard = d.pick();
                currentCardX = sWidth+cardWidth;
                currentCardAnim = 0;
                currentCardXTarget = cardWidth+ppntr*(cardWidth/2);
                currentCardDx = (currentCardXTarget - currentCardX) / 10;
                currentCardAnimStep = 0;
                gameState = 3;
                repaint = true;
                break;
            case 8:// insurance
                // The premium is half the stake, rounded down: bet 30 costs 15. Whether or not it
                // was taken, a card is then dealt to the player as in a hit.
                if ((!insuranced) && (Money>currentBet/2)) {
                    Money -= currentBet/2;
                    insuranced = true;
                }
                currentCard = d.pick();
                currentCardX = sWidth+cardWidth;
                currentCardAnim = 0;
                currentCardXTarget = cardWidth+ppntr*(cardWidth/2);
                currentCardDx = (currentCardXTarget - currentCardX) / 10;
                currentCardAnimStep = 0;
                gameState = 3;
                drawPanel(backGraph);
                repaint = true;
                break;
            default:
                break;
        }
    }
    
    /**
     * Draws a hand's total at the left of the row, its cards overlapping by half a width, an
     * optional face-down card, and a bust or 21 banner after the last card.
     */
    private void drawHand(Graphics g, int[] cards, int xBase, int ypos, boolean kasa){
        int xpos = xBase+cardWidth;
        // Aces count as 11 unless that passes 21, the same rule busted and checkJack use.
        int handSum = getSum(cards, true);
        if (handSum>21)
            handSum = getSum(cards, false);
        yaz(g, String.valueOf(handSum), xBase, ypos);
        
        int cardCount = 0;
        for (int i=0;i<cards.length;i++) {
            if (cards[i]<52) {
                // x comes from the slot index, not from the count of cards drawn: with cardWidth
                // 49 and xBase 0, slots 0, 1 and 2 are centred at 49, 73 and 98.
                drawCard(g,xpos+i*cardWidth/2,ypos,cards[i],4);
                cardCount++;
            }
        }
        // kasa draws the dealer's hidden card one half-width beyond the last real card; card 0 is
        // passed only because phase 0 shows the back.
        if (kasa)
            drawCard(g,xpos+cardCount*cardWidth/2,ypos,0,0);
        
        if (handSum>21) {
            try {
                TempImage = Image.createImage("/youlost.png");
            } catch (java.io.IOException ex) {System.out.println("/youlost.png is not loaded properly");}
            // Banners sit one half-width beyond the last card, centred on the row.
            g.drawImage(TempImage,xpos+(cardCount+1)*cardWidth/2,ypos,Graphics.VCENTER|Graphics.HCENTER);
        }
        if (handSum==21) {
            // 21 in two cards shows the blackjack banner, otherwise the win banner.
            if (cardCount==2)
                try {
                    TempImage = Image.createImage("/blackjack.png");
                } catch (java.io.IOException ex) {System.out.println("/blackjack.png is not loaded properly");}
            else
                try {
                    TempImage = Image.createImage("/youwin.png");
                } catch (java.io.IOException ex) {System.out.println("/youwin.png is not loaded properly");}
            
            g.drawImage(TempImage,xpos+(cardCount+1)*cardWidth/2,ypos,Graphics.VCENTER|Graphics.HCENTER);
        }
    }
    
    /**
     * Draws one card centred on (xpos, ypos) in animation phase anim: 0 back, 1 and 3 half-width
     * sides, 2 a 2-px edge, 4 full face. Face decorations are only drawn at sizes that fit:
     * corners need cardHeight >= 45, the suit picture needs width >= 30 and height >= 43, and
     * court art needs width >= 34.
     */
    private void drawCard(Graphics g, int xpos, int ypos, int card, int anim){        
        int cardLeft = 0;
        int cardTop = 0;
        // getNum's string is used as a resource path as it is, while getType's is a prefix for the
        // K, plain, Vale, Kiz and Papaz images.
        String cardType = d.getType(card);
        String cardNum = d.getNum(card);
        
        switch (anim) {
            case 0://straight
                cardLeft = xpos-cardWidth/2;
                cardTop = ypos-cardHeight/2;
                
                g.setColor(0,0,0);
                g.fillRoundRect(cardLeft,cardTop,cardWidth,cardHeight,cardRadius,cardRadius);
                g.setColor(255,255,255);
                g.fillRoundRect(cardLeft+1,cardTop+1,cardWidth-2,cardHeight-2,cardRadius,cardRadius);
                
                try {
                    TempImage = Image.createImage("/xT.png");
                } catch (java.io.IOException ex) {System.out.println("/xT.png is not loaded properly");}
                // The back pattern is clipped 4 px inside the border so it keeps off the outline
                // and rounded corners; the full clip is restored right after.
                g.setClip(cardLeft+4,cardTop+4,cardWidth-8,cardHeight-8);
                g.drawImage(TempImage,cardLeft+cardWidth/2,cardTop+cardHeight/2,Graphics.VCENTER|Graphics.HCENTER);
                g.setClip(0,0,sWidth,sHeight);
                break;
            case 1://right side
                cardLeft = xpos-cardWidth/4;
                cardTop = ypos-cardHeight/2;
                
                g.setColor(0,0,0);
                g.fillRoundRect(cardLeft,cardTop,cardWidth/2,cardHeight,cardRadius,cardRadius);
                g.setColor(255,255,255);
                g.fillRoundRect(cardLeft+1,cardTop+1,cardWidth/2-2,cardHeight-2,cardRadius,cardRadius);
                
                try {
                    TempImage = Image.createImage("/xT.png");
                } catch (java.io.IOException ex) {System.out.println("/xT.png is not loaded properly");}
                g.setClip(cardLeft+4,cardTop+4,cardWidth/2-8,cardHeight-8);
                g.drawImage(TempImage,cardLeft+cardWidth*3/4,cardTop+cardHeight/2,Graphics.VCENTER|Graphics.HCENTER);
                g.setClip(0,0,sWidth,sHeight);
                break;
            case 2://flipped
                // Mid-turn the card is a 2 px black strip centred on xpos.
                cardLeft = xpos-1;
                cardTop = ypos-cardHeight/2;
                
                g.setColor(0,0,0);
                g.fillRoundRect(cardLeft,cardTop,2,cardHeight,cardRadius,cardRadius);
                break;
            case 3://left side
                cardLeft = xpos-cardWidth/4;
                cardTop = ypos-cardHeight/2;
                
                g.setColor(0,0,0);
                g.fillRoundRect(cardLeft,cardTop,cardWidth/2,cardHeight,cardRadius,cardRadius);
                g.setColor(255,255,255);
                g.fillRoundRect(cardLeft+1,cardTop+1,cardWidth/2-2,cardHeight-2,cardRadius,cardRadius);
                
                try {
                    // The half-width face shows only the top-left rank and suit marks.
                    TempImage = Image.createImage(cardNum);
                } catch (java.io.IOException ex) {System.out.println(cardNum+" is not loaded properly");}
                g.drawImage(TempImage, cardLeft, cardTop, Graphics.TOP|Graphics.LEFT);
                
                try {
                    TempImage = Image.createImage(cardType+"K.png");
                } catch (java.io.IOException ex) {System.out.println(cardType+"K.png is not loaded properly");}
                g.drawImage(TempImage, cardLeft, cardTop, Graphics.TOP|Graphics.LEFT);
                break;
            case 4://complete
                cardLeft = xpos-cardWidth/2;
                cardTop = ypos-cardHeight/2;
                
                g.setColor(0,0,0);
                g.fillRoundRect(cardLeft,cardTop,cardWidth,cardHeight,cardRadius,cardRadius);
                g.setColor(255,255,255);
                g.fillRoundRect(cardLeft+1,cardTop+1,cardWidth-2,cardHeight-2,cardRadius,cardRadius);
                
                try {
                    TempImage = Image.createImage(cardNum);
                } catch (java.io.IOException ex) {System.out.println(cardNum+" is not loaded properly");}
                g.drawImage(TempImage, cardLeft, cardTop, Graphics.TOP|Graphics.LEFT);
                
                try {
                    TempImage = Image.createImage(cardType+"K.png");
                } catch (java.io.IOException ex) {System.out.println(cardType+"K.png is not loaded properly");}
                g.drawImage(TempImage, cardLeft, cardTop, Graphics.TOP|Graphics.LEFT);
                
                if (cardHeight>=45) {
                    try {
                        TempImage = Image.createImage("/SolAlt.png");
                    } catch (java.io.IOException ex) {System.out.println("SolAlt.png is not loaded properly");}
                    g.drawImage(TempImage, cardLeft, cardTop+cardHeight, Graphics.BOTTOM|Graphics.LEFT);
                }
                
                if (cardHeight>=45) {
                    try {
                        TempImage = Image.createImage("/SagAlt.png");
                    } catch (java.io.IOException ex) {System.out.println("SagAlt.png is not loaded properly");}
                    g.drawImage(TempImage, cardLeft+cardWidth, cardTop+cardHeight, Graphics.BOTTOM|Graphics.RIGHT);
                }
                
                if (cardWidth>=30 && cardHeight>=43) {
                    try {
                        TempImage = Image.createImage(cardType+".png");
                    } catch (java.io.IOException ex) {System.out.println(cardType+".png is not loaded properly");}
                    g.drawImage(TempImage,cardLeft+cardWidth/2,cardTop+cardHeight,Graphics.BOTTOM|Graphics.HCENTER);
                }
                
                if (cardWidth>=34) {
                    try {
                        TempImage = Image.createImage("/SagUst.png");
                    } catch (java.io.IOException ex) {System.out.println("SagUst.png is not loaded properly");}
                    g.drawImage(TempImage, cardLeft+cardWidth, cardTop, Graphics.TOP|Graphics.RIGHT);
                    
                    // Remainders 9, 10 and 11 are the three ranks that getSum counts as 10 besides
                    // the tens. For any other rank TempImage still holds SagUst.png, so the draw
                    // after this block repeats that corner.
                    int cardRem = card % 13;
                    if (cardRem==9) {
                        try {
                            TempImage = Image.createImage(cardType+"Vale.png");
                        } catch (java.io.IOException ex) {System.out.println(cardType+"Vale.png is not loaded properly");}
                    }
                    if (cardRem==11) {
                        try {
                            TempImage = Image.createImage(cardType+"Kiz.png");
                        } catch (java.io.IOException ex) {System.out.println(cardType+"Kiz.png is not loaded properly");}
                    }
                    if (cardRem==10) {
                        try {
                            TempImage = Image.createImage(cardType+"Papaz.png");
                        } catch (java.io.IOException ex) {System.out.println(cardType+"Papaz.png is not loaded properly");}
                    }
                    
                    g.drawImage(TempImage, cardLeft+cardWidth, cardTop, Graphics.TOP|Graphics.RIGHT);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Dealer rule: returns false only when the dealer total exceeds 17. The comparisons with the
     * player totals only assign true, which retval already holds, so any total of 17 or less draws
     * again.
     */
    private boolean decide() {
        boolean retval = true;
        
        int PhandSum1 = getSum(pcards, true);
        if (PhandSum1>21)
            PhandSum1 = getSum(pcards, false);
        int PhandSum2 = getSum(pcards2, true);
        if (PhandSum2>21)
            PhandSum2 = getSum(pcards2, false);
        int MhandSum = getSum(mcards, true);
        if (MhandSum>21)
            MhandSum = getSum(mcards, false);
        if (MhandSum>17)
            retval = false;
        else {
            if (MhandSum<PhandSum1)
                retval = true;
            if (splitted) {
                if (MhandSum<PhandSum2)
                    retval = true;
            }
        }
        
        return retval;
    }
    
    /**
     * A hand is bust only if it passes 21 with aces counted as 1: A, A, K is 32 as 11s but 12 as
     * 1s, so not bust.
     */
    private boolean busted(int[] cards) {
        int handSum = getSum(cards, true);
        if (handSum>21)
            handSum = getSum(cards, false);
        if (handSum>21)
            return true;
        return false;
    }
    
    /**
     * True when the total is exactly 21 under the ace rule used elsewhere: A and K give 21 at
     * once; A, A and 9 give 31, then 11 with aces as 1, so false.
     */
    private boolean checkJack(int[] cards) {
        int handSum = getSum(cards, true);
        if (handSum>21)
            handSum = getSum(cards, false);
        if (handSum==21)
            return true;
        return false;
    }
    
    /**
     * Ranks by card % 13: 0-8 count 2-10, 9-11 count 10, and 12 is an ace worth 11 or 1 depending
     * on useAce11, applied to every ace alike. Slots of 52 or more are skipped, so an empty hand
     * sums to 0.
     */
    private int getSum(int[] cards, boolean useAce11) {
        int cardval = 0;
        int retval = 0;
        
        for(int i=0;i<cards.length;i++) {
            if (cards[i]<52) {
                cardval = cards[i]%13;
                if (cardval<9)
                    cardval +=2;
                else {
                    if (cardval==12) {
                        if (useAce11)
                            cardval = 11;
                        else
                            cardval = 1;
                    }
                    else {
                        cardval = 10;
                    }
                }
                retval += cardval;
            }
        }
        return retval;
    }
    
    /**
     * A pair is two cards of equal value, so a ten and a face card (both 10) can be split.
     */
    private boolean checkSplit() {
        if (ppntr==2) {
            if (getCardVal(pcards[0])==getCardVal(pcards[1])) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Offered once per round, while the player holds two cards and the dealer's first card is
     * worth 10 or is an ace (value 11).
     */
    private boolean checkInsurance() {
        if (insuranced)
            return false;
        if (ppntr==2) {
            int cardval = getCardVal(mcards[0]);
            if (cardval>9)
                return true;
        }
        return false;
    }
    
    /**
     * Same rank mapping as getSum with the ace fixed at 11, used for the split and insurance
     * checks.
     */
    private int getCardVal(int card) {
        int cardval = card%13;
        if (cardval<9)
            cardval +=2;
        else {
            if (cardval==12)
                cardval = 11;
            else
                cardval = 10;
        }
        return cardval;
    }
}
