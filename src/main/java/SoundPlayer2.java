/*
 * Wraps one media Player built from a byte array, with the media type chosen by
 * AppConfig.detectMimeType. The static currentPlayer holds the player last started by any
 * instance: starting another instance stops and deallocates it first, and getPlayerState reports
 * only on it. play rewinds and sets the loop count before startPlayback, and playInThread runs
 * play on a new thread. The listener keeps a per-instance state code that uses getPlayerState's
 * codes.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundPlayer2 implements PlayerListener
{
    private Player player;
    private byte[] data = null;
    private int state = 3;
    private int loopCount = 1;
    public static Player currentPlayer;
    private int toneNote = 0;
    private int toneVolume;

    static
    {
        int[][] noteTable = new int[][]{{28, 21}, {31, 23}, {33, 24}, {37, 26}, {41, 28}, {44, 29}, {49, 31}, {55, 33}, {62, 35}, {65, 36}, {73, 38}, {82, 40}, {87, 41}, {98, 43}, {110, 45}, {123, 47}, {131, 48}, {147, 50}, {165, 52}, {175, 53}, {196, 55}, {220, 57}, {247, 59}, {262, 60}, {294, 62}, {330, 64}, {349, 65}, {392, 67}, {440, 69}, {494, 71}, {523, 72}, {587, 74}, {659, 76}, {698, 77}, {784, 79}, {880, 81}, {988, 83}, {1047, 84}, {1175, 86}, {1319, 88}, {1397, 89}, {1568, 91}, {1760, 93}, {1976, 95}, {2093, 96}, {2349, 98}, {2637, 100}, {2793, 101}, {3136, 103}, {3520, 105}, {3951, 107}, {4186, 108}};
    }

    public SoundPlayer2(byte[] data, int i)
    {
        load(data);
    }

    private void createPlayer()
    {
        try
        {
            String mimeType = AppConfig.detectMimeType(data);
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            player = Manager.createPlayer(stream, mimeType);
            // On any failure the error is printed. player stays null if creation failed, or is
            // kept unrealized if realize failed, and startPlayback retries only the null case.
            player.addPlayerListener(this);
            player.realize();
            player.setLoopCount(1);
            stream.close();
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
    }

    private void load(byte[] data) throws IllegalArgumentException
    {
        this.data = data;
        createPlayer();
        state = 1;
    }

    public final synchronized void play(int loops) throws IllegalArgumentException
    {
        try
        {
            if (player != null && player.getMediaTime() != 0L)
                player.setMediaTime(0L);
        }
        catch (MediaException e)
        {
            System.out.println(e.toString());
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }

        // 0 is mapped to -1, the loop-forever value of Player.setLoopCount, while play(3) keeps 3.
        loopCount = loops == 0 ? -1 : loops;
        startPlayback();
    }

    private synchronized void startPlayback()
    {
        try
        {
            if (toneNote != 0)
            {
                Manager.playTone(toneNote, toneVolume, 100);
                return;
            }

            if (player == null)
                createPlayer();

            // Only one instance plays at a time: another instance's player is stopped and
            // deallocated unless it is already closed, and then this one is prefetched.
            if (currentPlayer != null && currentPlayer != player)
            {
                if (currentPlayer.getState() != Player.CLOSED)
                {
                    currentPlayer.stop();
                    currentPlayer.deallocate();
                }
                player.prefetch();
            }

            currentPlayer = player;
            // Player.setLoopCount is not allowed while the player is started, hence the state
            // check.
            if (player.getState() != Player.STARTED && player.getState() != Player.CLOSED)
                player.setLoopCount(loopCount);
            if (player.getState() != Player.CLOSED)
                player.start();
            // Reached only if start did not throw; a null player ends in the general catch without
            // changing state.
            state = 0;
            return;
        }
        catch (MediaException e)
        {
            System.out.println(e.toString());
            return;
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
    }

    public final synchronized void stop()
    {
        try
        {
            if (toneNote == 0 && player != null && player.getState() != Player.CLOSED)
            {
                player.stop();
                state = 1;
            }
        }
        catch (MediaException e)
        {
            System.out.println(e.toString());
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
    }

    public static int getPlayerState()
    {
        // Codes are 0 for started and 1 for prefetched; 3 covers any earlier state, closed, or no
        // player started yet.
        if (currentPlayer != null)
            switch (currentPlayer.getState())
            {
                case Player.CLOSED:
                case Player.UNREALIZED:
                case Player.REALIZED:
                    return 3;
                case Player.PREFETCHED:
                    return 1;
                case Player.STARTED:
                    return 0;
                default:
                    break;
            }

        return 3;
    }

    public final void release()
    {
        try
        {
            if (toneNote == 0 && player != null && player.getState() != Player.CLOSED)
                player.stop();
        }
        catch (MediaException e)
        {
            System.out.println(e.toString());
        }

        try
        {
            // Deallocating returns the player to REALIZED rather than closing it; a null player
            // throws here, the exception is printed, and state still becomes 3.
            player.deallocate();
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }

        state = 3;
    }

    public final void playerUpdate(Player player, String event, Object eventData)
    {
        // Other events are ignored; STOPPED and END_OF_MEDIA both give 1, as stop does.
        if (event == PlayerListener.STARTED)
        {
            state = 0;
        }
        else if (event == PlayerListener.STOPPED || event == PlayerListener.END_OF_MEDIA)
        {
            state = 1;
        }
        else if (event == PlayerListener.CLOSED)
        {
            state = 3;
        }
    }

    public final void playInThread(final int loops)
    {
        (new Thread()
        {
            // Lets the caller continue while play waits for this object's lock.
            public final void run()
            {
                play(loops);
            }
        }).start();
    }
}
