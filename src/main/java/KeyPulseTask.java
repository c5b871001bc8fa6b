// Simulates a short press of a soft key (-6 for 1, -7 for 2) on the current screen.
public final class KeyPulseTask implements Runnable
{
    /**
     * Only 1 (key code -6) and 2 (key code -7) do anything; any other value makes run return
     * without touching the screen.
     */
    private int softKey;

    public KeyPulseTask(int softKey)
    {
        this.softKey = softKey;
    }

    public final void run()
    {
        // The screen is read when the thread runs, so AppConfig.currentScreen must be set by then.
        GameScreen2 screen = AppConfig.currentScreen;
        if (softKey == 1)
        {
            screen.pressKey(-6);

            try
            {
                // The 200 ms hold separates the press from the release; an interruption only
                // shortens it, and the release is still sent.
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            screen.releaseKey(-6);
        }
        else if (softKey == 2)
        {
            screen.pressKey(-7);

            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            screen.releaseKey(-7);
        }
    }
}
