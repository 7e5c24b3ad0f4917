import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit closes the MIDlet (a JVM of its own: the phone has no game after it).
 */
public class ExitTest {

    @Test
    public void exitClosesTheMidlet() throws Exception {
        Phone.canvas();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof game);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        for (int i = 0; i < 40 && MIDletBridge.getCurrentMIDlet() instanceof game; i++) {
            Thread.sleep(50);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof game);
    }
}
