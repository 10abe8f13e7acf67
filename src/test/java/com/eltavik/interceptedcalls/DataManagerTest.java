/*
 * Tests DataManager's two tables through its shared singleton. Blacklist entries are keyed by
 * phone, with upsert, lookup, rename and delete. Intercept records are keyed by phone, replaced on
 * update, listed and cleared. AdUtil.isShowAd's handling of its time text is tested as well. The
 * static helpers clearAll, entry and record are reused by the other test classes to reset the
 * database and build models.
 */
package com.eltavik.interceptedcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltavik.interceptedcalls.database.DataManager;
import com.eltavik.interceptedcalls.model.BlackListInfo;
import com.eltavik.interceptedcalls.model.BlackListModel;
import com.eltavik.interceptedcalls.model.InterceptedInfo;
import com.eltavik.interceptedcalls.model.RecordModel;
import com.eltavik.interceptedcalls.utils.AdUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final DataManager dataManager = DataManager.getInstance();

    /** DataManager keeps its database for the whole test JVM: start each test empty. */
    static void clearAll() {
        // deleteById removes blacklist entries only, as the first test shows, so records are
        // emptied separately with clearList.
        for (BlackListInfo info : DataManager.getInstance().getBlackList()) {
            DataManager.getInstance().deleteById(info.getBlackPhone());
        }
        DataManager.getInstance().clearList();
    }

    static BlackListModel entry(String name, String phone) {
        BlackListModel model = new BlackListModel();
        model.setBlackName(name);
        model.setBlackPhone(phone);
        return model;
    }

    static RecordModel record(String phone, String date, int num) {
        RecordModel model = new RecordModel();
        model.setPhone(phone);
        model.setDate(date);
        model.setNum(num);
        return model;
    }

    @Before
    public void setUp() {
        clearAll();
    }

    @Test
    public void blacklistUpsertsListsRenamesAndDeletes() {
        dataManager.updateBlackInfo(entry("Old", "111"));
        dataManager.updateBlackInfo(entry("Two", "222"));
        // The same phone again replaces the name instead of adding a row, so the count stays 2.
        dataManager.updateBlackInfo(entry("New", "111"));
        List<BlackListInfo> list = dataManager.getBlackList();
        assertEquals(2, list.size());
        // Pins the order getBlackList returns for these inserts: 222 before 111.
        assertEquals("222", list.get(0).getBlackPhone());
        assertEquals("New", dataManager.getBlackName("111"));
        // An unknown phone gives null, not an empty name.
        assertNull(dataManager.getBlackName("999"));

        dataManager.updateBlackName("222", "Renamed");
        // Renaming a phone that is not listed must not create an entry.
        dataManager.updateBlackName("999", "Nobody");
        assertEquals("Renamed", dataManager.getBlackName("222"));
        assertFalse(dataManager.idExists("999"));

        dataManager.updateInfo(record("111", "2026-01-01 10:00", 1));
        // Deleting the blacklist entry leaves the intercept record with the same phone in place.
        dataManager.deleteById("111");
        assertFalse(dataManager.idExists("111"));
        assertEquals(1, dataManager.getRecordList().size());
    }

    @Test
    public void recordsAreReplacedListedAndCleared() {
        dataManager.updateBlackInfo(entry("Kept", "333"));
        dataManager.updateInfo(record("111", "2026-01-01 10:00", 1));
        dataManager.updateInfo(record("222", "2026-01-01 11:00", 1));
        // An existing phone gets its date and count replaced with the given values. updateInfo
        // does not add to the count itself.
        dataManager.updateInfo(record("111", "2026-01-02 09:30", 2));
        List<InterceptedInfo> list = dataManager.getRecordList();
        assertEquals(2, list.size());
        // Pins the record order for these inserts: 222 first.
        assertEquals("222", list.get(0).getPhone());
        InterceptedInfo info = dataManager.queryById("111");
        assertEquals("2026-01-02 09:30", info.getDate());
        assertEquals(2, info.getNum());

        dataManager.clearList();
        assertTrue(dataManager.getRecordList().isEmpty());
        assertNull(dataManager.queryById("111"));
        // clearList empties the records only. The blacklist entry survives.
        assertTrue(dataManager.idExists("333"));
    }

    @Test
    public void adShowsOnceItsTimeHasPassedOrCannotBeParsed() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // The argument is a time in "yyyy-MM-dd-HH-mm-ss" form. One a minute ago means show now,
        // and one an hour ahead means not yet.
        assertTrue(AdUtil.isShowAd(format.format(new Date(System.currentTimeMillis() - 60000))));
        assertFalse(AdUtil.isShowAd(format.format(new Date(System.currentTimeMillis() + 3600000))));
        // Text that cannot be parsed counts as due, so the ad shows.
        assertTrue(AdUtil.isShowAd("not a time"));
    }
}
