package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import vn.belnevio.core.VarResolver;

public class JsonModelTest
{
	private static final String SCREEN = "{\"status\":1,\"success\":true,\"message\":\"ok\",\"payload\":12345678901,"
			+ "\"screen\":{\"title\":\"Tin t\u1ee9c\",\"lact\":{\"act\":\"back\",\"url\":\"http://h/b\",\"pars\":{\"k\":\"v\"}},"
			+ "\"ract\":{\"act\":\"menu\",\"pars\":{}},\"fireact\":{\"act\":\"open\",\"callbacks\":[{\"act\":\"cb\"}]}},"
			+ "\"body\":{\"controls\":[{\"type\":\"container\",\"id\":\"c1\",\"style\":\"s\",\"class\":\"k\",\"attrs\":{\"b\":\"2\",\"a\":1},"
			+ "\"controls\":[{\"type\":\"text\",\"id\":\"t2\",\"text\":\"x\"},{\"type\":\"text\",\"id\":\"t1\",\"text\":\"y\"}]},"
			+ "{\"type\":\"button\",\"id\":\"b1\",\"text\":\"Go\",\"src\":null,\"act\":{\"act\":\"go\",\"pars\":{\"n\":3}}}]}}";

	@Test
	public void screenIsReadAndWrittenBackWithItsValues() throws Exception
	{
		ScreenResponse screen = new ScreenResponse(new JsonParser().parse(SCREEN));
		JsonObject json = screen.toJson();
		assertEquals(1, json.getInt("status"));
		assertTrue(json.getBoolean("success"));
		assertEquals("ok", json.getString("message"));
		assertEquals(12345678901L, json.getLong("payload"));
		assertEquals("Tin t\u1ee9c", json.getObject("screen").getString("title"));
		assertEquals("{\"act\":\"back\",\"url\":\"http://h/b\",\"pars\":{\"k\":\"v\"}}", json.getObject("screen").getObject("lact").toString());
		assertEquals("{\"act\":\"open\",\"pars\":{},\"callbacks\":[{\"act\":\"cb\"}]}", json.getObject("screen").getObject("fireact").toString());
		JsonArray controls = json.getObject("body").getArray("controls");
		assertEquals(2, controls.length());
		assertEquals("{\"type\":\"container\",\"id\":\"c1\",\"style\":\"s\",\"class\":\"k\",\"attrs\":{\"b\":\"2\",\"a\":1},"
				+ "\"controls\":[{\"type\":\"text\",\"id\":\"t2\",\"text\":\"x\",\"attrs\":{},\"controls\":[]},"
				+ "{\"type\":\"text\",\"id\":\"t1\",\"text\":\"y\",\"attrs\":{},\"controls\":[]}]}", controls.get(0).toString());
		assertEquals("{\"type\":\"button\",\"id\":\"b1\",\"text\":\"Go\",\"act\":{\"act\":\"go\",\"pars\":{\"n\":3}},\"attrs\":{},\"controls\":[]}",
				controls.getObject(1).toString());
		assertEquals(2, screen.getBody().getIndex());
		// What was written reads back to the same screen.
		assertEquals(json.toString(), new ScreenResponse(new JsonParser().parse(json.toString())).toJson().toString());
	}

	@Test
	public void actionWithoutActKeepsNothing() throws Exception
	{
		Action action = new Action(new JsonParser().parse("{\"url\":\"http://h\",\"pars\":{\"a\":1}}"));
		assertNull(action.getAct());
		assertNull(action.getUrl());
		assertEquals("{}", action.getPars().toString());
	}

	@Test
	public void mediaItemReadsItsKeys() throws Exception
	{
		MediaItem item = new MediaItem(new JsonParser().parse(
				"{\"name\":\"Song\",\"size\":100,\"ext\":\"mp3\",\"url\":\"http://h/s.mp3\",\"bitrate\":128}"));
		assertEquals("Song", item.getName());
		assertEquals("http://h/s.mp3", item.getUrl());
		assertEquals(128, item.getBitrate());
	}

	@Test
	public void parserReadsValuesAndRejectsWhatIsNotJson() throws Exception
	{
		JsonParser parser = new JsonParser();
		JsonObject json = parser.parse(new ByteArrayInputStream(
				" {\"s\":\"a\\\"b\\\\c\\n\\u0001\\u00e9\u1ee9\", \"n\":null, \"d\":-1.5e2, \"f\":false, \"l\":[1,[],{}]} ".getBytes("UTF-8")));
		assertTrue(json.isNull("n"));
		assertTrue(json.isNull("missing"));
		assertFalse(json.isNull("f"));
		assertEquals("a\"b\\c\n\u0001\u00e9\u1ee9", json.getString("s"));
		assertEquals(-150.0, json.getDouble("d"), 0);
		assertFalse(json.getBoolean("f"));
		assertEquals("{\"s\":\"a\\\"b\\\\c\\n\\u0001\u00e9\u1ee9\",\"d\":-150.0,\"f\":false,\"l\":[1,[],{}]}", json.toString());
		assertEquals(json.toString(), parser.parse(json.toString().getBytes("UTF-8")).toString());
		String[] bad = {"", "[1]", "{\"a\":}", "{\"a\":1} x", "{\"a\":\"b", "{a:1}", "{\"a\":1,}", "{\"a\":tru}", "{\"a\":\"\\u12\"}"};
		for (int i = 0; i < bad.length; i++) {
			try {
				parser.parse(bad[i]);
				fail("parsed " + bad[i]);
			} catch (JsonException e) {
				// expected
			}
		}
	}

	@Test
	public void varResolverSetsAndReplacesVariables()
	{
		VarResolver.setVar("count", 3);
		VarResolver.setVar("user", (Object) "An");
		assertEquals("3", VarResolver.getVar("count"));
		assertEquals("", VarResolver.getVar("unknown"));
		assertEquals("/u?n=An&c=7", VarResolver.applyVars("/u?n=%%name&c=%%c", "{\"name\":\"An\",\"c\":7}"));
		assertEquals("An/7", VarResolver.applyVars("%%name/%%c", "{\"name\":\"An\",\"c\":7}"));
		assertEquals("/u?n=%%name", VarResolver.applyVars("/u?n=%%name", "not json"));
		assertEquals("/u?n=x", VarResolver.applyVars("/u?n=x", "{\"name\":\"An\"}"));
		assertEquals("An/An/3", VarResolver.applyGlobalVars("[globalvar(user)]/[globalvar(user)]/[globalvar(count)]"));
		assertEquals("/a?[globalvar(none)]&u=An", VarResolver.applyGlobalVars("/a?[globalvar(none)]&u=[globalvar(user)]"));
		assertEquals("a%20b%20c", VarResolver.encodeSpaces("a b c"));
	}
}
