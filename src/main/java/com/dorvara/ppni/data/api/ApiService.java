/*
 * Declares the HTTP endpoints the app calls, as Retrofit method signatures that ApiFactory turns
 * into a working client. The base URL chosen there decides which server each relative path
 * resolves against, so one method can reach different deployments. Most methods either post named
 * form fields or post a request object that the factory's Gson converter serializes to JSON, with
 * a few GET and multipart calls besides. Many methods post api_key, data and id to the base URL
 * itself and differ only in the response type Gson decodes. Nothing is sent until a caller
 * executes or enqueues the returned Call.
 */
package com.dorvara.ppni.data.api;

import com.dorvara.billing.data.model.AgentProfile;
import com.dorvara.billing.data.model.BankInfo;
import com.dorvara.billing.data.model.BankTransfer;
import com.dorvara.billing.data.model.Bill;
import com.dorvara.billing.data.model.BillInquiry3;
import com.dorvara.billing.data.model.BillPayment;
import com.dorvara.billing.data.model.ErrorResponse;
import com.dorvara.billing.data.model.FixedPriceBill;
import com.dorvara.billing.data.model.LoanRecord;
import com.dorvara.billing.data.model.StatusResponse;
import com.dorvara.billing.data.model.TransferRecord;
import com.dorvara.ppni.data.model.booking.Station;
import com.dorvara.ppni.data.model.booking.TrainSchedule;
import com.dorvara.ppni.data.model.booking.TrainTicket;
import com.dorvara.ppni.data.request.HistoryRequest;
import com.dorvara.ppni.data.request.PhoneRequest;
import com.dorvara.ppni.data.request.TransferRequest;
import com.dorvara.ppni.data.request.qr.QrPaymentRequest;
import com.dorvara.ppni.data.request.report.ReportDateRequest;
import com.dorvara.ppni.data.request.report.ReportRequest;
import com.dorvara.ppni.data.response.ApiResponse;
import com.dorvara.ppni.data.response.DataListResponse;
import com.dorvara.ppni.data.response.DataResponse;
import com.dorvara.ppni.data.response.FileResult;
import com.dorvara.ppni.data.response.deposit.DepositDataResponse;
import com.dorvara.ppni.data.response.deposit.DepositKeyListResponse;
import com.dorvara.ppni.data.response.deposit.DepositListResponse;
import com.dorvara.ppni.data.response.deposit.DepositMessageResponse;
import com.dorvara.ppni.data.response.deposit.DepositModelListResponse;
import com.dorvara.ppni.data.response.deposit.DepositStatusResponse;
import com.dorvara.ppni.data.response.fee.FeeResponse;
import com.dorvara.ppni.data.response.history.HistoryListResponse;
import com.dorvara.ppni.data.response.info.InfoResponse;
import com.dorvara.ppni.data.response.inquiry.InquiryResponse;
import com.dorvara.ppni.data.response.modelresponse.ModelResponse;
import com.dorvara.ppni.data.response.payment.PaymentListResponse;
import com.dorvara.ppni.data.response.product.ProductResponse;
import com.dorvara.ppni.data.response.leasing.BalanceResponse;
import com.dorvara.ppni.data.response.leasing.HistoryResponse;
import com.dorvara.ppni.data.response.leasing.NoticeResponse;
import com.dorvara.ppni.data.response.leasing.ReportResponse;
import com.dorvara.ppni.data.response.leasing.ResultResponse;
import com.dorvara.ppni.data.response.items.MenuResponse;
import com.dorvara.ppni.data.response.catalog.SplashResponse;
import com.dorvara.ppni.data.response.summary.SummaryDetailResponse;
import com.dorvara.ppni.data.response.summary.SummaryItemResponse;
import com.dorvara.ppni.data.response.summary.SummaryResponse;
import com.dorvara.ppni.data.response.pulsa.TransactionDetailResponse;
import com.dorvara.ppni.data.response.pulsa.TransactionItemResponse;
import com.dorvara.ppni.data.response.list.TransactionListResponse;
import com.dorvara.ppni.data.response.single.TvKabelResponse;
import com.dorvara.ppni.data.response.download.FileResponse;
import com.dorvara.ppni.data.response.detail.TelkomResponse;
import com.dorvara.ppni.data.response.receipt.BaseResponse;
import com.dorvara.ppni.data.response.receipt.ListResponse;
import com.dorvara.ppni.data.response.receipt.Status;
import com.dorvara.ppni.data.response.simpleresponse.SimpleResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit builds the implementation from these annotations at runtime, so the annotations are
 * what define each request. Each returned Call runs only once; clone it to retry.
 */
