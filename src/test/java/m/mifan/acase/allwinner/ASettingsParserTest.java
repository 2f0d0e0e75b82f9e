/*
 * Feeds ASettingsParser settings documents from a local HTTP server and checks what it builds from
 * them. A key document lists setting keys per work mode as named string arrays. An item document
 * gives titles as strings and options as string arrays. parseSettingList returns mode names and
 * per-mode settings, keeping only keys that have a title. parseForUrl keeps untitled keys too and
 * falls back to its third document when the second cannot be fetched; it returns nothing when no
 * known key array is present.
 */
package m.mifan.acase.allwinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Allwinner camera's settings documents (keys per work mode, titles and options), served over HTTP as the camera does. */
public class ASettingsParserTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Port 0 asks for any free port, and a new server per test lets write register the same
        // path in every test.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String write(String name, String text) {
        server.createContext("/" + name, exchange -> {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, as a fixed-length
            // response needs.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return url(name);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private static final String KEYS = "<resources>"
            + "<string-array name=\"record_normal_setting_keys\"><item>video_resolution</item><item>untitled_key</item><item>video_quality</item></string-array>"
            + "<string-array name=\"system_setting_keys\"><item>language</item></string-array>"
            + "</resources>";
    private static final String ITEMS = "<resources>"
            + "<string name=\"video_resolution\">Resolution</string><string name=\"video_quality\">Quality</string>"
            + "<string name=\"language\">Language</string><string name=\"mode_normal_rec\">Video</string>"
            + "<string-array name=\"video_resolution\"><item>4K</item><item>1080P</item></string-array>"
            + "</resources>";

    @Test
    public void settingListKeepsTitledKeysWithTheirPositionAndOptions() throws Exception {
        String keys = write("keys.xml", KEYS);
        String items = write("items.xml", ITEMS);
        Pair<Map<Integer, String>, Map<Integer, List<ASettingsParser.Setting>>> result =
                new ASettingsParser().parseSettingList(keys, items, items);

        // Mode 0 is named by the mode_normal_rec string, and only one mode name is found, though
        // system settings are also returned, under index 8.
        assertEquals("Video", result.getFirst().get(0));
        assertEquals(1, result.getFirst().size());
        List<ASettingsParser.Setting> video = result.getSecond().get(0);
        assertEquals(2, video.size());
        assertEquals("Resolution", video.get(0).getTitle());
        assertEquals("video_resolution", video.get(0).getKey());
        assertEquals(0, video.get(0).getKeyIndex());
        assertEquals(Arrays.asList("4K", "1080P"), video.get(0).getItems());
        // untitled_key has no title and is dropped, yet Quality keeps its array position 2 as its
        // keyIndex; with no string-array of its own, its options are empty.
        assertEquals("Quality", video.get(1).getTitle());
        assertEquals(2, video.get(1).getKeyIndex());
        assertTrue(video.get(1).getItems().isEmpty());
        assertEquals("Language", result.getSecond().get(8).get(0).getTitle());
    }

    @Test
    public void unreadableItemsFallBackToTheDefaultDocument() throws Exception {
        String keys = write("keys.xml", KEYS);
        String items = write("items.xml", ITEMS);
        // missing.xml is never registered, so the server answers 404 and the parser must use the
        // third document.
        Map<Integer, List<ASettingsParser.Setting>> result =
                new ASettingsParser().parseForUrl(keys, url("missing.xml"), items);
        // parseForUrl keeps untitled keys too
        assertEquals(3, result.get(0).size());
        assertEquals("", result.get(0).get(1).getTitle());
    }

    @Test
    public void unknownKeyArrayGivesNoSettings() throws Exception {
        String keys = write("keys.xml", "<resources><string-array name=\"other_keys\"><item>a</item></string-array></resources>");
        String items = write("items.xml", ITEMS);
        // other_keys matches no work mode, so the map is empty rather than holding empty lists.
        assertTrue(new ASettingsParser().parseForUrl(keys, items, items).isEmpty());
    }
}
