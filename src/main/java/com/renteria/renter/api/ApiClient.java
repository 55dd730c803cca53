/*
 * Wraps the app's remote services behind one lazily created singleton that turns Java calls into
 * blocking Retrofit requests and returns app entity objects. The constructor builds a single
 * OkHttp client with a custom trust store and binds six service interfaces to two base URLs. Most
 * public methods follow the same path: under the lock they log in with the stored credentials if
 * TokenStore has no token, serialize a parameter object to a JSON string with Gson, and hand the
 * token and payload to a service call run by execute. execute maps transport and HTTP failures to
 * MaxException subtypes, keeps a static server-time offset current, unwraps DataResult, and on a
 * not-logged-in result logs in once and repeats the request. The unwrapped results are then copied
 * into types such as ChatMessage, Conversation, DoorInfo, PopupMessage, OssFile and OssToken.
 */
package com.renteria.renter.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.model.AgreementResult;
import com.renteria.renter.model.AreaAuthResult;
import com.renteria.renter.model.BillInfo;
import com.renteria.renter.model.BillRecordResult;
import com.renteria.renter.model.BillSingleResult;
import com.renteria.renter.model.BuildingResult;
import com.renteria.renter.model.ButtonMessage;
import com.renteria.renter.model.CardInfo;
import com.renteria.renter.model.CountResult;
import com.renteria.renter.model.DoorInfo2;
import com.renteria.renter.model.LeftOverResult;
import com.renteria.renter.model.LocalCustomInfoResult;
import com.renteria.renter.model.LoginResult;
import com.renteria.renter.model.MessageInfo;
import com.renteria.renter.model.NotifyMessage;
import com.renteria.renter.model.OrganizationInfo;
import com.renteria.renter.model.OssConfig;
import com.renteria.renter.model.PayAmountResult;
import com.renteria.renter.model.PayDataResult;
import com.renteria.renter.model.PersonCards;
import com.renteria.renter.model.QueryMFResult;
import com.renteria.renter.model.RequestMFResult;
import com.renteria.renter.model.TypedText;
import com.renteria.renter.model.VersionInfo;
import com.renteria.renter.network.converter.GsonConverterFactory;
import com.renteria.renter.identity.AccessCodeParam;
import com.renteria.renter.identity.AccessLoginParam;
import com.renteria.renter.identity.AreaAuthParam;
import com.renteria.renter.identity.AreaServerParam;
import com.renteria.renter.identity.AuthParam;
import com.renteria.renter.identity.BillQueryParam;
import com.renteria.renter.identity.CheckParam;
import com.renteria.renter.identity.DoorParam;
import com.renteria.renter.identity.FeedbackParam;
import com.renteria.renter.identity.GetBillSimpleAParam;
import com.renteria.renter.identity.GetBillSingleParam;
import com.renteria.renter.identity.IdCardParam;
import com.renteria.renter.identity.ImageParam;
import com.renteria.renter.identity.LoginParam;
import com.renteria.renter.identity.MessageParam;
import com.renteria.renter.identity.MessageQueryParam;
import com.renteria.renter.identity.PayParam;
import com.renteria.renter.identity.PersonInfoParam;
import com.renteria.renter.identity.PersonParam;
import com.renteria.renter.identity.QueryMFParam;
import com.renteria.renter.identity.ReceiverIdParam;
import com.renteria.renter.identity.ReceiverInfo;
import com.renteria.renter.identity.RequestMFForOneParam;
import com.renteria.renter.identity.RuleParam;
import com.renteria.renter.identity.SenderReceiverParam;
import com.renteria.renter.entity.build.DoorInfo;
import com.renteria.renter.entity.message.AccountInfo;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.entity.message.Conversation;
import com.renteria.renter.entity.message.MessageButton;
import com.renteria.renter.entity.message.PopupMessage;
import com.renteria.renter.entity.oss.OssFile;
import com.renteria.renter.entity.oss.OssToken;
import com.renteria.renter.exception.ButtonException;
import com.renteria.renter.exception.InvalidLoginException;
import com.renteria.renter.exception.MaxException;
import com.renteria.renter.exception.NoNetworkException;
import com.renteria.renter.exception.NotLoggedException;
import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every request goes through Call.execute, which blocks the calling thread, so on Android these
 * methods must be called off the main thread.
 */
public class ApiClient {
    /**
     * Created on the first getInstance call and kept for the life of the process; the constructor
     * does all the client and Retrofit setup.
     */
    private static ApiClient instance;
    /**
     * Guards the check-then-login steps and login itself. Example: two threads find the token
     * empty at the same time; the first logs in while holding the lock, and the second then sees a
     * stored token and skips its own login.
     */
    private final Object lock = new Object();
    // 时间偏移
    private static long timeOffset = 0;
    // 服务器返回异常
    private static ExceptionFactory exceptionFactory;
    // 默认网络错误
    private static String netErrorFormat = MainApplication.getAppContext().getString(R.string.net_error_any);
    /**
     * The first four service fields are bound to the main API base URL. chargeApi and mfChargeApi
     * are bound to the charge base URL.
     */
    private AccountApi accountApi;
    private DeviceApi deviceApi;
    private MessageApi messageApi;
    private CnfApi cnfApi;
    private ChargeApi chargeApi;
    private MfChargeApi mfChargeApi;

