/*
 * Builds a canvas that clears to black and draws one sprite at its centre, sets up two sound
 * channels and the OK and Cancel commands, and maps keys to sprite transforms and sounds. Key -6
 * only toggles sound; any other key picks a channel from its code's lowest bit and plays it at
 * once.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameScreen extends BaseScreen
{
    private Sprite sprite;
    private int transform = 0;

    public GameScreen(MIDlet midlet)
    {
        // The new object is not kept here, so soundManager must already be set when the next line
        // runs.
        new SoundManager(this, 2);
        soundManager.loadChannel(0, 0, 1, 0);
        soundManager.loadChannel(1, 1, 1, 1);
        try
        {
            sprite = new Sprite(Image.createImage("/sprite.png"));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        sprite.setValues(new short[] { 0, 0, 0, 0, 16, 16, 0, 0, 16, 16 });
        AppConfig.commandOk = new Command("OK", Command.OK, 1);
        AppConfig.commandCancel = new Command("Cancel", Command.CANCEL, 1);
        addCommand(AppConfig.commandOk);
        addCommand(AppConfig.commandCancel);
        setCommandListener(new CommandScreen());
        AppConfig.currentScreen = this;
    }

    public final void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        sprite.draw(g, getWidth() / 2, getHeight() / 2, transform);
    }

    public final void keyPressed(int keyCode)
    {
        if (keyCode == -6)
        {
            soundManager.setEnabled(!soundManager.isEnabled());
        }
        else
        {
            int action = getGameAction(keyCode);
            // Game actions other than LEFT and RIGHT keep the last transform.
            if (action == LEFT)
                transform = 2;
            else if (action == RIGHT)
                transform = 0;
            // Odd codes pick channel 1 and even codes channel 0, so KEY_NUM1 (49) plays channel 1
            // and KEY_NUM2 (50) plays channel 0.
            soundManager.queueChannel(keyCode & 1);
            soundManager.run();
        }
        repaint();
    }
}
