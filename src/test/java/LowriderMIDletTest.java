/*
 * Runs LowriderMIDlet headless in MicroEmulator and checks its screen, sound, commands, sprite
 * drawing and audio type detection. The MIDlet, display and game screen sit in static fields that
 * every test shares, so sound, settings and properties one test changes carry into the next; tests
 * stop sounds first or restore settings in a finally block for that reason. Sound is observed only
 * by polling SoundPlayer2's player state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class LowriderMIDletTest
{
    static LowriderMIDlet midlet;
    static DisplayAccess display;
    static GameScreen screen;

    // Starts LowriderMIDlet in MicroEmulator, once per JVM, and waits for its game screen.
    @BeforeClass
    public static void startMIDlet() throws Exception
    {
        Headless.main(new String[] { "--usesystemclassloader", "LowriderMIDlet" });
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        midlet = (LowriderMIDlet) access.midlet;
        display = access.getDisplayAccess();
        // Waits at most 100 × 50 ms, about 5 s; if nothing is shown by then, screen stays null and
        // the tests fail later.
        for (int i = 0; i < 100 && display.getCurrent() == null; i++)
            Thread.sleep(50);
        screen = (GameScreen) display.getCurrent();
    }

    static boolean playingWithin(long millis) throws InterruptedException
    {
        // The sleep sits in the update part, so the first check is immediate and later ones follow
        // every 20 ms; a zero duration returns false unchecked.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20))
            if (SoundPlayer2.getPlayerState() == 0)
                return true;
        return false;
    }

    @Test
    public void startShowsTheGameScreenFullScreen()
    {
        assertSame(screen, AppConfig.currentScreen);
        assertTrue(screen.fullScreen);
        assertEquals(128, screen.getWidth());
        assertEquals(116, screen.getHeight());
        assertEquals("1.0.0", LowriderMIDlet.version);
    }

    @Test
    public void keysPlayChannelsAndALowerPriorityWaits() throws Exception
    {
        display.keyPressed(Canvas.KEY_NUM1);
        assertTrue(playingWithin(2000));
        // KEY_NUM1 (49) queued channel 1; KEY_NUM2 (50) then queues channel 0, and after 300 ms
        // the first player must still be current.
        Player higher = SoundPlayer2.currentPlayer;
        display.keyPressed(Canvas.KEY_NUM2);
        Thread.sleep(300);
        assertSame(higher, SoundPlayer2.currentPlayer);
        assertTrue(playingWithin(100));
        screen.soundManager.stopAll();
        assertFalse(playingWithin(300));
    }

    @Test
    public void pauseStopsTheSound() throws Exception
    {
        display.keyPressed(Canvas.KEY_NUM2);
        assertTrue(playingWithin(2000));
        midlet.pauseApp();
        assertFalse(playingWithin(300));
    }

    @Test
    public void okPulsesTheRightSoftKeyIntoTheGameScreen() throws Exception
    {
        screen.soundManager.stopAll();
        // Goes through the listener GameScreen set, which must start a sound from silence.
        display.commandAction(AppConfig.commandOk, screen);
        assertTrue(playingWithin(2000));
        screen.soundManager.stopAll();
    }

    @Test
    public void cancelSwitchesSoundOffAndTheChoiceIsSaved() throws Exception
    {
        display.commandAction(AppConfig.commandCancel, screen);
        Thread.sleep(300);
        assertFalse(screen.soundManager.isEnabled());
        // Setting the field to true and reading the store back shows Cancel wrote false, not just
        // turned the manager off.
        screen.soundEnabled = true;
        screen.updateSound(false);
        assertFalse(screen.soundEnabled);
        display.keyPressed(Canvas.KEY_NUM1);
        assertFalse(playingWithin(300));
        // Key -6 turns sound back on so later tests in this JVM can hear it.
        screen.keyPressed(-6);
        assertTrue(screen.soundManager.isEnabled());
    }

    @Test
    public void noPulseOnAGX25() throws Exception
    {
        System.setProperty("microedition.platform", "GX25");
        AppConfig.firstRun = true;
        try
        {
            display.commandAction(AppConfig.commandCancel, screen);
            Thread.sleep(300);
            assertTrue(screen.soundManager.isEnabled());
        }
        finally
        {
            System.clearProperty("microedition.platform");
            // Puts key pulsing back on for later tests, since the property and firstRun above may
            // have turned it off.
            AppConfig.keyPulseEnabled = true;
        }
    }

    @Test
    public void spriteIsClippedToItsImageAndMirrored()
    {
        Image image = Image.createImage(2, 2);
        Graphics g = image.getGraphics();
        g.setColor(0x0000FF);
        g.fillRect(1, 1, 1, 1);
        Sprite sprite = new Sprite(image);
        sprite.setValues(new short[] { 0, 0, 0, 0, 4, 4, 0, 0, 4, 4 });
        // getRGB fills rows of 8, so the index is y * 8 + x; image pixel (1, 1) drawn at (4, 4)
        // lands at (5, 5), index 45, and under transform 3 at (2, 2), index 18.
        assertEquals(5 * 8 + 5, bluePixel(sprite, 0));
        assertEquals(2 * 8 + 2, bluePixel(sprite, 3));
        sprite.setValues(new short[] { 0, 0, -2, -2, 4, 4, 0, 0, 4, 4 });
        // With -2 in the third and fourth values the pixel lands at (7, 7), index 63, and under
        // transform 3 at (0, 0), index 0.
        assertEquals(7 * 8 + 7, bluePixel(sprite, 0));
        assertEquals(0, bluePixel(sprite, 3));
        assertEquals(0, sprite.getFlippedX(0));
        assertEquals(-4, sprite.getFlippedX(2));
        assertEquals(-4, sprite.getFlippedY(1));
    }

    // Draws the sprite at (4, 4) of an 8 x 8 image and gives the index of its blue pixel, or -1.
    static int bluePixel(Sprite sprite, int transform)
    {
        Image target = Image.createImage(8, 8);
        sprite.draw(target.getGraphics(), 4, 4, transform);
        int[] rgb = new int[64];
        target.getRGB(rgb, 0, 8, 0, 0, 8, 8);
        // Masking drops alpha; a new mutable image starts white, so only the sprite can supply
        // pure blue.
        for (int i = 0; i < 64; i++)
            if ((rgb[i] & 0xFFFFFF) == 0x0000FF)
                return i;
        return -1;
    }

    @Test
    public void detectMimeTypeReadsTheLeadingBytes()
    {
        // Two letters, then 14 zero chars, put the three-letter tag at offset 16.
        String smaf = "MM" + new String(new char[14]);
        assertEquals("audio/x-wav", AppConfig.detectMimeType(bytes("RIFF....WAVE")));
        assertEquals("audio/vnd.qcelp", AppConfig.detectMimeType(bytes("RIFF....QLCM")));
        assertEquals("audio/midi", AppConfig.detectMimeType(bytes("MThd")));
        assertEquals("audio/amr", AppConfig.detectMimeType(bytes("#!AMR")));
        assertEquals("audio/adpmc", AppConfig.detectMimeType(bytes(smaf + "ATR")));
        assertEquals("audio/adpmc", AppConfig.detectMimeType(bytes(smaf + "MTR")));
        assertEquals("audio/smaf-phrase", AppConfig.detectMimeType(bytes(smaf + "MMM")));
        assertEquals("audio/mp3", AppConfig.detectMimeType(new byte[] { (byte) 0xFF }));
        assertEquals("audio/midi", AppConfig.detectMimeType(bytes("OggS")));
    }

    static byte[] bytes(String text)
    {
        byte[] data = new byte[24];
        // Padding to 24 zero bytes leaves room for checks that read past short text; text longer
        // than 24 would throw.
        System.arraycopy(text.getBytes(), 0, data, 0, text.length());
        return data;
    }
}
