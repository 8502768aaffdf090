/*
 * Part of the stand-in backend (see StandInBackend): the agent's own account. The member update
 * (VerificationUser/updateProfile, with the photos uploaded through StartModule's VerificationUser/uploadImage);
 * the secure change_password, profile_update and user_update (receipt header); the profile photo
 * (UserProfile/updateImage, read back by the core's UserProfile/getImage) and the member card
 * (MemberCard/download?uid=, a PDF of the agent's profile); the privacy page of the menu
 * (/allpayment/privacyPolicy.html, from backend-data.json's privacy_policy).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public class AccountModule implements StandInBackend.Module {

    @Override
    public void register(StandInBackend backend) {
        Map<String, String> photos = backend.photos();
        backend.registerEndpoint("VerificationUser/updateProfile", request -> {
            JsonObject agent = backend.agent(String.valueOf(request.field("username")));
            if (backend.checkKeys(request) != null || agent == null
                    || !agent.get("password").getAsString().equals(request.field("password"))) {
                return StandInBackend.status(1, "Username atau password salah");
            }
            if (!photos.containsKey(request.field("filename1")) || !photos.containsKey(request.field("filename2"))) {
                return StandInBackend.status(1, "Foto belum diunggah");
            }
            JsonObject profile = agent.getAsJsonObject("profile");
            String[][] fields = {{"name", "CustomerName"}, {"phone_number", "CustomerPhoneNumber"},
                    {"email", "CustomerMail"}, {"born_place", "CustomerBornPlace"}, {"born_date", "CustomerBornDate"},
                    {"address", "CustomerAddress"}, {"town", "CustomerTown"}, {"province", "CustomerProvince"}};
            for (String[] field : fields) {
                profile.addProperty(field[1], request.field(field[0]));
            }
            profile.addProperty("CustomerUpdateDate", StandInBackend.now());
            agent.addProperty("photo", photos.get(request.field("filename1")));
            return StandInBackend.status(0, "Data member berhasil diperbarui");
        });
        backend.registerAction("change_password", (agent, params) -> {
            String hash = StandInBackend.string(params, "param1");
            if (hash == null || !hash.matches("[0-9a-f]{32}")) {
                return StandInBackend.error("1", "Password baru tidak valid");
            }
            agent.addProperty("password", hash);
            return StandInBackend.error("0", "Password berhasil diubah");
        });
        backend.registerAction("profile_update", (agent, params) -> {
            copy(params, agent.getAsJsonObject("profile"), "Name", "CustomerName", "PhoneNumber", "CustomerPhoneNumber",
                    "Mail", "CustomerMail", "Bank", "CustomerBank", "BornPlace", "CustomerBornPlace",
                    "BornDate", "CustomerBornDate", "Address", "CustomerAddress", "Town", "CustomerTown",
                    "Province", "CustomerProvince", "PostCode", "CustomerPostCode");
            return StandInBackend.error("0", "Profil berhasil diperbarui");
        });
        // the receipt form shows and saves the session's e-mail, which the next login fills from CustomerMail
        backend.registerAction("user_update", (agent, params) -> {
            copy(params, agent.getAsJsonObject("profile"), "struk_title", "struk_title", "struk_loket", "struk_loket",
                    "struk_telp", "struk_telp", "struk_fax", "fax", "struk_email", "email",
                    "struk_email", "CustomerMail");
            return StandInBackend.error("0", "Pengaturan struk disimpan");
        });
        backend.registerEndpoint("UserProfile/updateImage", request -> {
            JsonObject agent = backend.agentByUid(request.field("uid"));
            String image = request.field("userfile");
            if (backend.checkApiKey(request) != null || agent == null || image == null || image.isEmpty()) {
                return StandInBackend.error("1", "Foto tidak valid");
            }
            Base64.getDecoder().decode(image);
            agent.addProperty("photo", image);
            JsonObject reply = StandInBackend.error("0", "Foto profil disimpan");
            reply.addProperty("data", image);
            return reply;
        });
        backend.registerEndpoint("MemberCard/download", request -> {
            JsonObject agent = backend.agentByUid(request.field("uid"));
            if (agent == null) {
                return StandInBackend.error("1", "Member tidak ditemukan");
            }
            JsonObject profile = agent.getAsJsonObject("profile");
            return StandInBackend.pdf(Arrays.asList("KARTU MEMBER",
                    "ID: " + profile.get("uid").getAsString(),
                    "Nama: " + profile.get("CustomerName").getAsString(),
                    "Username: " + agent.get("username").getAsString(),
                    "Terdaftar: " + profile.get("CustomerCreateDate").getAsString()));
        });
        List<String> privacy = new ArrayList<>();
        backend.data().getAsJsonArray("privacy_policy").forEach(paragraph -> privacy.add(paragraph.getAsString()));
        backend.registerEndpoint("/allpayment/privacyPolicy.html",
                request -> StandInBackend.page("Kebijakan Privasi", privacy));
    }

    /** Copies each present request key (even positions) onto its profile key (the next position). */
    private static void copy(JsonObject params, JsonObject profile, String... names) {
        for (int i = 0; i < names.length; i += 2) {
            if (params.has(names[i])) {
                profile.add(names[i + 1], params.get(names[i]));
            }
        }
    }
}
