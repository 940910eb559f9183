package app.di;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import api.GyazoApiService;
import api.GyazoUploadService;

import b8.OkHttpClient;
import b8.Protocol;

import c9.MoshiConverterFactory;

import com.fenletor.gyazo.application.pref.DefaultPrefs;
import com.fenletor.gyazo.application.pref.SettingsPrefs;
import com.fenletor.gyazo.infrastructure.api.service.adapters.OffsetDateTimeTypeAdapter;
import com.fenletor.gyazo.infrastructure.db.AppDatabase;

import app.directory.DatabaseTransactor;
import app.directory.DirectoryRepository;

import gallery.BucketRepository;
import gallery.MediaSource;

import j6.Moshi;

import java.util.concurrent.TimeUnit;

import l6.Picasso;

import app.gallery.media.MediaStoreDataSource;
import app.gallery.media.MediaStoreImageSource;

import network.HttpInterceptor;
import network.ImageUploadClient;

import app.transaction.Room;

import retrofit2.Retrofit;

import app.sync2.ImageSyncer;

import transaction.Transaction;

import app.upload.BucketDirectorySync;
import upload.LocalDirectoryRepository;

/**
 * Builds the app's shared objects. Each provide method has a static provider class in this package
 * that calls it and null-checks the result.
 */
public final class AppModule {

    public Picasso provideImageLoader(
        Context context,
        OkHttpClient client
    ) {
        // The downloader is built around the supplied client. Load failures are reported through
        // onImageLoadError.
        return new Picasso.Builder(context)
            .downloader(new x4.a_2(client))
            .listener((request, uri, throwable) -> AppModule.onImageLoadError(request, uri, throwable))
            .build();
    }

    /**
     * Passes the failure and the image URI to f9.a_2.c. The URI fills the %s placeholder.
     */
    private static void onImageLoadError(Picasso request, Uri uri, Exception throwable) {
        f9.a_2.c(throwable, "Failed to load image: %s", uri);
    }

    public Moshi provideMoshi() {
        // Retrofit converters created from this Moshi pick up the adapter registered here.
        return new Moshi.Builder()
            .add(new OffsetDateTimeTypeAdapter())
            .build();
    }

    public SettingsPrefs provideSettingsPrefs() {
        return new SettingsPrefs();
    }

    public DefaultPrefs provideDefaultPrefs() {
        return new DefaultPrefs();
    }

    /**
     * Content resolver that allows us to interact with the content provider.
     */
    public ContentResolver provideContentResolver(Context context) {
        return context.getContentResolver();
    }

    public BucketRepository provideMediaImageDataSource(
        Context context,
        ContentResolver contentResolver
    ) {
        return new MediaStoreImageSource(context, contentResolver);
    }

    public MediaSource provideMediaStoreDataSource(ContentResolver contentResolver) {
        return new MediaStoreDataSource(contentResolver);
    }

    public ImageSyncer provideSyncRepository(
        MediaSource mediaImageRepository,
        LocalDirectoryRepository localDirectoryRepository,
        BucketDirectorySync bucketSyncer,
        ImageUploadClient uploadClient
    ) {
        // Arguments must stay in the ImageSyncer constructor's order.
        return new ImageSyncer(
            mediaImageRepository,
            localDirectoryRepository,
            bucketSyncer,
            uploadClient
        );
    }

    /**
     * provideOkHttpClientHttp1 uses the same interceptor and the same two 30-second settings.
     * Change both together.
     */
    public OkHttpClient provideOkHttpClient(HttpInterceptor httpInterceptor) {
        return new OkHttpClient.Builder()
            .a(httpInterceptor)
            .e(30, TimeUnit.SECONDS)
            .f(30, TimeUnit.SECONDS)
            .build();
    }

    /**
     * Matches provideOkHttpClient, plus a protocols setting built from HTTP_1_1 only.
     */
    public OkHttpClient provideOkHttpClientHttp1(HttpInterceptor httpInterceptor) {
        return new OkHttpClient.Builder()
            .a(httpInterceptor)
            .e(30, TimeUnit.SECONDS)
            .f(30, TimeUnit.SECONDS)
            .protocols(z6.p_2.d(Protocol.HTTP_1_1))
            .build();
    }

    public AppDatabase provideAppDatabase(Context context) {
        // Changing "app.db" makes the app open a different database file.
        return Room.databaseBuilder(context, AppDatabase.class, "app.db").build();
    }

    public LocalDirectoryRepository provideLocalDirectoryRepository(AppDatabase appDatabase) {
        return new DirectoryRepository(appDatabase);
    }

    public Transaction provideUploadRecordRepository(AppDatabase appDatabase) {
        return new DatabaseTransactor(appDatabase);
    }

    public Retrofit provideGyazoRetrofit(
        OkHttpClient oktHttpClient,
        Moshi moshi
    ) {
        // Paths declared in GyazoApiService resolve against this base URL.
        return new Retrofit.Builder()
            .client(oktHttpClient)
            .baseUrl("https://api.gyazo.com")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build();
    }

    public Retrofit provideGyazoUploadRetrofit(
        OkHttpClient oktHttpClient,
        Moshi moshi
    ) {
        // Retrofit tries converter factories in the order they are added. d9.k_2.f() gets the
        // first chance at each type, and Moshi handles whatever it declines.
        return new Retrofit.Builder()
            .client(oktHttpClient)
            .baseUrl("https://upload.gyazo.com")
            .addConverterFactory(d9.k_2.f())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build();
    }

    /**
     * Both Retrofit providers return plain Retrofit, so the wiring decides which host this service
     * talks to.
     */
    public GyazoApiService provideGyazoApiService(Retrofit retrofit) {
        return retrofit.create(GyazoApiService.class);
    }

    public GyazoUploadService provideGyazoUploadService(Retrofit retrofit) {
        return retrofit.create(GyazoUploadService.class);
    }
}
