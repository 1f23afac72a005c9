// Part of the stand-in of the app's server (see BackendServer): the app's release and About us.
package com.drarino.gm.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * The release the app checks for on resume and in About us: the reference data's version record
 * (the code the app compares with its own, the name its APK file takes, the notes, forced or not)
 * with the APK the stand-in serves, app.apk beside the data, its size and MD5. A test offers a newer
 * release with release(...). Also the About us contacts (reference data).
 */
public class AppPaths {

    private static final String APK = "download/app.apk";

    private final BackendServer server;
    private final byte[] apk;
    private final String md5;
    private String versionCode;
    private String versionName;
    private boolean forced;

    AppPaths(BackendServer server) {
        this.server = server;
        JsonObject record = server.data.getAsJsonObject("appVersion");
        release(record.get("versionCode").getAsString(), record.get("versionName").getAsString(), "1".equals(record.get("isForceUpd").getAsString()));
        try (InputStream in = AppPaths.class.getResourceAsStream("/app.apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            apk = out.toByteArray();
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        server.files.put(APK, apk);
        server.routes.put("api/appVersion", this::appVersion);
        server.routes.put("api/about", r -> server.reference("aboutUs"));
    }

    /** Offers a release: its code (an integer; the app's own is 1), its name, and whether it is forced. */
    public synchronized void release(String versionCode, String versionName, boolean forced) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.forced = forced;
    }

    private synchronized Map<String, Object> appVersion(BackendServer.Request r) {
        Map<String, Object> reply = BackendServer.ok("versionCode", versionCode);
        reply.put("versionName", versionName);
        reply.put("updMessage", server.data.getAsJsonObject("appVersion").get("updMessage").getAsString());
        reply.put("isForceUpd", forced ? "1" : "0");
        reply.put("path", "http://" + r.host + "/" + APK);
        reply.put("appSize", String.valueOf(apk.length));
        reply.put("hashCode", md5);
        return reply;
    }
}
