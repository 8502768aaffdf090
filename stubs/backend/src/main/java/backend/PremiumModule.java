/*
 * Stand-in backend module for the premium upgrade's photo uploads (Referral/uploadImage), pay and
 * receive by QR code (ReceiveSendQR/*) and principal savings (PrincipalSavings/*). Its data is
 * backend/premium.json: the QR admin fee, the principal savings amount and the members, other than the
 * agents, that can be paid by QR. An agent's QR code is the hex of its uid encrypted with the app's
 * request protocol; its image is a QR code drawn from that text (com.google.zxing).
 */
package backend;

import com.dorvara.ppni.util.CryptoHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Serves the premium endpoints from the backend reference and the premium.json data that register
 * stores, so register must run before any handler. Each handler checks the request's keys first,
 * except detailReceiver and adminFee, which check only the API key. A QR code is hex text:
 * generateReceive encrypts the uid, and scanned decrypts it back, looking up agents before
 * premium.json members and giving null on any failure. transaction and savingsPayment change
 * balances in the shared account objects and, through record, append a transaction that
 * savingsHistory later filters by group, username and period. A QR payment of 10000 with a fee of
 * 2500 debits 12500 but credits 10000.
 */
public class PremiumModule implements StandInBackend.Module {

    private StandInBackend backend;
    private JsonObject data;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        data = StandInBackend.loadJson("premium.json");
        backend.registerEndpoint("Referral/uploadImage", this::uploadImage);
        backend.registerEndpoint("ReceiveSendQR/generateReceive", this::generateReceive);
        backend.registerEndpoint("ReceiveSendQR/qr.png", request -> qrImage(request.field("code")));
        backend.registerEndpoint("ReceiveSendQR/detailReceiver", this::detailReceiver);
        backend.registerEndpoint("ReceiveSendQR/getAdminFee", this::adminFee);
        backend.registerEndpoint("ReceiveSendQR/transaction", this::transaction);
        backend.registerEndpoint("PrincipalSavings/Payment", this::savingsPayment);
        backend.registerEndpoint("PrincipalSavings/history", this::savingsHistory);
    }

    /** An agent, or a member of premium.json, by uid. */
    private JsonObject account(String uid) {
        JsonObject agent = backend.agentByUid(uid);
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (agent == null && member.getAsJsonObject().getAsJsonObject("profile").get("uid").getAsString().equals(uid)) {
                agent = member.getAsJsonObject();
            }
        }
        return agent;
    }

    /** The account whose QR code the text is, or null. */
    private JsonObject scanned(String code) {
        try {
            return account(StandInBackend.decrypt(code));
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps the agent's selfie ("self") or ID card ("identity") photo of its premium request. */
    private JsonObject uploadImage(StandInBackend.Request request) {
        JsonObject bad = backend.checkKeys(request);
        JsonObject agent = backend.agentByUid(request.field("uid"));
        String type = request.field("type");
        String file = request.field("userfile");
        if (bad != null || agent == null || !("self".equals(type) || "identity".equals(type))
                || file == null || file.isEmpty()) {
            return bad != null ? bad : StandInBackend.error("1", "Data upload tidak lengkap");
        }
        if (!agent.has("referral_images")) {
            agent.add("referral_images", new JsonObject());
        }
        agent.getAsJsonObject("referral_images").addProperty(type, file);
        return StandInBackend.error("0", "Upload berhasil");
    }

    /** The URL of the agent's QR code image and its code as text. */
    private JsonObject generateReceive(StandInBackend.Request request) throws Exception {
        JsonObject bad = backend.checkKeys(request);
        if (bad != null || backend.agentByUid(request.field("uid")) == null) {
            return bad != null ? bad : StandInBackend.error("1", "Pengguna tidak ditemukan");
        }
        String code = CryptoHelper.bytesToHex(new CryptoHelper().encrypt(request.field("uid")));
        JsonObject file = new JsonObject();
        file.addProperty("filename", "http://" + request.host + "/sa_webreport/api/ReceiveSendQR/qr.png?code=" + code);
        file.addProperty("encrypted", code);
        return StandInBackend.ok(file);
    }

    private byte[] qrImage(String code) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private JsonObject detailReceiver(StandInBackend.Request request) {
        JsonObject bad = backend.checkApiKey(request);
        JsonObject receiver = scanned(request.field("qr_scanner"));
        if (bad != null || receiver == null) {
            return bad != null ? bad : StandInBackend.error("1", "QR Code tidak dikenal");
        }
        return StandInBackend.ok(receiver.getAsJsonObject("profile"));
    }

    private JsonObject fee(long amount) {
        JsonObject fee = new JsonObject();
        fee.addProperty("admin_fee", data.get("qr_admin_fee").getAsLong());
        fee.addProperty("final_amount", amount + data.get("qr_admin_fee").getAsLong());
        return fee;
    }

    private JsonObject adminFee(StandInBackend.Request request) {
        JsonObject bad = backend.checkApiKey(request);
        String amount = request.field("amount");
        if (bad != null || amount == null || !amount.matches("[0-9]{1,12}")) {
            return bad != null ? bad : StandInBackend.error("1", "Nominal tidak valid");
        }
        return StandInBackend.ok(fee(Long.parseLong(amount)));
    }

    /** Moves the amount from the payer uid to the scanned receiver; the payer also pays the admin fee. */
    private JsonObject transaction(StandInBackend.Request request) {
        JsonObject bad = backend.checkKeys(request);
        JsonObject payer = backend.agentByUid(request.field("uid"));
        JsonObject receiver = scanned(request.field("qr_scanner"));
        long amount = request.field("amount") == null ? 0 : Long.parseLong(request.field("amount"));
        long total = fee(amount).get("final_amount").getAsLong();
        String problem = bad != null ? bad.get("message").getAsString()
                : payer == null ? "Pengguna tidak ditemukan"
                : receiver == null ? "QR Code tidak dikenal"
                : amount <= 0 ? "Nominal harus lebih dari 0"
                : payer.get("balance").getAsLong() < total ? "Saldo tidak mencukupi" : null;
        if (problem != null) {
            return StandInBackend.error("1", problem);
        }
        payer.addProperty("balance", payer.get("balance").getAsLong() - total);
        receiver.addProperty("balance", receiver.get("balance").getAsLong() + amount);
        String reference = String.format(Locale.ROOT, "%012d", backend.nextSequence());
        String name = receiver.getAsJsonObject("profile").get("CustomerName").getAsString();
        JsonObject record = new JsonObject();
        record.addProperty("PENERIMA", name);
        record.addProperty("NOMINAL", amount);
        record.addProperty("BIAYA_ADMIN", total - amount);
        record.addProperty("CATATAN", request.field("title"));
        record(payer, reference, receiver.getAsJsonObject("profile").get("uid").getAsString(), "QRPAY",
                "Bayar QR ke " + name, total, record);
        JsonObject reply = StandInBackend.ok(new JsonPrimitive(reference));
        reply.addProperty("message", String.format(Locale.ROOT, "Pembayaran Rp %,d ke %s berhasil", amount, name));
        return reply;
    }

    /** Takes the principal savings from the agent's balance and keeps the payment for its history. */
    private JsonObject savingsPayment(StandInBackend.Request request) {
        JsonObject bad = backend.checkKeys(request);
        JsonObject agent = backend.agentByUid(request.field("uid"));
        long amount = data.get("principal_savings").getAsLong();
        String problem = bad != null ? bad.get("message").getAsString()
                : agent == null ? "Pengguna tidak ditemukan"
                : agent.get("balance").getAsLong() < amount ? "Saldo tidak mencukupi" : null;
        if (problem != null) {
            return StandInBackend.error("1", problem);
        }
        agent.addProperty("balance", agent.get("balance").getAsLong() - amount);
        String reference = String.format(Locale.ROOT, "%012d", backend.nextSequence());
        JsonObject saving = new JsonObject();
        saving.addProperty("uid", request.field("uid"));
        saving.addProperty("amount", String.valueOf(amount));
        saving.addProperty("period", StandInBackend.now().substring(0, 10));
        saving.addProperty("created_at", StandInBackend.now());
        saving.addProperty("state", "1");
        record(agent, reference, request.field("uid"), "SIMPANANPOKOK", "Simpanan Pokok", amount, saving);
        return StandInBackend.error("0", String.format(Locale.ROOT, "Simpanan pokok Rp %,d berhasil dibayar", amount));
    }

    /** The agent's principal savings payments of the periods from start_date to end_date (yyyy-MM-dd). */
    private JsonObject savingsHistory(StandInBackend.Request request) {
        JsonObject bad = backend.checkKeys(request);
        JsonObject agent = backend.agentByUid(request.field("uid"));
        if (bad != null || agent == null) {
            return bad != null ? bad : StandInBackend.error("1", "Pengguna tidak ditemukan");
        }
        String from = request.field("start_date");
        String to = request.field("end_date");
        JsonArray list = new JsonArray();
        for (JsonObject trx : backend.transactions()) {
            JsonObject saving = trx.getAsJsonObject("record");
            String period = StandInBackend.string(saving, "period");
            if ("SIMPANANPOKOK".equals(trx.get("group_ref").getAsString()) && trx.get("username").equals(agent.get("username"))
                    && (from == null || period.compareTo(from) >= 0) && (to == null || period.compareTo(to) <= 0)) {
                list.add(saving);
            }
        }
        return StandInBackend.ok(list);
    }

    private void record(JsonObject agent, String reference, String customer, String group, String product,
                        long amount, JsonObject record) {
        JsonObject trx = new JsonObject();
        trx.addProperty("username", agent.get("username").getAsString());
        trx.addProperty("biller_ref", reference);
        trx.addProperty("idpel1", customer);
        trx.addProperty("create_dt", StandInBackend.now());
        trx.addProperty("group_ref", group);
        trx.addProperty("product_ref", group);
        trx.addProperty("group_nm", product);
        trx.addProperty("product_nm", product);
        trx.addProperty("amount", amount);
        trx.addProperty("deposit_deduction", amount + ".00");
        trx.addProperty("remarks", "success");
        trx.add("record", record);
        backend.transactions().add(trx);
    }
}
