/*
 * Turns the shared OK and Cancel commands into simulated soft-key presses. commandAction picks the
 * soft-key index from AppConfig and prints any exception. pulseSoftKey then starts a KeyPulseTask
 * thread that presses and releases the matching key on AppConfig.currentScreen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class CommandScreen extends BaseCanvas implements CommandListener 
{
    public static int softKey = 0;

    public final synchronized void commandAction(Command command, Displayable displayable) 
    {
    	try 
    	{
    		if (command == AppConfig.commandOk) {
    			pulseSoftKey(AppConfig.okSoftKey);
    		} else if (command == AppConfig.commandCancel) {
    			pulseSoftKey(AppConfig.cancelSoftKey);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    private static void pulseSoftKey(int index)
    {
        // The platform property is checked on the first pulse only; on either listed platform
        // every pulse is then skipped, and a failing property lookup leaves pulses enabled.
        if (AppConfig.firstRun)
        {
            try
            {
                String platform = System.getProperty("microedition.platform");
                if (platform != null && (platform.equals("GX25") || platform.equals("GX15")))
                    AppConfig.keyPulseEnabled = false;
            }
            catch (Throwable t) {}
            AppConfig.firstRun = false;
        }

        if (AppConfig.keyPulseEnabled) {
            softKey = index;
            KeyPulseTask task = new KeyPulseTask(softKey);
            (new Thread(task)).start();
        }
    }

    public final void paint(Graphics g) {}
}
