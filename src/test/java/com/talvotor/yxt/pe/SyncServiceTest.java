/*
 * Exercises per-user favourites, reminders and medicine boxes through CollectService and
 * MedicineReminderService. Each test works on a fresh user from AccountServiceTest.newUser, so
 * records from other tests do not show up. A sync query takes a time and returns only records
 * whose ChangedTime is strictly later. Deletions are saved as flagged records, and later syncs
 * return them. An unknown user or an unreachable server gives null or false.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.repository.CollectService;
import com.talvotor.yxt.pe.repository.MedicineReminderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/** Favourites, reminders and medicine boxes per user, with the changed-since sync. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    /** 2024-05-01 02:00:00 UTC, whole seconds as the wire's date text keeps them. */
    private static final long T0 = 1714528800000L;
    private final MedicineReminderService service = MedicineReminderService.getInstance();

    @Before
    public void server() {
        TestHost.server();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void favouriteAddListRemove() throws Exception {
        // A new user starts with no favourites, which is why the list below must hold exactly one.
        int uid = AccountServiceTest.newUser().UID;
        Collect collect = new Collect();
        collect.medId = "C0003";
        collect.typeId = Collect.TypeId.COSMETIC.value();
        collect.medName = "丝滑修护洗发露";
        collect.addCollect = true;
        assertTrue(CollectService.getInstance().saveCollect(collect, uid));
        // A null id lists every favourite, while an id such as "M0001" filters to that one item
        // and yields nothing here.
        List<Collect> all = CollectService.getInstance().getCollects(uid, null);
        assertEquals(1, all.size());
        assertEquals("丝滑修护洗发露", all.get(0).medName);
        // IsImport was never set on the saved object, so this value comes back from the service.
        assertTrue(all.get(0).IsImport);
        assertTrue(CollectService.getInstance().getCollects(uid, "M0001").isEmpty());
        // The same call with addCollect false removes the favourite.
        collect.addCollect = false;
        assertTrue(CollectService.getInstance().saveCollect(collect, uid));
        assertTrue(CollectService.getInstance().getCollects(uid, "C0003").isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reminderSyncSinceATime() throws Exception {
        int uid = AccountServiceTest.newUser().UID;
        Alarm alarm = new Alarm();
        alarm.id = 3;
        alarm.timeStr = "08:00,12:00";
        alarm.drugname = "布洛芬";
        alarm.startDay = T0;
        // Changed one minute after T0, so a sync since T0 includes it.
        alarm.ChangedTime = T0 + 60000;
        assertTrue(service.saveReminder(alarm, uid));
        List<Alarm> since = service.getReminders(uid, new Date(T0));
        assertEquals("布洛芬", since.get(0).drugname);
        assertEquals(T0, since.get(0).startDay);
        // Querying at exactly its ChangedTime returns nothing, so the comparison is strictly
        // after.
        assertTrue(service.getReminders(uid, new Date(alarm.ChangedTime)).isEmpty());
        alarm.IsDelete = true;
        // Moves ChangedTime to T0 + 120000, so a sync since T0 + 60000 returns only the deleted
        // version.
        alarm.ChangedTime += 60000;
        assertTrue(service.saveReminder(alarm, uid));
        List<Alarm> deleted = service.getReminders(uid, new Date(T0 + 60000));
        assertEquals(1, deleted.size());
        assertTrue(deleted.get(0).IsDelete);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void medicineBoxSyncSinceATime() throws Exception {
        int uid = AccountServiceTest.newUser().UID;
        MedicineBox box = new MedicineBox();
        box.id = 5;
        box.medId = "M0002";
        box.medName = "布洛芬缓释胶囊";
        box.Quantity = 2.5f;
        // 86400000L · 365 = 31,536,000,000 ms. Without the L, the product would overflow int.
        box.ExpirationDate = T0 + 86400000L * 365;
        box.ChangedTime = T0;
        assertTrue(service.saveMedicineBox(box, uid));
        // Medicine boxes take the time as a long in milliseconds, unlike reminders, which take a
        // Date. T0 − 1000 lies one second before the box's ChangedTime.
        List<MedicineBox> since = service.getMedicineBoxes(uid, T0 - 1000);
        assertEquals(box.ExpirationDate, since.get(0).ExpirationDate);
        // 2.5 is exact in binary floating point, so a zero tolerance is enough.
        assertEquals(2.5f, since.get(0).Quantity, 0f);
        // ChangedTime equals T0, so a sync since T0 returns nothing.
        assertTrue(service.getMedicineBoxes(uid, T0).isEmpty());
        box.IsDeleted = true;
        box.ChangedTime = T0 + 1000;
        assertTrue(service.saveMedicineBox(box, uid));
        assertTrue(((MedicineBox) service.getMedicineBoxes(uid, T0).get(0)).IsDeleted);
    }

    @Test
    public void unknownUserAndNoServerGiveNullOrFalse() throws IOException {
        // No user with id 999999 exists, so the read gives null and the save gives false.
        assertNull(service.getReminders(999999, new Date(0)));
        assertFalse(service.saveMedicineBox(new MedicineBox(), 999999));
        // With the server out of reach, reads give null and the save gives false.
        CatalogServiceTest.unreachable(() -> {
            assertNull(service.getMedicineBoxes(1, 0));
            assertFalse(service.saveReminder(new Alarm(), 1));
            assertNull(CollectService.getInstance().getCollects(1, null));
        });
    }
}
