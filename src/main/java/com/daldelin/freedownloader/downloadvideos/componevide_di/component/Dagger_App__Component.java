/*
 * Builds the app's dependency graph by hand. The builder requires an App_Module_di, and
 * construction calls each module provider once and stores the result, so every getter returns the
 * same instance for the component's life. The SharedPreferences made by the module is passed
 * straight into the SharedPref_model provider and is not kept itself.
 */
package com.daldelin.freedownloader.downloadvideos.componevide_di.component;

import android.content.Context;

import com.daldelin.freedownloader.downloadvideos.Database_video.DmVideoDao;
import com.daldelin.freedownloader.downloadvideos.componevide_di.module.App_Module_di;
import com.daldelin.freedownloader.downloadvideos.databvidease.SharedPref_model;
import com.daldelin.freedownloader.downloadvideos.utilvides.DatabaseModel;

import dagger.internal.Preconditions;

public final class Dagger_App__Component implements AppComponent {
  private Context context;

  private SharedPref_model sharedPref;

  private DmVideoDao dmVideoDao;

  private DatabaseModel databaseModel;

  private Dagger_App__Component(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The only ordering need is that SharedPreferences is provided first and handed to
   * provideSharedPref; the other providers are independent of each other.
   */
  private void initialize(final Builder builder) {
    this.context = builder.appModule.provideContext();
    this.sharedPref = builder.appModule.provideSharedPref(builder.appModule.provideSharedPreferences());
    this.dmVideoDao = builder.appModule.provideDmVideoDao();
    this.databaseModel = builder.appModule.provideDatabaseModel();
  }

  @Override
  public Context context() {
    return context;
  }

  @Override
  public SharedPref_model getSharedPref() {
    return sharedPref;
  }

  @Override
  public DmVideoDao getDmVideoDao() {
    return dmVideoDao;
  }

  @Override
  public DatabaseModel getDatabaseModel() {
    return databaseModel;
  }

  public static final class Builder {
    public App_Module_di appModule;

    private Builder() {}

    public AppComponent build() {
      // Fails fast here rather than building a component whose initialize would throw
      // NullPointerException on the missing module.
      if (appModule == null) {
        throw new IllegalStateException(App_Module_di.class.getCanonicalName() + " must be set");
      }
      return new Dagger_App__Component(this);
    }

    public Builder appModule(App_Module_di appModule) {
      // checkNotNull rejects null at once, so a null module is reported at the call that passed
      // it.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
