/*
 * Lazily builds one Retrofit Service per RestManager instance. Its OkHttp client adds a
 * Cache-Control no-cache header to every request and waits up to 200 seconds to connect or read.
 */
package com.pelnono.www.myjobmychoices.network;

import com.pelnono.www.myjobmychoices.others.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestManager {

    private Service service;

    public Service getService() {

        Interceptor interceptor = chain -> {
            Request newRequest = chain.request().newBuilder()
                    .addHeader("Cache-Control", "no-cache")
                    .build();
            return chain.proceed(newRequest);
        };

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).
                readTimeout(200, TimeUnit.SECONDS).
                connectTimeout(200, TimeUnit.SECONDS).build();


        // The client built above reaches Retrofit only on the first call; later calls return the
        // cached service, so changed timeouts or headers affect only a new RestManager.
        if (service == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(Constants.HTTP.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create());

            Retrofit retrofit = builder.build();
            service = retrofit.create(Service.class);

        }


        return service;
    }


}
