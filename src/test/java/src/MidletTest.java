/*
 * Checks the MIDlet's start-up screens and banner, how info turns ad status into Midlet.adStatus
 * and a stored value, and how RecordStorage replaces and reads values.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MidletTest {

    @Test
    public void startShowsTheSplashWithTheScreensAndTheBanner() throws Exception {
        Midlet midlet = Host.midlet();
        // Lets queued display events run, so the current screen is settled before it is checked.
        Host.settle();
        assertSame(midlet.menuScreen, Host.current());
        assertEquals(MenuScreen.SPLASH_STATE, midlet.menuScreen.screenState);
        assertNotNull(midlet.engine.splashImage);
        assertNotNull(midlet.gameScreen);
        assertNotNull(Midlet.adImage);
        assertSame(midlet.vservAdBanner.a_4(), Midlet.adImage);
    }

    @Test
    public void infoStoresTheAdStatusOnlyFromJson() {
        Midlet midlet = Host.midlet();
        // Cleared first so that only the JSON call can set it; the non-JSON string leaves it false
        // and stores nothing.
        Midlet.adStatus = false;
        midlet.info("not json");
        assertFalse(Midlet.adStatus);
        assertEquals("", RecordStorage.getValue("yieyiweyiwyei"));
        // A status of "true" sets adStatus and stores "1".
        midlet.info("{\"status\":\"true\"}");
        assertTrue(Midlet.adStatus);
        assertEquals("1", RecordStorage.getValue("yieyiweyiwyei"));
    }

    @Test
    public void recordStorageReplacesAValueAndReadsAMissingOneAsEmpty() throws Exception {
        Host.midlet();
        RecordStorage.setValue("level", "1");
        // Counted after the first set, so the replace must not add a record.
        int records = RecordStore.openRecordStore("prefs", true).getNumRecords();
        RecordStorage.setValue("level", "2");
        assertEquals("2", RecordStorage.getValue("level"));
        assertEquals(records, RecordStore.openRecordStore("prefs", true).getNumRecords());
        assertEquals("", RecordStorage.getValue("never set"));
    }
}
