/*
 * Shared static settings for the soft-key and sound code: the screen that receives simulated key
 * presses, the soft-key index sent for each command, a one-time platform-check flag, and a helper
 * that picks a media type for sound bytes.
 */
import javax.microedition.lcdui.Command;

public final class AppConfig 
{
    public static GameScreen2 currentScreen;
    public static boolean keyPulseEnabled = true;
    public static Command commandOk;
    public static Command commandCancel;
    /**
     * Index 2 makes KeyPulseTask press key code -7, while cancelSoftKey's 1 makes it press -6.
     */
    public static int okSoftKey = 2;
    public static int cancelSoftKey = 1;
    public static boolean firstRun = true;
    public static boolean profileFlag = false;

    public AppConfig() {}

    // Guesses the media type from the leading bytes of the sound data.
    public static String detectMimeType(byte[] data)
    {
        if (data[0] == 82)
        {
            if (data[8] == 87)
                return "audio/x-wav";
            if (data[8] == 81)
                return "audio/vnd.qcelp";
        }
        else
        {
            if (data[0] == 77 && data[1] == 84)
                return "audio/midi";
            if (data[0] == 35)
                return "audio/amr";
            if (data[0] == 77 && data[1] == 77)
            {
                // The offset is byte 15, read as a signed value, plus 16; for example, byte 15
                // equal to 4 makes bytes 20 to 22 the ones compared.
                int offset = data[15] + 16;
                if (data[offset] == 65 && data[offset + 1] == 84 && data[offset + 2] == 82)
                    return "audio/adpmc";
                if (data[offset] == 77 && data[offset + 1] == 84 && data[offset + 2] == 82)
                    return "audio/adpmc";
                if (data[offset] == 77 && data[offset + 1] == 77 && data[offset + 2] == 77)
                    return "audio/smaf-phrase";
            }
            else if ((data[0] & 0xFF) == 255)
                return "audio/mp3";
        }
        // This fallback is reached whenever nothing matches, including when byte 0 is 82 but byte
        // 8 matches neither value.
        return "audio/midi";
    }
}
