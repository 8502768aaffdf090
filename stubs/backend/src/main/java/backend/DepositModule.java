/*
 * Stand-in backend module for deposits: the 24-hour virtual-account deposit (Faspay/getBank, requestVA,
 * checkVA, cancelVA; the BNI-local secure actions auto_deposit and auto_deposit_cancel), the manual
 * ticket deposit (contentMobile/getBank, TicketDeposit/getDigits and notifConfirm,
 * ContentMobile/getDepositState and cancelDeposit), the mutations (deposit_detail) and the ticket
 * history (deposit_confirmation_hst); the guide page of each VA bank that its link_guide points at
 * (/sa_webreport/mobile/guide/va/<bank_code>). Its data is backend/deposit.json.
 * Balances grow only through the bank's notices, two admin paths standing for the bank:
 * Faspay/notify (no_va, amount: the VA was paid) and TicketDeposit/mutation (amount: a transfer came
 * in; it confirms the open ticket of that amount with its unique digits). Both take api_key and
 * api_secret_key.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DepositModule implements StandInBackend.Module {

    private StandInBackend backend;
    private JsonObject data;
    /** The agent's latest virtual account, by username. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    /** Unique digits handed out by getDigits, by the total (amount plus digits) they make. */
    private final Map<Long, Long> digits = new HashMap<>();
    /** Deposits credited to the agents' balances. */
    private final List<JsonObject> credits = new ArrayList<>();

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        accounts.clear();
        tickets.clear();
        digits.clear();
        credits.clear();
        data = StandInBackend.loadJson("deposit.json");
        // the data stays reachable (and changeable) through backend.data()
        backend.data().add("deposit", data);
        backend.registerEndpoint("Faspay/getBank", this::vaBanks);
        backend.registerEndpoint("Faspay/requestVA", this::requestVa);
        backend.registerEndpoint("Faspay/checkVA", this::checkVa);
        backend.registerEndpoint("Faspay/cancelVA", this::cancelVa);
        backend.registerEndpoint("Faspay/notify", this::vaPaid);
        for (JsonElement bank : data.getAsJsonArray("va_banks")) {
            backend.registerEndpoint("/sa_webreport/mobile/guide/va/" + bank.getAsJsonObject().get("bank_code").getAsString(),
                    request -> guide(bank.getAsJsonObject()));
        }
        backend.registerAction("auto_deposit", this::bniDeposit);
        backend.registerAction("auto_deposit_cancel", (agent, params) -> cancelVa(agent));
        // the banks of the core data file: where a ticket deposit is sent and where a transfer can go
        backend.registerEndpoint("contentMobile/getBank", request -> withUrls(request, backend.data(), "banks"));
        backend.registerEndpoint("TicketDeposit/getDigits", this::uniqueDigits);
        backend.registerEndpoint("TicketDeposit/notifConfirm", this::openTicket);
        backend.registerEndpoint("ContentMobile/getDepositState", this::ticketState);
        backend.registerEndpoint("ContentMobile/cancelDeposit", this::cancelTicket);
        backend.registerEndpoint("TicketDeposit/mutation", this::transferIn);
        backend.registerAction("deposit_detail", this::mutations);
        backend.registerAction("deposit_confirmation_hst", this::ticketHistory);
    }

    private static String name(JsonObject agent) {
        return agent.get("username").getAsString();
    }

    /** A list of the data file with its logos (and VA guides) made URLs of this server. */
    private JsonObject withUrls(StandInBackend.Request request, JsonObject from, String list) {
        JsonObject bad = backend.checkApiKey(request);
        if (bad != null) {
            return bad;
        }
        JsonArray banks = new JsonArray();
        for (JsonElement bank : from.getAsJsonArray(list)) {
            banks.add(withUrls(request.host, bank.getAsJsonObject()));
        }
        return StandInBackend.ok(banks);
    }

    private static JsonObject withUrls(String host, JsonObject bank) {
        JsonObject copy = bank.deepCopy();
        copy.addProperty("logo", StandInBackend.imageUrl(host, bank.get("logo").getAsString()));
        if (copy.remove("va_prefix") != null) {
            copy.addProperty("link_guide", "http://" + host + "/sa_webreport/mobile/guide/va/"
                    + bank.get("bank_code").getAsString());
        }
        return copy;
    }

    /** How to pay a VA of the bank: the steps of va.guide with the bank's name, VA prefix and admin cost. */
    private String guide(JsonObject bank) {
        List<String> steps = new ArrayList<>();
        for (JsonElement step : data.getAsJsonObject("va").getAsJsonArray("guide")) {
            steps.add(step.getAsString().replace("{bank}", bank.get("bank_name").getAsString())
                    .replace("{prefix}", bank.get("va_prefix").getAsString())
                    .replace("{admin}", bank.get("admin_cost").getAsString()));
        }
        return StandInBackend.page("Panduan Virtual Account " + bank.get("bank_name").getAsString(), steps);
    }

    private JsonObject vaBanks(StandInBackend.Request request) {
        return withUrls(request, data, "va_banks");
    }

    private JsonObject vaBank(String code) {
        for (JsonElement bank : data.getAsJsonArray("va_banks")) {
            if (bank.getAsJsonObject().get("bank_code").getAsString().equals(code)) {
                return bank.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens a VA of the bank for the amount, in place of the agent's earlier one; it expires after va.minutes. */
    private JsonObject newVa(String host, JsonObject agent, JsonObject bank, long amount) {
        JsonObject va = new JsonObject();
        va.add("bank", withUrls(host, bank));
        va.addProperty("no_va", bank.get("va_prefix").getAsString()
                + agent.getAsJsonObject("profile").get("uid").getAsString()
                + String.format(Locale.ROOT, "%04d", backend.nextSequence() % 10000));
        va.addProperty("amount", amount);
        va.addProperty("admin_fee", bank.get("admin_cost").getAsLong());
        va.addProperty("expires", System.currentTimeMillis()
                + TimeUnit.MINUTES.toMillis(data.getAsJsonObject("va").get("minutes").getAsLong()));
        va.addProperty("paid", false);
        accounts.put(name(agent), va);
        return va;
    }

    /** The VA in the shape of the app's Bill; expired once paid or past its time. */
    private JsonObject bill(JsonObject va) {
        JsonObject bill = new JsonObject();
        bill.add("bank", va.get("bank"));
        bill.add("no_va", va.get("no_va"));
        bill.addProperty("amount", va.get("amount").getAsString());
        bill.addProperty("admin_fee", va.get("admin_fee").getAsString());
        long expires = va.get("expires").getAsLong();
        bill.addProperty("expired", new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(new Date(expires)));
        bill.addProperty("expired_state", va.get("paid").getAsBoolean() || System.currentTimeMillis() > expires);
        bill.addProperty("time_limit", data.getAsJsonObject("va").get("time_limit").getAsString());
        bill.add("is_paid", va.get("paid"));
        return bill;
    }

    private JsonObject requestVa(StandInBackend.Request request) {
        JsonObject agent = backend.agentOf(request);
        if (agent.has("error")) {
            return agent;
        }
        JsonObject bank = vaBank(request.field("code"));
        String amount = request.field("amount");
        if (bank == null || amount == null || !amount.matches("[1-9][0-9]*")) {
            return StandInBackend.error("1", bank == null ? "Bank tidak dikenal" : "Nominal tidak valid");
        }
        JsonObject reply = StandInBackend.ok(bill(newVa(request.host, agent, bank, Long.parseLong(amount))));
        reply.addProperty("message", "Virtual account dibuat");
        return reply;
    }

    private JsonObject checkVa(StandInBackend.Request request) {
        JsonObject agent = backend.agentOf(request);
        if (agent.has("error")) {
            return agent;
        }
        if (!name(agent).equals(request.field("username"))
                || !agent.get("password").getAsString().equals(request.field("password"))) {
            return StandInBackend.error("2", "Sesi tidak valid, silakan login kembali");
        }
        JsonObject va = accounts.get(name(agent));
        return va == null ? StandInBackend.error("1", "Tidak ada virtual account") : StandInBackend.ok(bill(va));
    }

    private JsonObject cancelVa(StandInBackend.Request request) {
        JsonObject agent = backend.agentOf(request);
        return agent.has("error") ? agent : cancelVa(agent);
    }

    /** Cancels the agent's unpaid VA (Faspay/cancelVA, auto_deposit_cancel). */
    private JsonObject cancelVa(JsonObject agent) {
        JsonObject va = accounts.get(name(agent));
        if (va == null || va.get("paid").getAsBoolean()) {
            return StandInBackend.error("1", "Tidak ada deposit yang menunggu");
        }
        accounts.remove(name(agent));
        return StandInBackend.error("0", "Deposit dibatalkan");
    }

    /** auto_deposit: a BNI-local VA; param1 is the total to transfer, the bank's admin cost included. */
    private JsonObject bniDeposit(JsonObject agent, JsonObject params) {
        JsonObject bank = vaBank("0");
        String total = StandInBackend.string(params, "param1");
        long amount = total == null || !total.matches("[0-9]+") ? 0
                : Long.parseLong(total) - bank.get("admin_cost").getAsLong();
        if (amount <= 0) {
            return StandInBackend.error("1", "Nominal tidak valid");
        }
        newVa("127.0.0.1:" + backend.port(), agent, bank, amount);
        return StandInBackend.error("0", "Virtual account BNI dibuat");
    }

    /** The bank's notice: the VA numbered no_va received amount; a full payment credits the deposit. */
    private JsonObject vaPaid(StandInBackend.Request request) {
        JsonObject bad = backend.checkKeys(request);
        if (bad != null) {
            return bad;
        }
        for (Map.Entry<String, JsonObject> entry : accounts.entrySet()) {
            JsonObject va = entry.getValue();
            if (va.get("no_va").getAsString().equals(request.field("no_va")) && !va.get("paid").getAsBoolean()) {
                long amount = va.get("amount").getAsLong();
                if (!String.valueOf(amount + va.get("admin_fee").getAsLong()).equals(request.field("amount"))) {
                    return StandInBackend.error("1", "Jumlah tidak sesuai");
                }
                va.addProperty("paid", true);
                credit(backend.agent(entry.getKey()), amount,
                        "Deposit VA " + va.getAsJsonObject("bank").get("bank_name").getAsString() + " " + va.get("no_va").getAsString());
                return StandInBackend.error("0", "Pembayaran diterima");
            }
        }
        return StandInBackend.error("1", "Virtual account tidak ditemukan");
    }

    private void credit(JsonObject agent, long amount, String remarks) {
        agent.addProperty("balance", agent.get("balance").getAsLong() + amount);
        JsonObject credit = new JsonObject();
        credit.addProperty("username", name(agent));
        credit.addProperty("transaction_dt", StandInBackend.now());
        credit.addProperty("remarks", remarks);
        credit.addProperty("amount", String.valueOf(amount));
        credits.add(credit);
    }

    /** Unique digits (1-999) for the amount, so that no two open tickets or offers share a total. */
    private JsonObject uniqueDigits(StandInBackend.Request request) {
        JsonObject bad = backend.checkApiKey(request);
        if (bad != null) {
            return bad;
        }
        String amount = request.field("amount");
        if (amount == null || !amount.matches("[1-9][0-9]*")) {
            return StandInBackend.error("1", "Nominal tidak valid");
        }
        long digit = backend.nextSequence() % 999 + 1;
        while (digits.containsKey(Long.parseLong(amount) + digit) || ticketOfTotal(Long.parseLong(amount) + digit) != null) {
            digit = digit % 999 + 1;
        }
        digits.put(Long.parseLong(amount) + digit, digit);
        return StandInBackend.ok(new JsonPrimitive(String.valueOf(digit)));
    }

    private JsonObject ticketOfTotal(long total) {
        for (JsonObject ticket : tickets) {
            if ("open".equals(ticket.get("status").getAsString()) && ticket.get("trans_amt").getAsLong() == total) {
                return ticket;
            }
        }
        return null;
    }

    private JsonObject ticketOf(String username) {
        for (JsonObject ticket : tickets) {
            if ("open".equals(ticket.get("status").getAsString()) && ticket.get("username").getAsString().equals(username)) {
                return ticket;
            }
        }
        return null;
    }

    /** notifConfirm: the agent will transfer amount (with the unique digits getDigits gave) to the bank: a ticket opens. */
    private JsonObject openTicket(StandInBackend.Request request) {
        JsonObject bad = backend.checkKeys(request);
        if (bad != null) {
            return bad;
        }
        JsonObject agent = backend.agent(request.field("username"));
        JsonObject bank = null;
        for (JsonElement item : backend.data().getAsJsonArray("banks")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(request.field("bank"))) {
                bank = withUrls(request.host, item.getAsJsonObject());
            }
        }
        String amount = request.field("amount");
        Long digit = amount == null || !amount.matches("[0-9]+") ? null : digits.get(Long.parseLong(amount));
        String problem = agent == null ? "Pengguna tidak ditemukan" : bank == null ? "Bank tidak dikenal"
                : digit == null ? "Nominal tanpa kode unik" : ticketOf(name(agent)) != null
                ? "Masih ada tiket deposit yang belum selesai" : null;
        if (problem != null) {
            return StandInBackend.error("1", problem);
        }
        digits.remove(Long.parseLong(amount));
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id_ticket", String.format(Locale.ROOT, "T%06d", backend.nextSequence()));
        ticket.addProperty("username", name(agent));
        ticket.addProperty("status", "open");
        ticket.addProperty("create_dt", StandInBackend.now());
        ticket.addProperty("trans_amt", Long.parseLong(amount));
        ticket.addProperty("digit", digit);
        ticket.add("bank", bank);
        tickets.add(ticket);
        return StandInBackend.ok(state(ticket));
    }

    /** The ticket in the shape of the app's BankTransfer2; state is true while it waits for the transfer. */
    private static JsonObject state(JsonObject ticket) {
        JsonObject state = ticket.getAsJsonObject("bank").deepCopy();
        state.remove("id");
        state.addProperty("state", "open".equals(ticket.get("status").getAsString()));
        state.add("id_ticket", ticket.get("id_ticket"));
        state.add("digit", ticket.get("digit"));
        state.add("trans_amt", ticket.get("trans_amt"));
        state.add("trans_dt", ticket.get("create_dt"));
        state.addProperty("amount", "Rp." + new DecimalFormat("#,##0", new DecimalFormatSymbols(new Locale("in", "ID")))
                .format(ticket.get("trans_amt").getAsLong()));
        return state;
    }

    /** The agent's latest ticket ({"state": false} if none). */
    private JsonObject ticketState(StandInBackend.Request request) {
        JsonObject agent = backend.agentOf(request);
        if (agent.has("error")) {
            return agent;
        }
        JsonObject latest = null;
        for (JsonObject ticket : tickets) {
            if (ticket.get("username").getAsString().equals(name(agent))) {
                latest = ticket;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("state", false);
        return StandInBackend.ok(latest == null ? none : state(latest));
    }

    private JsonObject cancelTicket(StandInBackend.Request request) {
        JsonObject agent = backend.agentOf(request);
        if (agent.has("error")) {
            return agent;
        }
        JsonObject ticket = ticketOf(name(agent));
        if (ticket == null || !ticket.get("id_ticket").getAsString().equals(request.field("id_ticket"))) {
            return StandInBackend.error("1", "Tiket tidak ditemukan");
        }
        ticket.addProperty("status", "cancelled");
        return StandInBackend.error("0", "Tiket dibatalkan");
    }

    /** The bank statement: a transfer of amount came in; the open ticket of that total is confirmed and its amount credited. */
    private JsonObject transferIn(StandInBackend.Request request) {
        JsonObject bad = backend.checkKeys(request);
        if (bad != null) {
            return bad;
        }
        String amount = request.field("amount");
        JsonObject ticket = amount == null || !amount.matches("[0-9]+") ? null : ticketOfTotal(Long.parseLong(amount));
        if (ticket == null) {
            return StandInBackend.error("1", "Tidak ada tiket dengan jumlah " + amount);
        }
        ticket.addProperty("status", "confirmed");
        credit(backend.agent(ticket.get("username").getAsString()),
                ticket.get("trans_amt").getAsLong() - ticket.get("digit").getAsLong(),
                "Deposit tiket " + ticket.get("id_ticket").getAsString() + " "
                        + ticket.getAsJsonObject("bank").get("bank_name").getAsString());
        return StandInBackend.error("0", "Tiket " + ticket.get("id_ticket").getAsString() + " dikonfirmasi");
    }

    private static boolean within(String time, JsonObject params) {
        String day = time.substring(0, 10);
        String from = StandInBackend.string(params, "param1");
        String to = StandInBackend.string(params, "param2");
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** deposit_detail: credits and payments between param1 and param2 (yyyy-MM-dd), payments negative. */
    private JsonObject mutations(JsonObject agent, JsonObject params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject credit : credits) {
            if (credit.get("username").getAsString().equals(name(agent)) && within(credit.get("transaction_dt").getAsString(), params)) {
                JsonObject row = credit.deepCopy();
                row.remove("username");
                rows.add(row);
            }
        }
        for (JsonObject trx : backend.transactions()) {
            if (trx.get("username").getAsString().equals(name(agent)) && within(trx.get("create_dt").getAsString(), params)) {
                JsonObject row = new JsonObject();
                row.add("transaction_dt", trx.get("create_dt"));
                row.addProperty("remarks", trx.get("product_nm").getAsString() + " " + trx.get("idpel1").getAsString());
                row.addProperty("amount", "-" + trx.get("amount").getAsLong());
                rows.add(row);
            }
        }
        rows.sort((a, b) -> a.get("transaction_dt").getAsString().compareTo(b.get("transaction_dt").getAsString()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return StandInBackend.ok(list);
    }

    /** deposit_confirmation_hst: the agent's tickets opened between param1 and param2 (yyyy-MM-dd). */
    private JsonObject ticketHistory(JsonObject agent, JsonObject params) {
        JsonArray list = new JsonArray();
        for (JsonObject ticket : tickets) {
            if (ticket.get("username").getAsString().equals(name(agent)) && within(ticket.get("create_dt").getAsString(), params)) {
                JsonObject row = new JsonObject();
                row.add("id_ticket", ticket.get("id_ticket"));
                row.add("create_dt", ticket.get("create_dt"));
                row.add("trans_amt", ticket.get("trans_amt"));
                row.add("status", ticket.get("status"));
                list.add(row);
            }
        }
        return StandInBackend.ok(list);
    }
}