public interface ApiService {
    /**
     * The relative URL "?" resolves to the base URL's own path with an empty query, so every
     * method declared this way posts to the same address. The server can only tell them apart by
     * the form fields, and the client only by the response type. The fields go as
     * application/x-www-form-urlencoded, each value URL-encoded. ResponseBody means the bytes come
     * back unparsed, and the caller must close the body.
     */
    @POST("?")
    @FormUrlEncoded
    Call<ResponseBody> postSecureRaw(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * Retrofit reads the full generic return type, so Gson decodes the data part of ApiResponse as
     * a Bill rather than a raw map.
     */
    @POST("Faspay/cancelVA")
    @FormUrlEncoded
    Call<ApiResponse<Bill>> cancelVirtualAccount(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("uid") String uid
    );

    /**
     * Same shared address and fields as postSecureRaw; only the decoded type, ApiResponse of
     * BillInquiry3, differs.
     */
    @POST("?")
    @FormUrlEncoded
    Call<ApiResponse<BillInquiry3>> postSecureBillInquiry(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("ReloadCommunityProvider/inquiry")
    Call<ApiResponse<FixedPriceBill>> inquiryReloadCommunity(
            @Body PhoneRequest request
    );

    @POST("CreditCard/inquiry")
    Call<ApiResponse<TransferRecord>> inquiryCreditCard(
            @Body TransferRequest request
    );

    /**
     * Shares PhoneRequest with inquiryReloadCommunity, but the ApiResponse data here is read as a
     * plain String.
     */
    @POST("ReloadCommunityProvider/payment")
    Call<ApiResponse<String>> paymentReloadCommunity(
            @Body PhoneRequest request
    );

    @POST("PrincipalSavings/Payment")
    Call<ApiResponse<String>> savingsPayment(
            @Body ReportRequest request
    );

    @POST("PrincipalSavings/history")
    Call<ApiResponse<ArrayList<LoanRecord>>> getSavingsHistory(
            @Body ReportDateRequest request
    );

    @POST("CreditCard/payment")
    Call<ApiResponse<TransferRecord>> paymentCreditCard(
            @Body TransferRequest request
    );

    /**
     * Inquiry and payment share TransferRequest while history takes HistoryRequest; the inquiry
     * result, the payment result and each history element all decode to TransferRecord.
     */
    @POST("CreditCard/history")
    Call<ApiResponse<ArrayList<TransferRecord>>> getCreditCardHistory(
            @Body HistoryRequest request
    );

    @POST("?")
    @FormUrlEncoded
    Call<ApiResponse<BillPayment>> postSecureBillPayment(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * Unlike its neighbours, this variant sends only api_key and data; no id field appears in the
     * form.
     */
    @POST("?")
    @FormUrlEncoded
    Call<InquiryResponse> postSecureInquiry(
            @Field("api_key") String apiKey,
            @Field("data") String data
    );

    @POST("?")
    @FormUrlEncoded
    Call<SimpleResponse> postSecureBilling(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<SummaryResponse> postSecureSummary(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<InfoResponse> postSecureInfo(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<SummaryDetailResponse> postSecureSummaryDetail(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<SummaryItemResponse> postSecureSummaryItem(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * TransactionListResponse here is the imported class from the list package;
     * postSecureTransactionList below returns a different class with the same simple name.
     */
    @POST("?")
    @FormUrlEncoded
    Call<TransactionListResponse> postSecureTransactions(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * Annotation order does not matter; FormUrlEncoded before POST behaves the same as after it.
     */
    @FormUrlEncoded
    @POST("ReceiveSendQR/generateReceive")
    Call<ApiResponse<FileResult>> generateReceiveQr(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("uid") String uid
    );

    /**
     * Sends the scanned QR content in the qr_scanner field, and the reply's data is decoded as an
     * AgentProfile.
     */
    @POST("ReceiveSendQR/detailReceiver")
    @FormUrlEncoded
    Call<ApiResponse<AgentProfile>> getReceiverDetail(
            @Field("api_key") String apiKey,
            @Field("qr_scanner") String scan
    );

    /**
     * amount travels as a String, so the caller chooses its formatting; the fee comes back inside
     * ApiResponse as a FeeResponse.
     */
    @POST("ReceiveSendQR/getAdminFee")
    @FormUrlEncoded
    Call<ApiResponse<FeeResponse>> getAdminFee(
            @Field("api_key") String apiKey,
            @Field("amount") String amount
    );

    /**
     * The QR transaction itself goes as a JSON body, unlike the form-encoded lookups around it.
     */
    @POST("ReceiveSendQR/transaction")
    Call<ApiResponse<String>> transactionQr(
            @Body QrPaymentRequest request
    );

    /**
     * Sends username and password as form fields alongside the key pair and uid.
     */
    @POST("Faspay/checkVA")
    @FormUrlEncoded
    Call<ApiResponse<Bill>> checkVirtualAccount(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("username") String username,
            @Field("password") String password,
            @Field("uid") String uid
    );

    @POST("Faspay/getBank")
    @FormUrlEncoded
    Call<ApiResponse<ArrayList<BankInfo>>> getFaspayBanks(
            @Field("api_key") String apiKey
    );

    /**
     * amount is an int that Retrofit turns into text, so 15000 is sent as amount=15000.
     */
    @POST("Faspay/requestVA")
    @FormUrlEncoded
    Call<ApiResponse<Bill>> requestVirtualAccount(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("uid") String uid,
            @Field("username") String username,
            @Field("code") String code,
            @Field("amount") int amount
    );

    /**
     * Returns the raw ResponseBody, which leaves parsing and closing to the caller.
     */
    @POST("Register/user")
    @FormUrlEncoded
    Call<ResponseBody> registerUser(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("uid") String uid,
            @Field("username") String username,
            @Field("password") String password,
            @Field("mail") String mail,
            @Field("phone_number") String phoneNumber
    );

    @POST("VerificationUser/register")
    @Headers("Accept:application/json,Content-Type:application/json")
    @FormUrlEncoded
    Call<Status> registerVerification(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("username") String username,
            @Field("password") String password,
            @Field("name") String name,
            @Field("phone_number") String phoneNumber,
            @Field("email") String email,
            @Field("born_place") String bornPlace,
            @Field("born_date") String bornDate,
            @Field("address") String address,
            @Field("town") String town,
            @Field("province") String province,
            @Field("filename1") String filename1,
            @Field("filename2") String filename2
    );

    /**
     * Takes the same fourteen fields as registerVerification but posts to updateProfile, and
     * declares only an Accept header.
     */
    @POST("VerificationUser/updateProfile")
    @Headers("Accept:application/json")
    @FormUrlEncoded
    Call<Status> updateVerificationProfile(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("username") String username,
            @Field("password") String password,
            @Field("name") String name,
            @Field("phone_number") String phoneNumber,
            @Field("email") String email,
            @Field("born_place") String bornPlace,
            @Field("born_date") String bornDate,
            @Field("address") String address,
            @Field("town") String town,
            @Field("province") String province,
            @Field("filename1") String filename1,
            @Field("filename2") String filename2
    );

    /**
     * The image travels as base64 text inside a form field. Form encoding escapes its +, / and =
     * characters, so the body grows past the base64 length.
     */
    @POST("VerificationUser/uploadImage")
    @FormUrlEncoded
    Call<FileResponse> uploadVerificationImage(
            @Field("api_key") String apiKey,
            @Field("base64") String base64
    );

    @POST("Referral/commissionReferral")
    @FormUrlEncoded
    Call<ResponseBody> claimReferralCommission(
            @Field("api_key") String apiKey,
            @Field("uid") String uid
    );

    /**
     * Multipart sends each RequestBody as its own part, named by its annotation. Every PartMap
     * entry becomes one more part named by its map key, so the caller picks the part name and
     * media type of the image.
     */
    @Multipart
    @POST("Referral/uploadImage")
    Call<ResponseBody> uploadReferralImage(
            @Part("api_key") RequestBody apiKey,
            @Part("api_secret_key") RequestBody apiSecretKey,
            @Part("uid") RequestBody uid,
            @Part("type") RequestBody type,
            @PartMap Map<String, RequestBody> image
    );

    @POST("?")
    @FormUrlEncoded
    Call<ModelResponse> postSecureModel(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<HistoryListResponse> postSecureHistoryList(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * Fully qualified because a TransactionListResponse from another package is already imported.
     */
    @POST("?")
    @FormUrlEncoded
    Call<com.dorvara.ppni.data.response.pulsa.TransactionListResponse> postSecureTransactionList(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<TransactionItemResponse> postSecureTransactionItem(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<TransactionDetailResponse> postSecureTransactionDetail(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<ResultResponse> postSecureResult(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<BalanceResponse> postSecureBalance(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<ReportResponse> postSecureReport(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * Written in full to keep it apart from the imported billing StatusResponse that the SMS
     * methods return.
     */
    @POST("?")
    @FormUrlEncoded
    Call<com.dorvara.ppni.data.response.leasing.StatusResponse> postSecureReportStatus(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<NoticeResponse> postSecureNotice(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<HistoryResponse> postSecureHistory(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<PaymentListResponse> postSecurePaymentList(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * The list-package BalanceResponse, distinct from the imported leasing BalanceResponse that
     * postSecureBalance returns.
     */
    @POST("?")
    @FormUrlEncoded
    Call<com.dorvara.ppni.data.response.list.BalanceResponse> postSecurePaymentBalance(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<DepositModelListResponse> postSecureDepositModelList(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<DepositKeyListResponse> postSecureDepositKeyList(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<DepositStatusResponse> postSecureDepositStatus(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<DepositMessageResponse> postSecureDepositMessage(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<BaseResponse> postSecureBase(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * Decodes into the billing ErrorResponse model.
     */
    @POST("?")
    @FormUrlEncoded
    Call<ErrorResponse> postSecureRecord(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<TvKabelResponse> postSecureTvKabel(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    @POST("?")
    @FormUrlEncoded
    Call<TelkomResponse> postSecureDetailHistory(
            @Field("api_key") String apiKey,
            @Field("data") String data,
            @Field("id") String id
    );

    /**
     * type, number and message are sent as given; sendSmsWithSecret posts to the same path with
     * api_secret_key added.
     */
    @POST("SMS/sendMessage")
    @FormUrlEncoded
    Call<StatusResponse> sendSms(
            @Field("api_key") String apiKey,
            @Field("type") String type,
            @Field("number") String number,
            @Field("message") String message
    );

    @POST("SMS/sendMessage")
    @FormUrlEncoded
    Call<StatusResponse> sendSmsWithSecret(
            @Field("api_key") String apiKey,
            @Field("type") String type,
            @Field("number") String number,
            @Field("message") String message,
            @Field("api_secret_key") String key
    );

    /**
     * Only id_pdam is sent; no api_key or secret key goes with this call.
     */
    @POST("payment_pmgs")
    @FormUrlEncoded
    Call<ResponseBody> payPdam(
            @Field("id_pdam") String idPdam
    );

    @POST("ContentMobile/getProduct")
    @FormUrlEncoded
    Call<ProductResponse> getProducts(
            @Field("api_key") String apiKey
    );

    /**
     * The path begins with lowercase contentMobile and is sent exactly as written, while the other
     * content calls use ContentMobile.
     */
    @POST("contentMobile/getBank")
    @FormUrlEncoded
    Call<DepositListResponse> getBanks(
            @Field("api_key") String apiKey
    );

    @POST("ContentMobile/getDepositState")
    @FormUrlEncoded
    Call<DepositDataResponse> getDepositState(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("uid") String uid
    );

    /**
     * id_ticket names the deposit to cancel, and the reply comes back as the unparsed body.
     */
    @POST("ContentMobile/cancelDeposit")
    @FormUrlEncoded
    Call<ResponseBody> cancelDeposit(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("uid") String uid,
            @Field("id_ticket") String ticketId
    );

    @POST("ContentMobile/getSlider")
    @FormUrlEncoded
    Call<MenuResponse> getSliders(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey
    );

    @POST("ContentMobile/getSplash")
    @FormUrlEncoded
    Call<SplashResponse> getSplash(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey
    );

    /**
     * The phone argument fills the username field.
     */
    @POST("TicketDeposit/notifConfirm")
    @FormUrlEncoded
    Call<ResponseBody> notifyDepositConfirm(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("username") String phone,
            @Field("bank") String bank,
            @Field("amount") String amount
    );

    /**
     * Sends only api_key and amount.
     */
    @POST("TicketDeposit/getDigits")
    @FormUrlEncoded
    Call<DataResponse> getTicketDigits(
            @Field("api_key") String apiKey,
            @Field("amount") String amount
    );

    @GET
    Call<ResponseBody> fetchUrl(
            @Url String url
    );

    /**
     * Values are placed by name, not by argument order: billRef is the first argument but fills
     * the fourth segment, after username, password and api_key. Each value is URL-encoded, so a
     * slash inside one stays within its segment.
     */
    @GET("PrintStruk/index/{username}/{password}/{api_key}/{billRef}/{price}")
    Call<ResponseBody> printStruk(
            @Path("billRef") String billRef,
            @Path("username") String username,
            @Path("password") String password,
            @Path("api_key") String apiKey,
            @Path("price") String price
    );

    /**
     * A POST with no body parameter, for which Retrofit sends an empty request body.
     */
    @POST("Train/station")
    Call<ApiResponse<ArrayList<Station>>> getTrainStations();

    /**
     * The TrainTicket is serialized to JSON as the search criteria, and matches come back as a
     * list of TrainSchedule.
     */
    @POST("Train/search")
    Call<ApiResponse<ArrayList<TrainSchedule>>> searchTrain(
            @Body TrainTicket ticket
    );

    /**
     * Same request and result shapes as the CreditCard calls, on HomeCredit paths.
     */
    @POST("HomeCredit/inquiry")
    Call<ApiResponse<TransferRecord>> inquiryHomeCredit(
            @Body TransferRequest request
    );

    @POST("HomeCredit/payment")
    Call<ApiResponse<TransferRecord>> paymentHomeCredit(
            @Body TransferRequest request
    );

    @POST("HomeCredit/history")
    Call<ApiResponse<ArrayList<TransferRecord>>> getHomeCreditHistory(
            @Body HistoryRequest request
    );

    /**
     * All nine fields are strings, amount included, so the caller formats them; bankAccount fills
     * account_number and onName fills on_name.
     */
    @POST("Withdraw/request")
    @FormUrlEncoded
    Call<ApiResponse<String>> requestWithdraw(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("uid") String uid,
            @Field("username") String username,
            @Field("bank_id") String bankId,
            @Field("amount") String amount,
            @Field("bank") String bank,
            @Field("account_number") String bankAccount,
            @Field("on_name") String onName
    );

    /**
     * start_date and end_date pass through as the given strings; the client imposes no date
     * format.
     */
    @POST("Withdraw/history")
    @FormUrlEncoded
    Call<ApiResponse<ArrayList<BankTransfer>>> getWithdrawHistory(
            @Field("api_key") String apiKey,
            @Field("api_secret_key") String apiSecretKey,
            @Field("uid") String uid,
            @Field("start_date") String startDate,
            @Field("end_date") String endDate
    );

    /**
     * Adds a schedule entry keyed by uid, with date_publish sent as the caller formats it.
     * listSchedules and deleteSchedule complete the set, the latter identifying the entry by
     * schedule_id alone.
     */
    @POST("Schedule/addSchedule")
    @FormUrlEncoded
    Call<ResponseBody> addSchedule(
            @Field("api_key") String apiKey,
            @Field("uid") String uid,
            @Field("product_name") String productName,
            @Field("date_publish") String datePublish
    );

    @POST("Schedule/listSchedule")
    @FormUrlEncoded
    Call<DataListResponse> listSchedules(
            @Field("api_key") String apiKey,
            @Field("uid") String uid
    );

    @POST("Schedule/deleteSchedule")
    @FormUrlEncoded
    Call<ResponseBody> deleteSchedule(
            @Field("api_key") String apiKey,
            @Field("schedule_id") String scheduleId
    );

    /**
     * As a GET, this puts api_key and province_id in the query string, so both appear in the URL.
     */
    @GET("ContentMobile/getTown")
    Call<ListResponse> getTowns(
            @Query("api_key") String apiKey,
            @Query("province_id") String provinceId
    );

    /**
     * userfile is a String field, so the image goes as text in the form rather than as a multipart
     * file.
     */
    @POST("UserProfile/updateImage")
    @FormUrlEncoded
    Call<DataResponse> updateUserImage(
            @Field("api_key") String apiKey,
            @Field("uid") String uid,
            @Field("userfile") String userFile
    );

    /**
     * Reads the image back by api_key and uid, decoded into the same DataResponse shape that
     * updateUserImage returns.
     */
    @POST("UserProfile/getImage")
    @FormUrlEncoded
    Call<DataResponse> getUserImage(
            @Field("api_key") String apiKey,
            @Field("uid") String uid
    );
}
