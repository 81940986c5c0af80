/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.daldelin.freedownloader.downloadvideos.utilvides;

public class DownloadModel {
}
