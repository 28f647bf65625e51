/*
 * Part of the server stand-in (see StubServer): its records, kept in memory for the life of the
 * server, and the seed content read from the data files in server-data/.
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ServerState {

    /** The newest app version the update check (1402) knows, and its text and file. */
    public int latestVersionCode = 1;
    public String latestVersionText = "";
    public String latestVersionUrl = "";

    /** A seed data file, parsed. */
    public static JsonElement seed(String name) {
        try (InputStream in = ServerState.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no seed file " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
