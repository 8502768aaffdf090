/*
 * Part of the stand-in backend (see StandInBackend): the leasing companies' instalments (Adira, BAF,
 * Columbia, MAF, Mega Central, WOM), served by the core's inquery/payment from the contracts in leasing.json.
 */
package backend;

public class LeasingModule implements StandInBackend.Module {

    @Override
    public void register(StandInBackend backend) {
        backend.addBillers(StandInBackend.loadJson("leasing.json"));
    }
}
