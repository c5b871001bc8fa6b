/*
 * MIDlet entry point: the first startApp builds a GameScreen, shows it and reads MIDlet-Version,
 * defaulting to "1.0.0", and later startApp calls return at once while started stays true. Pausing
 * stops all sounds, and destroying sets screen state 3.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class LowriderMIDlet extends MIDlet
{
    private BaseScreen canvas;
    public static String version;
    public boolean started = false;

    public void startApp()
    {
        if (started) {
            return;
        } else {
            started = true;
        }
        if (canvas == null)
        {
            canvas = new GameScreen(this);
            Display.getDisplay(this).setCurrent(canvas);
            version = getAppProperty("MIDlet-Version");
            if (version == null)
                version = "1.0.0";
        }
        else
        {
            canvas.showNotify();
        }
    }

    public void destroyApp(boolean unconditional) {
        // Assumes startApp has already run, since canvas is null before that.
        canvas.setScreenState(3);
    }

    public void pauseApp() {
        canvas.soundManager.stopAll();
    }
}
