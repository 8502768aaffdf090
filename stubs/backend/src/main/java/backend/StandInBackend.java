/*
 * Stand-in for the app's backend, which can't be had here. A small working replacement: it serves the
 * paths of every ApiFactory base URL on 127.0.0.1 and computes each reply from the request, its data file
 * (backend/backend-data.json) and its state in memory. Started in-process by the tests, or alone:
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.StandInBackend -Dppni.backend.port=8080
 * The app reaches it when the system property ppni.api.origin is http://127.0.0.1:PORT.
 */
package backend;

import com.dorvara.ppni.util.CryptoHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs a JDK HttpServer on the loopback address. handle parses each exchange into a Request and
 * routes it under the object's lock, then sends byte arrays as PNG or PDF, Strings as HTML and
 * everything else as JSON, or a 404/500 body on failure. route strips the first matching base
 * path; an empty remainder goes to secure, which decrypts the data field, checks username and
 * password, and tries an "act:GROUP" action before the built-in acts. Agents are deep copies of
 * the data file, so balances change only in memory. payment needs a prior inquiry's open record,
 * debits its total and marks non-prepaid bills settled, so later inquiries for them are refused.
 */
public class StandInBackend {

    /** Path prefixes of ApiFactory's base URLs; what follows one of them is the endpoint. */
    private static final String[] BASE_PATHS = {
            "/webreport_superadmin/api/", "/sa_webreport/api/", "/h2h/dev/api/", "/api/"};

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> agents = new HashMap<>();
    private final Map<String, JsonObject> inquiries = new HashMap<>();
    /** The bills paid so far (group/customer): a biller that is not "prepaid" has nothing more due for them. */
    private final Set<String> settled = new HashSet<>();
    private final List<JsonObject> transactions = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final AtomicInteger sequence = new AtomicInteger(1000);
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, PaymentHook> paymentHooks = new HashMap<>();
    /** Uploaded verification photos: the file name given back to the app, and the Base64 of the picture. */
    private final Map<String, String> photos = new HashMap<>();
    private final Map<String, InquiryHook> inquiryHooks = new HashMap<>();
    private HttpServer server;

    /** The feature modules; each registers its secure actions, endpoints, billers and payment hooks. */
    private static final Module[] MODULES = {
            new StartModule(),
            new LeasingModule(),
            new BillsModule(),
            new EmoneyModule(),
            new PlnModule(),
            new PhoneModule(),
            new TransferModule(),
            new PremiumModule(),
            new DepositModule(),
            new AccountModule(),
    };

    /** A part of the backend that serves one feature. */
    public interface Module {
        void register(StandInBackend backend);
    }

    /**
     * A secure action: the agent is logged in, params are the decrypted "result" object. One registered
     * as "act:GROUP" serves that act for that product group only, before the core's own.
     */
    public interface Action {
        JsonObject handle(JsonObject agent, JsonObject params) throws Exception;
    }

    /**
     * A named path under a base URL (lower-case, e.g. "creditcard/inquiry"), or a whole path outside them
     * (e.g. "/allpayment/privacypolicy.html"); returns JSON, bytes or an HTML page (a String).
     */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** Adds what a group's payment computes (a token, a serial number) to the paid record. */
    public interface PaymentHook {
        void paid(JsonObject record, JsonObject inquiry);
    }

    /** Computes a group's bill from the customer and the request, adding the group's own fields; below 0: no such bill. */
    public interface InquiryHook {
        long bill(JsonObject record, JsonObject customer, JsonObject params);
    }

    public void registerInquiryHook(String group, InquiryHook hook) {
        inquiryHooks.put(group, hook);
    }

    public void registerAction(String act, Action action) {
        actions.put(act, action);
    }

