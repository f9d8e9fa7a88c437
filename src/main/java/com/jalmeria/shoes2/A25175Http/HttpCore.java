package com.jalmeria.shoes2.A25175Http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services of the backend. The base URL is a setting: the Java system property
 * shoes.base_url when set, else the value given to init (BuildConfig.BASE_URL).
 */
public final class HttpCore {
    private static final String TAG = "HttpCore";
    private static final int DEFAULT_TIMEOUT = 30;

    private static String baseUrl;
    private static boolean logEnabled;

    /**
     * Replies whose data is typed String may carry a JSON array or object (the callers parse it
     * themselves with Gson), so a String takes the JSON text of whatever value stands there.
     */
    private static final TypeAdapter<String> STRING_ADAPTER = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.BEGIN_OBJECT) {
                JsonElement element = JsonParser.parseReader(in);
                return element.toString();
            }
            if (token == JsonToken.BOOLEAN) {
                return String.valueOf(in.nextBoolean());
            }
            return in.nextString();
        }
    };

    private HttpCore() {
    }

    public static void init(String url, boolean log) {
        String setting = System.getProperty("shoes.base_url");
        baseUrl = setting != null && !setting.isEmpty() ? setting : url;
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        logEnabled = log;
    }

    /**
     * The code builds file, image and print addresses on placeholder hosts (img.example/shoes/,
     * files.example/shoes/, print.example/shoes/..., the message socket's ws://...). They all stand
     * for the backend, so the host part up to "/shoes/" is replaced by the base URL setting; a
     * socket address keeps its scheme (ws for http, wss for https).
     */
    public static String url(String placeholder) {
        int at = placeholder.indexOf("/shoes/");
        String url = at < 0 || baseUrl == null ? placeholder : baseUrl + placeholder.substring(at + "/shoes/".length());
        return placeholder.startsWith("ws") && url.startsWith("http") ? "ws" + url.substring(4) : url;
    }

    public static <S> S createService(Class<S> service) {
        return createService(service, DEFAULT_TIMEOUT);
    }

    public static <S> S createService(Class<S> service, int timeout, Interceptor... interceptors) {
        return retrofit(client(timeout, interceptors)).create(service);
    }

    public static <S> S createDownLoadService(Class<S> service, Interceptor... interceptors) {
        return retrofit(client(DEFAULT_TIMEOUT, interceptors)).create(service);
    }

    private static OkHttpClient client(int timeout, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (logEnabled) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    Log.d(TAG, chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                }
            });
        }
        return builder.build();
    }

    private static Retrofit retrofit(OkHttpClient client) {
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, STRING_ADAPTER).create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
