/*
 * Part of the stand-in backend (see StandInBackend): the e-money (Mandiri e-Money), GrabPay and GoPay
 * top-ups. Their billers live in backend/emoney.json (card and account ids with the amount to top up);
 * the core's inquery/payment serve them.
 */
package backend;

public class EmoneyModule implements StandInBackend.Module {

    @Override
    public void register(StandInBackend backend) {
        backend.addBillers(StandInBackend.loadJson("emoney.json"));
    }
}
