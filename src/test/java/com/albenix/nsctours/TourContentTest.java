/*
 * Checks tour data against the embedded Reception tour that reception() waits for: the content
 * provider over the tour's SQLite file, zip extraction and file helpers in AssetManagerUtil, the
 * config flags set by BConfig and AppConfig, and the room and substop lists the application builds
 * from the database. Tests that change rows call updateMansionData so getMansion reflects them.
 * The config test feeds an in-memory XML string through a proxied XmlResourceParser inside a
 * Resources subclass, so no resource file is needed. BConfig's flags are static fields, read
 * directly after each step.
 */
package com.albenix.nsctours;

import static com.albenix.nsctours.TestSupport.app;
import static com.albenix.nsctours.TestSupport.reception;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.util.Xml;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.BConfig;
import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.data.TMansionRoom;
import com.albenix.nsctours.data.TMansionSubstop;
import com.albenix.nsctours.database.MansionsDataProvider;
import com.albenix.nsctours.database.MansionsDataProviderTable.MansionRoomData;
import com.albenix.nsctours.database.MansionsDataProviderTable.MansionSubstopData;
import com.albenix.nsctours.utils.AssetManagerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** Tour database calls and the rules of tour content: unzip, config, the tour list. */
@RunWith(RobolectricTestRunner.class)
public class TourContentTest {

	@Test
	public void providerQueriesInsertsUpdatesAndDeletesTourRows() {
		// reception() blocks until the launch copy has put the tour on storage, so the SQLite file
		// exists before the provider opens it.
		reception();
		MansionsDataProvider db = new MansionsDataProvider(app(), app().getContentStoragePath() + "/Reception", "Reception.sqlite");
		Uri table = MansionSubstopData.CONTENT_URI;
		ContentValues row = new ContentValues();
		row.put("stopnumber", "9");
		row.put("mainstop", "6");
		row.put("stopname", "Kiosk");
		// The returned URI ends in the new row id; 5 fits the four stock rows counted after the
		// delete below.
		assertEquals(table + "/5", db.insert(table, row).toString());
		row.put("stopname", "Shop");
		assertEquals(1, db.update(table, row, "stopnumber=?", new String[] {"9"}));
		Cursor c = db.query(table, null, "mainstop=?", new String[] {"6"}, null);
		assertTrue(c.moveToFirst());
		// Column index 2 of the full projection is expected to hold stopname.
		assertEquals("Shop", c.getString(2));
		assertEquals(1, c.getCount());
		// requery returns true only while the cursor's database is still open, so this checks the
		// provider does not close it when the call returns.
		assertTrue("the cursor's database stays open", c.requery());
		c.close();
		assertEquals(1, db.delete(table, "stopnumber=?", new String[] {"9"}));
		assertEquals(4, db.query(table, null, null, null, null).getCount());
		// Sorted by floor then room, both descending, the first row's column 0 must be "6", the
		// highest room on the highest floor.
		c = db.query(MansionRoomData.CONTENT_URI, null, null, null, "floornumber DESC,roomnumber DESC");
		assertTrue(c.moveToFirst());
		assertEquals("6", c.getString(0));
		c.close();

		// A table URI with a row id appended is not accepted: query returns null and insert throws
		// SQLException.
		assertNull(db.query(Uri.withAppendedPath(table, "1"), null, null, null, null));
		assertThrows(SQLException.class, () -> db.insert(Uri.withAppendedPath(table, "1"), row));
	}

