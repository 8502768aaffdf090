/*
 * Builds Retrofit implementations of ApiService, each with a fixed gateway base URL. Every public
 * getter hands its URL to createApi. createApi first lets withOrigin swap the scheme and host from
 * a system property, then wires a lenient Gson converter and an OkHttp client with 30-second
 * connect and read timeouts. Nothing is cached, so each getter call builds a fresh Retrofit, Gson
 * and OkHttpClient.
 */
package com.dorvara.ppni.data.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiFactory {

    public static ApiService getPreprodApi() {
        String url = "https://preprod.gateway.example/api/";
        return createApi(url);
    }

    /** Setting ppni.api.origin (e.g. http://127.0.0.1:8080) replaces the scheme and host of the URL, keeping its path. */
    public static String withOrigin(String url) {
        String origin = System.getProperty("ppni.api.origin");
        if (origin != null && !origin.isEmpty()) {
            url = url.replaceFirst("^[a-z]+://[^/]+", Matcher.quoteReplacement(origin));
        }
        return url;
    }

    private static ApiService createApi(String url) {
        url = withOrigin(url);
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit rejects a base URL without a trailing slash, so every URL here ends in one, and
        // withOrigin leaves the path with its slash intact.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createHttpClient())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getH2hDevApi() {
        String url = "https://payments.example/h2h/dev/api/";
        return createApi(url);
    }

    public static ApiService getSuperAdminApi() {
        // Super Admin
        String url = "https://payments.example/webreport_superadmin/api/";
        return createApi(url);
    }

    public static ApiService getWebReportApi() {
        String url = "https://payments.example/sa_webreport/api/";
        return createApi(url);
    }

    public static ApiService getSaWebReportApi() {
        String url = "https://payments.example/sa_webreport/api/";
        return createApi(url);
    }

    private static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Requests carry keys and passwords, so nothing of them is logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.interceptors().add(loggingInterceptor);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        return builder.build();
    }
}
