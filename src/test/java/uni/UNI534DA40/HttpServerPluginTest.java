/*
 * Starts the HttpServerPlugin server through JS calls on a host page, POSTs a multipart file to it
 * over loopback, checks the saved bytes and then stops it. A second case starts the server on a
 * port already in use. The startServer answer arrives later as message 0, while isRuning answers
 * straight from the call with a map. tearDown stops the server after each test and waits until it
 * reports it is no longer running.
 */
package uni.UNI534DA40;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HttpServerPluginTest {
    private HostPage page;

    @Before
    public void setUp() {
        page = new HostPage();
    }

    @After
    public void tearDown() throws Exception {
        page.call("HttpServerPlugin", "stopServer", "[]");
        // Stopping may complete later, so the looper runs until isRuning reports false, for up to
        // 5 s.
        HostPage.idleUntil(() -> !isRunning(), 5000);
    }

    private boolean isRunning() {
        try {
            // The call returns {isRuning: boolean} directly rather than sending a message.
            return (Boolean) ((Map<?, ?>) page.call("HttpServerPlugin", "isRuning", "[]")).get("isRuning");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject start(int port, String uploadFilePath) throws Exception {
        page.call("HttpServerPlugin", "startServer", "[{'port':" + port + ",'uploadFilePath':'" + uploadFilePath + "'}]");
        // Waits up to 5 s for the start answer: code 0 means started, and code 1 means it failed,
        // with a msg.
        HostPage.idleUntil(() -> !page.messages.isEmpty(), 5000);
        return (JSONObject) page.data(0);
    }

    @Test
    public void servesUploadsIntoTheUploadPathUntilStopped() throws Exception {
        File folder = Files.createTempDirectory("uploads").toFile();
        int port;
        // Binding port 0 and closing the socket again yields a port that was free a moment ago.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        JSONObject answer = start(port, folder.getPath());
        assertEquals(0, answer.getIntValue("code"));
        // The port is only compared when the answer carries an ip.
        if (answer.containsKey("ip")) {
            assertEquals(port, answer.getIntValue("port"));
        }
        assertEquals(true, isRunning());

        byte[] content = new byte[5000];
        new Random(7).nextBytes(content);
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/upload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = connection.getOutputStream()) {
            // A hand-built multipart body with boundary XyZ: the field name file is the one the
            // upload handler reads, and the filename noise.bin becomes the saved name.
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"noise.bin\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
        // The 5000 random bytes must arrive unchanged in the folder given as uploadFilePath.
        assertArrayEquals(content, Files.readAllBytes(new File(folder, "noise.bin").toPath()));

        page.call("HttpServerPlugin", "stopServer", "[]");
        HostPage.idleUntil(() -> !isRunning(), 5000);
        assertEquals(false, isRunning());
    }

    @Test
    public void takenPortAnswersCodeOne() throws Exception {
        try (ServerSocket taken = new ServerSocket(0)) {
            // This socket stays open and holds the port, so startServer must answer with code 1
            // and a message.
            JSONObject answer = start(taken.getLocalPort(), "");
            assertEquals(1, answer.getIntValue("code"));
            assertNotNull(answer.getString("msg"));
        }
    }
}
