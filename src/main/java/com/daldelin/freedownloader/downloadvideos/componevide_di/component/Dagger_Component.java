/*
 * Builds the activity component by hand. The builder collects an Activity_Module_model and an
 * AppComponent and rejects null for either through Preconditions. build throws
 * IllegalStateException if either was never set. The component only keeps both references, since
 * the interface it implements declares nothing to provide.
 */
package com.daldelin.freedownloader.downloadvideos.componevide_di.component;

import com.daldelin.freedownloader.downloadvideos.componevide_di.module.Activity_Module_model;

import dagger.internal.Preconditions;

public final class Dagger_Component implements Activity_all_component {
  private AppComponent appComponent;

  private Activity_Module_model activityModule;

  private Dagger_Component(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.activityModule = builder.activityModule;
    this.appComponent = builder.appComponent;
  }

  public static final class Builder {
    public Activity_Module_model activityModule;

    public AppComponent appComponent;

    private Builder() {}

    /**
     * Both checks are needed because the builder's fields are public and can be assigned directly,
     * bypassing the null-checking setters.
     */
    public Activity_all_component build() {
      if (activityModule == null) {
        throw new IllegalStateException(
            Activity_Module_model.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new Dagger_Component(this);
    }

    public Builder activityModule(Activity_Module_model activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
