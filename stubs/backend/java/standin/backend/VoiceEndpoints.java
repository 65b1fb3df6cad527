/*
 * Stand-in for the backend's voice files, which the chat downloads by the address the server gave
 * for each voice message: c=voice&a=file&name=... answers the file's bytes. Files come from the
 * seed folder stubs/backend/data/voice and from the voices other endpoints store().
 */
package standin.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VoiceEndpoints {
    private static final File SEED = new File("stubs/backend/data/voice");
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();

    public static void register(BackendServer server) {
        server.route("voice", "file", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) throws BackendServer.ApiError {
                String name = request.require("name");
                byte[] data = FILES.get(name);
                File seed = new File(SEED, name);
                if (data == null && seed.isFile()) {
                    try {
                        data = Files.readAllBytes(seed.toPath());
                    } catch (IOException e) {
                        throw new BackendServer.ApiError(BackendServer.FAILED, "unreadable " + name);
                    }
                }
                if (data == null) {
                    throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such voice: " + name);
                }
                return data;
            }
        });
    }

    /** Keeps an uploaded voice and returns the address the app downloads it from. */
    public static String store(String name, byte[] data) {
        FILES.put(name, data);
        return url(name);
    }

    public static String url(String name) {
        return "https://api.service.example/xy/index.php?m=app&app=app&c=voice&a=file&name=" + name;
    }
}
