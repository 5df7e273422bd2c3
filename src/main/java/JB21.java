/*
 * Starts the game by putting a new cnv canvas on the display and calling its init, keeping the
 * existing canvas when it is already current. Leaving through moreGames or destroyApp first asks
 * the platform to open a web page, then clears the display and ends the MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class JB21 extends MIDlet{
	public static cnv c;
	public JB21() {
		
    }
    public void startApp() {
        // A resume after pauseApp finds its canvas still current and keeps the game on it.
        if (c!=null && Display.getDisplay(this).getCurrent()==c)
            return;
        // The canvas is built before it is made current, and init runs only after setCurrent.
        c=new cnv(true,this);
    	Display.getDisplay(this).setCurrent(c);
    	c.init();
    }
    public void pauseApp() {
    }

	public void moreGames() {
		destroyApp(true);
	}
       
    public void destroyApp(boolean unconditional) 
    {
        String url = "http://moregames.example/?partner=R06";
        try{
           
           // Any failure to hand the page to the platform is ignored, so the MIDlet still exits.
           platformRequest(url);
        }catch(Exception e){
            
        }
        
        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
    }
}