	@Test
	public void unzipWritesOnlyInsideTheDestinationAndFilesCanBeFoundAndDeleted() throws IOException {
		File dir = app().getFilesDir();
		File zip = new File(dir, "t.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Each file entry holds its own name as content. "T/../c.txt" resolves to dest/c.txt
			// inside the destination and must be written; "../evil.txt" and "T/../../dest2/b.txt"
			// resolve outside dest and must not be.
			for (String name : new String[] {"T/", "T/a.txt", "../evil.txt", "T/../../dest2/b.txt", "T/../c.txt"}) {
				out.putNextEntry(new ZipEntry(name));
				out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
			}
		}
		File dest = new File(dir, "dest");
		new File(dest, "T").mkdirs();
		// dest2 exists beforehand, so a missing parent folder cannot explain why b.txt is absent.
		new File(dir, "dest2").mkdirs();
		// The old content is longer than the new, so the read-back below also proves the file was
		// truncated, not partly overwritten.
		Files.write(new File(dest, "T/a.txt").toPath(), "a longer old content".getBytes());
		assertEquals(dest.getPath(), AssetManagerUtil.unzip(zip.getPath(), dest.getPath()));
		assertEquals("T/a.txt", new String(Files.readAllBytes(new File(dest, "T/a.txt").toPath())));
		assertTrue(new File(dest, "c.txt").isFile());
		assertFalse(new File(dir, "evil.txt").exists());
		assertFalse(new File(dir, "dest2/b.txt").exists());
		// A missing archive surfaces as IOException rather than a return value.
		assertThrows(IOException.class, () -> AssetManagerUtil.unzip(dir + "/none.zip", dest.getPath()));
		// The second archive holds one nested, empty file entry and no directory entries, so unzip
		// must create fresh/U/V itself.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("U/V/d.txt"));
		}
		assertEquals(dir + "/fresh", AssetManagerUtil.unzip(zip.getPath(), dir + "/fresh"));
		assertTrue(new File(dir, "fresh/U/V/d.txt").isFile());

