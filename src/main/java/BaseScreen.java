/*
 * Keeps the sound on/off choice in a record store, reads a class-path resource named by a number
 * into a byte array, and tracks a screen state in which state 3 closes the sound manager.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public abstract class BaseScreen extends GameScreen2
{
    public SoundManager soundManager;
    public boolean soundEnabled = true;
    private int screenState;

    // Saves soundEnabled when save is true, else reads the saved value back.
    public final void updateSound(boolean save)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore("sound", true);
            byte[] record = new byte[] { (byte) (soundEnabled ? 1 : 0) };
            // An empty store gets the current value whatever save says, which seeds record 1 for
            // later overwrites and reads.
            if (store.getNumRecords() == 0)
                store.addRecord(record, 0, 1);
            else if (save)
                store.setRecord(1, record, 0, 1);
            else
                soundEnabled = store.getRecord(1)[0] == 1;
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            // Any failure is only printed, and soundEnabled keeps the value it had.
            e.printStackTrace();
        }
    }

    public final byte[] loadBytes(int resource) throws IOException
    {
        // The int becomes a root resource name, so 5 reads "/5".
        InputStream in = getClass().getResourceAsStream("/" + resource);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1)
            out.write(b);
        in.close();
        return out.toByteArray();
    }

    public final void setScreenState(int state)
    {
        screenState = state;
        if (state == 3)
            soundManager.close();
    }
}
