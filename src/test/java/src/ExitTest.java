/*
 * Fire, three -2 presses and fire must choose the exit row, after which MIDletBridge holds no
 * context for the MIDlet.
 */
package src;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitInTheMenuEndsTheMidlet() {
        Midlet midlet = Host.midlet();
        MenuScreen menu = midlet.menuScreen;
        menu.keyPressed(-5);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
