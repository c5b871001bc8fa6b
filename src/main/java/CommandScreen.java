import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class CommandScreen extends BaseCanvas implements CommandListener 
{
    public static int soundIndex = 0;

    public final synchronized void commandAction(Command command, Displayable displayable) 
    {
    	try 
    	{
    		if (command == AppConfig.commandOk) {
    			playSound(AppConfig.playIndexA);
    		} else if (command == AppConfig.commandCancel) {
    			playSound(AppConfig.playIndexB);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    private static void playSound(int index)
    {
        if (AppConfig.firstRun)
        {
            try
            {
                String platform = System.getProperty("microedition.platform");
                if (platform != null && (platform.equals("GX25") || platform.equals("GX15")))
                    AppConfig.soundEnabled = false;
            }
            catch (Throwable t) {}
            AppConfig.firstRun = false;
        }

        if (AppConfig.soundEnabled) {
            soundIndex = index;
            KeyPulseTask task = new KeyPulseTask(soundIndex);
            (new Thread(task)).start();
        }
    }

    public final void paint(Graphics g) {}
}
