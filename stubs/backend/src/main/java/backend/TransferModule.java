/*
 * Part of the stand-in backend (see StandInBackend): credit card bills (CreditCard/*), Home Credit
 * instalments (HomeCredit/*), bank transfers out of the deposit (contentMobile/getBank, Withdraw/*) and
 * train schedules (Train/*). Its data is backend/transfer.json: card and contract accounts, banks,
 * stations and schedules. An inquiry is kept per agent, kind and account until its payment; every
 * payment or transfer takes the balance and is recorded among the core's transactions, which the
 * histories read back by date.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TransferModule implements StandInBackend.Module {

    private static final String DATE = "\\d{4}-\\d{2}-\\d{2}";

    private StandInBackend backend;
    private JsonObject data;
    private final Map<String, JsonObject> inquiries = new HashMap<>();

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        data = StandInBackend.loadJson("transfer.json");
        backend.registerEndpoint("CreditCard/inquiry", request -> bill(request, "credit_card", "number", false));
        backend.registerEndpoint("CreditCard/payment", request -> bill(request, "credit_card", "number", true));
        backend.registerEndpoint("CreditCard/history", request -> history(request, "credit_card"));
        backend.registerEndpoint("HomeCredit/inquiry", request -> bill(request, "home_credit", "account_number", false));
        backend.registerEndpoint("HomeCredit/payment", request -> bill(request, "home_credit", "account_number", true));
        backend.registerEndpoint("HomeCredit/history", request -> history(request, "home_credit"));
        backend.registerEndpoint("Withdraw/request", this::withdraw);
        backend.registerEndpoint("Withdraw/history", request -> history(request, "withdraw"));
        backend.registerEndpoint("Train/station", request -> StandInBackend.ok(data.getAsJsonArray("stations")));
        backend.registerEndpoint("Train/search", this::searchTrain);
    }

    /**
     * Inquiry: finds the account (a card must be of the chosen bank) and answers amount, admin fee and
     * total, keeping them open. Payment: pays the open inquiry of the same account and amount.
     */
    private JsonObject bill(StandInBackend.Request request, String kind, String numberField, boolean pay) {
        JsonObject agent = backend.agentOf(request);
        if (agent.has("error")) {
            return agent;
        }
        JsonObject product = data.getAsJsonObject(kind);
        String number = request.field(numberField);
        String amount = request.field("amount");
        String key = kind + ":" + agent.get("username").getAsString() + ":" + number;
        if (pay) {
            JsonObject open = inquiries.get(key);
            if (open == null || !open.get("amount").getAsString().equals(amount)) {
                return StandInBackend.error("1", "Sesi transaksi tidak ditemukan, ulangi inquiry");
            }
            String receipt = take(agent, kind, number, open.get("total").getAsLong(), open);
            if (receipt == null) {
                return StandInBackend.error("1", "Saldo tidak mencukupi");
            }
            inquiries.remove(key);
            JsonObject reply = StandInBackend.ok(open);
            reply.addProperty("message", "Pembayaran " + product.get("name").getAsString() + " berhasil, ref " + receipt);
            return reply;
        }
        JsonObject account = number == null ? null : product.getAsJsonObject("accounts").getAsJsonObject(number);
        if (account == null || account.has("bank") && !account.get("bank").getAsString().equals(request.field("bank"))) {
            return StandInBackend.error("1", "Nomor " + (number == null ? "" : number) + " tidak terdaftar");
        }
        if (amount == null || !amount.matches("[1-9][0-9]*")) {
            return StandInBackend.error("1", "Jumlah tidak valid");
        }
        long admin = product.get("admin").getAsLong();
        JsonObject record = new JsonObject();
        record.addProperty("name", account.get("name").getAsString());
        record.addProperty("bank", request.field("bank"));
        record.addProperty("amount", amount);
        record.addProperty("admin", String.valueOf(admin));
        record.addProperty("admin_fee", String.valueOf(admin));
        record.addProperty("total", String.valueOf(Long.parseLong(amount) + admin));
        inquiries.put(key, record);
        return StandInBackend.ok(record);
    }

    /**
     * Takes total from the balance and records the transaction (its record completed with the time,
     * state and receipt number); null when the balance is too small.
     */
    private String take(JsonObject agent, String kind, String account, long total, JsonObject record) {
        long balance = agent.get("balance").getAsLong();
        if (balance < total) {
            return null;
        }
        agent.addProperty("balance", balance - total);
        String receipt = String.format(Locale.ROOT, "%012d", backend.nextSequence());
        String name = data.getAsJsonObject(kind).get("name").getAsString();
        record.addProperty("created_at", StandInBackend.now());
        record.addProperty("state", "Sukses");
        record.addProperty("NO_RESI", receipt);
        JsonObject trx = new JsonObject();
        trx.addProperty("username", agent.get("username").getAsString());
        trx.addProperty("biller_ref", receipt);
        trx.addProperty("idpel1", account);
        trx.addProperty("create_dt", StandInBackend.now());
        trx.addProperty("group_ref", kind.toUpperCase(Locale.ROOT));
        trx.addProperty("product_ref", kind.toUpperCase(Locale.ROOT));
        trx.addProperty("group_nm", name);
        trx.addProperty("product_nm", name);
        trx.addProperty("amount", total);
        trx.addProperty("deposit_deduction", total + ".00");
        trx.addProperty("remarks", "success");
        trx.add("record", record.deepCopy());
        backend.transactions().add(trx);
        return receipt;
    }

    /** The agent's recorded transactions of the kind between start_date and end_date (yyyy-MM-dd). */
    private JsonObject history(StandInBackend.Request request, String kind) {
        JsonObject agent = backend.agentOf(request);
        if (agent.has("error")) {
            return agent;
        }
        String username = agent.get("username").getAsString();
        String from = request.field("start_date");
        String to = request.field("end_date");
        if (from == null || to == null || !from.matches(DATE) || !to.matches(DATE)) {
            return StandInBackend.error("1", "Isi tanggal awal dan akhir");
        }
        JsonArray list = new JsonArray();
        for (JsonObject trx : backend.transactions()) {
            String day = trx.get("create_dt").getAsString().substring(0, 10);
            if (trx.get("username").getAsString().equals(username)
                    && trx.get("group_ref").getAsString().equals(kind.toUpperCase(Locale.ROOT))
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                list.add(trx.get("record"));
            }
        }
        return StandInBackend.ok(list);
    }

    private JsonObject bank(String id) {
        for (JsonElement bank : backend.data().getAsJsonArray("banks")) {
            if (bank.getAsJsonObject().get("id").getAsString().equals(id)) {
                return bank.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Sends amount to the account at bank_id (id "0": the bank named in "bank"): the amount and the
     * transfer fee are taken from the balance, and the transfer is recorded. data: the receipt number.
     */
    private JsonObject withdraw(StandInBackend.Request request) {
        JsonObject agent = backend.agentOf(request);
        if (agent.has("error")) {
            return agent;
        }
        String bankId = request.field("bank_id");
        JsonObject bank = bank(bankId);
        String bankName = bank != null ? bank.get("bank_name").getAsString() : request.field("bank");
        String amount = request.field("amount");
        if (!"0".equals(bankId) && bank == null || bankName == null || bankName.trim().isEmpty()) {
            return StandInBackend.error("1", "Bank tidak dikenal");
        }
        if (amount == null || !amount.matches("[1-9][0-9]*") || request.field("account_number") == null
                || request.field("on_name") == null) {
            return StandInBackend.error("1", "Data transfer tidak lengkap");
        }
        long total = Long.parseLong(amount) + data.getAsJsonObject("withdraw").get("admin").getAsLong();
        JsonObject record = new JsonObject();
        record.addProperty("bank_id", bankId);
        record.addProperty("bank", bankName);
        record.addProperty("account_number", request.field("account_number"));
        record.addProperty("on_name", request.field("on_name"));
        record.addProperty("amount", amount);
        record.addProperty("grand_amount", String.valueOf(total));
        String receipt = take(agent, "withdraw", request.field("account_number"), total, record);
        if (receipt == null) {
            return StandInBackend.error("1", "Saldo tidak mencukupi");
        }
        JsonObject reply = StandInBackend.error("0", "Transfer ke " + bankName + " diproses");
        reply.addProperty("data", receipt);
        return reply;
    }

    /** The schedules from origin to destination on a yyyy-MM-dd date, each with its travel time. */
    private JsonObject searchTrain(StandInBackend.Request request) {
        String origin = request.field("origin");
        String destination = request.field("destination");
        String date = request.field("date");
        JsonArray trains = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("schedules")) {
            JsonObject schedule = item.getAsJsonObject();
            if (date != null && date.matches(DATE) && schedule.get("origin").getAsString().equals(origin)
                    && schedule.get("destination").getAsString().equals(destination)) {
                JsonObject train = schedule.deepCopy();
                Duration trip = Duration.between(LocalTime.parse(train.get("departure_time").getAsString()),
                        LocalTime.parse(train.get("arrival_time").getAsString()));
                train.addProperty("duration", trip.toHours() + "j " + trip.toMinutesPart() + "m");
                trains.add(train);
            }
        }
        JsonObject reply = StandInBackend.ok(trains);
        if (trains.size() == 0) {
            reply.addProperty("message", "Tidak ada kereta dari " + origin + " ke " + destination);
        }
        return reply;
    }
}
