/*
 * Tests for the app's SQLite stores, run against the DBOpenHelper singleton and its download.db
 * file. Each test writes through a DAO, then reads back through the DAO or with raw SQL via one(),
 * so both the DAO's answers and the stored columns are checked. The @Before method sets up the
 * helper, a writable database and a signed-in user before every test. openAfterUpgrade swaps that
 * database for a rebuilt version-13 file opened by a fresh helper, so later steps must use the
 * reassigned db. The last test checks the application's in-memory shopping list rather than a
 * table.
 */
package evtenia.net.mobile.qimooclive.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.model.Chapter;
import evtenia.net.mobile.qimooclive.model.OrderNewPost;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.model.UserChapter;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StoresTest extends AppTestBase {
    private MlsApplication application;
    private DBOpenHelper helper;
    /**
     * Set in signedInUser and reassigned by openAfterUpgrade, while helper keeps the instance that
     * openAfterUpgrade closed; code after an upgrade should go through db.
     */
    private SQLiteDatabase db;

    @Before
    public void signedInUser() {
        application = (MlsApplication) app;
        helper = DBOpenHelper.getInstance(app);
        db = helper.getWritableDatabase();
        User user = new User();
        user.setUserId(1001);
        // The signed-in user lives in a static field, so it carries over between tests; resetting
        // it here means every test starts with user 1001 signed in.
        MlsApplication.user = user;
    }

    /**
     * Returns column 0 of the first row as text, so numbers compare as strings such as "75". A
     * query with no rows makes getString throw, which is why absence is checked with count(*)
     * instead. The cursor is closed before the value is returned.
     */
    private String one(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    /**
     * A learning record for course 7 with a fixed grade of 80; only the chapter and the seconds
     * spent vary.
     */
    private UserChapter record(long chapterId, int time) {
        UserChapter chapter = new UserChapter();
        chapter.setCourseId(7);
        chapter.setChapterId(chapterId);
        chapter.setTime(time);
        chapter.setGrade(80f);
        return chapter;
    }

    /**
     * The title embeds the id, so a later rename shows up as a different title.
     */
    private Chapter chapter(long id, long parentId) {
        Chapter chapter = new Chapter();
        chapter.setId(id);
        chapter.setParentId(parentId);
        chapter.setTitle("第" + id + "节");
        return chapter;
    }

    /**
     * A second insert with the same username and site updates the row instead of adding one: one
     * user remains, and its password is the latest, stored encoded and read back through
     * stringDecrpty. Changing the site id makes the same username a new row. The helper-based
     * constructor writes to the same table the context-based one reads.
     */
    @Test
    public void userIsInsertedOnceByNameAndSiteThenUpdated() {
        UserDao dao = new UserDao(app);
        User user = new User();
        user.setUserId(1001);
        user.setUsername("teacher");
        user.setSiteId(10);
        user.setPassword("123456");
        dao.insert(user);
        user.setPassword("654321");
        dao.insert(user);
        List<User> users = dao.getUserMessage();
        assertEquals(1, users.size());
        assertEquals("654321", XorAndBase64.getXorAndBase64Instance(app).stringDecrpty(users.get(0).getPassword()));
        user.setSiteId(11);
        user.setUserId(1003);
        new UserDao(helper, application).insert(user);
        assertEquals(2, dao.getUserMessage().size());
    }

    /**
     * insert accumulates. A second record for chapter 1 adds its time (30 + 45 = 75), counts the
     * visit in offltimes (2) and re-signs the row, with classroomid defaulting to 0. insertTimes
     * instead skips a zero time and overwrites, so 20 then 25 leaves 25.
     */
    @Test
    public void learningRecordsAddUpAndAreSignedAgain() {
        CstPerformanceDao dao = new CstPerformanceDao(helper, application);
        dao.insert(record(1, 30));
        String firstSignature = one("select allDataEnc from cst_performance where chapterId=1");
        dao.insert(record(1, 45));
        assertEquals("75", one("select time from cst_performance where chapterId=1"));
        assertEquals("2", one("select offltimes from cst_performance where chapterId=1"));
        assertNotEquals(firstSignature, one("select allDataEnc from cst_performance where chapterId=1"));
        assertEquals("0", one("select classroomid from cst_performance where chapterId=1"));

        dao.insertTimes(record(2, 0));
        assertEquals("0", one("select count(*) from cst_performance where chapterId=2"));
        dao.insertTimes(record(2, 20));
        dao.insertTimes(record(2, 25));
        assertEquals("25", one("select time from cst_performance where chapterId=2"));

        // Both rows were written today. Back-dating chapter 2 to 2000 drops it from the today
        // count (2 to 1) and makes it the only row deleteOverdueDate removes.
        assertTrue(dao.isHasTodayOne());
        assertEquals(2, dao.getTodayDateCount());
        assertEquals(2, dao.queryAllOfflineData().size());
        db.execSQL("update cst_performance set lastUpdateTimes='2000-01-01 10:00:00' where chapterId=2");
        assertEquals(1, dao.getTodayDateCount());
        dao.deleteOverdueDate();
        assertEquals("1", one("select count(*) from cst_performance"));
        // clearOffline empties what is left, so isHasOne turns false.
        dao.clearOffline();
        assertFalse(dao.isHasOne());
    }

    /**
     * Courses 7 and 8 get catalog rows in implement_class_relation and enrollment rows in
     * learn_enroll. update with a date marks only course 7 downloaded, so the downloaded and
     * downloading lists hold one course each.
     */
    @Test
    public void downloadRecordsAreResetListedAndTrackUnzipping() {
        LearnEnrollDao dao = new LearnEnrollDao(helper, application);
        db.execSQL("insert into implement_class_relation(courseId, title, period) values (7, 'Java', '2'), (8, 'SQL', '3')");
        dao.insert(db, 7, "0", "/sd/7.zip", "N");
        dao.insert(db, 8, "0", "/sd/8.zip", "N");
        dao.update("2026-12-16 10:00:00", 7);
        assertTrue(dao.isDownloaded(7));
        assertNotNull(dao.findByIds(7));
        assertFalse(dao.isDownloaded(8));
        assertEquals(1, dao.searchDownloadedInfo().size());
        assertEquals(1, dao.searchDownloadingInfo().size());

        // Inserting course 7 again replaces its single row, including the new zip path, and clears
        // the downloaded state.
        dao.insert(db, 7, "1", "/sd/7b.zip", "Y");
        assertFalse(dao.isDownloaded(7));
        assertEquals("/sd/7b.zip", one("select zipSavePath from learn_enroll where courseId=7"));
        assertEquals("1", one("select count(*) from learn_enroll where courseId=7"));

        // The asserts fix the unzip codes: 0 not unzipped, 2 unzipping, 1 finished. updateNotUnzip
        // goes back to 0.
        assertEquals(0, dao.isUnzip(7));
        dao.updateisUnziping(7);
        assertEquals(2, dao.isUnzip(7));
        dao.updateFinishUnzip(7);
        assertEquals(1, dao.isUnzip(7));
        dao.updateNotUnzip(7);
        assertEquals(0, dao.isUnzip(7));
    }

    /**
     * Chapters 11, 10 and 12 are passed with child 11 first. Inserting the list twice and
     * re-inserting 10 with a new title still leaves three rco rows, keeping the new title.
     * Repeating the course-7 links still leaves three links.
     */
    @Test
    public void chaptersAreStoredOnceAndListedParentsFirst() {
        RcoDao rco = new RcoDao(helper);
        IcrRcoDao links = new IcrRcoDao(helper, application);
        List<Chapter> chapters = Arrays.asList(chapter(11, 10), chapter(10, 0), chapter(12, 10));
        rco.insertChapters(db, chapters);
        rco.insertChapters(db, chapters);
        Chapter renamed = chapter(10, 0);
        renamed.setTitle("第一章");
        rco.insert(db, renamed);
        links.insert(db, 7, chapters);
        links.insert(db, 7, chapters);
        assertEquals("3", one("select count(*) from rco"));
        assertEquals(3, links.searchChapterlist(7).size());

        // queryOffline puts parent 10 first, although the list began with its child 11.
        List<Chapter> offline = rco.queryOffline(7);
        assertEquals(10, offline.get(0).getId());
        assertEquals("第一章", offline.get(0).getTitle());
        assertEquals(3, offline.size());

        // isHasOtherOne(7) gives null while no other course shares course 7's chapters. Once
        // course 8 links chapter 10, it gives the other course's id as text.
        assertNull(links.isHasOtherOne(7));
        links.insert(db, 8, Arrays.asList(chapter(10, 0)));
        assertEquals("8", links.isHasOtherOne(7));
    }

    /** Opens a database left at version 13 by the given statements through the app's helper. */
    private void openAfterUpgrade(String... oldStatements) {
        // Closing first lets the file be deleted and rebuilt under the helper.
        helper.close();
        app.deleteDatabase("download.db");
        SQLiteDatabase old = app.openOrCreateDatabase("download.db", 0, null);
        for (String statement : oldStatements) {
            old.execSQL(statement);
        }
        // Version 13 makes the next helper that opens this file run its upgrade; the tests expect
        // it to end at 14.
        old.setVersion(13);
        old.close();
        // getInstance returns the cached helper, so clearing mInstance forces a new one that opens
        // the rebuilt file.
        ReflectionHelpers.setStaticField(DBOpenHelper.class, "mInstance", null);
        db = DBOpenHelper.getInstance(app).getWritableDatabase();
    }

    /**
     * Checks that the row's allDataEnc equals getSignature over its data string followed by its
     * own key. It returns that key so callers can compare keys between users.
     */
    private String signatureIsOwn(String userId, String data) {
        String key = one("select key from cst_performance where userid=?", userId);
        byte[] signed = (data + key).getBytes();
        assertEquals(XorAndBase64.getSignature(signed, signed), one("select allDataEnc from cst_performance where userid=?", userId));
        return key;
    }

    /**
     * Rows written before version 14 have no key or signature columns. After the upgrade each row
     * must be signed with a key of its own, so users 1001 and 0 get different keys. The two
     * expected data strings differ only where the times 45 and 30 appear.
     */
    @Test
    public void upgradeSignsEachRecordUnderItsOwnUserAndCompletesWithoutTheRecordsTable() {
        openAfterUpgrade("CREATE TABLE cst_performance(userid INTEGER, courseId INTEGER, chapterId INTEGER, classroomid VARCHAR(30), offltimes INTEGER,"
                        + " suspendData VARCHAR(4000), grade float, time INTEGER, status VARCHAR(1), timestamp INTEGER, location VARCHAR(4000), PRIMARY KEY(chapterId,courseId,userid))",
                "insert into cst_performance(userid, courseId, chapterId, time) values (1001, 7, 1, 45), (0, 7, 1, 30)");
        assertEquals(14, db.getVersion());
        assertNotEquals(signatureIsOwn("1001", "7104500.0"), signatureIsOwn("0", "7103000.0"));

        // A version-13 file holding only a user table must still upgrade to 14. count(mobilephone)
        // returning 0 proves the column was added, since a missing column would make the query
        // fail.
        openAfterUpgrade("CREATE TABLE user(userid INTEGER, username VARCHAR(30), PRIMARY KEY(userid))");
        assertEquals(14, db.getVersion());
        assertEquals("0", one("select count(mobilephone) from user"));
    }

    /**
     * A shopping-list entry with only the object id and payer type set.
     */
    private static OrderNewPost.JsonlistBean item(int objectId, String payerType) {
        OrderNewPost.JsonlistBean item = new OrderNewPost.JsonlistBean();
        item.setObject_id(objectId);
        item.setPayer_type(payerType);
        return item;
    }

    /**
     * Adding object 5 again as payer U removes the earlier entry and appends the new one, so the
     * order becomes other, again. The same object with payer S is appended beside it rather than
     * replacing it.
     */
    @Test
    public void shoppingListReplacesTheSameObjectUnlessPaidBySite() {
        OrderNewPost.JsonlistBean first = item(5, "U");
        OrderNewPost.JsonlistBean other = item(6, "U");
        OrderNewPost.JsonlistBean again = item(5, "U");
        OrderNewPost.JsonlistBean site = item(5, "S");
        application.setShoppingList(first);
        application.setShoppingList(other);
        application.setShoppingList(again);
        assertEquals(Arrays.asList(other, again), application.getShoppingList());
        application.setShoppingList(site);
        assertEquals(Arrays.asList(other, again, site), application.getShoppingList());
    }
}
