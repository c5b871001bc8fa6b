/*
 * Canvas base that reports a fixed 128-pixel width, and a fixed 116-pixel height while full-screen
 * mode was last turned on through setFullScreenMode; the paint, key and visibility methods add
 * nothing to Canvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BaseCanvas extends Canvas
{
    public boolean fullScreen = false;
    public BaseCanvas() {}

    public void paint(Graphics g) {}

    public int getWidth()
    {
        return 128;
    }

    public void hideNotify()
    {
        super.hideNotify();
    }

    public void showNotify()
    {
        super.showNotify();
    }

    public void keyPressed(int keyCode)
    {
        super.keyPressed(keyCode);
    }

    public void keyReleased(int keyCode)
    {
        super.keyReleased(keyCode);
    }

    public void keyRepeated(int keyCode)
    {
        super.keyRepeated(keyCode);
    }

    public void setFullScreenMode(boolean fullScreenMode)
    {
        // The flag is recorded so that getHeight can return 116 instead of the platform's height.
        fullScreen = fullScreenMode;
        super.setFullScreenMode(fullScreenMode);
    }

    public int getHeight()
    {
        if (fullScreen)
            return 116;
        return super.getHeight();
    }
}
