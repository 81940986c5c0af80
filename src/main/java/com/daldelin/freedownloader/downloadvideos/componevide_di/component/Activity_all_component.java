/*
 * Activity-scoped Dagger component that depends on AppComponent and uses Activity_Module_model; it
 * declares no provision or injection methods.
 */
package com.daldelin.freedownloader.downloadvideos.componevide_di.component;

import com.daldelin.freedownloader.downloadvideos.componevide_di.module.Activity_Module_model;
import com.daldelin.freedownloader.downloadvideos.componevide_di.scops.PerActivity_scops;

import dagger.Component;

@PerActivity_scops
@Component(dependencies = AppComponent.class, modules = Activity_Module_model.class)
public interface Activity_all_component {
}
