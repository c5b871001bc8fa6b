/*
 * Game canvas whose constructor sets full-screen mode from defaultFullScreen, which gives the
 * fixed 116-pixel height; pressKey and releaseKey let code such as KeyPulseTask inject key events
 * through the normal key callbacks.
 */
import javax.microedition.lcdui.Graphics;

public class GameScreen2 extends BaseCanvas
{
    private boolean fullScreen2 = false;
    public static boolean defaultFullScreen = true;

    public GameScreen2()
    {
        setFullScreenMode(defaultFullScreen);
    }

    public void paint(Graphics g) {}

    public final void pressKey(int keyCode)
    {
        keyPressed(keyCode);
    }

    public final void releaseKey(int keyCode)
    {
        keyReleased(keyCode);
    }

    public final void setFullScreenMode(boolean fullScreenMode)
    {
        fullScreen2 = fullScreenMode;
        // Passing the value on to BaseCanvas keeps its own fullScreen flag in step with
        // fullScreen2.
        super.setFullScreenMode(fullScreenMode);
    }

    public final int getHeight()
    {
        if (fullScreen2)
            return 116;
        return super.getHeight();
    }

    public final int getWidth()
    {
        return 128;
    }

    public final void hideNotify()
    {
        super.hideNotify();
    }

    public final void showNotify()
    {
        super.showNotify();
    }
}
