/*
 * An empty Dagger module, so it adds no bindings to any component that includes it.
 */
package com.daldelin.freedownloader.downloadvideos.componevide_di.module;

import dagger.Module;

@Module
public class Activity_Module_model {
}