    public void registerEndpoint(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(Locale.ROOT), endpoint);
    }

    public void registerPaymentHook(String group, PaymentHook hook) {
        paymentHooks.put(group, hook);
    }

    /** Adds the billers of a module's data file (an object of group code to biller, as in backend-data.json). */
    public void addBillers(JsonObject billers) {
        for (Map.Entry<String, JsonElement> biller : billers.entrySet()) {
            data.getAsJsonObject("billers").add(biller.getKey(), biller.getValue());
        }
    }

    /** A JSON data file beside backend-data.json. */
    public static JsonObject loadJson(String name) {
        return new JsonParser().parse(new InputStreamReader(
                StandInBackend.class.getResourceAsStream("/backend/" + name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonObject data() {
        return data;
    }

    public JsonObject agent(String username) {
        return agents.get(username);
    }

    /** A newly registered agent (username, password hash, balance, profile), who can log in from now on. */
    public synchronized void addAgent(JsonObject agent) {
        agents.put(agent.get("username").getAsString(), agent);
    }

    public List<JsonObject> transactions() {
        return transactions;
    }

    /** The SMS notices sent through SMS/sendMessage (number, message). */
    public List<JsonObject> messages() {
        return messages;
    }

    public Map<String, String> photos() {
        return photos;
    }

    public int nextSequence() {
        return sequence.incrementAndGet();
    }

    public StandInBackend() {
        this(StandInBackend.class.getResourceAsStream("/backend/backend-data.json"));
    }

    public StandInBackend(InputStream dataFile) {
        data = new JsonParser().parse(new InputStreamReader(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement agent : data.getAsJsonArray("agents")) {
            JsonObject copy = agent.getAsJsonObject().deepCopy();
            agents.put(copy.get("username").getAsString(), copy);
        }
        for (Module module : MODULES) {
            module.register(this);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("ppni.backend.port", "8080"));
        StandInBackend backend = new StandInBackend().start(port);
        System.out.println("stand-in backend on http://127.0.0.1:" + backend.port()
                + "  (run the app with -Dppni.api.origin=http://127.0.0.1:" + backend.port() + ")");
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StandInBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The agent's current balance, as the backend keeps it. */
    public synchronized long balance(String username) {
        return agents.get(username).get("balance").getAsLong();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        String type = "application/json";
        int status = 200;
        try {
            Request request = Request.read(exchange);
            Object result = route(request);
            if (result instanceof byte[]) {
                reply = (byte[]) result;
                type = request.path.endsWith(".png") ? "image/png" : "application/pdf";
            } else if (result instanceof String) {
                reply = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                reply = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (NotFound e) {
            status = 404;
            reply = ("{\"error\":\"404\",\"message\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            reply = ("{\"error\":\"500\",\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized Object route(Request request) throws Exception {
        String endpoint = request.path;
        for (String base : BASE_PATHS) {
            if (endpoint.startsWith(base)) {
                endpoint = endpoint.substring(base.length());
                break;
            }
        }
        if (endpoint.isEmpty()) {
            return secure(request);
        }
        if (endpoint.startsWith("images/")) {
            return image(endpoint);
        }
        if (endpoint.toLowerCase(Locale.ROOT).startsWith("printstruk/index/")) {
            return receiptPdf(endpoint.split("/"));
        }
        Endpoint registered = endpoints.get(endpoint.toLowerCase(Locale.ROOT));
        if (registered != null) {
            return registered.handle(request);
        }
        switch (endpoint.toLowerCase(Locale.ROOT)) {
            case "contentmobile/getsplash":
                return checkKeys(request) != null ? checkKeys(request) : withImages(request, "slides");
            case "contentmobile/getslider":
                return checkKeys(request) != null ? checkKeys(request) : withImages(request, "notices");
            case "contentmobile/getproduct":
                return checkApiKey(request) != null ? checkApiKey(request)
                        : ok(data.getAsJsonArray("products"));
            case "userprofile/getimage":
                return userImage(request);
            case "sms/sendmessage":
                return sendSms(request);
            default:
                throw new NotFound(endpoint);
        }
    }

    // ---- the secure dispatcher: POST <base>? with api_key, data (encrypted JSON), id ----

    private JsonObject secure(Request request) throws Exception {
        if (!data.getAsJsonObject("keys").get("app").getAsString().equals(request.field("api_key"))) {
            return error("1", "API key tidak valid");
        }
        JsonObject params = new JsonParser().parse(decrypt(request.field("data")))
                .getAsJsonObject().getAsJsonObject("result");
        String act = string(params, "act");
        JsonObject agent = agents.get(string(params, "username"));
        if ("login".equals(act)) {
            if (agent == null || !agent.get("password").getAsString().equals(string(params, "password"))) {
                return error("1", "Username atau password salah");
            }
            JsonObject reply = error("0", "Login berhasil");
            reply.add("data", profile(agent));
            reply.add("dataa", account(agent));
            return reply;
        }
        if (agent == null || !agent.get("password").getAsString().equals(string(params, "password"))) {
            return error("2", "Sesi tidak valid, silakan login kembali");
        }
        Action grouped = actions.get(act + ":" + groupOf(params));
        if (grouped != null) {
            return grouped.handle(agent, params);
        }
        switch (act == null ? "" : act) {
            case "deposit_summary":
                return depositSummary(agent);
            case "inquery":
                return inquiry(agent, params);
            case "payment":
                return payment(agent, params);
            case "transaction":
                return transactionList(agent, params);
            case "trx_detail":
                return transactionDetail(agent, params);
            default:
                Action action = actions.get(act);
                return action != null ? action.handle(agent, params) : error("1", "Aksi tidak dikenal: " + act);
        }
    }

    public JsonObject depositSummary(JsonObject agent) {
        JsonObject info = new JsonObject();
        long spent = 0;
        String last = "";
        for (JsonObject trx : transactions) {
            if (trx.get("username").getAsString().equals(agent.get("username").getAsString())) {
                spent += trx.get("amount").getAsLong();
                last = trx.get("create_dt").getAsString();
            }
        }
        info.addProperty("sisa_deposit", String.valueOf(agent.get("balance").getAsLong()));
        info.addProperty("deposit", String.valueOf(agent.get("balance").getAsLong() + spent));
        info.addProperty("transaksi", String.valueOf(spent));
        info.addProperty("last_trans_dt", last);
        JsonArray list = new JsonArray();
        list.add(info);
        return ok(list);
    }

    /**
     * Finds the customer of the biller group by the customer number the request carries, and answers
     * its bill (plus its penalty, if any) in the record shape the group's screen reads, with a fresh session id.
     */
    public JsonObject inquiry(JsonObject agent, JsonObject params) {
        String group = groupOf(params);
        JsonObject biller = group == null ? null : data.getAsJsonObject("billers").getAsJsonObject(group);
        if (biller == null) {
            return error("1", "Produk tidak dikenal: " + group);
        }
        JsonObject customer = null;
        String customerId = null;
        for (Map.Entry<String, JsonElement> param : params.entrySet()) {
            if (param.getValue().isJsonPrimitive()
                    && biller.getAsJsonObject("customers").has(param.getValue().getAsString())) {
                customerId = param.getValue().getAsString();
                customer = biller.getAsJsonObject("customers").getAsJsonObject(customerId);
                break;
            }
        }
        JsonObject keys = biller.getAsJsonObject("keys");
        JsonObject record = null;
        long bill = -1;
        if (customer != null) {
            record = customer.has("fields") ? customer.getAsJsonObject("fields").deepCopy() : new JsonObject();
            record.addProperty(keys.get("id").getAsString(), customerId);
            record.addProperty(keys.get("name").getAsString(), customer.get("name").getAsString());
            // the receipt number that the payment of this inquiry gets
            record.addProperty("NO_RESI", String.format(Locale.ROOT, "%012d", sequence.incrementAndGet()));
            InquiryHook hook = inquiryHooks.get(group);
            // a customer without a bill (prepaid) pays the nominal the request asks for
            bill = hook != null ? hook.bill(record, customer, params)
                    : customer.has("bill") ? customer.get("bill").getAsLong() : Long.parseLong(string(params, "nominal"));
        }
        if (bill < 0) {
            return refused("14", "Nomor pelanggan tidak ditemukan");
        }
        if (settled.contains(group + "/" + customerId)) {
            return refused("88", "Tagihan sudah terbayar");
        }
        long admin = biller.get("admin").getAsLong();
        long penalty = customer.has("penalty") ? customer.get("penalty").getAsLong() : 0;
        String sessionId = "S" + sequence.incrementAndGet();
        record.addProperty("session_id", sessionId);
        put(record, keys, "bill", bill);
        put(record, keys, "admin", admin);
        put(record, keys, "penalty", penalty);
        put(record, keys, "total", bill + admin + penalty);
        record.addProperty("TANGGAL", now());
        record.addProperty("BILLER_REF", "REF" + sequence.incrementAndGet());
        record.addProperty("STATUS", "00");
        record.addProperty("KETERANGAN", "Inquiry berhasil");
        JsonObject open = new JsonObject();
        open.addProperty("username", agent.get("username").getAsString());
        open.addProperty("group", group);
        open.addProperty("customer", customerId);
        open.addProperty("amount", bill + admin + penalty);
        open.add("record", record);
        inquiries.put(sessionId, open);
        return ok(record);
    }

    /** Pays the open inquiry whose session id the request carries: checks and takes the balance, records it. */
    public JsonObject payment(JsonObject agent, JsonObject params) {
        JsonObject open = null;
        String sessionId = null;
        for (Map.Entry<String, JsonElement> param : params.entrySet()) {
            if (param.getValue().isJsonPrimitive() && inquiries.containsKey(param.getValue().getAsString())) {
                sessionId = param.getValue().getAsString();
                open = inquiries.get(sessionId);
            }
        }
        // A screen that sends no session id pays the open inquiry of its group and customer id.
        for (Map.Entry<String, JsonObject> inquiry : inquiries.entrySet()) {
            if (open == null && inquiry.getValue().get("group").getAsString().equals(groupOf(params))
                    && params.entrySet().stream().anyMatch(param -> param.getValue().isJsonPrimitive()
                    && param.getValue().getAsString().equals(inquiry.getValue().get("customer").getAsString()))) {
                sessionId = inquiry.getKey();
                open = inquiry.getValue();
            }
        }
        if (open == null || !open.get("username").getAsString().equals(agent.get("username").getAsString())) {
            return failed(groupOf(params), "Sesi transaksi tidak ditemukan, ulangi inquiry");
        }
        long amount = open.get("amount").getAsLong();
        long balance = agent.get("balance").getAsLong();
        if (balance < amount) {
            record(agent, open, open.getAsJsonObject("record"), 0, "failed: Saldo tidak mencukupi");
            return failed(open.get("group").getAsString(), "Saldo tidak mencukupi");
        }
        agent.addProperty("balance", balance - amount);
        inquiries.remove(sessionId);
        String group = open.get("group").getAsString();
        if (!data.getAsJsonObject("billers").getAsJsonObject(group).has("prepaid")) {
            settled.add(group + "/" + open.get("customer").getAsString());
        }
        JsonObject record = open.getAsJsonObject("record").deepCopy();
        record.addProperty("TANGGAL", now());
        record.addProperty("TANGGAL_TRX", now());
        record.addProperty("STATUS", "00");
        record.addProperty("KETERANGAN", "Transaksi berhasil");
        PaymentHook hook = paymentHooks.get(group);
        if (hook != null) {
            hook.paid(record, open);
        }
        record(agent, open, record, amount, "success");
        return ok(record);
    }

    /** Records a payment of the open inquiry (a refused one with amount 0) for the agent's transaction list. */
    private void record(JsonObject agent, JsonObject open, JsonObject record, long amount, String remarks) {
        String group = open.get("group").getAsString();
        JsonObject biller = data.getAsJsonObject("billers").getAsJsonObject(group);
        long admin = biller.get("admin").getAsLong();
        JsonObject trx = new JsonObject();
        trx.addProperty("username", agent.get("username").getAsString());
        trx.addProperty("biller_ref", record.get("BILLER_REF").getAsString());
        trx.addProperty("idpel1", open.get("customer").getAsString());
        trx.addProperty("create_dt", now());
        // a biller may list its payments under codes of its own (the reprint table's PULSAPR and PDAM)
        trx.addProperty("group_ref", biller.has("group_ref") ? biller.get("group_ref").getAsString() : group);
        trx.addProperty("product_ref", biller.has("product_ref") ? biller.get("product_ref").getAsString() : group);
        trx.addProperty("group_nm", groupName(group));
        trx.addProperty("product_nm", groupName(group));
        trx.addProperty("amount", amount);
        trx.addProperty("deposit_deduction", amount + ".00");
        trx.addProperty("oustanding", (open.get("amount").getAsLong() - admin) + ".00");
        trx.addProperty("admin_fee", admin + ".00");
        trx.addProperty("remarks", remarks);
        trx.add("record", record);
        transactions.add(trx);
    }

    /** The agent's transactions between param1 and param2 (yyyy-MM-dd), optionally of one group. */
    private JsonObject transactionList(JsonObject agent, JsonObject params) {
        String from = string(params, "param1");
        String to = string(params, "param2");
        String group = groupOf(params);
        JsonArray list = new JsonArray();
        for (JsonObject trx : transactions) {
            String day = trx.get("create_dt").getAsString().substring(0, 10);
            if (trx.get("username").getAsString().equals(agent.get("username").getAsString())
                    && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)
                    && (group == null || group.equals(trx.get("group_ref").getAsString()))) {
                JsonObject row = trx.deepCopy();
                // what a module's record lacks: no second id, the amount as the nominal, no fee or commission
                String[][] defaults = {{"idpel2", ""}, {"oustanding", trx.get("amount").getAsString() + ".00"},
                        {"admin_fee", "0.00"}, {"comission", "0.00"}};
                for (String[] field : defaults) {
                    if (!row.has(field[0])) {
                        row.addProperty(field[0], field[1]);
                    }
                }
                row.remove("record");
                row.remove("username");
                row.remove("amount");
                list.add(row);
            }
        }
        return ok(list);
    }

    private JsonObject transactionDetail(JsonObject agent, JsonObject params) {
        String ref = string(params, "param1");
        for (JsonObject trx : transactions) {
            if (trx.get("biller_ref").getAsString().equals(ref) && !failed(trx)
                    && trx.get("username").getAsString().equals(agent.get("username").getAsString())) {
                return ok(trx.get("record"));
            }
        }
        return error("1", "Transaksi tidak ditemukan");
    }

    /** A refused payment keeps its inquiry's reference, which a later payment of that inquiry takes too. */
    private static boolean failed(JsonObject trx) {
        return String.valueOf(string(trx, "remarks")).startsWith("failed");
    }

    // ---- REST endpoints ----

    /** PrintStruk/index/{username}/{password}/{api_key}/{billRef}/{price}: the receipt of billRef (or of that receipt number) as a PDF. */
    private byte[] receiptPdf(String[] path) throws NotFound {
        String ref = path.length > 5 ? path[5] : "";
        for (JsonObject trx : transactions) {
            if (!failed(trx) && (trx.get("biller_ref").getAsString().equals(ref)
                    || ref.equals(string(trx.getAsJsonObject("record"), "NO_RESI")))) {
                List<String> lines = new ArrayList<>();
                lines.add("STRUK PEMBAYARAN " + trx.get("product_nm").getAsString());
                for (Map.Entry<String, JsonElement> field : trx.getAsJsonObject("record").entrySet()) {
                    if (field.getValue().isJsonPrimitive()) {
                        lines.add(field.getKey() + ": " + field.getValue().getAsString());
                    }
                }
                return pdf(lines);
            }
        }
        throw new NotFound("no receipt " + ref);
    }

    /** A one-page PDF with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A plain HTML page: the title as its heading, then each paragraph. */
    public static String page(String title, List<String> paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head>\n<body><h1>").append(title).append("</h1>\n");
        for (String paragraph : paragraphs) {
            html.append("<p>").append(paragraph).append("</p>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    /** SMS/sendMessage: records the notice for its number. */
    private JsonObject sendSms(Request request) {
        if (!data.getAsJsonObject("keys").get("app").getAsString().equals(request.field("api_key"))) {
            return error("1", "API key tidak valid");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("number", request.field("number"));
        sms.addProperty("message", request.field("message"));
        messages.add(sms);
        JsonObject reply = error("0", "Pesan terkirim");
        reply.addProperty("status", "sent");
        return reply;
    }

    private JsonObject userImage(Request request) {
        JsonObject agent = agentByUid(request.field("uid"));
        if (agent == null) {
            return error("1", "Pengguna tidak ditemukan");
        }
        JsonObject reply = error("0", "");
        reply.addProperty("data", agent.has("photo") ? agent.get("photo").getAsString() : "");
        return reply;
    }

    /** The list of the data file, with each picture's file name made a URL of this server. */
    private JsonObject withImages(Request request, String name) {
        JsonArray items = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(name)) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.addProperty("filepath", imageUrl(request.host, copy.get("filepath").getAsString()));
            items.add(copy);
        }
        return list("data", items);
    }

    /** The URL under which this server serves a picture of backend/images. */
    public static String imageUrl(String host, String file) {
        return "http://" + host + "/sa_webreport/api/images/" + file;
    }

    /** The agent of the request's uid, or the error reply of bad keys or an unknown uid. */
    public JsonObject agentOf(Request request) {
        JsonObject bad = checkKeys(request);
        JsonObject agent = agentByUid(request.field("uid"));
        return bad != null ? bad : agent != null ? agent : error("1", "Pengguna tidak ditemukan");
    }

    private byte[] image(String endpoint) throws IOException, NotFound {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/backend/" + endpoint)) {
            if (in == null) {
                throw new NotFound(endpoint);
            }
            return in.readAllBytes();
        }
    }

    // ---- helpers ----

    public JsonObject checkApiKey(Request request) {
        return data.getAsJsonObject("keys").get("app2").getAsString().equals(request.field("api_key"))
                ? null : error("1", "API key tidak valid");
    }

    public JsonObject checkKeys(Request request) {
        JsonObject bad = checkApiKey(request);
        if (bad == null && !data.getAsJsonObject("keys").get("secret").getAsString()
                .equals(request.field("api_secret_key"))) {
            bad = error("1", "API secret key tidak valid");
        }
        return bad;
    }

    public JsonObject agentByUid(String uid) {
        for (JsonObject agent : agents.values()) {
            if (agent.getAsJsonObject("profile").get("uid").getAsString().equals(uid)) {
                return agent;
            }
        }
        return null;
    }

    private JsonObject profile(JsonObject agent) {
        JsonObject profile = agent.getAsJsonObject("profile").deepCopy();
        profile.addProperty("CustomerBalance", String.valueOf(agent.get("balance").getAsLong()));
        return profile;
    }

    private JsonObject account(JsonObject agent) {
        JsonObject account = profile(agent);
        account.addProperty("login_state", "1");
        account.addProperty("is_active", "1");
        return account;
    }

    public String groupOf(JsonObject params) {
        for (String key : new String[] {"group_ref", "product_code", "source", "transaction_code", "operator_code"}) {
            if (string(params, key) != null) {
                return string(params, key);
            }
        }
        return null;
    }

    public String groupName(String group) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (group.equals(product.getAsJsonObject().get("group_ref").getAsString())) {
                return product.getAsJsonObject().get("group_nm").getAsString();
            }
        }
        return group;
    }

    private static void put(JsonObject record, JsonObject keys, String name, long value) {
        if (keys.has(name)) {
            record.addProperty(keys.get(name).getAsString(), value);
        }
    }

    /** A failed record, with the error code that the group's biller gives failures ("failure_error"), if any. */
    private JsonObject failed(String group, String message) {
        JsonObject reply = failedRecord(message);
        JsonObject biller = group == null ? null : data.getAsJsonObject("billers").getAsJsonObject(group);
        if (biller != null && biller.has("failure_error")) {
            reply.add("error", biller.get("failure_error"));
        }
        return reply;
    }

    /** A record the biller refuses: its status code and message. */
    private static JsonObject refused(String status, String message) {
        JsonObject record = new JsonObject();
        record.addProperty("STATUS", status);
        record.addProperty("KETERANGAN", message);
        JsonObject reply = ok(record);
        reply.addProperty("message", message);
        return reply;
    }

    public static JsonObject failedRecord(String message) {
        return refused("999", message);
    }

    public static JsonObject list(String name, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(name, items);
        return reply;
    }

    public static JsonObject ok(JsonElement payload) {
        JsonObject reply = error("0", "OK");
        reply.add("data", payload);
        return reply;
    }

    /** The reply of the REST paths whose error code is a number. */
    public static JsonObject status(int error, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("message", message);
        return reply;
    }

    public static JsonObject error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", code);
        reply.addProperty("message", message);
        return reply;
    }

    public static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The app's request protocol: AES/CBC/PKCS5Padding with the key and IV settings, hex or Base64 text. */
    static String decrypt(String text) throws Exception {
        byte[] bytes = text.matches("([0-9a-fA-F]{2})+") ? hex(text) : Base64.getDecoder().decode(text.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(CRYPTO_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(CRYPTO_IV.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The same settings as the app's CryptoHelper. */
    private static final String CRYPTO_KEY = System.getProperty("ppni.crypto.key", CryptoHelper.DEFAULT_KEY);
    private static final String CRYPTO_IV = System.getProperty("ppni.crypto.iv", CryptoHelper.DEFAULT_IV);

    private static class NotFound extends Exception {
        NotFound(String endpoint) {
            super("no such endpoint: " + endpoint);
        }
    }

    /** One HTTP request: its path and its fields (query, form or multipart text parts). */
    public static class Request {
        String path;
        String host;
        final Map<String, String> fields = new HashMap<>();

        public String field(String name) {
            return fields.get(name);
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.path = exchange.getRequestURI().getPath();
            request.host = exchange.getRequestHeaders().getFirst("Host");
            parseForm(exchange.getRequestURI().getRawQuery(), request.fields);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = body.toString(StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text, request.fields);
            } else if (type != null && type.startsWith("application/json") && text.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    request.fields.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type != null && type.startsWith("multipart/")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
                for (String part : text.split(boundary)) {
                    int nameAt = part.indexOf("name=\"");
                    int bodyAt = part.indexOf("\r\n\r\n");
                    if (nameAt >= 0 && bodyAt > nameAt) {
                        String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                        request.fields.put(name, part.substring(bodyAt + 4).replaceAll("\r\n$", ""));
                    }
                }
            }
            return request;
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
