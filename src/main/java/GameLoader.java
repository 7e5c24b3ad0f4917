import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Holds the saved game's record store open while a game runs. The saved game is one record;
 * release() closes the store.
 */
public class GameLoader {

    private RecordStore store;
    private ByteArrayOutputStream pending;

    public GameLoader(String name) {
        try {
            store = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
            System.out.println("GameLoader: " + e);
            store = null;
        }
    }

    /**
     * The saved game to read, or null when there is none.
     */
    public DataInputStream reader() {
        byte[] saved = read();
        return saved == null ? null : new DataInputStream(new ByteArrayInputStream(saved));
    }

    /**
     * A new saved game to write; commit() stores it.
     */
    public DataOutputStream writer() {
        pending = new ByteArrayOutputStream();
        return new DataOutputStream(pending);
    }

    public boolean commit() {
        return write(pending.toByteArray());
    }

    private byte[] read() {
        try {
            if (store != null && store.getNumRecords() > 0) {
                return store.getRecord(1);
            }
        } catch (Exception e) {
            System.out.println("GameLoader read: " + e);
        }
        return null;
    }

    /**
     * Writes the saved game over the previous one; false when the store could not take it.
     */
    private boolean write(byte[] saved) {
        try {
            if (store.getNumRecords() == 0) {
                store.addRecord(saved, 0, saved.length);
            } else {
                store.setRecord(1, saved, 0, saved.length);
            }
            return true;
        } catch (Exception e) {
            System.out.println("GameLoader write: " + e);
        }
        return false;
    }

    public void release() {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
        store = null;
    }

    /**
     * The 128x128 version's name for release().
     */
    public void stop() {
        release();
    }
}
