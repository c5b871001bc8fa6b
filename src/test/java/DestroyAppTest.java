import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// Runs in a JVM of its own (the pom's reuseForks), since after destroyApp no sound plays again.
public class DestroyAppTest
{
    @Test
    public void destroyAppClosesEverySoundChannel() throws Exception
    {
        LowriderMIDletTest.startMIDlet();
        LowriderMIDletTest.midlet.destroyApp(true);
        // A key pressed after destroyApp must start no player within a second.
        LowriderMIDletTest.screen.keyPressed(Canvas.KEY_NUM1);
        assertFalse(LowriderMIDletTest.playingWithin(1000));
    }
}
