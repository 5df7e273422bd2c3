/*
 * Runs a shop screen of five priced items with a quit choice, and keeps the player's money and the
 * sold flags in the "rulet" record store. Record 1 holds the money as decimal text, and record 2
 * holds one '0' or '1' character per item. getMoney loads both records and restores the sold
 * flags, while saveMoney writes both back. The caller moves the selection with left, right, up and
 * down, then calls fire to buy or quit, and draw paints the current state.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class LuckyShop {
	boolean []itemSold;
	int currentItem;
	private String []itemNames , itemSoldNames;
	private int[] itemMoney;
	private boolean exitTrue;
	private RecordStore rm;
	public LuckyShop() {
		itemSold=new boolean[5];
		itemNames= new String[5];
		itemSoldNames= new String[5];
                itemMoney=new int[5];
		try {
			// A failure to open leaves rm null; the later store calls then throw and are swallowed
			// by their catch blocks.
			rm = RecordStore.openRecordStore("rulet", true);
		} catch (Exception e) {
		}
		try {
			// Money starts at 1000 and no item is sold, only when the store is empty on first open.
			if (rm.getNumRecords() == 0) {
				String data = String.valueOf(1000);
				rm.addRecord(data.getBytes(), 0, data.length());
				data = getItemList();
				rm.addRecord(data.getBytes(), 0, data.length());
			}
		} catch (Exception e) {
		}
		exitTrue=false;
		// Flags start cleared here and are only filled from the store when getMoney runs.
		for(int i=0;i<itemSold.length;i++){
			itemSold[i]=false;
		}
		
		itemNames[0]="/item1.png";
		itemSoldNames[0]="/item1sold.png";
                itemMoney[0] = 30000;

		itemNames[1]="/item2.png";
                itemSoldNames[1]="/item2sold.png";
                itemMoney[1] =60000;

		itemNames[2]="/item3.png";
                itemSoldNames[2]="/item3sold.png";
                itemMoney[2] = 240000;

		itemNames[3]="/item4.png";
                itemSoldNames[3]="/item4sold.png";
                itemMoney[3] = 400000;

		itemNames[4]="/item5.png";
                itemSoldNames[4]="/item5sold.png";
                itemMoney[4] = 5000000;
							
	}	
	public void left(){
		
			// Selection wraps around, so moving left from item 0 lands on item 4.
			currentItem--;
			if(currentItem<0){
				currentItem=itemSold.length-1;
			}		
	}
	public void right(){
		
		currentItem++;
		if(currentItem>itemSold.length-1){
			currentItem=0;
		}		
	}
	public void up(){
		// Up selects the item again, and down selects the quit choice that fire and draw check.
		exitTrue=false;
	}
	public void down(){
		exitTrue=true;
	}
	public int fire(int money){
		if(exitTrue){
			exitTrue=false;
			return -1;//exit
		}
		// Money must exceed the price by more than 5; with 30005 against item 0's 30000, 30005 >
		// 30005 fails and 0 is returned. On success the price is returned and the item is marked
		// sold, but money is not changed here.
		if(money > itemMoney[currentItem] +5 && itemSold[currentItem]==false ){
			itemSold[currentItem]=true;
			return itemMoney[currentItem];//sold
		}else{
			return 0;//could not be sold
		}
	}
	public void saveMoney(int money){
		try{
			String record = String.valueOf(money);
			// Both records are overwritten in place, so they must already exist.
			rm.setRecord(1, record.getBytes(), 0, record.length());
			String itmStr=getItemList();
			rm.setRecord(2, itmStr.getBytes(), 0, itmStr.length());
			
		}catch(Exception e){
			
		}	
		
	}	
	

	private String getItemList(){		
		String retval="";
		// For example, items 0 and 2 sold give "10100".
		for(int i=0;i<itemSold.length;i++){
			if(itemSold[i]){
				retval+="1";	
			}else{
				retval+="0";
			}
		}
		return retval;		
	}
	private void setItemList(String ilist){
		for(int i=0;i<itemSold.length;i++){
			// The string needs at least five characters; a shorter one throws, which getMoney
			// catches.
			if(ilist.charAt(i)=='1'){
				itemSold[i]=true;	
			}else{
				itemSold[i]=false;
				
			}
		}				
	}
	public int getMoney(){
		int money=1000;
		try{
			String data = new String(rm.getRecord(1));
			money=Integer.parseInt(data);
			
			String itmStr=new String( rm.getRecord(2) );
			
			
			setItemList(itmStr);
			
		}catch(Exception e){
			// Any failure, such as a missing record or text that does not parse, makes the result
			// 0.
			money=0;
		}

		return money;
	}
	public void draw(Graphics g, int sWidth, int sHeight){
		//background
		g.setColor(0,0,0);
		g.fillRect(0,0, sWidth, sHeight );
		Image tImage;

		try {
					// Every image is loaded again from the jar on each draw call.
					tImage = Image.createImage("/lsz.png");
					g.drawImage(tImage, sWidth / 2, sHeight / 2,
							Graphics.VCENTER |Graphics.HCENTER);
				} catch (IOException ex) {
					System.out.println("lsz is not loaded properly");
				}
		
		if(itemSold[currentItem]){//sold
			
			try {
					 tImage = Image.createImage(itemSoldNames[currentItem]);
					 // The item image's left edge sits at the screen centre, not centred like the
					 // background.
					 g.drawImage(tImage, sWidth / 2, sHeight / 2,
							Graphics.VCENTER |Graphics.LEFT );						
			  } catch (IOException ex) {
				  System.out.println(itemSoldNames[currentItem]+" cannot be loaded correctly");
			  }

		}else{//to be sold
			
				try {
					tImage = Image.createImage(itemNames[currentItem]);
					g.drawImage(tImage, sWidth / 2, sHeight / 2,
							Graphics.VCENTER |Graphics.LEFT );						
				} catch (IOException ex) {
					System.out.println(itemNames[currentItem]+" cannot be loaded correctly");	
				}
		}

		if(exitTrue){
			try {
						tImage = Image.createImage("/quitOn.png");
						g.drawImage(tImage, sWidth / 2, sHeight,
								Graphics.BOTTOM |Graphics.HCENTER);
			  } catch (IOException ex) {
						 System.out.println("quit is not loaded properly");					
			  }
		}else{
			try {
						tImage = Image.createImage("/quit.png");
						g.drawImage(tImage, sWidth / 2, sHeight,
								Graphics.BOTTOM |Graphics.HCENTER);						
			} catch (IOException ex) {
						System.out.println("quit is not loaded properly");					
			}													
		}
   }		
}
