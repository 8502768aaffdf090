package com.dorvara.ppni.pln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.pln.PlnActivity;
import com.dorvara.ppni.screen.print.DialogPrintFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class PlnTest extends AppTestCase {

    private PlnActivity pln;

    /** Logs in, taps the home screen's PLN icon and picks the service at that row of the list. */
    private View openService(int row) {
        MainActivity main = logIn();
        main.findViewById(R.id.icon_pln).performClick();
        pln = Robolectric.buildActivity(PlnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = pln.findViewById(R.id.rv_pln_list);
        waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return form();
    }

    private View form() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return pln.getSupportFragmentManager().findFragmentById(R.id.layout_wrapper).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void buysPrepaidToken() throws Exception {
        View form = openService(0);
        type(form, R.id.et_id_pelanggan, "14234567890");
        ((Spinner) form.findViewById(R.id.sp_pln_nominal)).setSelection(2);
        form.findViewById(R.id.btn_check).performClick();
        waitUntil(() -> form.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals(": Ahmad Fauzi", text(form, R.id.tv_pln_name));
        assertEquals(": R1/1300VA", text(form, R.id.tv_pln_tarif_daya));

        form.findViewById(R.id.btn_beli_pln_pra).performClick();
        confirm();
        waitUntil(() -> form.findViewById(R.id.tv_pln_token).getVisibility() == View.VISIBLE);
        assertTrue(text(form, R.id.tv_pln_token).matches("\\d{4}(-\\d{4}){4}"));
        assertEquals(": 67.1", text(form, R.id.tv_pln_jumlah_kwh));
        assertEquals(": Rp.97,000", text(form, R.id.tv_pln_rp_stroom));
        assertEquals(": Rp.101,500", text(form, R.id.tv_rp_bayar));
        assertEquals(1_500_000 - 101_500, backend.balance(USERNAME));
        waitUntil(() -> backend.messages().size() == 1);
        assertTrue(backend.messages().get(0).get("message").getAsString().contains(text(form, R.id.tv_pln_token)));

        form.findViewById(R.id.btn_print_pln_prabayar).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment print = pln.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogPrintFragment).findFirst().get();
        assertEquals("plnPraBayar", print.getArguments().getString("param1"));

        while (shadowOf(pln).getNextStartedActivity() != null) {
            // the print dialog's request to turn Bluetooth on
        }
        form.findViewById(R.id.btn_share_pln_prabayar).performClick();
        waitUntil(() -> shadowOf(pln).peekNextStartedActivity() != null);
        Intent share = shadowOf(pln).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorvara.ppni.fileprovider", pdf.getAuthority());
        byte[] file = Files.readAllBytes(new File(pln.getExternalFilesDir(null), pdf.getLastPathSegment()).toPath());
        assertTrue(new String(file).contains("TOKEN: " + text(form, R.id.tv_pln_token)));
    }
}
