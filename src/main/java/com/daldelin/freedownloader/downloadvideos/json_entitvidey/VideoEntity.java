/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.daldelin.freedownloader.downloadvideos.json_entitvidey;

public class VideoEntity {
}
