/*
 * Part of the stand-in backend (see StandInBackend): the billers of water (PDAM), Telkom phone, IndiHome,
 * BPJS Kesehatan and cable TV, with their customers in bills.json. The core's inquery/payment serve them;
 * the hooks here compute what each group's bill and receipt hold beyond the core's fields.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BillsModule implements StandInBackend.Module {

    @Override
    public void register(StandInBackend backend) {
        backend.addBillers(StandInBackend.loadJson("bills.json"));
        for (String pdam : new String[] {"WABDG", "PDAMSUKABUMI"}) {
            backend.registerInquiryHook(pdam, (record, customer, params) -> {
                record.addProperty("NAMA_PAM", pdam);
                return details(record) + record.get("DENDA").getAsLong();
            });
        }
        // The customer is the phone number; the area code the agent types must be the customer's.
        backend.registerInquiryHook("TELEPON", (record, customer, params) -> {
            String area = customer.get("area").getAsString();
            if (!area.equals(StandInBackend.string(params, "param1"))) {
                return -1;
            }
            record.addProperty("NO_JASTEL", area + record.get("NO_JASTEL").getAsString());
            record.addProperty("JUMLAH_BULAN", String.valueOf(record.getAsJsonArray("RINCIAN_TAGIHAN").size()));
            return details(record);
        });
        // param2 is the number of months paid (1-12), param3 the phone number of the receipt.
        backend.registerInquiryHook("ASRBPJSKS", (record, customer, params) -> {
            long months = Long.parseLong(StandInBackend.string(params, "param2"));
            record.addProperty("NO_HANPHONE", StandInBackend.string(params, "param3"));
            record.addProperty("NO_REFERENSI", "BPJS" + backend.nextSequence());
            record.addProperty("NOMOR_RESI", record.get("NO_RESI").getAsString());
            return record.get("JUMLAH_PREMI").getAsLong() * record.get("JML_PESERTA").getAsLong() * months;
        });
        for (String tv : new String[] {"TVINDVS", "TVTLKMV"}) {
            backend.registerInquiryHook(tv, (record, customer, params) -> {
                record.addProperty("PTNAME", backend.groupName(tv));
                record.addProperty("KODEPRODUK", tv);
                record.addProperty("WAKTU", StandInBackend.now());
                record.addProperty("NOMINAL", customer.get("bill").getAsLong());
                return customer.get("bill").getAsLong();
            });
            // The cable TV screens share and print the receipt under REF2.
            backend.registerPaymentHook(tv, (record, inquiry) ->
                    record.addProperty("REF2", record.get("BILLER_REF").getAsString()));
        }
    }

    /** The sum of the bill's detail rows (RINCIAN_TAGIHAN: PERIODE, NOMINAL). */
    private static long details(JsonObject record) {
        long sum = 0;
        for (JsonElement row : record.getAsJsonArray("RINCIAN_TAGIHAN")) {
            sum += row.getAsJsonObject().get("NOMINAL").getAsLong();
        }
        return sum;
    }
}
