/*
 * Deals the 52 card indexes at random without repeats, marking each dealt index in the deck array
 * and clearing all marks once every card is gone. getType and getNum turn an index into the suit
 * and rank parts of image paths.
 */
import java.util.Random;

public class deck {
	public boolean[] deck ;
	public Random Rnd ;
	public deck(){
		deck =new boolean[52];
		Rnd = new Random();
		for (int i=0; i<52; i++) {
		    deck[i]=false;
		}	
	}		
	public void shuffle(){
		for (int i=0; i<52; i++){
		    deck[i]=false;
		}
	}	
	public int pick(){
	
		int num=0;
		if( !pickable() ){
			shuffle();		
		}
		
		boolean contains=true;
		// Random indexes are drawn until an unused one turns up; with 51 cards used this takes 52
		// tries on average.
		while( contains  ){
			num=getarandomval(52);
			contains=deck[num];	
		}
		deck[num]=true;
		return num;	
	}
	public int getarandomval(int ul){
		  
		  int val=0;
	
		  boolean fault = true;
	     
		  while(fault == true){
		             try{
		                    val = Rnd.nextInt() ^ Rnd.nextInt();
										// The two random ints are mixed, and a negative mix is
										// complemented to be non-negative before the modulo.
										if(val<0){val=~val;}
		                    fault = false;
		                    
		             }catch(ArithmeticException I){
		                    fault = true;
		             }
		  }
			// The value is non-negative here, so the result lies in 0 to ul-1.
			return (val % ul );
	}
	public String getType(int i){
		String out="";
		// Each block of 13 indexes is one suit: 0-12, 13-25, 26-38 and 39-51.
		if( i<13 ){
			out="/Sinek";
		}else if(i<26){
		
			out="/Kupa";
		}else if(i<39){
	
			out="/Maca";
		}else{
	
			out="/Karo";
		}
		return out;
	}
	
	public String getNum(int i){
		String out="";
		if( i<13 ){
			// The first and third suits share "/S" and the other two share "/K", so the suit
			// folder from getType is what tells them apart.
			out="/S";
		}else if(i<26){
			out="/K";	
		}else if(i<39){
			out="/S";
		}else{
			out="/K";
		}		
		// The rank is the index mod 13; index 27 gives "/S1.png".
		out+= String.valueOf(i % 13)+".png";
		return out;
	}	
	public boolean pickable(){
		for(int i=0;i<deck.length;i++){
			if(deck[i]==false){
					return true;
			} 
		}
		return false;						
	}			
}
