/*
 * Drives the home screen: it shows the user's shortened name, balance and photo, loads banner
 * slides, and opens a screen for each tapped icon. onCreate reads the DAO session and session
 * store that every later step depends on. onViewCreated loads the slides once per created view,
 * while onResume reloads the product menu from the local database and refreshes the name, balance
 * and photo. Some icons first check the cached menu through hasService, and the deposit and top-up
 * entries check that the profile has a name. The network calls are asynchronous Retrofit requests,
 * and each callback checks its bound view for null before writing to it, because the view may
 * already be destroyed.
 */
package com.dorvara.ppni.screen.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.BytesUtil;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.DataResponse;
import com.dorvara.ppni.data.response.RequestParams;
import com.dorvara.ppni.data.response.ResultWrapper;
import com.dorvara.ppni.data.response.items.MenuResponse;
import com.dorvara.ppni.data.response.list.BalanceResponse;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.DepositInfo;
import com.dorvara.billing.data.model.Notice;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.ppni.screen.MainSavings.MainSavingsActivity;
import com.dorvara.ppni.screen.PremiumMember.PremiumMemberActivity;
import com.dorvara.ppni.screen.bpjs.BpjsActivity;
import com.dorvara.ppni.screen.deposit.DepositActivity;
import com.dorvara.ppni.screen.editProfile.EditProfileActivity;
import com.dorvara.ppni.screen.emoney.EmoneyListServiceActivity;
import com.dorvara.ppni.screen.game.GameActivity;
import com.dorvara.ppni.screen.gopay.GopayListServiceActivity;
import com.dorvara.ppni.screen.grabPay.GrabpayListServiceActivity;
import com.dorvara.ppni.screen.homeCredit.HomeCreditActivity;
import com.dorvara.ppni.screen.indihome.IndiHomeActivity;
import com.dorvara.ppni.screen.leasing.LeasingActivity;
import com.dorvara.ppni.screen.payByQr.MainQrcode;
import com.dorvara.ppni.screen.pdam.PDAMActivity;
import com.dorvara.ppni.screen.pln.PlnActivity;
import com.dorvara.ppni.screen.points.PointsActivity;
import com.dorvara.ppni.screen.pulsaPascaBayar.PulsaPascaBayarActivity;
import com.dorvara.ppni.screen.pulsaPraBayar.PulsaPraBayarActivity;
import com.dorvara.ppni.screen.reloadPaket.ReloadPaketActivity;
import com.dorvara.ppni.screen.schedule.AutoScheduleActivity;
import com.dorvara.ppni.screen.telkom.TelkomActivity;
import com.dorvara.ppni.screen.train.TrainActivity;
import com.dorvara.ppni.screen.transferBank.TransferBankActivity;
import com.dorvara.ppni.screen.tvkabel.TvKabelActivity;
import com.daimajia.slider.library.SliderLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

  /**
   * Filled by HomeFragment_ViewBinding in onCreateView and set back to null by unbind, so code
   * that runs after onDestroyView must check these four views for null.
   */
  @BindView(R.id.slider_layout)
  SliderLayout sliderAds;
  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.tv_user_deposit)
  TextView tvUserDeposit;
  @BindView(R.id.iv_user_photo)
  CircleImageView ivUserPhoto;

  /**
   * Obtained in onCreate. menuDao feeds reloadMenu, and userSession supplies the credentials,
   * name, id and device id that the network calls send.
   */
  ProductMenuDao menuDao;
  SessionStore userSession;
  DaoSession appComponent;
  /**
   * Local copy of all stored product rows, refilled on every onResume; hasService scans it, so
   * before the first onResume it is empty and every service check fails.
   */
  ArrayList<ProductItem> menuItems = new ArrayList<>();
  ProgressDialog progressDialog;

  String userId;
  /**
   * Instance whose encrypt output fetchDeposit passes to the static CryptoHelper.encode before
   * sending.
   */
  CryptoHelper encryptor = new CryptoHelper();
  /**
   * Returned by ButterKnife.bind and kept so onDestroyView can release the views; a second unbind
   * on the same binding throws.
   */
  Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires the hosting activity's application to be App, otherwise this cast throws
    // ClassCastException.
    appComponent = ((App) getActivity().getApplication()).getDaoSession();
    menuDao = appComponent.getProductMenuDao();
    userSession = new SessionStore(getActivity());
    userId = userSession.getUsername();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    // Binds fields and click handlers to the inflated view; any method touching the bound views
    // must run after this.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulling the field after unbinding keeps a repeated onDestroyView from calling unbind twice,
    // which would throw IllegalStateException.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    progressDialog = new ProgressDialog(getActivity());
    // Slides are added here once per created view, not in onResume, so returning to this screen
    // does not load them again.
    loadSliders();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The menu is reloaded before any click can be handled so that hasService sees current rows;
    // showUserName also starts the balance request.
    reloadMenu();
    showUserName();
    loadUserPhoto();
  }

  @OnClick(R.id.icon_emoney)
  public void onClickIconEmoney() {
    Intent intent = new Intent(getActivity(), EmoneyListServiceActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_gopay)
  public void onClickIconGopay() {
    Intent intent = new Intent(getActivity(), GopayListServiceActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_grabpay)
  public void onClickIconGrabpay() {
    Intent intent = new Intent(getActivity(), GrabpayListServiceActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_main_savings)
  public void onClickMainSavings() {
    Intent intent = new Intent(getActivity(), MainSavingsActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_pln)
  public void onClickIconPln() {
    Intent intent = new Intent(getActivity(), PlnActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_pdam)
  public void onClickIconPdam() {
    Intent intent = new Intent(getActivity(), PDAMActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_telkom)
  public void onClickIconTelkom() {
    // Opens the screen only when some cached menu row has group ref TELEPON, otherwise shows a
    // short toast; the next two guarded handlers follow the same rule with their own codes.
    if (hasService("TELEPON")) {
      Intent intent = new Intent(getActivity(), TelkomActivity.class);
      startActivity(intent);
    } else {
      Toast.makeText(getActivity(), "Sedang offline", Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.icon_schedule)
  public void onClickIconSchedule() {
    Intent intent = new Intent(getActivity(), AutoScheduleActivity.class);
    Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.icon_indihome)
  public void onClickIndihome() {
    if (hasService("SPEEDY")) {
      Intent intent = new Intent(getActivity(), IndiHomeActivity.class);
      startActivity(intent);
    } else {
      Toast.makeText(getActivity(), "Sedang offline", Toast.LENGTH_SHORT).show();
    }

  }

  @OnClick(R.id.icon_tv_leasing)
  public void onClickLeasing() {
    Intent intent = new Intent(getActivity(), LeasingActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_bpjs)
  public void onClickBPJS() {
    if (hasService("ASRBPJSKS")) {
      Intent intent = new Intent(getActivity(), BpjsActivity.class);
      startActivity(intent);
    } else {
      Toast.makeText(getActivity(), "Sedang offline", Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.icon_reload_paket)
  public void onClickReloadPackage() {
    Intent intent = new Intent(getActivity(), ReloadPaketActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_game)
  public void onClickGame() {
    Intent intent = new Intent(getActivity(), GameActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_pulsa_prabayar)
  public void onClickPulsaPraBayar() {
    Intent intent = new Intent(getActivity(), PulsaPraBayarActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_pulsa_pasca_bayar)
  public void onClickPulsaPascaBayar() {
    Intent intent = new Intent(getActivity(), PulsaPascaBayarActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_deposit)
  public void onClickDeposit() {
    // An empty profile name blocks the deposit screen and shows the profile dialog instead;
    // onClickTopUp applies the same check.
    if (hasUserName()) {
      Intent intent = new Intent(getActivity(), DepositActivity.class);
      startActivity(intent);
    } else {
      showProfileDialog();
    }

  }

  @OnClick({R.id.tv_user_deposit})
  public void onClickRefresh() {
    // Tapping the balance text re-sends the balance request.
    fetchDeposit();
  }

  @OnClick(R.id.icon_tvkabel)
  public void onClickTvKabel() {
    Intent intent = new Intent(getActivity(), TvKabelActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_tiket_kereta)
  public void onClickTiketKereta() {
    Intent intent = new Intent(getActivity(), TrainActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_tiket_pesawat)
  public void onClickTiketPesawat() {
    Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.icon_hotel)
  public void onClickHotel() {
    Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.tv_topup)
  public void onClickTopUp() {
    if (hasUserName()) {
      Intent intent = new Intent(getActivity(), DepositActivity.class);
      startActivity(intent);
    } else {
      showProfileDialog();
    }
  }

  @OnClick(R.id.tv_transfer)
  public void onClickTransfer() {
    Intent intent = new Intent(getActivity(), TransferBankActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.tv_points)
  public void onClickpoints() {
    Intent intent = new Intent(getActivity(), PointsActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_premium)
  public void onClickRegister() {
    Intent intent = new Intent(getActivity(), PremiumMemberActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.icon_home_credit)
  public void onClickHomeCredit() {
    Intent intent = new Intent(getActivity(), HomeCreditActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.tv_qrcode)
  public void onClickHome() {
    Intent intent = new Intent(getActivity(), MainQrcode.class);
    startActivity(intent);
  }

  public boolean hasUserName() {
    // An empty stored name counts as an incomplete profile.
    return !userSession.getName().isEmpty();
  }

  public void showUserName() {
    String shortName = null;
    // Keeps at most the first seven characters: "ABCDEFGHIJ" becomes "ABCDEFG", while "ABCD" is
    // shown whole.
    if (userSession.getName().length() >= 7) {
      shortName = userSession.getName().substring(0, 7);
    } else {
      shortName = userSession.getName();
    }
    tvUserName.setText(shortName);
    // Every name refresh also starts a balance request, so the balance is re-fetched on each
    // onResume.
    fetchDeposit();
  }

    //CEK PROFILE COMPLETENESS

  private void showProfileDialog() {
    // The only button opens EditProfileActivity; dismissing the dialog leaves the user on this
    // screen.
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
    builder.setTitle("Silahkan Lengkapi Profile");
    builder.setPositiveButton("Edit Profile", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        startActivity(intent);
      }
    });
    builder.show();
  }

  public void reloadMenu() {
    // Clear followed by addAll replaces the contents while keeping the same list object.
    menuItems.clear();
    menuItems.addAll(menuDao.loadAll());
  }

  /**
   * Linear scan that returns true at the first row whose group ref equals the code exactly, case
   * included; an empty list returns false.
   */
  public boolean hasService(String codeVendor) {
    boolean status = false;
    for (ProductItem item : menuItems) {
      if (item.getGroupRef().equals(codeVendor)) {
        status = true;
        return status;
      }
    }
    return status;
  }

  private void fetchDeposit() {
    // Clear-text credentials from the session are wrapped together with the fixed product name
    // deposit_summary before encryption.
    String clearUsername = userSession.getUsername();
    String clearPassword = userSession.getPassword();
    String content = null;
    String clearProduct = "deposit_summary";

    RequestParams params = new RequestParams(clearUsername, clearPassword, clearProduct);
    ResultWrapper wrapper = new ResultWrapper();
    wrapper.setResult(params);

    // The request body is sent encrypted
    try {
      // The wrapper's string form is encrypted and then encoded; if either step throws, the
      // request still goes out with an empty body.
      String enc = CryptoHelper.encode(encryptor.encrypt(wrapper.toString()));
      content = new String(enc);
    } catch (Exception e) {
      e.printStackTrace();
      content = "";
    }

    // Placeholder shown until the response arrives; this line has no null check, so fetchDeposit
    // must only be called while the view is bound.
    tvUserDeposit.setText("Rp..");
    // Sends the API key from resources, the encrypted body and the session's device id.
    retrofit2.Call<BalanceResponse> call = ApiFactory.getPreprodApi().postSecurePaymentBalance(getString(R.string.app_api_key), content, userSession.getImei());
    call.enqueue(new retrofit2.Callback<BalanceResponse>() {
      @Override
      public void onResponse(retrofit2.Call<BalanceResponse> call, Response<BalanceResponse> response) {
        if (response.isSuccessful()) {
          if (response.body() != null) {
	    // Error code "0" means success; any other code calls onSessionInvalid, which requires the
	    // host activity to be MainActivity.
	    if (response.body().getError().equals("0")) {
	      // Only the first data entry is used, and the balance is written only when its deposit
	      // field is non-empty.
	      DepositInfo depositInfo = response.body().getData().get(0);
	      if (!depositInfo.getDeposit().isEmpty()) {
		// Parses the remaining-balance string and formats it with grouping and no decimals in the
		// default locale: 1234567.4 shows as Rp.1,234,567 with an English locale.
		Double saldo = Double.parseDouble(depositInfo.getSisaDeposit());
		if (tvUserDeposit != null) tvUserDeposit.setText("Rp." + String.format("%,.0f", saldo));
		// The raw string, not the formatted text, is stored in the session.
		userSession.setSaldo(depositInfo.getSisaDeposit());
	      }
	    } else {
	      if (getActivity() != null) ((MainActivity) getActivity()).onSessionInvalid();
	    }
	  }
        }
      }

      @Override
      public void onFailure(retrofit2.Call<BalanceResponse> call, Throwable t) {
        // Failures are only logged, so the label keeps showing the placeholder.
        Log.e("ContentValues", "onFailure: " + t.getMessage());
      }
    });
  }

    //LOAD USER PHOTO

  public void loadUserPhoto() {
    // Requests the photo for the session user id on every onResume.
    retrofit2.Call<DataResponse> call = ApiFactory.getSaWebReportApi().getUserImage("YOUR_PHOTO_API_KEY", userSession.getId());
    call.enqueue(new retrofit2.Callback<DataResponse>() {
      @Override
      public void onResponse(retrofit2.Call<DataResponse> call, Response<DataResponse> response) {

        if (response.isSuccessful()) {
          if (response.body().getData() != null) {
            // The payload is decoded to bytes and then to a bitmap; BitmapFactory returns null for
            // undecodable bytes, and setting null clears the image.
            byte[] b = BytesUtil.decode(response.body().getData());
            Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
            if (ivUserPhoto != null) ivUserPhoto.setImageBitmap(bm);
          }
        }
      }

      @Override
      public void onFailure(retrofit2.Call<DataResponse> call, Throwable t) {
        Log.e("ContentValues", "onFailure: " + t.getMessage());
      }
    });
  }

    //LOAD SLIDER

  public void loadSliders() {
    // Slides use a second key pair held in string resources.
    retrofit2.Call<MenuResponse> call = ApiFactory.getSaWebReportApi().getSliders(getString(R.string.app_api_key_2), getString(R.string.api_secret_key));
    call.enqueue(new retrofit2.Callback<MenuResponse>() {
      @Override
      public void onResponse(retrofit2.Call<MenuResponse> call, Response<MenuResponse> response) {
        if (response.isSuccessful()) {

          if (response.body().getData().size() != 0) {
            List<Notice> notices = response.body().getData();

	  // Because notice is final, each slide's listener captures its own entry and opens a detail
	  // dialog with that entry's title and content.
	  for (final Notice notice : notices) {
	    com.daimajia.slider.library.SliderTypes.DefaultSliderView slider = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(getActivity());
	    slider.image(notice.getFilepath());
	    slider.setOnSliderClickListener(new com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener() {
		@Override
		public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {
		  DialogDetailFragment.newInstance(notice.getTitle(),
		    notice.getContent()).show(getFragmentManager(), "DialogDetailSlide");
		}
	      });
	    // Slides are appended without clearing the layout first.
	    if (sliderAds != null) sliderAds.addSlider(slider);
	  }

          }
        } else {
          // Unsuccessful responses log only their HTTP status code.
          Log.e("ContentValues", "onResponse: " + response.code());
        }
      }

      @Override
      public void onFailure(retrofit2.Call<MenuResponse> call, Throwable t) {
        Log.e("ContentValues", "onFailure: " + t.getMessage());
      }
    });
  }
}
