/*
 * Exercises Database directly against the Robolectric application context. A notification is
 * stored, read back field by field and counted as unread until it is marked read. The last-search
 * list is saved, read and cleared. The second test shows that reads stop at fifteen entries, taken
 * from the start of the saved order.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnono.www.myjobmychoices.models.ModelNotification;
import com.pelnono.www.myjobmychoices.others.Database;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local store of notifications and last searches. */
public class DatabaseTest extends AppTestBase {

    @Test
    public void aNotificationIsUnreadUntilReadAndSearchesAreKept() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        ModelNotification notification = new ModelNotification();
        notification.setNotification(1, "42", "New Job Opening", "Java Developer", "logo.png", "now");
        assertTrue(database.addNotification(notification));
        // The store is fresh for each test and holds only this notification, so index 0 is that
        // notification.
        ModelNotification stored = database.getNotification().get(0);
        assertEquals("Java Developer", stored.getMsg());
        assertEquals("logo.png", stored.getImage());
        assertEquals(1, stored.getType());
        assertEquals("42", stored.getAd_id());
        assertEquals(1, database.unreadNotification());

        // The mark uses the id the store assigned on reading, not a value from the model built
        // above.
        database.updateReadNotify(stored.getId());
        assertEquals(0, database.unreadNotification());
        assertEquals(1, database.totalNotification());

        database.setLastSearch(Arrays.asList("driver", "pune"));
        assertEquals(Arrays.asList("driver", "pune"), database.getLastSearch());
        database.clearLastSearch();
        assertTrue(database.getLastSearch().isEmpty());
    }

    @Test
    public void onlyTheFifteenOldestSearchesAreRead() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        List<String> searches = new ArrayList<>();
        for (int i = 1; i <= 20; i++) searches.add("search " + i);
        database.setLastSearch(searches);
        // Twenty searches are saved, but only search 1 to search 15 come back, in the order they
        // were given.
        assertEquals(searches.subList(0, 15), database.getLastSearch());
    }
}
