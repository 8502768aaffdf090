/*
 * Part of the stand-in backend (see StandInBackend): the registration of a new agent from the intro's
 * campaign slide. Towns per province come from backend/start.json; uploaded photos and registered
 * agents are kept in memory, and a registered agent can log in at once.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

public class StartModule implements StandInBackend.Module {

    private final JsonObject towns = StandInBackend.loadJson("start.json").getAsJsonObject("towns");
    /** The QR members of premium.json, whose uids a new agent may not take. */
    private final String members = StandInBackend.loadJson("premium.json").getAsJsonArray("members").toString();
    @Override
    public void register(StandInBackend backend) {
        Map<String, String> photos = backend.photos();
        backend.registerEndpoint("contentmobile/gettown", request -> {
            JsonObject bad = backend.checkApiKey(request);
            if (bad != null) {
                return bad;
            }
            JsonArray list = new JsonArray();
            JsonArray names = towns.getAsJsonArray(String.valueOf(request.field("province_id")));
            for (JsonElement name : names == null ? new JsonArray() : names) {
                JsonObject town = new JsonObject();
                town.add("town_name", name);
                list.add(town);
            }
            return names == null ? StandInBackend.error("1", "Provinsi tidak dikenal") : StandInBackend.ok(list);
        });
        backend.registerEndpoint("verificationuser/uploadimage", request -> {
            String image = request.field("base64");
            String payload = image == null || !image.startsWith("data:image/")
                    ? "" : image.substring(image.indexOf(',') + 1);
            if (backend.checkApiKey(request) != null || payload.isEmpty()) {
                return StandInBackend.status(1, "Foto tidak valid");
            }
            Base64.getDecoder().decode(payload); // what is not Base64 fails the request
            String filename = "verif_" + backend.nextSequence() + ".png";
            photos.put(filename, payload);
            JsonObject reply = StandInBackend.status(0, "Foto berhasil diunggah");
            reply.addProperty("filename", filename);
            return reply;
        });
        backend.registerEndpoint("verificationuser/register", request -> register(backend, request, photos));
    }

    private JsonObject register(StandInBackend backend, StandInBackend.Request request, Map<String, String> photos)
            throws Exception {
        if (backend.checkKeys(request) != null) {
            return StandInBackend.status(1, "API key tidak valid");
        }
        String username = request.field("username");
        if (username == null || username.isEmpty() || backend.agent(username) != null) {
            return StandInBackend.status(1, "Username sudah terdaftar");
        }
        if (!photos.containsKey(request.field("filename1")) || !photos.containsKey(request.field("filename2"))) {
            return StandInBackend.status(1, "Foto belum diunggah");
        }
        String uid = String.valueOf(backend.nextSequence());
        while (backend.agentByUid(uid) != null || members.contains("\"uid\":\"" + uid + "\"")) {
            uid = String.valueOf(backend.nextSequence());
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("CustomerId", uid);
        profile.addProperty("uid", uid);
        profile.addProperty("CustomerName", request.field("name"));
        profile.addProperty("CustomerPhoneNumber", request.field("phone_number"));
        profile.addProperty("CustomerMail", request.field("email"));
        profile.addProperty("email", request.field("email"));
        profile.addProperty("CustomerBornPlace", request.field("born_place"));
        profile.addProperty("CustomerBornDate", request.field("born_date"));
        profile.addProperty("CustomerAddress", request.field("address"));
        profile.addProperty("CustomerTown", request.field("town"));
        profile.addProperty("CustomerProvince", request.field("province"));
        profile.addProperty("CustomerCreateDate", StandInBackend.now());
        profile.addProperty("CustomerState", "0");
        profile.addProperty("is_premium", "0");
        JsonObject agent = new JsonObject();
        agent.addProperty("username", username);
        // the app logs in with the MD5 hex of the password that it registers in plain text
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(request.field("password").getBytes(StandardCharsets.UTF_8));
        agent.addProperty("password", String.format("%032x", new BigInteger(1, md5)));
        agent.addProperty("balance", 0);
        agent.addProperty("photo", photos.get(request.field("filename1")));
        agent.add("profile", profile);
        backend.addAgent(agent);
        return StandInBackend.status(0, "Pendaftaran berhasil, silakan login");
    }
}