    /**
     * Private so that instances come only from getInstance. The two Retrofit instances share one
     * client, so both base URLs use the same interceptor, timeout and trust settings.
     */
    private ApiClient() {
        // The certificate text is wrapped in Okio buffers so it can be read as input streams, and
        // createHttpClient closes each stream once the certificate is parsed.
        OkHttpClient client = createHttpClient(new Buffer()
                        .writeUtf8("-----BEGIN CERTIFICATE-----\nMIIDUjCCAjoCCQC5IYllJB2lxzANBgkqhkiG9w0BAQsFADBrMQswCQYDVQQGEwJD\nTjESMBAGA1UECAwJR3VhbmdEb25nMREwDwYDVQQHDAhTaGVuWmhlbjELMAkGA1UE\nCgwCemwxCzAJBgNVBAsMAnpsMRswGQYDVQQDDBJ3d3cuenVrZS5tYXhrbS5jb20w\nHhcNMTYwNDE4MTA0MjAzWhcNMjYwNDE2MTA0MjAzWjBrMQswCQYDVQQGEwJDTjES\nMBAGA1UECAwJR3VhbmdEb25nMREwDwYDVQQHDAhTaGVuWmhlbjELMAkGA1UECgwC\nemwxCzAJBgNVBAsMAnpsMRswGQYDVQQDDBJ3d3cuenVrZS5tYXhrbS5jb20wggEi\nMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDGKU2Au48mW4vmxT1OI5rOz1gG\n7/h20allUgXLYc/tntE9SBAdHCXjSLzLZYwJUFzNpSSuJrGKZHYgGkVemwIAnACx\n1oR/+K4etUAMidv68e0b7La4Vhdbpp+VSRUKMdR8VcEl1B0NoKjh7IAFUvAV+Taa\nGLczo3brDXoof7MZzVoJcruUErnx7uJIGSZ/mUfp3+dvRJdCwMJFtS2KGI+XAHtH\nrnhD6cZgyAaOCtibgtWRzadDqmakS362uGaHIdROGw+4zs8+Ar0KlkrMinaHoPCc\nIFiEm/aX9xprUIbogHNq46rtmX5RNt/johBZTRJc7qjTobAbJvLTX4ltY13fAgMB\nAAEwDQYJKoZIhvcNAQELBQADggEBAJiNsv6feiBlYmGOU88iV3Q772LzQSGNOJ1N\nRNiB0Bz+HmNVwmrQMbVofawkjN7f5xKY2n0Cs2stMPhWf0EgI3sPiYi/eqw5mswz\nxTSUfEuQ69ChDlivwfCyUGXQ6AC1vYHNZYWindQOlTLExUKtPZnwdv02Mp6DhJ73\nIaEfh/Z0kjhZc9VUC0dXA0V9wuOAS2pX3LgPWXvqz5lkn/Fpw5G5RFalnc+YxeIs\necB94iIpyL2Ua7JlW5dL5nawK91z67+XvJ+7zNVXMX+6NTRqcXm6O0uQVn7RT640\nA2ATn9lH/jWrruWDiSDBYnT/5wr8QKvrvKPURpj60nR+DvJ0GQw=\n-----END CERTIFICATE-----")
                        .inputStream(),
                new Buffer()
                        .writeUtf8("-----BEGIN CERTIFICATE-----\nMIIDUjCCAjoCCQC5IYllJB2lxzANBgkqhkiG9w0BAQsFADBrMQswCQYDVQQGEwJD\nTjESMBAGA1UECAwJR3VhbmdEb25nMREwDwYDVQQHDAhTaGVuWmhlbjELMAkGA1UE\nCgwCemwxCzAJBgNVBAsMAnpsMRswGQYDVQQDDBJ3d3cuenVrZS5tYXhrbS5jb20w\nHhcNMTYwNDE4MTA0MjAzWhcNMjYwNDE2MTA0MjAzWjBrMQswCQYDVQQGEwJDTjES\nMBAGA1UECAwJR3VhbmdEb25nMREwDwYDVQQHDAhTaGVuWmhlbjELMAkGA1UECgwC\nemwxCzAJBgNVBAsMAnpsMRswGQYDVQQDDBJ3d3cuenVrZS5tYXhrbS5jb20wggEi\nMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDGKU2Au48mW4vmxT1OI5rOz1gG\n7/h20allUgXLYc/tntE9SBAdHCXjSLzLZYwJUFzNpSSuJrGKZHYgGkVemwIAnACx\n1oR/+K4etUAMidv68e0b7La4Vhdbpp+VSRUKMdR8VcEl1B0NoKjh7IAFUvAV+Taa\nGLczo3brDXoof7MZzVoJcruUErnx7uJIGSZ/mUfp3+dvRJdCwMJFtS2KGI+XAHtH\nrnhD6cZgyAaOCtibgtWRzadDqmakS362uGaHIdROGw+4zs8+Ar0KlkrMinaHoPCc\nIFiEm/aX9xprUIbogHNq46rtmX5RNt/johBZTRJc7qjTobAbJvLTX4ltY13fAgMB\nAAEwDQYJKoZIhvcNAQELBQADggEBAJiNsv6feiBlYmGOU88iV3Q772LzQSGNOJ1N\nRNiB0Bz+HmNVwmrQMbVofawkjN7f5xKY2n0Cs2stMPhWf0EgI3sPiYi/eqw5mswz\nxTSUfEuQ69ChDlivwfCyUGXQ6AC1vYHNZYWindQOlTLExUKtPZnwdv02Mp6DhJ73\nIaEfh/Z0kjhZc9VUC0dXA0V9wuOAS2pX3LgPWXvqz5lkn/Fpw5G5RFalnc+YxeIs\necB94iIpyL2Ua7JlW5dL5nawK91z67+XvJ+7zNVXMX+6NTRqcXm6O0uQVn7RT640\nA2ATn9lH/jWrruWDiSDBYnT/5wr8QKvrvKPURpj60nR+DvJ0GQw=\n-----END CERTIFICATE-----")
                        .inputStream());
        // This Gson is used only by the Retrofit converter, so the date pattern and the rule that
        // only @Expose fields count apply to converted responses. The request payloads below are
        // built with a plain new Gson() instead.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").excludeFieldsWithoutExposeAnnotation().create();

        // Debug builds can point at another host through the renter.api system property and
        // otherwise use a plain HTTP default, where the custom trust store is not involved.
        // Release builds always use the fixed HTTPS host.
        String baseUrl = AppUtils.isDebug() ? System.getProperty("renter.api", "http://203.0.113.10:4430/") : "https://api.service.example:4430/";
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        accountApi = retrofit.create(AccountApi.class);
        deviceApi = retrofit.create(DeviceApi.class);
        messageApi = retrofit.create(MessageApi.class);
        cnfApi = retrofit.create(CnfApi.class);

        // The charge services sit on a separate port with their own debug override property, so
        // they need a second Retrofit instance.
        baseUrl = AppUtils.isDebug() ? System.getProperty("renter.charge", "http://203.0.113.10:8117/") : "https://api.service.example:8117/";
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        chargeApi = retrofit.create(ChargeApi.class);
        mfChargeApi = retrofit.create(MfChargeApi.class);
    }

