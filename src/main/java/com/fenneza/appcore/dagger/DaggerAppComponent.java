/*
 * A Dagger component that wires the app's modules into one object graph. The Builder collects the
 * Application, FileManagerModule and NetworkModule and creates the other modules itself. The
 * private constructor calls initialize, which builds one provider per binding in dependency order,
 * so that each factory receives providers that are already set. The getters and the inject methods
 * only call get() on those providers. Most bindings are cached, so each object is created once per
 * component, on first use.
 */
package com.fenneza.appcore.dagger;

import android.app.Application;
import android.content.Context;

import com.fenneza.appcore.PatternValueHolder;
import com.fenneza.appcore.SplashscreenActivity;
import com.fenneza.appcore.SplashscreenActivity_MembersInjector;
import com.fenneza.appcore.preview.BasePreviewActivity;
import com.fenneza.appcore.preview.BasePreviewActivity_MembersInjector;
import com.fenneza.appcore.preview.WallpaperPreviewFragment;
import com.fenneza.appcore.preview.WallpaperPreviewFragment_MembersInjector;
import com.fenneza.cards.models.GreetingText;
import com.obsavo.android.dagger.Store;
import com.obsavo.android.dagger.StoreModule;
import com.obsavo.android.dagger.StoreModule_GetStoreFactory;
import com.obsavo.android.helpers.actions.SharedPreferencesCounter;
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider;
import com.obsavo.wallpaper_support.ads.AdsTimeProvider;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule_GetAdsPatternProviderFactory;
import com.obsavo.wallpaper_support.dagger.AdsConfigModule_GetAdsTimeProviderFactory;
import com.obsavo.wallpaper_support.dagger.FileManagerModule;
import com.obsavo.wallpaper_support.dagger.FileManagerModule_GetFileManagerFactory;
import com.obsavo.wallpaper_support.files.FileManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import pl.obsavo.network.dagger.NetworkModule;
import pl.obsavo.network.dagger.NetworkModule_GetHttpClientFactory;
import pl.obsavo.network.dagger.NetworkModule_GetRetrofitBuilderFactory;
import pl.obsavo.network.retrofit.HttpClientProvider;
import pl.obsavo.network.retrofit.RetrofitBuilder;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned once in initialize and only read after that.
   */
  private Provider<RetrofitBuilder> getRetrofitBuilderProvider;

  private Provider<AdsTimeProvider> getAdsTimeProvider;

  private Provider<FileManager> getFileManagerProvider;

  private Provider<AdsPatternShowProvider> getAdsPatternProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Application> applicationProvider;

  private Provider<ServersProvider> getServersProvider;

  private Provider<PatternValueHolder> getPatternValueHolderProvider;

  private Provider<SharedPreferencesCounter> getExitCounterProvider;

  private Provider<SharedPreferencesCounter> getHintCounterProvider;

  private Provider<List<GreetingText>> getGreetingListProvider;

  private Provider<HttpClientProvider> getHttpClientProvider;

  /**
   * The exit counter, the hint counter and the pattern value holder all share this provider, so
   * all three receive the same cached Store.
   */
  private Provider<Store> getStoreProvider;

  /**
   * Only Builder.build() reaches this constructor, and it does so after checking the required
   * inputs.
   */
  private DaggerAppComponent(AppModule appModule, FileManagerModule fileManagerModule,
      AdsConfigModule adsConfigModule, StoreModule storeModule, NetworkModule networkModule,
      CardModule cardModule, Application application) {
    initialize(appModule, fileManagerModule, adsConfigModule, storeModule, networkModule, cardModule, application);
  }

  public static AppComponent.Builder builder() {  
    return new Builder();
  }

  private void initialize(final AppModule appModule, final FileManagerModule fileManagerModule,
      final AdsConfigModule adsConfigModule, final StoreModule storeModule, final NetworkModule networkModule,
      final CardModule cardModule, final Application application) {
    // DoubleCheck.provider caches the first get() result with double-checked locking, so each
    // wrapped binding is built lazily and at most once per component.
    this.getAdsPatternProvider = DoubleCheck.provider(AdsConfigModule_GetAdsPatternProviderFactory.create(adsConfigModule));
    this.getAdsTimeProvider = DoubleCheck.provider(AdsConfigModule_GetAdsTimeProviderFactory.create(adsConfigModule));
    this.getHttpClientProvider = DoubleCheck.provider(NetworkModule_GetHttpClientFactory.create(networkModule));
    // The HTTP client provider must already be set here, because the factory keeps the reference
    // it is given; passing a field that is still null would fail on the first get().
    this.getRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_GetRetrofitBuilderFactory.create(networkModule, getHttpClientProvider));
    // InstanceFactory hands back the builder's Application as it is; there is nothing to create,
    // so it is not wrapped in DoubleCheck.
    this.applicationProvider = InstanceFactory.create(application);
    // The Context comes from the Application through AppModule, and the file manager, the servers
    // provider and the Store below all take it, so this line must run before them.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule, applicationProvider));
    this.getFileManagerProvider = DoubleCheck.provider(FileManagerModule_GetFileManagerFactory.create(fileManagerModule, provideContextProvider));
    this.getServersProvider = DoubleCheck.provider(AppModule_GetServersProviderFactory.create(appModule, provideContextProvider));
    // The Store is built before the three AppModule bindings that take it.
    this.getStoreProvider = DoubleCheck.provider(StoreModule_GetStoreFactory.create(storeModule, provideContextProvider));
    this.getExitCounterProvider = DoubleCheck.provider(AppModule_GetExitCounterFactory.create(appModule, getStoreProvider));
    this.getHintCounterProvider = DoubleCheck.provider(AppModule_GetHintCounterFactory.create(appModule, getStoreProvider));
    this.getGreetingListProvider = DoubleCheck.provider(CardModule_GetGreetingListFactory.create(cardModule));
    this.getPatternValueHolderProvider = DoubleCheck.provider(AppModule_GetPatternValueHolderFactory.create(appModule, getStoreProvider));
  }

  @Override
  public AdsPatternShowProvider getAdsPatternProvider() {
    return getAdsPatternProvider.get();
  }

  @Override
  public AdsTimeProvider getAdsTimeProvider() {
    return getAdsTimeProvider.get();
  }

  @Override
  public RetrofitBuilder getRetrofitBuilder() {
    return getRetrofitBuilderProvider.get();
  }

  @Override
  public FileManager getFileManager() {
    return getFileManagerProvider.get();
  }

  @Override
  public ServersProvider getServersProvider() {
    return getServersProvider.get();
  }

  /**
   * The activity is created by Android rather than by Dagger, so this sets its members afterwards;
   * it must run before the activity reads them.
   */
  @Override
  public void inject(SplashscreenActivity activity) {  
    injectSplashscreenActivity(activity);
  }

  @Override
  public void inject(BasePreviewActivity activity) {  
    injectBasePreviewActivity(activity);
  }

  @Override
  public void inject(WallpaperPreviewFragment fragment) {  
    injectWallpaperPreviewFragment(fragment);
  }

  @Override
  public SharedPreferencesCounter getExitCounter() {
    return getExitCounterProvider.get();
  }

  @Override
  public SharedPreferencesCounter getHintCounter() {
    return getHintCounterProvider.get();
  }

  @Override
  public List<GreetingText> getGreetingList() {
    return getGreetingListProvider.get();
  }

  @Override
  public PatternValueHolder getPatternValueHolder() {
    return getPatternValueHolderProvider.get();
  }

  private SplashscreenActivity injectSplashscreenActivity(SplashscreenActivity instance) {
    // The cached ServersProvider instance that goes in here is also injected into
    // WallpaperPreviewFragment and returned by getServersProvider().
    SplashscreenActivity_MembersInjector.injectServersProvider(instance, getServersProvider.get());
    return instance;
  }

  private BasePreviewActivity injectBasePreviewActivity(BasePreviewActivity instance) {
    BasePreviewActivity_MembersInjector.injectAdsTimeProvider(instance, getAdsTimeProvider.get());
    BasePreviewActivity_MembersInjector.injectAdsPatternShowProvider(instance, getAdsPatternProvider.get());
    return instance;
  }

  private WallpaperPreviewFragment injectWallpaperPreviewFragment(WallpaperPreviewFragment instance) {
    WallpaperPreviewFragment_MembersInjector.injectServerProvider(instance, getServersProvider.get());
    return instance;
  }

  /**
   * Only the Application and two modules can be supplied from outside; AppModule, AdsConfigModule,
   * StoreModule and CardModule are created with their no-argument constructors inside build().
   */
  private static final class Builder implements AppComponent.Builder {
    private FileManagerModule fileManagerModule;

    private NetworkModule networkModule;

    private Application application;

    @Override
    public Builder application(Application application) {
      // Each setter rejects null at once with a NullPointerException, and calling it again
      // replaces the earlier value.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder fileModule(FileManagerModule fileModule) {
      this.fileManagerModule = Preconditions.checkNotNull(fileModule);
      return this;
    }

    @Override
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException, naming the class, if its setter was
      // never called, so all three setters must run before build().
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(fileManagerModule, FileManagerModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      // Each build() call creates a new component with fresh modules, so its cached objects are
      // shared within that component and not across components.
      return new DaggerAppComponent(new AppModule(), fileManagerModule, new AdsConfigModule(), new StoreModule(),
          networkModule, new CardModule(), application);
    }
  }
}
