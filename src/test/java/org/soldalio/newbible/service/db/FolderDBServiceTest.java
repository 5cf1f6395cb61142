/*
 * Checks against the seeded database that saving folders returns increasing ids after the default
 * folder, and that readAll puts the default folder first.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.Folder;

@RunWith(RobolectricTestRunner.class)
public class FolderDBServiceTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void savedFoldersFollowTheDefaultFolder() {
        FolderDBService service = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        // saveObservable emits the new row id. The default folder holds id 0, so the first save
        // gets 1 and the second gets 2.
        assertEquals(1, (int) service.saveObservable("Light").blockingFirst());
        assertEquals(2, (int) service.saveObservable("Rest").blockingFirst());
        List<Folder> folders = service.readAll();
        assertEquals(0, folders.get(0).getId());
        assertEquals(0, folders.get(0).getServer_id());
        assertEquals("Rest", folders.get(2).getTitle());
        // The default folder keeps server id 0, while a saved folder gets a positive one.
        assertTrue(folders.get(2).getServer_id() > 0);
    }
}
