/*
 * Part of the server stand-in (see StubServer): the first calls of the app's start, namely the
 * splash poster (1320), the home navigation titles (1190) and the update check (1402).
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

final class CoreApi {

    private CoreApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state;
        // The poster for the language asked for; another language gets the English one.
        server.api("1320", req -> {
            JsonObject posters = ServerState.seed("posters.json").getAsJsonObject();
            String language = req.param("language");
            return posters.has(language) ? posters.get(language) : posters.get("en_US");
        });
        server.api("1190", req -> ServerState.seed("navigation.json"));
        // status 1 when a newer version than the one sent exists.
        server.api("1402", req -> {
            int version = req.intParam("version", -1);
            if (version < 0) {
                throw new StubServer.Fail("version missing");
            }
            Map<String, Object> update = new LinkedHashMap<>();
            boolean newer = state.latestVersionCode > version;
            update.put("status", newer ? 1 : 0);
            update.put("newVersionCode", state.latestVersionCode);
            update.put("text", newer ? state.latestVersionText : "");
            update.put("url", newer ? state.latestVersionUrl : "");
            return update;
        });
        // The file host: seed pictures and other files under /files/.
        server.host("www.scenic-guide.example", CoreApi::file);
    }

    static StubServer.Raw file(StubServer.Req req) throws IOException {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        try (InputStream in = CoreApi.class.getResourceAsStream("/server-data/files/" + name)) {
            if (!req.path.startsWith("/files/") || in == null) {
                return StubServer.Raw.text(404, "text/plain", "no such file");
            }
            String type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
            return new StubServer.Raw(200, type, in.readAllBytes());
        }
    }
}