    /**
     * synchronized so that racing first calls still construct only one client, because
     * construction parses certificates and builds Retrofit.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Every request passes through CommonParamsInterceptor, which is given this client. Only the
     * connect timeout is set to 15 seconds; read and write timeouts stay at OkHttp's defaults.
     */
    private OkHttpClient createHttpClient(InputStream... certificates) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new CommonParamsInterceptor(this))
                .connectTimeout(15, TimeUnit.SECONDS);

        // With no streams, the builder keeps the platform's default trust managers and hostname
        // checks.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store, so after the loop only the supplied
                // certificates are trusted, not the system CA set.
                trustStore.load(null);

                int index = 0;
                for (InputStream input : certificates) {
                    // Aliases are the running index as text ("0", "1", ...), which keeps every
                    // entry distinct in the store.
                    String certificateAlias = Integer.toString(index++);
                    // Each stream must hold one encoded X.509 certificate. A malformed one throws,
                    // and the catch below then abandons all the SSL setup.
                    Certificate certificate = certificateFactory.generateCertificate(input);
                    trustStore.setCertificateEntry(certificateAlias, certificate);
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ioe) {
                            ErrorLogger.logError("closeCertificate", ioe);
                        }
                    }
                }

                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManagerFactory trustManagerFactory
                        = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(trustStore);
                // The trust managers come from the custom store. Passing null for key managers
                // means the client presents no certificate of its own.
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

                // HostVerifier, which is given this client, replaces OkHttp's default hostname
                // check for every connection.
                builder.sslSocketFactory(sslContext.getSocketFactory())
                        .hostnameVerifier(new HostVerifier(this));
            } catch (Exception e) {
                // Any setup failure is only logged, and the client is still built without the
                // custom socket factory, so it falls back to default trust instead of failing
                // construction.
                ErrorLogger.logError("createSSLHttpClient", e);
            }
        }
        return builder.build();
    }

    /**
     * Shared by the history query methods. It sends the caller's JSON query to the history
     * endpoint and converts each MessageInfo into a ChatMessage with trimmed content and state 0.
     * A null list gives an empty array, so callers can iterate without a null check.
     */
    private ChatMessage[] fetchMessages(String requestBodyJson) throws MaxException {
        synchronized (lock) {
            // The lock covers only the check and the login, not the request. If the server later
            // rejects the token that is read afterwards, the retry path in execute logs in again.
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        List<MessageInfo> messages = execute(messageApi.getHistoryMessage(TokenStore.getToken(), requestBodyJson), true);
        ChatMessage[] chatMessages;
        if (messages == null) {
            chatMessages = new ChatMessage[0];
        } else {
            // The array is sized to the server list, and each index is filled in the same order as
            // the server returned it.
            chatMessages = new ChatMessage[messages.size()];
            for (int index = 0; index < messages.size(); index++) {
                MessageInfo message = messages.get(index);
                AccountInfo sender = new AccountInfo(message.getSenderAccount(), message.getSenderName());
                AccountInfo receiver = new AccountInfo(message.getReceiverAccount(), message.getReceiverName());
                String content = message.getContent().trim();

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setId(message.getMessageId());
                chatMessage.setType(message.getMsgType());
                chatMessage.setFrom(sender);
                chatMessage.setTo(receiver);
                chatMessage.setContent(content);
                chatMessage.setCreateTime(message.getCreateTime());
                chatMessage.setExpiredTime(message.getExpiredTime());
                chatMessage.setState(0);

                chatMessages[index] = chatMessage;
            }
        }
        return chatMessages;
    }

    /**
     * Builds the device description sent with login, access-code login, feedback and registration.
     * If a put throws, the error is logged and the keys already added are still returned. org.json
     * drops a key whose value is null, so a missing IMEI is simply absent.
     */
    private String buildDeviceInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("AppType", AppUtils.getAppType());
            json.put("Version", AppUtils.getVersion());
            json.put("Model", AppUtils.getModel());
            json.put("OS", AppUtils.getOsVersion());
            json.put("IMEI", AppUtils.getImei());
            json.put("SimSerial", AppUtils.getSimSerial());
            json.put("NetType", AppUtils.getNetType());
        } catch (Exception e) {
            ErrorLogger.logError("getTelephonyInfo", e);
        }
        return json.toString();
    }

    /**
     * Single entry point for the OCR-assume endpoint. getImageFile and getUploadToken both call it
     * with an ImageParam and differ only in role type and in which OssConfig fields they copy.
     */
    private OssConfig postWithAuth(String payload) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        return execute(accountApi.getOcrAssume(TokenStore.getToken(), payload), true);
    }

    /**
     * Static and not synchronized. The factory affects every later execute call on every thread.
     */
    public static void setExceptionFactory(ExceptionFactory factory) {
        exceptionFactory = factory;
    }

    /**
     * Example: with timeOffset at 900000, a local time of 5000 ms becomes 905000 ms. Before any
     * correction the offset is 0 and the time is returned unchanged.
     */
    public static Date adjustToServerTime(Date oldTime) {
        return new Date(oldTime.getTime() + timeOffset);
    }

    public static Date getServerTime() {
        return adjustToServerTime(new Date());
    }

    /**
     * Core request runner that every API method ends in. It turns transport problems into
     * MaxException or NoNetworkException and non-2xx statuses into MaxException. Server-side
     * failures become NotLoggedException, InvalidLoginException, factory-made, Button or plain
     * MaxException. When retry is true, a not-logged-in result can cause one login and one repeat
     * of the request.
     */
    private <T> T execute(Call<DataResult<T>> call, boolean retry) throws MaxException {
        // Taken before the request so the server time can be compared with the midpoint of the
        // round trip below.
        long invokeTime = System.currentTimeMillis();

        Response<DataResult<T>> response;
        try {
            // A Retrofit Call can run only once, which is why the retry further down runs
            // call.clone() instead of this call.
            response = call.execute();
        } catch (SocketTimeoutException nfe) {
            throw new MaxException(nfe.getMessage(), String.format(Locale.getDefault(), netErrorFormat, 408), nfe);
        } catch (SSLException sse) {
            throw new MaxException(sse.getMessage(), String.format(Locale.getDefault(), netErrorFormat, 505), sse);
        } catch (IOException ioe) {
            // A plain IOException is reported as having no network only when the app says the
            // network is unavailable; otherwise it is a generic error with code -1.
            if (MainApplication.isNetworkUnavailable()) {
                throw new NoNetworkException(ioe.getMessage());
            } else {
                throw new MaxException(ioe.getMessage(), String.format(Locale.getDefault(), netErrorFormat, -1), ioe);
            }
        }

        // Debug builds log the decoded URL and any form fields. JSON or other non-form bodies
        // contribute only the URL. Logging errors are printed and never affect the request.
        if (AppUtils.isDebug()) {
            try {
                Request request = response.raw().request();
                JSONObject json = new JSONObject();
                json.put("url", URLDecoder.decode(request.url().toString(), "UTF-8"));
                RequestBody body = request.body();
                if (body instanceof FormBody) {
                    FormBody form = (FormBody) body;
                    for (int i = 0; i < form.size(); i++) {
                        json.put(form.name(i), form.value(i));
                    }
                }
                ErrorLogger.debug("max_request", json.toString());
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

        // Any HTTP status outside the 2xx range stops here before the body is read. Example: a 502
        // produces a MaxException whose user message is netErrorFormat formatted with 502.
        if (!response.isSuccessful()) {
            throw new MaxException(
                    response.message(),
                    String.format(Locale.getDefault(), netErrorFormat, response.code())
            );
        }
        DataResult<T> result = response.body();
        if (AppUtils.isDebug()) {
            try {
                Gson gson = new Gson();
                ErrorLogger.debug("max_response", gson.toJson(result));
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

        // 更新服务器时间
        try {
            // Example: invokeTime 1000, receiveTime 1400 and server time 700400 give a midpoint of
            // 1200 and an offset of 699200 ms. That is above 600000 (ten minutes), so it is
            // stored. A drift of ten minutes or less leaves the earlier offset in place rather
            // than resetting it to zero.
            long receiveTime = System.currentTimeMillis();
            Date serverTime = result.getNowDate();
            if (serverTime != null) {
                long offset = serverTime.getTime() - (invokeTime + receiveTime) / 2;
                if (Math.abs(offset) > 600 * 1000) {
                    timeOffset = offset;
                    if (AppUtils.isDebug()) {
                        ErrorLogger.debug("login", "校正时间成功：时间差为 %d 毫秒", timeOffset);
                    }
                }
            }
        } catch (Exception e) {
            // Failures while reading the server time are only printed, so they never replace the
            // request's own result or error.
            e.printStackTrace();
        }

        T data;
        if (result.isOk()) {
            // Data can be null on success, which is why several callers map a null result to 0,
            // null or an empty collection.
            data = result.getData();
        } else {
            if (result.isHasNotLogin()) {
                // Re-login happens only when retry is allowed and the app has a stored account.
                // login, anonymous calls and getUpdateInfo pass false, so they never recurse into
                // a login.
                if (retry && MainApplication.hasAccount()) {
                    try {
                        login(MainApplication.getAccountName(), MainApplication.getPassword());
                    } catch (MaxException e) {
                        // A failed re-login clears the token so the next call starts with a fresh
                        // login, and it keeps the login error's code in InvalidLoginException.
                        TokenStore.setToken(null);
                        throw new InvalidLoginException(e.getCode(), e.getMessage(), e);
                    }
                    // The repeat runs with retry false, so one call performs at most one re-login.
                    // A second not-logged-in answer throws NotLoggedException.
                    data = execute(call.clone(), false);
                } else {
                    // With no way to re-login, the token is dropped so later calls go through the
                    // login-first step again.
                    TokenStore.setToken(null);
                    throw new NotLoggedException(result.getReason(), result.getMsg());
                }
            } else {
                String buttonText = result.getBtnText();
                String reason = result.getReason();
                String msg = result.getMsg();
                // A registered factory takes priority. Without one, a non-empty button text
                // produces a ButtonException and empty or null text produces a MaxException.
                if (exceptionFactory != null) {
                    throw exceptionFactory.create(reason, msg, buttonText);
                } else if (TextUtils.isEmpty(buttonText)) {
                    throw new MaxException(reason, msg);
                } else {
                    throw new ButtonException(reason, msg, buttonText);
                }
            }
        }
        return data;
    }

    /**
     * Holds the lock for the whole exchange. It can be entered again by the same thread, as
     * happens when execute re-logs in during logout. An empty or null account fails before any
     * request is made.
     */
    public LoginResult login(String account, String password) throws MaxException {
        synchronized (lock) {
            if (TextUtils.isEmpty(account)) {
                throw new NotLoggedException();
            }
            // 重设令牌
            TokenStore.setToken(null);
            LoginParam param = new LoginParam();
            param.setAccount(account);
            param.setPassword(password);
            param.setExtData(buildDeviceInfoJson());
            Gson gson = new Gson();
            String payload = gson.toJson(param);
            // No token is sent, and retry is false because a not-logged-in answer to login itself
            // must not start another login.
            LoginResult result = execute(accountApi.login("", payload), false);
            // The new token is stored before the lock is released, so threads waiting in the
            // login-first step see it and skip their own login.
            TokenStore.setToken(result.getToken());
            return result;
        }
    }

    /**
     * Same flow as login, but it sends an AccessCodeParam with the access-code key and value and a
     * fixed info type of 4 to the V2 login endpoint.
     */
    public LoginResult loginWithAccessCode(String account, String password, int accessCodeKey, int accessCode) throws MaxException {
        synchronized (lock) {
            if (TextUtils.isEmpty(account)) {
                throw new NotLoggedException();
            }
            // 重设令牌
            TokenStore.setToken(null);
            AccessCodeParam param = new AccessCodeParam();
            param.setAccount(account);
            param.setPassword(password);
            param.setExtData(buildDeviceInfoJson());
            param.setInfoTypeValue(4);
            param.setAccessCodeKey(accessCodeKey);
            param.setAccessCode(accessCode);
            Gson gson = new Gson();
            String payload = gson.toJson(param);
            LoginResult result = execute(accountApi.loginWithExtDataV2("", payload), false);
            TokenStore.setToken(result.getToken());
            return result;
        }
    }

    /**
     * Returns the payData string of the charge response unchanged. Pay type 2 and platform 6 are
     * fixed here, and amount is passed through without conversion.
     */
    public String requestRecharge(int amount) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        PayParam param = new PayParam();
        param.setAmount(amount);
        param.setPayType(2);
        param.setPlatform(6);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        PayDataResult result = execute(chargeApi.requestReCharge(TokenStore.getToken(), payload), true);
        return result.getPayData();
    }

    public List<BuildingResult> listBuildings() throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        // Endpoints without parameters still take a JSON body, so an empty object "{}" is sent.
        return execute(deviceApi.getCanOperateAreas(TokenStore.getToken(), "{}"), true);
    }

    /**
     * Same flow as listBuildings, but it filters by identity card number, sent as an IdCardParam.
     */
    public List<BuildingResult> listBuildingsByIdCardNo(String idCardNo) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        IdCardParam param = new IdCardParam();
        param.setIdCardNo(idCardNo);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return execute(deviceApi.getAreasByIdCardNo(TokenStore.getToken(), payload), true);
    }

    /**
     * Sends the server id and area id pair and returns the server's CardInfo as is.
     */
    public CardInfo getBrushCardInfo(String serverId, int areaId) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        AreaServerParam param = new AreaServerParam();
        param.setServerId(serverId);
        param.setAreaId(areaId);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return execute(deviceApi.getBrushCardInfo(TokenStore.getToken(), payload), true);
    }

    /**
     * Uses role type 2 and copies only url and path from the OSS configuration. It skips the
     * login-first step here because postWithAuth does it.
     */
    public OssFile getImageFile(String account, String idCardNo, int imageType, int width, int height) throws MaxException {
        ImageParam param = new ImageParam();
        param.setAccount(account);
        param.setIdCardNo(idCardNo);
        param.setRoleType(2);
        param.setImageType(imageType);
        param.setWidth(width);
        param.setHeight(height);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        OssConfig config = postWithAuth(payload);
        OssFile file = new OssFile();
        file.setUrl(config.getUrl());
        file.setPath(config.getPath());
        return file;
    }

    public OssFile getImageFile(String account, String idCardNo, int imageType) throws MaxException {
        // Width and height of 0 are passed through to the server unchanged.
        return getImageFile(account, idCardNo, imageType, 0, 0);
    }

    /**
     * The caller builds the whole filter object. It is serialized as is to the charge-side bill
     * endpoint.
     */
    public List<BillRecordResult> listMfBills(GetBillSimpleAParam param) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return execute(mfChargeApi.getMfBillSimpleFilterBuilding(TokenStore.getToken(), payload), true);
    }

    public OrganizationInfo getUserInfo() throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        return execute(accountApi.getUserInfo(TokenStore.getToken(), "{}"), true);
    }

    /**
     * Uses role type 1 and copies endpoint, bucket, path, key, secret and token into an OssToken,
     * which holds everything needed to upload directly to storage.
     */
    public OssToken getUploadToken(String account, String idCardNo, int imageType) throws MaxException {
        ImageParam param = new ImageParam();
        param.setAccount(account);
        param.setIdCardNo(idCardNo);
        param.setRoleType(1);
        param.setImageType(imageType);
        Gson gson = new Gson();
        OssConfig config = postWithAuth(gson.toJson(param));
        OssToken ossToken = new OssToken();
        ossToken.setEndpoint(config.getEndpoint());
        ossToken.setBucket(config.getBucket());
        ossToken.setPath(config.getPath());
        ossToken.setKey(config.getKey());
        ossToken.setSecret(config.getSecret());
        ossToken.setToken(config.getToken());

        return ossToken;
    }

    /**
     * The response data is discarded, so success is signalled only by the absence of an exception.
     */
    public void operateRule(int ruleId, int ruleType, boolean operation) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        RuleParam param = new RuleParam();
        param.setRuleID(ruleId);
        param.setRuleType(ruleType);
        param.setOperation(operation);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        execute(chargeApi.operateRule(TokenStore.getToken(), payload), true);
    }

    public PayAmountResult getChargeProfileInfo() throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        return execute(chargeApi.getProfileInfo(TokenStore.getToken(), "{}"), true);
    }

    /**
     * Both bounds are formatted in the device's default time zone with the same pattern as the
     * converter's dates, and no timeOffset correction is applied. A new SimpleDateFormat per call
     * keeps the formatter out of shared state.
     */
    public List<BillInfo> listRecords(Date startDate, Date endDate) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        BillQueryParam param = new BillQueryParam();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        param.setStartTime(dateFormat.format(startDate));
        param.setEndTime(dateFormat.format(endDate));
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return execute(chargeApi.getBill(TokenStore.getToken(), payload), true);
    }

    /**
     * Does not log in first. The account, new password and access code go in the payload, and
     * whatever token TokenStore holds (possibly none) is sent with it.
     */
    public void resetPassword(String account, String password, int accessCode) throws MaxException {
        AccessLoginParam param = new AccessLoginParam();
        param.setAccount(account);
        param.setPassword(password);
        param.setAccessCode(accessCode);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        execute(accountApi.resetPassword(TokenStore.getToken(), payload), true);
    }

    /**
     * Sends to a single receiver taken from chatMessage.getTo(). On success it writes the
     * server-assigned id, create time and expiry time back into the passed object. An empty or
     * null reply leaves the object unchanged.
     */
    public void sendMessage(ChatMessage chatMessage) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        ReceiverInfo receiver = new ReceiverInfo();
        receiver.setAccount(chatMessage.getTo().getAccount());
        receiver.setName(chatMessage.getTo().getName());
        List<ReceiverInfo> receivers = new ArrayList<>();
        receivers.add(receiver);

        MessageParam param = new MessageParam();
        param.setContent(chatMessage.getContent());
        param.setReceivers(receivers);

        Gson gson = new Gson();
        String payload = gson.toJson(param);
        List<MessageInfo> messages = execute(messageApi.sendMessage(TokenStore.getToken(), payload), true);
        if (messages != null && messages.size() > 0) {
            MessageInfo message = messages.get(0);
            chatMessage.setId(message.getMessageId());
            chatMessage.setCreateTime(message.getCreateTime());
            chatMessage.setExpiredTime(message.getExpiredTime());
        }
    }

    /**
     * Device information is attached to the feedback the same way as at login.
     */
    public void submitFeedback(String phone, String content) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        FeedbackParam param = new FeedbackParam();
        param.setPhone(phone);
        param.setFeedback(content);
        param.setExtData(buildDeviceInfoJson());
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        execute(messageApi.submitFeedback(TokenStore.getToken(), payload), true);
    }

    /**
     * Returns the server's PersonCards list unchanged, null included.
     */
    public List<PersonCards> listChildren() throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        return execute(accountApi.getChildInfo(TokenStore.getToken(), "{}"), true);
    }

    /**
     * Builds a history query for one target with start, count and direction fixed to 1, then
     * delegates to fetchMessages for login and conversion.
     */
    public ChatMessage[] fetchMessagesBefore(String targetId, long start, int limit) throws MaxException {
        MessageQueryParam param = new MessageQueryParam();
        param.setTargetId(targetId);
        param.setStart(start);
        param.setCount(limit);
        param.setDir(1);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return fetchMessages(payload);
    }

    /**
     * Returns the leftover count from the response, or 0 when the server returns no data.
     */
    public int openDoor(String serverId, int doorId) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        DoorParam param = new DoorParam();
        param.setServerId(serverId);
        param.setDoorId(doorId);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        LeftOverResult result = execute(deviceApi.openDoor(TokenStore.getToken(), payload), true);
        return result == null ? 0 : result.getLeftOver();
    }

    /**
     * Does not log in first. The account and the needCheck flag go in the payload, and the data is
     * ignored.
     */
    public void requestAccessCode(String account, int needCheck) throws MaxException {
        CheckParam param = new CheckParam();
        param.setAccount(account);
        param.setNeedCheck(needCheck);

        Gson gson = new Gson();
        String payload = gson.toJson(param);
        execute(accountApi.getAccessCode(TokenStore.getToken(), payload), true);
    }

    /**
     * Links the logged-in account to the person identified by server id, identity card number and
     * person id. Only errors are reported.
     */
    public void activateAccount(String idCardNo, String serverId, int personId) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        PersonParam param = new PersonParam();
        param.setServerId(serverId);
        param.setIdCardNo(idCardNo);
        param.setPersonId(personId);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        execute(accountApi.activeAccount(TokenStore.getToken(), payload), true);
    }

    /**
     * The caller supplies the raw JSON payload and there is no login-first step. A not-logged-in
     * answer still triggers a re-login when an account is stored.
     */
    public List<LocalCustomInfoResult> listLocalCustomInfo(String payload) throws MaxException {
        return execute(cnfApi.getLocalCustomInfo(TokenStore.getToken(), payload), true);
    }

    /**
     * Same conversion as fetchMessages, but it returns a growable list, which is empty rather than
     * null when the server sends no list.
     */
    public List<ChatMessage> listUnreadMessages(String receiverId, String senderId) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        SenderReceiverParam param = new SenderReceiverParam();
        param.setReceiverId(receiverId);
        param.setSenderId(senderId);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        List<MessageInfo> messages = execute(messageApi.getUnreadMessage(TokenStore.getToken(), payload), true);
        List<ChatMessage> chatMessages = new ArrayList<>();
        if (messages != null) {
            for (MessageInfo message : messages) {
                AccountInfo sender = new AccountInfo(message.getSenderAccount(), message.getSenderName());
                AccountInfo receiver = new AccountInfo(message.getReceiverAccount(), message.getReceiverName());
                String content = message.getContent().trim();

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setId(message.getMessageId());
                chatMessage.setType(message.getMsgType());
                chatMessage.setFrom(sender);
                chatMessage.setTo(receiver);
                chatMessage.setContent(content);
                chatMessage.setCreateTime(message.getCreateTime());
                chatMessage.setExpiredTime(message.getExpiredTime());
                chatMessage.setState(0);
                chatMessages.add(chatMessage);
            }
        }
        return chatMessages;
    }

    /**
     * Each NotifyMessage becomes one Conversation holding its unread count, message and user
     * types, sender, trimmed content and time. A null list gives an empty array.
     */
    public Conversation[] listMessageGroups(String phone) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        ReceiverIdParam param = new ReceiverIdParam();
        param.setReceiverId(phone);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        List<NotifyMessage> messages = execute(messageApi.getUnreadMessageCount(TokenStore.getToken(), payload), true);

        Conversation[] conversations;
        if (messages == null) {
            conversations = new Conversation[0];
        } else {
            conversations = new Conversation[messages.size()];
            for (int index = 0; index < messages.size(); index++) {
                NotifyMessage message = messages.get(index);
                String senderAccount = message.getSenderAccount();
                String senderName = message.getSenderName();
                String content = message.getContent().trim();

                conversations[index] = new Conversation(
                        message.getNotifyCount(),
                        message.getMessageType(),
                        message.getUserType(),
                        new AccountInfo(senderAccount, senderName),
                        content,
                        message.getTime()
                );
            }
        }
        return conversations;
    }

    /**
     * Returns the server's count for this receiver and sender pair, or 0 when no data comes back.
     */
    public int countNewMessages(String phone, String senderId) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        SenderReceiverParam param = new SenderReceiverParam();
        param.setReceiverId(phone);
        param.setSenderId(senderId);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        CountResult result = execute(messageApi.getAllNewMessageCount(TokenStore.getToken(), payload), true);
        return result == null ? 0 : result.getCount();
    }

    /**
     * The caller's parameter object is serialized as is to the single-bill endpoint.
     */
    public BillSingleResult getMfBillSingle(GetBillSingleParam param) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return execute(mfChargeApi.getMfBillSingle(TokenStore.getToken(), payload), true);
    }

    /**
     * All five values are sent together in one PersonInfoParam. The response data is discarded.
     */
    public void updateProfile(String name, String idCardNo, String address, String idCardPath, String headPath) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        PersonInfoParam param = new PersonInfoParam();
        param.setName(name);
        param.setIdCardNo(idCardNo);
        param.setAddress(address);
        param.setHeadPath(headPath);
        param.setIdCardPath(idCardPath);
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        execute(accountApi.requestSetAccount(TokenStore.getToken(), payload), true);
    }

    public VersionInfo getUpdateInfo() throws MaxException {
        // Has no login-first step and passes retry false, so a not-logged-in answer throws
        // NotLoggedException and clears the token instead of logging in.
        return execute(cnfApi.getUpdateInfo(TokenStore.getToken(), "{}"), false);
    }

    /**
     * Returns the server's area authorization data for the caller's parameters, unchanged.
     */
    public AreaAuthResult getAreaAuthInfo(AreaAuthParam param) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return execute(deviceApi.getAreaAuthInfo(TokenStore.getToken(), payload), true);
    }

    /**
     * Serializes the caller's QueryMFParam as is and returns the server's QueryMFResult.
     */
    public QueryMFResult queryMfResult(QueryMFParam param) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return execute(mfChargeApi.queryMfResult(TokenStore.getToken(), payload), true);
    }

    /**
     * Serializes the caller's RequestMFForOneParam as is and returns the server's RequestMFResult.
     */
    public RequestMFResult requestMfForOne(RequestMFForOneParam param) throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        return execute(mfChargeApi.requestMfForOne(TokenStore.getToken(), payload), true);
    }

    /**
     * Does nothing when no token is stored. The request and the clearing both run under the lock,
     * so no other thread can log in between them. If the request throws, the token stays set.
     */
    public void logout() throws MaxException {
        synchronized (lock) {
            if (!TokenStore.isTokenEmpty()) {
                execute(accountApi.logout(TokenStore.getToken(), "{}"), true);
                TokenStore.setToken(null);
            }
        }
    }

    /**
     * Copies server id, door id, name, remaining opens and total allowed opens from each
     * DoorInfo2. A null list gives an empty array, so the loop never reads doors when it is null.
     */
    public DoorInfo[] listDoors() throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        List<DoorInfo2> doors = execute(deviceApi.getOperateDoors(TokenStore.getToken(), "{}"), true);

        DoorInfo[] result = new DoorInfo[doors == null ? 0 : doors.size()];
        for (int i = 0; i < result.length; i++) {
            DoorInfo2 info = doors.get(i);
            DoorInfo doorInfo = new DoorInfo();
            doorInfo.withServerId(info.getServerId());
            doorInfo.withId(info.getDoorId());
            doorInfo.withName(info.getDoorName());
            doorInfo.setRestCount(info.getDoorOpenRest());
            doorInfo.setTotalCount(info.getDoorCanOpenCount());
            result[i] = doorInfo;
        }
        return result;
    }

    /**
     * There is no login-first step. A response with no data gives null rather than an exception.
     */
    public String getUserAgreementUrl() throws MaxException {
        AgreementResult agreement = execute(
                cnfApi.getUserAgreementUrl(TokenStore.getToken(), "{}"),
                true
        );
        return agreement == null ? null : agreement.getAgreement();
    }

    /**
     * Returns null when there is no message or its trimmed content is empty. Otherwise the
     * PopupMessage always carries a button list, which is empty when the server sends no buttons.
     */
    public PopupMessage getPopupMessage() throws MaxException {
        synchronized (lock) {
            if (TokenStore.isTokenEmpty()) {
                login(MainApplication.getAccountName(), MainApplication.getPassword());
            }
        }
        ButtonMessage message = execute(messageApi.getPushMessage(TokenStore.getToken(), "{}"), true);

        PopupMessage result = null;
        if (message != null) {
            String content = message.getContent().trim();
            if (!TextUtils.isEmpty(content)) {
                List<MessageButton> buttons = new ArrayList<>();
                List<TypedText> items = message.getButtonList();
                if (items != null && items.size() > 0) {
                    for (TypedText item : items) {
                        MessageButton btn = new MessageButton();
                        btn.setType(item.getType());
                        btn.setTitle(item.getText());
                        buttons.add(btn);
                    }
                }
                result = new PopupMessage();
                result.setId(message.getId());
                result.setContent(content);
                result.setButtons(buttons);
            }
        }
        return result;
    }

    /**
     * Does not log in first. Account, password, access code and device information go in one
     * AuthParam, and only errors are reported.
     */
    public void registerPhone(String account, String password, int accessCode) throws MaxException {
        AuthParam param = new AuthParam();
        param.setAccount(account);
        param.setPassword(password);
        param.setAccessCode(accessCode);
        param.setExtData(buildDeviceInfoJson());
        Gson gson = new Gson();
        String payload = gson.toJson(param);
        execute(accountApi.registerPhone(TokenStore.getToken(), payload), true);
    }
}
