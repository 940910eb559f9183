/*
 * Factory methods that build the app's shared objects and wire them together. The network objects
 * form a chain: a RequestInterceptor goes into an OkHttpClient, that client and the Moshi instance
 * feed a Retrofit, and the Retrofit creates ApiService or UploadService. An OkHttpClient also
 * backs Picasso downloads. The database-backed repositories take an AppDatabase built by
 * provideAppDatabase, and the media sources take the ContentResolver from provideContentResolver.
 * The module keeps no fields, so each call builds new objects, and any sharing is up to the
 * caller.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.api.ApiService;
import app.api.UploadService;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.converter.moshi.MoshiConverterFactory;

import com.fenletor.gyazo.application.pref.DefaultPrefs;
import com.fenletor.gyazo.application.pref.SettingsPrefs;
import com.fenletor.gyazo.infrastructure.api.service.adapters.OffsetDateTimeTypeAdapter;
import com.fenletor.gyazo.infrastructure.db.AppDatabase;

import app.directory.DatabaseTransactor;
import app.directory.DirectoryRepository;

import app.gallery.model.BucketRepository;
import app.gallery.media.MediaSource;

import com.squareup.moshi.Moshi;

import java.util.concurrent.TimeUnit;

import com.squareup.picasso.Picasso;

import app.gallery.media.MediaStoreDataSource;
import app.gallery.media.MediaStoreImageSource;

import app.remote.RequestInterceptor;
import app.remote.ImageUploadClient;

import androidx.room.Room;

import retrofit2.Retrofit;

import app.sync.ImageSyncer;

import app.transaction.Transaction;

import app.upload.BucketDirectorySync;
import app.upload.LocalDirectoryRepository;

public final class AppModule {

    public Picasso provideImageLoader(
        Context context,
        OkHttpClient client
    ) {
        // Picasso downloads through the given client, so image requests also pass its interceptor
        // and timeouts.
        return new Picasso.Builder(context)
            .downloader(new com.squareup.picasso.OkHttp3Downloader(client))
            .listener((request, uri, throwable) -> AppModule.onImageLoadError(request, uri, throwable))
            .build();
    }

    /**
     * Failed loads are only logged with their URI and are not rethrown.
     */
    private static void onImageLoadError(Picasso request, Uri uri, Exception throwable) {
        timber.log.Timber.e(throwable, "Failed to load image: %s", uri);
    }

    public Moshi provideMoshi() {
        // Moshi consults adapters added here before its built-in ones.
        return new Moshi.Builder()
            .add(new OffsetDateTimeTypeAdapter())
            .build();
    }

    /**
     * Each call returns a new instance.
     */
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
        return new ImageSyncer(
            mediaImageRepository,
            localDirectoryRepository,
            bucketSyncer,
            uploadClient
        );
    }

    public OkHttpClient provideOkHttpClient(RequestInterceptor httpInterceptor) {
        // Connect and read time out after 30 seconds; the write timeout keeps OkHttp's default.
        return new OkHttpClient.Builder()
            .addInterceptor(httpInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    }

    public OkHttpClient provideOkHttpClientHttp1(RequestInterceptor httpInterceptor) {
        // This matches provideOkHttpClient except for the protocol list, which allows only
        // HTTP/1.1, so HTTP/2 is never negotiated.
        return new OkHttpClient.Builder()
            .addInterceptor(httpInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .protocols(kotlin.collections.CollectionsKt.listOf(Protocol.HTTP_1_1))
            .build();
    }

    public AppDatabase provideAppDatabase(Context context) {
        // The database file is named app.db and no migrations are registered; Room opens the file
        // on first access, not at build().
        return Room.databaseBuilder(context, AppDatabase.class, "app.db").build();
    }

    public LocalDirectoryRepository provideLocalDirectoryRepository(AppDatabase appDatabase) {
        // If the same AppDatabase is passed here and to provideUploadRecordRepository,
        // DirectoryRepository and DatabaseTransactor share one database.
        return new DirectoryRepository(appDatabase);
    }

    public Transaction provideUploadRecordRepository(AppDatabase appDatabase) {
        return new DatabaseTransactor(appDatabase);
    }

    public static String apiBaseUrl() {
        // The JVM system property api.base.url overrides the default host; Retrofit rejects a
        // value whose path does not end in a slash.
        return System.getProperty("api.base.url", "https://api.gyazo.com");
    }

    public Retrofit provideGyazoRetrofit(
        OkHttpClient oktHttpClient,
        Moshi moshi
    ) {
        return new Retrofit.Builder()
            .client(oktHttpClient)
            .baseUrl(apiBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build();
    }

    public Retrofit provideGyazoUploadRetrofit(
        OkHttpClient oktHttpClient,
        Moshi moshi
    ) {
        // The upload host comes from the upload.base.url property. Retrofit tries converter
        // factories in the order they are added, so the scalars factory handles String and
        // primitive bodies before Moshi can claim them.
        return new Retrofit.Builder()
            .client(oktHttpClient)
            .baseUrl(System.getProperty("upload.base.url", "https://upload.gyazo.com"))
            .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build();
    }

    public ApiService provideGyazoApiService(Retrofit retrofit) {
        // Both service methods accept any Retrofit, and the endpoints resolve against that
        // Retrofit's base URL.
        return retrofit.create(ApiService.class);
    }

    public UploadService provideGyazoUploadService(Retrofit retrofit) {
        return retrofit.create(UploadService.class);
    }
}
