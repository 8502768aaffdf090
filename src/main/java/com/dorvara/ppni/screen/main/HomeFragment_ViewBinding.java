/*
 * Connects HomeFragment's layout to its fields and click handlers. The constructor looks up each
 * required view by id, assigns the four bound fields, and attaches to each clickable view a
 * debouncing listener that forwards to the matching fragment method. Each clickable view is also
 * kept in a private field so that unbind can later detach its listener. unbind clears the
 * fragment's fields and every listener, and it can succeed only once per binding; HomeFragment
 * calls it from onDestroyView.
 */
package com.dorvara.ppni.screen.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;
import com.daimajia.slider.library.SliderLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife.bind creates an instance for the fragment and returns it as the Unbinder.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * One field per clickable view, held only so that unbind can remove the listener the constructor
   * set.
   */
  private View viewUserDeposit;
  private View viewTransfer;
  private View viewPoints;
  private View viewQrcode;
  private View viewPln;
  private View viewTelkom;
  private View viewPdam;
  private View viewPulsaPascaBayar;
  private View viewPulsaPrabayar;
  private View viewBpjs;
  private View viewTvKabel;
  private View viewGame;
  private View viewDeposit;
  private View viewTopup;
  private View viewLeasing;
  private View viewIndihome;
  private View viewSchedule;
  private View viewPremium;
  private View viewTiketKereta;
  private View viewTiketPesawat;
  private View viewHotel;
  private View viewReloadPaket;
  private View viewHomeCredit;
  private View viewMainSavings;
  private View viewGopay;
  private View viewGrabpay;
  private View viewEmoney;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.sliderAds = Utils.findRequiredViewAsType(source, R.id.slider_layout, "field 'sliderAds'", SliderLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Reused for each clickable view in turn; every lookup result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    // The balance view is both a bound field and a click target, so it is looked up once, then
    // cast, stored and given its listener.
    view = Utils.findRequiredView(source, R.id.tv_user_deposit, "field 'tvUserDeposit' and method 'onClickRefresh'");
    target.tvUserDeposit = Utils.castView(view, R.id.tv_user_deposit, "field 'tvUserDeposit'", TextView.class);
    viewUserDeposit = view;
    // Butterknife's debouncing listener ignores further clicks until the main thread resets it
    // after the first, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter and calls the fragment method
        // directly, so a view that keeps this listener keeps the fragment reachable.
        target.onClickRefresh();
      }
    });
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", CircleImageView.class);
    // Views bound only for clicks use findRequiredView without a cast; the string names the
    // handler method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onClickTransfer'");
    viewTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTransfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_points, "method 'onClickpoints'");
    viewPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickpoints();
      }
    });
    // The qrcode view is mapped to the fragment method named onClickHome.
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "method 'onClickHome'");
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_pln, "method 'onClickIconPln'");
    viewPln = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconPln();
      }
    });
    // This handler, like those bound to icon_indihome and icon_bpjs, consults the fragment's
    // cached menu before opening a screen.
    view = Utils.findRequiredView(source, R.id.icon_telkom, "method 'onClickIconTelkom'");
    viewTelkom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconTelkom();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_pdam, "method 'onClickIconPdam'");
    viewPdam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconPdam();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_pulsa_pasca_bayar, "method 'onClickPulsaPascaBayar'");
    viewPulsaPascaBayar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPulsaPascaBayar();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_pulsa_prabayar, "method 'onClickPulsaPraBayar'");
    viewPulsaPrabayar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPulsaPraBayar();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_bpjs, "method 'onClickBPJS'");
    viewBpjs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBPJS();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_tvkabel, "method 'onClickTvKabel'");
    viewTvKabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvKabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_game, "method 'onClickGame'");
    viewGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGame();
      }
    });
    // icon_deposit and tv_topup call different fragment methods that both open the deposit screen
    // after the same name check.
    view = Utils.findRequiredView(source, R.id.icon_deposit, "method 'onClickDeposit'");
    viewDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeposit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topup, "method 'onClickTopUp'");
    viewTopup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTopUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_tv_leasing, "method 'onClickLeasing'");
    viewLeasing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeasing();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_indihome, "method 'onClickIndihome'");
    viewIndihome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIndihome();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_schedule, "method 'onClickIconSchedule'");
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconSchedule();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_premium, "method 'onClickRegister'");
    viewPremium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_tiket_kereta, "method 'onClickTiketKereta'");
    viewTiketKereta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTiketKereta();
      }
    });
    // The handlers for icon_tiket_pesawat and icon_hotel only show a toast.
    view = Utils.findRequiredView(source, R.id.icon_tiket_pesawat, "method 'onClickTiketPesawat'");
    viewTiketPesawat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTiketPesawat();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_hotel, "method 'onClickHotel'");
    viewHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHotel();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_reload_paket, "method 'onClickReloadPackage'");
    viewReloadPaket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReloadPackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_home_credit, "method 'onClickHomeCredit'");
    viewHomeCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHomeCredit();
      }
    });
    // Adding another icon needs three matching changes: a view field, a lookup and listener here,
    // and its clearing in unbind.
    view = Utils.findRequiredView(source, R.id.icon_main_savings, "method 'onClickMainSavings'");
    viewMainSavings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainSavings();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_gopay, "method 'onClickIconGopay'");
    viewGopay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconGopay();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_grabpay, "method 'onClickIconGrabpay'");
    viewGrabpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconGrabpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_emoney, "method 'onClickIconEmoney'");
    viewEmoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconEmoney();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the field, so the rest of unbind can still
    // reach the fragment while a second call finds null and throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields is what makes the null checks in HomeFragment's network
    // callbacks skip writes after the view is destroyed.
    target.sliderAds = null;
    target.tvUserName = null;
    target.tvUserDeposit = null;
    target.ivUserPhoto = null;

    // Removing each listener breaks the link from the detached view to the fragment that the
    // captured target created.
    viewUserDeposit.setOnClickListener(null);
    viewUserDeposit = null;
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewPoints.setOnClickListener(null);
    viewPoints = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
    viewPln.setOnClickListener(null);
    viewPln = null;
    viewTelkom.setOnClickListener(null);
    viewTelkom = null;
    viewPdam.setOnClickListener(null);
    viewPdam = null;
    viewPulsaPascaBayar.setOnClickListener(null);
    viewPulsaPascaBayar = null;
    viewPulsaPrabayar.setOnClickListener(null);
    viewPulsaPrabayar = null;
    viewBpjs.setOnClickListener(null);
    viewBpjs = null;
    viewTvKabel.setOnClickListener(null);
    viewTvKabel = null;
    viewGame.setOnClickListener(null);
    viewGame = null;
    viewDeposit.setOnClickListener(null);
    viewDeposit = null;
    viewTopup.setOnClickListener(null);
    viewTopup = null;
    viewLeasing.setOnClickListener(null);
    viewLeasing = null;
    viewIndihome.setOnClickListener(null);
    viewIndihome = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewPremium.setOnClickListener(null);
    viewPremium = null;
    viewTiketKereta.setOnClickListener(null);
    viewTiketKereta = null;
    viewTiketPesawat.setOnClickListener(null);
    viewTiketPesawat = null;
    viewHotel.setOnClickListener(null);
    viewHotel = null;
    viewReloadPaket.setOnClickListener(null);
    viewReloadPaket = null;
    viewHomeCredit.setOnClickListener(null);
    viewHomeCredit = null;
    viewMainSavings.setOnClickListener(null);
    viewMainSavings = null;
    viewGopay.setOnClickListener(null);
    viewGopay = null;
    viewGrabpay.setOnClickListener(null);
    viewGrabpay = null;
    // Each view field is non-null at this point because the constructor either assigned it or
    // threw before returning.
    viewEmoney.setOnClickListener(null);
    viewEmoney = null;
  }
}