		AssetManagerUtil util = new AssetManagerUtil(app());
		// dest holds only the T directory and c.txt; exists is expected true for "T.zip" and false
		// for "U.zip".
		assertTrue(util.exists(dest.getPath(), "T.zip"));
		assertFalse(util.exists(dest.getPath(), "U.zip"));
		// deleteFile removes the T directory with its contents and returns true; the second call,
		// with nothing left to delete, returns false.
		assertTrue(util.deleteFile(dest.getPath(), "T"));
		assertFalse(util.deleteFile(dest.getPath(), "T"));
		assertArrayEquals(new String[] {"c.txt"}, dest.list());
		assertTrue(util.deleteFile(zip.getPath()));
		assertFalse(zip.exists());
	}

	@Test
	public void configTakesValueAttributesOnlyInsideMain() throws Exception {
		XmlPullParser xml = Xml.newPullParser();
		// Outside Main, Debug and NoFirstUse are ignored; inside, MENUDEBUG with value "TRUE" sets
		// MENU_DEBUG, while NoFirstUse spelled with a capital-V Value attribute does not count.
		// Expected: MENU_DEBUG true, DEBUG and NO_FIRST_USE false.
		xml.setInput(new StringReader("<r><Debug value=\"true\"/><Main><MENUDEBUG value=\"TRUE\"/>"
				+ "<NoFirstUse Value=\"true\"/></Main><NoFirstUse value=\"true\"/></r>"));
		// Each XmlResourceParser call is forwarded to the pull parser's public method of the same
		// name and parameter types.
		XmlResourceParser parser = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {XmlResourceParser.class},
				(a_Proxy, a_Method, a_Args) -> xml.getClass().getMethod(a_Method.getName(), a_Method.getParameterTypes()).invoke(xml, a_Args));
		// getXml returns the same parser for any id, so parse(res, 0) reads the string above
		// whatever id it is given.
		Resources res = new Resources(app().getAssets(), null, null) {
			@Override
			public XmlResourceParser getXml(int a_Id) {
				return parser;
			}
		};
		// The initializer block of an anonymous subclass calls parse from within BConfig's own
		// class hierarchy.
		new BConfig() {
			{
				parse(res, 0);
			}
		};
		assertTrue(BConfig.MENU_DEBUG);
		assertFalse(BConfig.DEBUG);
		assertFalse(BConfig.NO_FIRST_USE);

		AppConfig config = new AppConfig(app());
		// After AppConfig is constructed, the static MENU_DEBUG is expected to be false again.
		assertFalse(BConfig.MENU_DEBUG);
		// Keys are matched regardless of case; "True" sets DEBUG while "1" clears it, so only a
		// case-insensitive "true" turns a flag on.
		config.parameter("debug", "True");
		assertTrue(BConfig.DEBUG);
		config.parameter("Debug", "1");
		assertFalse(BConfig.DEBUG);
	}

	@Test
	public void tourListFollowsFloorThenRoomOrderAndEachRoomsSubstopList() {
		reception();
		MansionsDataProvider db = new MansionsDataProvider(app(), app().getContentStoragePath() + "/Reception", "Reception.sqlite");
		ContentValues room = new ContentValues();
		room.put("roomnumber", "7");
		room.put("floorname", "Ground");
		room.put("substops", "4,1");
		// Floor 0 puts room 7 on the Ground floor with rooms 1 to 3.
		room.put("floornumber", 0);
		room.put("imagepath", "room1.png");
		db.insert(MansionRoomData.CONTENT_URI, room);
		// Rebuilds the application's lists from the database, so the inserted room shows up in
		// getRoomList.
		app().updateMansionData();

		List<TMansionRoom> rooms = app().getMansion(0).getRoomList();
		// Rooms are ordered by floor, then room: 7 on floor 0 sorts after 3 but before 4, the
		// first room on the First floor.
		assertEquals("1 2 3 7 4 5 6", join(rooms, TMansionRoom::getRoomNumber));
		String tour = app().getContentStoragePath() + "/Reception/";
		assertEquals(tour + "Ground/room3_pictures/room3.png", rooms.get(2).getImagePath());
		// Substops keep the order of the row's "4,1" string, not numeric order; each path is built
		// under the floor name, room number and SubStops folder.
		assertEquals("4 1", join(rooms.get(3).getSubstops(), TMansionSubstop::getSubstopNumber));
		assertEquals(tour + "Ground/7/SubStops/sub4.png", rooms.get(3).getSubstops().get(0).getImagePath());
		assertEquals("3 4", join(rooms.get(5).getSubstops(), TMansionSubstop::getSubstopNumber));
		assertEquals(tour + "First/5/SubStops/sub3.wav", rooms.get(5).getSubstops().get(0).getAudioPath());
		// A room without substops gives null, not an empty list.
		assertNull(rooms.get(0).getSubstops());
	}

	@Test
	public void aTourMissingFromStorageKeepsItsPlaceholderUntilItsContentAppears() throws IOException {
		reception();
		// Tour index 4 is not on storage: it is expected to carry placeholder drawable ids and an
		// introduction file name, with an empty but non-null room list.
		TMansion missing = app().getMansion(4);
		assertArrayEquals(new int[] {R.drawable.tour_five_exterior, R.drawable.tour_five_interior}, missing.getImageIds());
		assertEquals("IntroductionFive.txt", missing.getIntroduction());
		assertTrue(missing.getRoomList().isEmpty());
		assertFalse(new File(app().getContentStoragePath(), "Evolution").exists());

		// Unzipping the stub archive into content storage, then updateMansionData, gives that tour
		// its six rooms, with real audio files behind their paths.
		AssetManagerUtil.unzip(new File("stubs/tours/Evolution.zip").getAbsolutePath(), app().getContentStoragePath());
		app().updateMansionData();
		List<TMansionRoom> rooms = app().getMansion(4).getRoomList();
		assertEquals(6, rooms.size());
		assertTrue(new File(rooms.get(0).getAudioPath()).isFile());
	}

	/**
	 * Maps each element through the getter and joins with spaces, so an order check becomes one
	 * string compare such as "4 1".
	 */
	private static <T> String join(List<T> a_List, Function<T, String> a_Id) {
		return a_List.stream().map(a_Id).collect(Collectors.joining(" "));
	}
}
