/*
 * Wraps a Canvas that paints nothing, only to report the display's width and height.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Info extends Canvas {
    public int getx(){
        return getWidth();
    }
    public int gety(){
        return getHeight();
    }
    public void paint(Graphics g){
    }   
}
