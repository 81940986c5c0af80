/*
 * Declares a javax.inject scope annotation that is kept at runtime.
 */
package com.daldelin.freedownloader.downloadvideos.componevide_di.scops

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity_scops
