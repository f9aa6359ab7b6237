/*
 * Starts the stub ContentServer on a free port over the data folder and checks each endpoint's
 * JSON against what those files hold. The checks cover countries with channel counts, categories,
 * channels filtered by cid or kid, a view counter that rises on every call, raw image bytes, and
 * error objects for unknown ids. The server is stopped in finally, so a failed assertion does not
 * leave the port bound.
 */
package contentserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** The stub content server computes each answer from its data files. */
public class ContentServerTest {

    private static byte[] bytes(int port, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/" + path).openConnection();
        // Every response, error objects included, is expected with status 200, because errors
        // travel in the JSON body.
        assertEquals(200, connection.getResponseCode());
        return connection.getInputStream().readAllBytes();
    }

    private static String get(int port, String path) throws IOException {
        return new String(bytes(port, path), StandardCharsets.UTF_8);
    }

    @Test
    public void answersAreComputedFromTheDataFiles() throws IOException {
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        HttpServer server = ContentServer.start(0, Paths.get("stubs/server/data"));
        int port = server.getAddress().getPort();
        try {
            assertEquals("{\"error\":false,\"countries\":[{\"id\":1,\"country\":\"Türkiye\",\"img\":\"tr.png\",\"count\":3},"
                    + "{\"id\":2,\"country\":\"Deutschland\",\"img\":\"de.png\",\"count\":2},"
                    + "{\"id\":3,\"country\":\"United Kingdom\",\"img\":\"uk.png\",\"count\":1}]}", get(port, "countries"));
            assertTrue(get(port, "categories").contains("{\"kid\":3,\"name\":\"Müzik\",\"count\":1}"));
            // Splitting on "id" yields one more piece than there are occurrences, so 7 pieces mean
            // 6 channels.
            assertEquals(6, get(port, "channels").split("\"id\"").length - 1);
            // cid=2 returns only Deutschland's two channels. Their stream URLs are taken as stored
            // in the data, naming port 18080 whatever port this server took.
            assertEquals("{\"error\":false,\"channels\":[{\"id\":4,\"title\":\"Kinder Welt\",\"url\":\"http://localhost:18080/live/kinder_welt.m3u8\","
                    + "\"logo\":\"kinder_welt.png\"},{\"id\":5,\"title\":\"Dokumente\",\"url\":\"http://localhost:18080/live/dokumente.m3u8\","
                    + "\"logo\":\"dokumente.png\"}]}", get(port, "channels?cid=2"));
            assertEquals(2, get(port, "channels?kid=1").split("\"id\"").length - 1);
            // Two calls in a row answer 96 and then 97, so the count is kept between requests
            // while the server runs.
            assertEquals("{\"error\":false,\"countries\":[{\"view_count\":96}]}", get(port, "view_count?id=2"));
            assertEquals("{\"error\":false,\"countries\":[{\"view_count\":97}]}", get(port, "view_count?id=2"));
            // Images are served byte for byte from the images folder.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/images/dokumente.png")),
                    bytes(port, "images/dokumente.png"));

            // An unknown id still gets an answer: error true plus a message naming the id.
            assertEquals("{\"error\":true,\"error_msg\":\"Unknown country id 9\"}", get(port, "channels?cid=9"));
            assertEquals("{\"error\":true,\"error_msg\":\"Unknown category id 9\"}", get(port, "channels?kid=9"));
            assertEquals("{\"error\":true,\"error_msg\":\"Unknown channel id 9\"}", get(port, "view_count?id=9"));
        } finally {
            server.stop(0);
        }
    }
}
