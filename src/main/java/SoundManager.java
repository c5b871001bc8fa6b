/*
 * Plays sounds over a fixed set of numbered channels, each with its own loop count, priority and
 * loaded sound. loadChannel fills a channel from the owner's bytes, and queueChannel marks a
 * channel as pending if priorities allow. run starts a maximum-priority thread that calls
 * playPending, which starts the pending sound and makes it the active channel. stopAll clears both
 * pending and active, close releases every channel once, and after close, loading and playing do
 * nothing.
 */
import javax.microedition.media.Player;

public final class SoundManager implements Runnable 
{
    private BaseScreen owner;
    private int pendingChannel;
    private int activeChannel;
    private int[] loopCounts;
    private int[] priorities;
    private volatile boolean stopped;
    private SoundPlayer2[] sounds;
    private int channelCount;
    private Player[] players;
    /**
     * This is the channel whose Player was last used, so playPending can deallocate it when
     * another channel starts; it is -1 when there is none or when the last channel played a
     * SoundPlayer2.
     */
    private int loadedChannel;
    private SoundPlayer2 currentSound;
    private Player currentPlayer;

    public final synchronized void close()
    {
        if (!stopped)
        {
            stopped = true;
            releaseChannel(-1);
        }
    }

    public final boolean isEnabled()
    {
        owner.updateSound(false);
        return !stopped && owner.soundEnabled;
    }


    public final void setEnabled(boolean enabled)
    {
        // Acts only on a real change: playback is stopped before the owner's flag is switched and
        // updateSound(true) is called.
        if (isEnabled() != enabled)
        {
            stopAll();
            owner.soundEnabled = enabled;
            owner.updateSound(true);
        }
    }


    public final synchronized void playPending()
    {
        if (isEnabled())
        {
            int channelIndex;
            if ((channelIndex = pendingChannel) >= 0)
            {
                Player player;
                if (loadedChannel != channelIndex)
                {
                    if (loadedChannel >= 0 && (player = players[loadedChannel]) != null)
                        try
                        {
                            player.deallocate();
                        }
                        catch (Throwable ex) {}

                    if (sounds[channelIndex] != null)
                        loadedChannel = -1;
                    else
                        loadedChannel = channelIndex;
                }
                // The pending channel is cleared before starting, so a channel whose start fails
                // is not retried by the next playPending.
                pendingChannel = -1;
                if ((player = players[channelIndex]) != null)
                {
                    try
                    {
                        player.prefetch();
                    }
                    catch (Throwable ex)
                    {
                        // A failed prefetch or start returns before activeChannel and
                        // currentPlayer are updated.
                        return;
                    }

                    try
                    {
                        player.setMediaTime(0L);
                    }
                    catch (Throwable ex) {}

                    try
                    {
                        player.setLoopCount(loopCounts[channelIndex]);
                    }
                    catch (Throwable ex) {}

                    try
                    {
                        player.start();
                    }
                    catch (Throwable ex)
                    {
                        return;
                    }
                    currentPlayer = player;
                }
                else
                {
                    SoundPlayer2 sound;
                    if ((sound = sounds[channelIndex]) != null)
                    {
                        int loops = loopCounts[channelIndex];
                        // A loop count of -1 is passed as 0, which SoundPlayer2.play turns back
                        // into -1, so the sound loops indefinitely. Playback runs on its own
                        // thread, so it may not have started yet when currentSound is set.
                        sound.playInThread(loops != -1 ? loops : 0);
                    }
                    currentSound = sound;
                }
                activeChannel = channelIndex;
            }
        }
    }

    public final synchronized void loadChannel(int channel, int resource, int loops, int priority) 
    {
        if (!stopped)
        {
            // The loop count and priority are stored even if loading then fails; any loading error
            // is swallowed and leaves the channel's previous sound in place.
            loopCounts[channel] = loops;
            priorities[channel] = priority;
            try 
            {
                byte[] bytes = owner.loadBytes(resource);
                sounds[channel] = new SoundPlayer2(bytes, 1);
            } catch (Throwable ex) {}
        }
    }

    private synchronized void releaseChannel(int channel)
    {
        // -1 means every channel, handled by recursing over 0 to channelCount-1.
        if (channel == -1)
        {
            for (int i = 0; i < channelCount; i++)
                releaseChannel(i);
            return;
        }

        // A channel that is playing or waiting to play is stopped first, so currentSound and
        // currentPlayer are cleared before its sound is released.
        if (activeChannel == channel || pendingChannel == channel)
            stopAll();

        if (players[channel] != null)
        {
            players[channel].close();
            players[channel] = null;
        }

        if (sounds[channel] != null)
        {
            sounds[channel].release();
            sounds[channel] = null;
        }
    }

    // Queues a channel unless a higher-priority sound is already pending or playing.
    public final void queueChannel(int channel)
    {
        try
        {
            if (isEnabled())
            {
                // A channel needs a loaded sound. A pending channel of equal priority is replaced,
                // but a higher one keeps its place: with pending priority 4, a queued priority 4
                // replaces it and a queued 3 is ignored.
                if ((sounds[channel] != null || players[channel] != null) &&
                        (pendingChannel < 0 || priorities[pendingChannel] <= priorities[channel]))
                {
                    int active;
                    if ((active = activeChannel) >= 0)
                    {
                        Player playerNow;
                        // A still-playing active channel with strictly higher priority also blocks
                        // the request; the SoundPlayer2 check reads the static state of the most
                        // recently started player.
                        if ((playerNow = currentPlayer) != null && playerNow.getState() == Player.STARTED &&
                                priorities[active] > priorities[channel])
                            return;
                        if (currentSound != null && SoundPlayer2.getPlayerState() == 0 &&
                                priorities[active] > priorities[channel])
                            return;
                    }
                    pendingChannel = channel;
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Exce " + e);
        }
    }

    public final synchronized void stopAll()
    {
        if (currentPlayer != null)
        {
            try
            {
                if (currentPlayer.getState() == Player.STARTED)
                    currentPlayer.stop();
            }
            catch (Throwable ex) {}
            currentPlayer = null;
        }

        if (currentSound != null)
        {
            try
            {
                if (SoundPlayer2.getPlayerState() == 0)
                    currentSound.stop();
            }
            catch (Throwable ex) {}
            currentSound = null;
        }

        pendingChannel = -1;
        activeChannel = -1;
    }

    public SoundManager(BaseScreen owner, int channelCount)
    {
        this.owner = owner;
        pendingChannel = -1;
        activeChannel = -1;
        this.channelCount = channelCount;
        loopCounts = new int[channelCount];
        priorities = new int[channelCount];
        sounds = new SoundPlayer2[channelCount];
        players = new Player[channelCount];
        loadedChannel = -1;
        owner.soundManager = this;
    }

    public final synchronized void run()
    {
        // The work runs on a separate maximum-priority thread, which takes this object's lock
        // inside playPending once run has released it.
        Thread thread = new Thread()
        {
            public final void run()
            {
                playPending();
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }
}
