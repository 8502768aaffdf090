/*
 * Stand-in backend module for phone credit and data (check_harga_giga, payment_giga), game vouchers
 * (check_harga_giga and payment of group GAME), postpaid phone bills (the core's inquery/payment over the
 * billers of phone.json) and the community package (ReloadCommunityProvider/inquiry and /payment).
 * Its data is backend/phone.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

public class PhoneModule implements StandInBackend.Module {

    private StandInBackend backend;
    private JsonObject data;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        data = StandInBackend.loadJson("phone.json");
        backend.addBillers(data.getAsJsonObject("billers"));
        backend.registerAction("check_harga_giga", this::priceList);
        backend.registerAction("payment_giga", this::buy);
        backend.registerAction("payment:GAME", this::buy);
        backend.registerEndpoint("ReloadCommunityProvider/inquiry", request -> community(request, false));
        backend.registerEndpoint("ReloadCommunityProvider/payment", request -> community(request, true));
    }

    private JsonObject group(JsonObject params) {
        String name = backend.groupOf(params);
        return name == null ? null : data.getAsJsonObject("groups").getAsJsonObject(name);
    }

    /** The products of the operator or game group that group_ref names. */
    private JsonObject priceList(JsonObject agent, JsonObject params) {
        JsonObject group = group(params);
        return group == null ? StandInBackend.error("1", "Produk tidak dikenal: " + backend.groupOf(params))
                : StandInBackend.ok(group.getAsJsonArray("products"));
    }

    /**
     * Sells product param2 of the group to number param1: an operator's number must carry one of its
     * prefixes; takes the price from the balance and records the sale with a serial number and reference.
     */
    private JsonObject buy(JsonObject agent, JsonObject params) {
        JsonObject group = group(params);
        String code = StandInBackend.string(params, "param2");
        String number = StandInBackend.string(params, "param1");
        JsonObject product = null;
        for (JsonElement item : group == null ? new JsonArray() : group.getAsJsonArray("products")) {
            if (item.getAsJsonObject().get("code").getAsString().equals(code)) {
                product = item.getAsJsonObject();
            }
        }
        if (product == null) {
            return StandInBackend.failedRecord("Produk tidak dikenal: " + code);
        }
        if (number == null || number.isEmpty() || group.has("prefixes") && !(number.matches("[0-9]{10,13}")
                && group.getAsJsonArray("prefixes").contains(new JsonPrimitive(number.substring(0, 4))))) {
            return StandInBackend.failedRecord("Nomor " + number + " bukan nomor " + group.get("name").getAsString());
        }
        long price = product.get("price").getAsLong();
        long balance = agent.get("balance").getAsLong();
        if (balance < price) {
            return StandInBackend.failedRecord("Saldo tidak mencukupi");
        }
        agent.addProperty("balance", balance - price);
        int sequence = backend.nextSequence();
        String reference = String.format(Locale.ROOT, "%012d", sequence);
        JsonObject record = new JsonObject();
        record.addProperty("KODEPRODUK", code);
        record.addProperty("WAKTU", StandInBackend.now());
        record.addProperty("NOHP", number);
        record.addProperty("SN", String.format(Locale.ROOT, "%08d%08d",
                Math.floorMod((number + code).hashCode(), 100_000_000), sequence));
        record.addProperty("REF1", reference);
        record.addProperty("STATUS", "00");
        record.addProperty("KETERANGAN", product.get("desc").getAsString() + " ke " + number + " berhasil");
        record(agent, reference, number, backend.groupOf(params), group, product.get("desc").getAsString(), price, record);
        return StandInBackend.ok(record);
    }

    /**
     * The member's fixed price and due day; paying takes that price from the balance of the agent uid
     * and answers a message as data (so does a refused payment, whose caller shows the data).
     */
    private JsonObject community(StandInBackend.Request request, boolean pay) {
        JsonObject bad = backend.checkKeys(request);
        if (bad != null) {
            return bad;
        }
        JsonObject agent = backend.agentByUid(request.field("uid"));
        String number = request.field("phone_number");
        JsonObject community = data.getAsJsonObject("community");
        JsonObject member = number == null ? null : community.getAsJsonObject("members").getAsJsonObject(number);
        String problem = agent == null ? "Pengguna tidak ditemukan"
                : member == null ? "Nomor " + number + " tidak terdaftar di paket komunitas"
                : pay && agent.get("balance").getAsLong() < member.get("price").getAsLong() ? "Saldo tidak mencukupi" : null;
        if (problem != null) {
            JsonObject reply = StandInBackend.error("1", problem);
            if (pay) {
                reply.addProperty("data", problem);
            }
            return reply;
        }
        long price = member.get("price").getAsLong();
        if (!pay) {
            JsonObject bill = new JsonObject();
            bill.addProperty("TANGGAL", StandInBackend.now());
            bill.addProperty("NAMA_OPERATOR", member.get("operator").getAsString());
            bill.addProperty("NOMOR_TELEPON", number);
            bill.addProperty("NAMA", member.get("name").getAsString());
            bill.addProperty("fix_price", price);
            bill.addProperty("fix_due_date", member.get("due_day").getAsInt());
            return StandInBackend.ok(bill);
        }
        agent.addProperty("balance", agent.get("balance").getAsLong() - price);
        String reference = String.format(Locale.ROOT, "%012d", backend.nextSequence());
        String message = String.format(Locale.ROOT, "Reload %s %s (%s) Rp %,d berhasil, ref %s",
                community.get("name").getAsString(), number, member.get("name").getAsString(), price, reference);
        JsonObject record = new JsonObject();
        record.addProperty("TANGGAL", StandInBackend.now());
        record.addProperty("NOMOR_TELEPON", number);
        record.addProperty("NAMA", member.get("name").getAsString());
        record.addProperty("KETERANGAN", message);
        record(agent, reference, number, community.get("group_ref").getAsString(), community,
                community.get("name").getAsString(), price, record);
        return StandInBackend.ok(new JsonPrimitive(message));
    }

    private void record(JsonObject agent, String reference, String customer, String groupRef, JsonObject group,
                        String productName, long amount, JsonObject record) {
        JsonObject trx = new JsonObject();
        trx.addProperty("username", agent.get("username").getAsString());
        trx.addProperty("biller_ref", reference);
        trx.addProperty("idpel1", customer);
        trx.addProperty("create_dt", StandInBackend.now());
        trx.addProperty("group_ref", groupRef);
        trx.addProperty("product_ref", group.has("product_ref") ? group.get("product_ref").getAsString() : groupRef);
        trx.addProperty("group_nm", group.get("name").getAsString());
        trx.addProperty("product_nm", productName);
        trx.addProperty("amount", amount);
        trx.addProperty("deposit_deduction", amount + ".00");
        trx.addProperty("remarks", "success");
        trx.add("record", record);
        backend.transactions().add(trx);
    }
}
