/*
 * Screen button that shows one of two images, normal or highlighted, at a position and anchor set
 * by the caller. It stores image paths rather than images, so each Draw loads the chosen picture
 * again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class button{
	private String main;
	private String over;
	private int state;
	private Image tImage;
	private int xPos,Ypos, Pivot;
	
	public int ButtonWidth;
	public int ButtonHeight;
	
	//initialize main and over names
	public button( String m  , String o ){
		main=m;
		over=o;
		state=0;
		try {
			// The normal image is loaded only to measure the button, then released.
			tImage = Image.createImage(main);			
		} catch (IOException ex) {
			System.out.println(main+" is not loaded properly");					
		}
		ButtonWidth=tImage.getWidth();
		ButtonHeight=tImage.getHeight();
		tImage=null;
	}
	
	public void setState(int State){
		state=State;
	}	
	
	public void Draw(Graphics g){					
			switch (state) {
				// State 1 shows the highlighted image; any other value shows the normal one.
				case 1:
					try {
						tImage = Image.createImage(over);
					} catch (IOException ex) {
						System.out.println(over+" is not loaded properly");					
					}
					break;
	
				default:
					try {
						tImage = Image.createImage(main);
					} catch (IOException ex) {
						System.out.println(main+" is not loaded properly");					
					}
					
			}

		// Without a prior setPosition the position is 0,0 and anchor 0, which MIDP treats as
		// TOP|LEFT.
		g.drawImage(tImage, xPos, Ypos, Pivot );		
		tImage=null;
		
	}
	public void setPosition(int xpos, int ypos, int pivot){
		xPos=xpos;
		Ypos=ypos;
		Pivot=pivot;
	}
}
