/*
 * Part of the stand-in backend (see StandInBackend): PLN electricity. Its billers (pln.json) are the
 * prepaid token groups PLNPRAY/PLNPRAH, whose inquiry takes the requested nominal as the bill, the
 * postpaid bill PLNPASCH and the non-bill charge PLNNONH, all served by the core's inquery/payment.
 * A prepaid payment also gets its token, kWh, taxes and instalment, computed from the customer's rate,
 * tax rates and the instalment it owes.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PlnModule implements StandInBackend.Module {

    @Override
    public void register(StandInBackend backend) {
        backend.addBillers(StandInBackend.loadJson("pln.json"));
        StandInBackend.PaymentHook token = (record, inquiry) -> {
            JsonObject customer = backend.data().getAsJsonObject("billers")
                    .getAsJsonObject(inquiry.get("group").getAsString())
                    .getAsJsonObject("customers").getAsJsonObject(inquiry.get("customer").getAsString());
            long total = record.get("TOTAL_BAYAR").getAsLong();
            long nominal = total - record.get("BIAYA_ADMIN").getAsLong();
            double ppj = Math.round(nominal * customer.get("ppj").getAsDouble()) / 100.0;
            long ppn = Math.round(nominal * customer.get("ppn").getAsDouble() / 100);
            // an instalment the customer owes (angsuran) is taken from the token's amount
            long angsuran = customer.has("angsuran") ? customer.get("angsuran").getAsLong() : 0;
            double stroom = nominal - ppj - ppn - angsuran;
            record.addProperty("ANGSURAN", angsuran);
            record.addProperty("PPJ", ppj);
            record.addProperty("PPN", ppn);
            record.addProperty("METERAI", 0);
            record.addProperty("RP_STROOM_TOKEN", stroom);
            record.addProperty("JML_KWH", Math.round(stroom * 10 / customer.get("rate").getAsDouble()) / 10.0);
            record.addProperty("RP_BAYAR", total);
            record.addProperty("TOKEN", token(inquiry.get("customer").getAsString() + record.get("NO_RESI").getAsString()
                    + System.nanoTime()));
        };
        backend.registerPaymentHook("PLNPRAY", token);
        backend.registerPaymentHook("PLNPRAH", token);
    }

    /** A 20-digit token in groups of four, drawn from the digest of the meter, receipt and time. */
    private static String token(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            String digits = String.format("%020d", new BigInteger(1, digest).mod(BigInteger.TEN.pow(20)));
            return digits.replaceAll("(\\d{4})(?!$)", "$1-");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
