import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class FullScreenCanvas  extends Canvas {
    public FullScreenCanvas() {
        setFullScreenMode(true); // Set full screen mode for this canvas 
    }
    
    /***
     * Draws nothing.
     */
    public final void paint(Graphics g) { 
        
    }
}
